package selnoVo;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.PlayerInfo;

/**
 * Rooms, boards and the board screen against the stand-in server: the game is player "an"; a
 * second player, "bo", speaks the wire protocol from a plain socket. Each test uses its own board.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoardTest {
    /** In 20201-20299: a full build elsewhere may run this class at the same time. */
    private static final int PORT = 20201 + new java.util.Random().nextInt(99);
    private static Process server;
    private static Peer bo;
    private static ShopScreen board;

    @BeforeClass
    public static void start() throws Exception {
        server = GameHarness.startServer(PORT);
        GameHarness.logIn(PORT, "an");
        bo = new Peer(PORT, "bo");
        board = GameApp.boardScreen;
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    private static void press(int... keys) throws Exception {
        for (int k : keys) GameHarness.press(k);
    }

    private static void screen(BaseScreen s) throws Exception {
        GameHarness.waitFor(() -> GameApp.currentScreen == s);
    }

    /** Waits for a message box starting with text, and closes it. */
    private static void message(String text) throws Exception {
        GameHarness.waitFor(() -> GameApp.activeDialog == GameApp.messageDialog && GameApp.messageDialog.text.startsWith(text));
        press(4);
    }

    private static void seated(int id, boolean there) throws Exception {
        GameHarness.waitFor(() -> (board.seatOf(id) >= 0) == there);
    }

    private static void ready(int id, boolean r) throws Exception {
        GameHarness.waitFor(() -> board.seatOf(id) >= 0 && seat(id).ready == r);
    }

    private static PlayerInfo seat(int id) {
        return (PlayerInfo) board.players.elementAt(board.seatOf(id));
    }

    /** Rooms from the logged-in menu, then the boards of this room. */
    private static void openBoards(int room) throws Exception {
        GameApp.closeDialog();
        GameApp.mainMenu.showLoggedIn();
        press(4);
        screen(GameApp.roomListScreen);
        // MenuScreen sends before it opens its wait box, so a quick answer can leave the box open
        GameApp.closeDialog();
        GameApp.roomListScreen.selectedIndex = room;
        press(4);
        screen(GameApp.boardListScreen);
    }

    private static void enter(int room, int b) throws Exception {
        openBoards(room);
        GameApp.boardListScreen.selectedIndex = b;
        press(4);
        screen(GameApp.boardScreen);
    }

    @Test
    public void boardShowsArrivalsReadyLeaversAndHost() throws Exception {
        int me = TerrainMidlet.localPlayer.id;
        enter(0, 2);
        assertTrue(ShopScreen.isHost());
        bo.join(0, 2);
        seated(bo.id, true);
        bo.send(16, true);
        ready(bo.id, true);
        // the host may leave while counted ready; the boards come again
        press(6);
        GameHarness.waitFor(() -> GameApp.boardListScreen.items.size() == 6
                && GameApp.boardListScreen.rowText(GameApp.boardListScreen.items.elementAt(2)).startsWith("3. 1/4"));
        enter(0, 2);
        assertEquals(bo.id, board.hostId);
        bo.send(15);
        seated(bo.id, false);
        assertEquals(me, board.hostId);
        assertTrue(seat(me).ready);
    }

    @Test
    public void hostSettingsReachEveryone() throws Exception {
        enter(0, 3);
        bo.join(0, 3);
        bo.send(16, true);
        ready(bo.id, true);
        // Menu, Cài đặt, Chọn chế độ chơi, Tự do
        press(5, 1, 1, 4, 4, 1, 4);
        bo.await(73);
        GameHarness.waitFor(() -> ShopScreen.gameMode == 1);
        GameModeMenu menu = new GameModeMenu(board);
        new BetAction(menu).execute();
        GameApp.inputDialog.input.setText("300");
        press(4);
        DataInputStream bet = bo.await(19);
        bet.readShort();
        assertEquals(300, bet.readInt());
        GameHarness.waitFor(() -> board.betMoney == 300 && !seat(bo.id).ready);
        new PanelRefreshAction(menu).execute();
        press(1, 4);
        GameHarness.waitFor(() -> board.players.size() == 6);
        new PasswordAction(menu).execute();
        GameApp.inputDialog.input.setText("k");
        press(4);
        message("Đã đặt mật khẩu bàn.");
        new BattleNameAction(menu).execute();
        GameApp.inputDialog.input.setText("Vui");
        press(4);
        message("Đã đặt tên bàn: Vui");
    }

    @Test
    public void playerPopupAddsFriendAndKicks() throws Exception {
        enter(0, 4);
        bo.join(0, 4);
        seated(bo.id, true);
        board.cursor = board.seatOf(bo.id);
        new BattleSelectAction(board).execute();
        press(4);
        message("Đã thêm vào danh sách bạn bè.");
        new BattleSelectAction(board).execute();
        press(1, 4);
        message("Tên: bo. Tiền: 10000~. Level: 1+0%. Thắng: 0. Thua: 0. Hòa: 0");
        new BattleSelectAction(board).execute();
        press(1, 1, 4);
        bo.await(11);
        seated(bo.id, false);
        // kicked by bo, the host of board 1: told, and back on the boards
        bo.join(0, 0);
        enter(0, 0);
        bo.send(11, TerrainMidlet.localPlayer.id);
        screen(GameApp.boardListScreen);
        message("Bạn đã bị mời ra khỏi bàn.");
    }

    @Test
    public void refusals() throws Exception {
        bo.join(0, 5);
        enter(0, 5);
        // a ready player who is not the host may not leave
        press(5, 4);
        ready(TerrainMidlet.localPlayer.id, true);
        press(6);
        message("Bạn không thể rời trận chiến khi đang sẵn sàng");
        assertSame(board, GameApp.currentScreen);
        bo.send(15);
        seated(bo.id, false);
        bo.join(0, 5);
        bo.send(16, true);
        ready(bo.id, true);
        // a ready player cannot be kicked; a bet over the host's coins is refused and not sent
        new KickPlayerAction(board, seat(bo.id)).execute();
        message("Không thể kick vì người này đã sẵn sàng");
        new BetAction(new GameModeMenu(board)).execute();
        GameApp.inputDialog.input.setText("" + (TerrainMidlet.localPlayer.money + 1));
        press(4);
        message("Bạn chỉ có");
        assertTrue(seat(bo.id).ready);
        // slots: not bought, none left, carry limit; gun 3 needs item 11
        ShopScreen.selectedSlot = 4;
        press(4);
        message("Xin mua thêm túi đồ");
        ShopScreen.selectedSlot = 0;
        board.slots[0] = 0;
        board.slots[1] = 0;
        board.slots[2] = 0;
        ShopScreen.itemPicker.selectedItem = 10;
        press(4, 4);
        message("Số lượng item này đã hết");
        ShopScreen.itemPicker.selectedItem = 0;
        press(3, 3, 3, 3, 4, 4);
        message("Chỉ có thể mang theo 3 item này.");
        assertEquals(-2, board.slots[3]);
        press(3);
        new BattleJumpAction(board).execute();
        press(4, 1, 1, 1, 4);
        message("Đã hết số lượt dùng khỉ.");
        new BattleJumpAction(board).execute();
    }

    @Test
    public void roomsAndBoardsThenLockedJoin() throws Exception {
        bo.join(0, 1);
        bo.send(19, 700);
        bo.send(75, (byte) 3);
        bo.send(36, "k");
        bo.await(10);
        openBoards(0);
        assertEquals(5, GameApp.roomListScreen.items.size());
        assertEquals("2. 1/4 [khóa] 700~ Bàn 2", GameApp.boardListScreen.rowText(GameApp.boardListScreen.items.elementAt(1)));
        GameApp.boardListScreen.selectedIndex = 1;
        press(4);
        GameApp.inputDialog.input.setText("x");
        press(4);
        message("Sai mật khẩu.");
        press(4);
        GameApp.inputDialog.input.setText("k");
        press(4);
        screen(board);
        assertEquals(bo.id, board.hostId);
        seated(TerrainMidlet.localPlayer.id, true);
        // the newcomer sees the bet and map the host set
        GameHarness.waitFor(() -> board.betMoney == 700 && ShopScreen.mapId == 3);
    }

    @Test
    public void slotEquipsAndGunIsChosen() throws Exception {
        enter(1, 0);
        ShopScreen.selectedSlot = 0;
        board.slots[0] = -2;
        ShopScreen.itemPicker.selectedItem = 1;
        press(4, 4);
        assertEquals(1, board.slots[0]);
        // right closes the picker, then moves; left moves back
        press(4, 3);
        assertFalse(ShopScreen.isInventoryOpen(board));
        press(3);
        assertEquals(1, ShopScreen.selectedSlot);
        press(2);
        assertEquals(0, ShopScreen.selectedSlot);
        new BattleJumpAction(board).execute();
        press(4, 1, 4);
        GameHarness.waitFor(() -> TerrainMidlet.localPlayer.character == 1);
        new BattleJumpAction(board).execute();
    }

    @Test
    public void startOpensTheBattle() throws Exception {
        enter(1, 1);
        bo.join(1, 1);
        bo.send(16, true);
        ready(bo.id, true);
        press(5, 4);
        screen(GameApp.gameScreen);
        bo.await(20);
    }
}
