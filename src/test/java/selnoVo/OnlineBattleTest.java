package selnoVo;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.MessageSender;

/**
 * Online battles through the stand-in server: the game is "an", host at seat 0 of its own board
 * per test; the other players speak the wire protocol from plain sockets.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineBattleTest {
    private static final int PORT = 20601 + new java.util.Random().nextInt(99);
    private static Process server;
    private static Peer bo;
    private static int me;
    private static byte wind;

    @BeforeClass
    public static void start() throws Exception {
        server = GameHarness.startServer(PORT);
        GameHarness.logIn(PORT, "an");
        me = TerrainMidlet.localPlayer.id;
        bo = new Peer(PORT, "bo");
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    private static void waitFor(GameHarness.Condition c) throws Exception {
        GameHarness.waitFor(c);
    }

    /** The game sits down first in board b of room 0, so it is the host. */
    private static void join(int b) throws Exception {
        MessageSender.getInstance().requestBoardList((byte) 0);
        MessageSender.getInstance().joinBoard((byte) b, (byte) 0, "");
        waitFor(() -> GameApp.currentScreen == GameApp.boardScreen && ShopScreen.isHost());
    }

    /** The peers join and ready up; the host starts from the board's menu; the first turn is the game's. */
    private static Fighter start(int b, Peer... peers) throws Exception {
        for (Peer p : peers) {
            p.join(0, b);
            p.send(16, true);
            waitFor(() -> GameApp.boardScreen.seatOf(p.id) > 0
                    && ((unnamed.PlayerInfo) GameApp.boardScreen.players.elementAt(GameApp.boardScreen.seatOf(p.id))).ready);
        }
        GameHarness.press(5);
        GameHarness.press(4);
        waitFor(() -> GameApp.currentScreen == GameApp.gameScreen && GameApp.activeDialog == null && EnemyList.isMyTurn());
        for (Peer p : peers) {
            p.await(20);
            wind = p.await(25).readByte();
            assertEquals(0, turnTold(p));
        }
        return EnemyList.getMyPlayer();
    }

    private static byte turnTold(Peer p) throws Exception {
        return p.await(24).readByte();
    }

    @Test
    public void aShotFromTheOtherSeatIsPlayedBeforeItsResultThenLeaving() throws Exception {
        join(0);
        Fighter fighter = start(0, bo);
        assertEquals(wind, BattleScreen.wind);
        assertTrue(BattleScreen.turnTimer.running);
        assertEquals("bo", EnemyList.players[1].name);
        assertNull(EnemyList.players[2]);
        waitFor(() -> fighter.onGround);
        int x = fighter.x;
        GameHarness.press(3);
        DataInputStream move = bo.await(21);
        assertEquals(0, move.readByte());
        assertEquals(x + 2, move.readShort());
        new CounterDecrementAction(GameApp.gameScreen).execute();
        assertEquals(1, turnTold(bo));
        waitFor(() -> !EnemyList.isMyTurn());
        // bo's shot falls on the game's player; its report is read only once the shot played out
        bo.send(22, (byte) 0, (short) fighter.x, (short) (fighter.y - 60), (short) 270, (byte) 5, (byte) 1);
        bo.send(23, (byte) 0, (byte) 1, (byte) 0, (short) 55, (short) fighter.x);
        waitFor(() -> EnemyList.isMyTurn());
        assertFalse(EffectSpawner.active);
        assertEquals(55, fighter.hp);
        new LeaveBattleCommand(GameApp.gameScreen).execute();
        assertEquals(me, bo.await(14).readInt());
        assertEquals(1, bo.await(50).readByte());
        waitFor(() -> GameApp.currentScreen == GameApp.roomListScreen && GameApp.activeDialog == null);
    }

    @Test
    public void bItemChatSkipAndExpiredTimerPassTheTurn() throws Exception {
        join(1);
        GameApp.boardScreen.slots[0] = 2;
        int count = ItemManager.getItem(2).count;
        Fighter fighter = start(1, bo);
        // battle menu, use item, the first cell
        GameHarness.press(5);
        GameHarness.press(1);
        GameHarness.press(4);
        GameHarness.press(4);
        DataInputStream item = bo.await(26);
        assertEquals(0, item.readByte());
        assertEquals(2, item.readByte());
        waitFor(() -> fighter.selectedItem == 2);
        assertEquals(-1, fighter.items[0]);
        // spent from the game's own count and its board slot; the stand-in relays only what bo has
        assertEquals(count - 1, ItemManager.getItem(2).count);
        assertEquals(-2, GameApp.boardScreen.slots[0]);
        bo.send(26, (byte) 10);
        bo.send(26, (byte) 3);
        item = bo.await(26);
        assertEquals(1, item.readByte());
        assertEquals(3, item.readByte());
        GameApp.boardScreen.chatInput.setText("chao");
        GameHarness.press(4);
        DataInputStream chat = bo.await(9);
        assertEquals(0, chat.readInt());
        assertEquals("chao", chat.readUTF());
        assertEquals(1, fighter.state); // the fire key sent the line, it did not charge
        new CounterDecrementAction(GameApp.gameScreen).execute();
        assertEquals(2, GameApp.gameScreen.skipCount);
        assertEquals(1, turnTold(bo));
        waitFor(() -> !EnemyList.isMyTurn());
        bo.send(49);
        assertEquals(0, turnTold(bo));
        waitFor(() -> EnemyList.isMyTurn());
        BattleScreen.turnTimer.secondsLeft = 1;
        BattleScreen.turnTimer.lastTick -= 1000;
        assertEquals(1, turnTold(bo));
        waitFor(() -> !EnemyList.isMyTurn());
    }

    @Test
    public void cTheShootersDamageIsEveryonesHp() throws Exception {
        join(2);
        Fighter fighter = start(2, bo);
        Fighter other = EnemyList.players[1];
        waitFor(() -> fighter.onGround);
        other.x = fighter.x + 8;
        other.y = fighter.y;
        BattleScreen.wind = 0;
        fighter.angle = 90;
        fighter.power = 4;
        fighter.state = 3; // charged, fire not held: the next frame shoots
        assertEquals(0, bo.await(22).readByte());
        for (int i = 0; i < 2; i++) {
            DataInputStream hp = bo.await(51);
            Fighter f = EnemyList.players[hp.readByte()];
            assertEquals(f.hp, hp.readShort());
            assertTrue(f.hp < 100);
        }
        assertEquals(1, turnTold(bo));
    }

    @Test
    public void dLeaverIsMarkedGoneAndTheLastSideWins() throws Exception {
        Peer cu = new Peer(PORT, "cu");
        join(3);
        MessageSender.getInstance().setBet(100);
        waitFor(() -> GameApp.boardScreen.betMoney == 100);
        int money = TerrainMidlet.localPlayer.money;
        start(3, bo, cu);
        cu.send(15);
        waitFor(() -> EnemyList.players[2].state == 5);
        assertEquals("", BattleScreen.message);
        new CounterDecrementAction(GameApp.gameScreen).execute();
        assertEquals(1, turnTold(bo));
        // bo reports the game's player dead: seats 0 and 2 are one side, so bo's side is left
        bo.send(23, (byte) 0, (byte) 1, (byte) 0, (short) 0, (short) 0);
        waitFor(() -> "BẠN ĐÃ THUA !".equals(BattleScreen.message) && TerrainMidlet.localPlayer.money == money - 100);
        assertFalse(BattleScreen.turnTimer.running);
        GameHarness.press(4);
        waitFor(() -> GameApp.currentScreen == GameApp.boardScreen);
        assertEquals("", BattleScreen.message);
        assertFalse(((unnamed.PlayerInfo) GameApp.boardScreen.players.elementAt(1)).ready);
    }
}
