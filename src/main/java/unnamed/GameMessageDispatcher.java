/*
 * Turns each server Packet into client state changes. handleMessage switches on pack.type and
 * reads that type's fields in a fixed order from pack.reader(). It then either writes into static
 * game state (GameApp screens, EnemyList, GunShop, ItemManager, TerrainMidlet.localPlayer) or
 * forwards the values to the GameListener given to setHandler. One shared instance comes from
 * getInstance. The connection callbacks just forward to the same listener. The static lock lets
 * the fire handler block its caller until a shot animation ends. pendingTurn links the
 * battle-start packet to the first turn packet so the waiting dialog is closed once.
 */
package unnamed;

import selnoVo.TerrainMidlet;
import selnoVo.EventQueue;
import selnoVo.ShotTable;
import selnoVo.ShopScreen;
import selnoVo.BattleScreen;
import selnoVo.GameUtil;
import selnoVo.ItemData;
import selnoVo.EnemyList;
import selnoVo.EffectSpawner;
import selnoVo.MenuScreen;
import selnoVo.GameApp;
import selnoVo.GunShop;
import selnoVo.ItemManager;
import selnoVo.Projectile;
import selnoVo.BoardStore;

import java.io.IOException;
import java.util.Vector;

public final class GameMessageDispatcher
{
    /**
     * Must be set through setHandler before any packet that forwards to it arrives. Otherwise
     * handleMessage catches and prints the NullPointerException, and the three connection
     * callbacks throw it to their caller.
     */
    private GameListener handler;
    private static GameMessageDispatcher instance;
    public static Object lock;
    private boolean pendingTurn = false;

    /**
     * Creates the instance lazily on the first call, and every later call returns that same
     * object.
     */
    public static GameMessageDispatcher getInstance()
    {
        if(instance == null)
           instance = new GameMessageDispatcher();

        return instance;
    }

    public final void onDisconnect() {
        handler.onDisconnect();
    }

    public final void onTimeout() {
        handler.onTimeout();
    }

    public final void onConnected() {
        handler.onConnected();
    }

    /**
     * Fields must be read in exactly the order and widths the server writes them, because each
     * read advances the same stream. Reading one field too many or too few shifts every later
     * field of that packet. Any exception, such as reading past the end, skips the rest of the
     * packet. Whatever state was already written stays, and the stack trace is printed by the
     * catch at the bottom.
     */
    public final void handleMessage(Packet pack) {
        GameUtil.log((new StringBuffer()).append("M Type: ").append(pack.type).toString());
        
        try
        {
        
        switch(pack.type)
        {
        case 3:
            // The login reply replaces the local player with a fresh object, so no values from an
            // earlier session survive.
            TerrainMidlet.localPlayer = new PlayerInfo();
            TerrainMidlet.localPlayer.id = pack.reader().readInt();
            TerrainMidlet.localPlayer.money = pack.reader().readInt();
            TerrainMidlet.localPlayer.character = pack.reader().readByte();
            TerrainMidlet.localPlayer.setLevel(pack.reader().readInt());
            Vector items = new Vector();
            // Exactly 22 item records follow, each an amount byte and a price short. The loop
            // position becomes the item id, so record 0 is item 0.
            for(int i = 0; i < 22; i++)
            {
                byte amount = pack.reader().readByte();
                short price = pack.reader().readShort();
                ItemData cachedItem = new ItemData((byte)i, amount, price);
                items.addElement(cachedItem);
            }

            ItemManager.setItems(items);
            // The first three gun slots are not sent: they are always owned and free. The other
            // six each carry an owned byte and a price short scaled by 1000, so a short of 15
            // becomes 15000.
            for(int i = 0; i < 9; i++)
                if(i < 3)
                {
                    GunShop.owned[i] = 1;
                    GunShop.prices[i] = 0;
                } else
                {
                    GunShop.owned[i] = pack.reader().readByte();
                    GunShop.prices[i] = pack.reader().readShort() * 1000;
                }

            MenuScreen.firstMessage = pack.reader().readUTF();
            MenuScreen.secondMessage = pack.reader().readUTF();
            MenuScreen.messages[2] = MenuScreen.firstMessage;
            handler.onLoggedIn();
            break;

        case 4:
            handler.onLoginError(pack.reader().readUTF());
            break;

        case 5:
            UserInfo userInfo = new UserInfo();
            userInfo.id = pack.reader().readInt();
            userInfo.senderName = pack.reader().readUTF();
            userInfo.content = pack.reader().readUTF();
            handler.onPrivateMessage(userInfo);
            break;

        case 6:
            Vector rooms = new Vector();
            SeatInfo room;
            // Records are read until the payload is used up. The for-update adds each room only
            // after its four bytes have been read. The third byte of each record is read and
            // discarded.
            for(; pack.reader().available() > 0; rooms.addElement(room))
            {
                room = new SeatInfo();
                room.roomId = pack.reader().readByte();
                byte free = pack.reader().readByte();
                GameUtil.log((new StringBuffer()).append("room free ").append(free).toString());
                room.freeCount = free;
                pack.reader().readByte();
                room.type = pack.reader().readByte();
            }

            GameApp.closeDialog();
            GameApp.roomListScreen.setRooms(rooms);
            GameApp.roomListScreen.show();
            break;

        case 7:
            // Ignored while the board screen is already showing. The rest of the packet is simply
            // left unread.
            if(GameApp.currentScreen == GameApp.boardScreen)
                break;

            BoardPlayer boardPlayer;
            Vector myboards = new Vector();
            byte maxPlayer = pack.reader().readByte();
            // Each board record is four bytes, an int bet, a discarded boolean, a UTF title and
            // one more byte.
            for(; pack.reader().available() > 0; myboards.addElement(boardPlayer))
            {
                boardPlayer = new BoardPlayer();
                boardPlayer.id = pack.reader().readByte();
                boardPlayer.playerCount = pack.reader().readByte();
                boardPlayer.maxPlayers = pack.reader().readByte();
                boardPlayer.locked = pack.reader().readBoolean();
                boardPlayer.bet = pack.reader().readInt();
                pack.reader().readBoolean();
                boardPlayer.title = pack.reader().readUTF();
                boardPlayer.extra = pack.reader().readByte();
            }

            GameApp.closeDialog();
            GameApp.boardListScreen.maxPlayers = maxPlayer;
            BoardStore.setBoards(myboards);
            GameApp.boardListScreen.show();
            GameUtil.log((new StringBuffer()).append("NhanM_BOARDLIST size: ").append(myboards.size()).toString());
            break;

        case 8:
            int id = pack.reader().readInt();
            int host_id = pack.reader().readInt();
            pack.reader().readByte();
            byte mode = pack.reader().readByte();
            Vector players = new Vector();
            PlayerInfo member;
            for(; pack.reader().available() > 0; players.addElement(member))
            {
                member = new PlayerInfo();
                member.id = pack.reader().readInt();
                // An id of -1 marks an empty seat. Only its id is sent, so the name is set to
                // empty and the other fields keep their defaults. Occupied seats carry the full
                // record.
                if(member.id == -1)
                {
                    member.name = "";
                } else
                {
                    member.name = pack.reader().readUTF();
                    member.money = pack.reader().readInt();
                    member.setLevel(pack.reader().readInt());
                    member.character = pack.reader().readByte();
                    member.ready = pack.reader().readBoolean();
                }
            }

            GameApp.closeDialog();
            BattleScreen.trainingMode = false;
            ShopScreen.gameMode = mode;
            GameApp.boardScreen.setBoard(id, host_id, players);

            // The host is marked ready after setBoard has been called and before the screen is
            // shown.
            for(int i = 0; i < players.size(); i++)
            {
                PlayerInfo player = (PlayerInfo) players.elementAt(i);
                if(player.id == host_id)
                    player.ready = true;
            }

            GameApp.boardScreen.show();
            break;

        case 9:
            int senderSeat = pack.reader().readInt();
            String msg = pack.reader().readUTF();
            handler.onChatMessage(msg, senderSeat);
            break;

        case 10:
            String serverMsg = pack.reader().readUTF();
            handler.onServerMessage(serverMsg);
            break;

        case 11:
            // A leading short is skipped before the kicked player's id.
            pack.reader().readShort();
            int kickedId = pack.reader().readInt();
            handler.onKick(kickedId);
            GameUtil.log((new StringBuffer()).append("NHAN M KICK id: ").append(kickedId).toString());
            break;

        case 12:
            PlayerInfo playerInfo = new PlayerInfo();
            byte location = pack.reader().readByte();
            playerInfo.id = pack.reader().readInt();
            playerInfo.name = pack.reader().readUTF();
            playerInfo.money = pack.reader().readInt();
            playerInfo.setLevel(pack.reader().readInt());
            playerInfo.character = pack.reader().readByte();
            playerInfo.ready = false;
            GameApp.boardScreen.addPlayer(location, playerInfo);
            (new StringBuffer(String.valueOf(playerInfo.name))).append(" v\u1EEBa v\u00E0o b\u00E0n.").toString();
            GameUtil.log((new StringBuffer()).append("<< joinBoard ID ").append(playerInfo.id).toString());
            break;

        case 14:
            int leaverId = pack.reader().readInt();
            int newHostId = pack.reader().readInt();
            // During a battle the leaver's position in boardScreen.players is used as the index
            // into EnemyList.players. This must run before removePlayer, because removing the
            // leaver would shift the positions of the later players.
            if(GameApp.currentScreen == GameApp.gameScreen)
            {
                for(int i = 0; i < GameApp.boardScreen.players.size(); i++)
                {
                    PlayerInfo pl = (PlayerInfo) GameApp.boardScreen.players.elementAt(i);
                    if(leaverId == pl.id)
                    {
                        EnemyList.players[i].state = 5;
                        break;
                    }
                }

            }
            GameApp.boardScreen.removePlayer(leaverId);
            GameApp.boardScreen.setHost(newHostId);
            GameUtil.log((new StringBuffer()).append("<< LeaveBoard ID : ").append(leaverId).toString());
            break;

        case 16:
            int userId = pack.reader().readInt();
            boolean ready = pack.reader().readBoolean();
            handler.onReadyChanged(userId, ready);
            break;

        case 17:
            handler.onNotice(pack.reader().readUTF());
            break;

        case 19:
            // A leading short is skipped before the bet amount.
            pack.reader().readShort();
            int betMoney = pack.reader().readInt();
            GameApp.boardScreen.setBetMoney(betMoney);
            GameUtil.log((new StringBuffer()).append("NHAN M - DAT TIEN CUOC: ").append(betMoney).toString());
            break;

        case 20:
            byte map = pack.reader().readByte();
            byte turnTime = pack.reader().readByte();
            short[] machinesX = new short[8];
            short[] machinesY = new short[8];
            // Eight machine slots are always sent. An x of -1 marks an empty slot, and no y
            // follows it, so that slot uses 2 bytes and its y is set to -1. An occupied slot uses
            // 4 bytes.
            for(int i = 0; i < 8; i++)
            {
                machinesX[i] = pack.reader().readShort();
                if(machinesX[i] == -1)
                {
                    machinesY[i] = -1;
                } else
                {
                    machinesY[i] = pack.reader().readShort();
                }
                GameUtil.log((new StringBuffer()).append("X= ").append(machinesX[i]).append(" Y= ").append(machinesY[i]).toString());
            }

            GameApp.gameScreen.initBattle(map, turnTime, machinesX, machinesY);
            GameApp.gameScreen.show();
            // When board slots 4 and 5 are set (not negative), one unit of item 12 or item 13 is
            // taken from the local stock as the battle starts.
            if(GameApp.boardScreen.slots[4] >= 0)
               ItemManager.getItem(12).count--;
            if(GameApp.boardScreen.slots[5] >= 0)
               ItemManager.getItem(13).count--;
            GameApp.closeDialog();
            GameApp.menu.visible = false;
            // Events queued before the battle are dropped. A waiting message then stays up until
            // the first turn packet closes it through pendingTurn.
            EventQueue.clear();
            GameApp.showMessage("Xin ch\u1EDD ...");
            pendingTurn = true;
            break;

        case 21:
            byte seat = pack.reader().readByte();
            short x = pack.reader().readShort();
            short y = pack.reader().readShort();
            EnemyList.updateMove(seat, x, y);
            break;

        case 22:
            GameUtil.log("FIRE ARMY");
            byte who = pack.reader().readByte();
            byte bulletType = pack.reader().readByte();
            short shootX = pack.reader().readShort();
            short shootY = pack.reader().readShort();
            short angle = pack.reader().readShort();
            byte power = pack.reader().readByte();
            byte charge = 0;
            // The extra charge byte is present only for bullet types that Projectile.isCarriedType
            // accepts. For other types it stays 0, and the next byte is already the final-shot
            // flag.
            if(Projectile.isCarriedType(bulletType))
                charge = pack.reader().readByte();
            byte isFinalshot = pack.reader().readByte();
            EnemyList.players[who].fire(bulletType, shootX, shootY, angle, power, charge, isFinalshot);
            GameUtil.log((new StringBuffer()).append("<< FIRE who:").append(who).append(" bulltype:").append(bulletType).append(" x:").append(shootX).append(" y:").append(shootY).append(" goc:").append(angle).append(" luc:").append(power).append(" nShoot:").append(isFinalshot).toString());
            // blocks until the shot has been played out (a wait may also end early, so it is
            // waited for again while the shot is still playing)
            synchronized(lock)
            {
                // The calling thread, and so every later packet it would handle, stays blocked
                // here until it is woken while EffectSpawner.active is false. An
                // InterruptedException leaves through the outer catch.
                while(EffectSpawner.active)
                    lock.wait();
            }
            break;

        case 24:
            byte nextPlayer = pack.reader().readByte();
            GameUtil.log((new StringBuffer()).append("<< nextP ").append(nextPlayer).toString());
            EnemyList.nextTurn(nextPlayer);
            // Only the first turn after a battle starts closes the waiting dialog. Later turn
            // packets leave any open dialog alone.
            if(pendingTurn)
            {
                pendingTurn = false;
                GameApp.closeDialog();
            }
            break;

        case 25:
            byte wind = pack.reader().readByte();
            BattleScreen.setWind(wind);
            System.out.println((new StringBuffer()).append("Nhan Message: CHANGE WIND: ").append(wind).toString());
            break;

        case 26:
            byte user = pack.reader().readByte();
            byte itemID = pack.reader().readByte();
            GameUtil.log("USED ITEM");
            // The item is applied to the seat given by the packet.
            EnemyList.players[user].useItem(itemID, true, 0);
            break;

        case 29:
            // The players and playerInfo variables declared in earlier cases are reused here,
            // because all cases of a switch share one scope. Each loop body assigns playerInfo
            // before the for-update adds it.
            players = new Vector();
            for(; pack.reader().available() > 0; players.addElement(playerInfo))
            {
                playerInfo = new PlayerInfo();
                playerInfo.id = pack.reader().readInt();
                playerInfo.name = pack.reader().readUTF();
                playerInfo.money = pack.reader().readInt();
                playerInfo.character = pack.reader().readByte();
                // In this list any non-zero byte counts as ready.
                playerInfo.ready = pack.reader().readByte() != 0;
            }

            handler.onFriendList(players);
            break;

        case 30:
            byte boardMax = pack.reader().readByte();
            players = new Vector();
            for(; pack.reader().available() > 0; players.addElement(playerInfo))
            {
                playerInfo = new PlayerInfo();
                playerInfo.id = pack.reader().readInt();
                playerInfo.name = pack.reader().readUTF();
                playerInfo.money = pack.reader().readInt();
                playerInfo.character = pack.reader().readByte();
                playerInfo.setLevel(pack.reader().readInt());
                // Every player in this list is marked ready, because no ready flag is sent for it.
                playerInfo.ready = true;
            }

            handler.onBoardPlayers(boardMax, players);
            break;

        case 32:
            byte addResult = pack.reader().readByte();
            handler.onAddFriendResult(addResult);
            break;

        case 33:
            byte deleteResult = pack.reader().readByte();
            handler.onDeleteFriendResult(deleteResult);
            break;

        case 34:
            // An id of -1 means the profile cannot be shown, and nothing else is read. Otherwise
            // seven fields follow, and the two loss counters are added into one shown total.
            int requireId = pack.reader().readInt();
            if(requireId != -1)
            {
                String playername = pack.reader().readUTF();
                int money = pack.reader().readInt();
                int level = pack.reader().readInt();
                int winmatches = pack.reader().readInt();
                int lostLocalmatches = pack.reader().readInt();
                int drawmatches = pack.reader().readInt();
                int lostInternetmatches = pack.reader().readInt();
                // This throwaway PlayerInfo is used only so that setLevel can split the raw level
                // into levelInfo's level and percent for the message.
                PlayerInfo info = new PlayerInfo();
                info.setLevel(level);
                String body = (new StringBuffer("T\u00EAn: ")).append(playername).append(". Ti\u1EC1n: ").append(money).append("~. Level: ").append(info.levelInfo.level).append("+").append(info.levelInfo.percent).append("%. Th\u1EAFng: ").append(winmatches).append(". Thua: ").append(lostLocalmatches + lostInternetmatches).append(". H\u00F2a: ").append(drawmatches).toString();
                GameApp.showMessage(body);
            } else
            {
                GameApp.showMessage("Kh\u00F4ng th\u1EC3 xem th\u00F4ng tin");
            }
            break;

        case 35:
            String account = pack.reader().readUTF();
            boolean isReceiver = pack.reader().readBoolean();
            String amount = pack.reader().readUTF();
            String description = pack.reader().readUTF();
            handler.onTransaction(account, isReceiver, amount, description);
            break;

        case 36:
            Vector names = new Vector();
            for(; pack.reader().available() > 0; names.addElement(playerInfo))
            {
                playerInfo = new PlayerInfo();
                playerInfo.id = pack.reader().readInt();
                playerInfo.name = pack.reader().readUTF();
            }

            handler.onNameList(names);
            break;

        case 38:
            // A file chunk carries a short index, then a short byte count, then that many raw
            // bytes, which are handed to the listener unchanged.
            FileChunk data = new FileChunk();
            data.index = pack.reader().readShort();
            short chunklen = pack.reader().readShort();
            byte allData[] = new byte[chunklen];
            pack.reader().read(allData);
            data.data = allData;
            handler.onFileChunk(data);
            break;

        case 42:
            byte updateProgress = pack.reader().readByte();
            long currentReceivedBytes = pack.reader().readLong();
            MessageSender sender = MessageSender.getInstance();
            // Echoes the progress byte and the received-byte count back as a packet of the same
            // type 42. If writing fails, the packet is still sent with whatever was written.
            // finish is called only after sending.
            Packet reply = new Packet(42);
            try
            {
                reply.getOutputStream().writeByte(updateProgress);
                reply.getOutputStream().writeLong(currentReceivedBytes);
            }
            catch(IOException ioexception) { }
            sender.connection.sendMessage(reply);
            reply.finish();
            break;

        case 44:
            Vector servers = new Vector();
            ServerEntry serverEntry;
            for(; pack.reader().available() > 0; servers.addElement(serverEntry))
            {
                serverEntry = new ServerEntry();
                serverEntry.name = pack.reader().readUTF();
                serverEntry.address = pack.reader().readUTF();
                serverEntry.description = pack.reader().readUTF();
            }

            handler.onServerList(servers);
            break;

        case 45:
            String name = pack.reader().readUTF();
            handler.onNameReceived(name);
            break;

        case 46:
            String subname = pack.reader().readUTF();
            handler.onSubnameReceived(subname);
            break;

        case 47:
            // The string is read and ignored.
            pack.reader().readUTF();
            break;

        case 48:
            String username = pack.reader().readUTF();
            String password = pack.reader().readUTF();
            handler.onAccountInfo(username, password);
            break;

        case 50:
            // Shows the result first, then resets the board screen and sets its state to 5, ready
            // for when the player returns to it.
            byte result = pack.reader().readByte();
            byte exp = pack.reader().readByte();
            int moneyBonus = pack.reader().readInt();

            GameApp.gameScreen.showResult(result, exp, moneyBonus);
            GameApp.boardScreen.reset();
            GameApp.boardScreen.state = 5;
            GameUtil.log((new StringBuffer()).append("<< team Win ").append(result).append(" moneyBonus ").append(moneyBonus).toString());
            break;

        case 51:
            byte atpos = pack.reader().readByte();
            short nextHP = pack.reader().readShort();
            EnemyList.players[atpos].setHp(nextHP);
            System.out.println((new StringBuffer()).append("Nhan Message: UPDATE HP: ").append(atpos).append(" nextHP: ").append(nextHP).toString());
            break;

        case 52:
            int whoBonus = pack.reader().readInt();
            GameUtil.log((new StringBuffer(String.valueOf(whoBonus))).append(" whoBonus").toString());
            int moneyToBonus = pack.reader().readInt();
            int totalMoney = pack.reader().readInt();
            // Only the local player's money is replaced, and by the server's total rather than by
            // adding the bonus. The bonus display is drawn only while the battle screen is
            // current.
            if(whoBonus == TerrainMidlet.localPlayer.id)
                TerrainMidlet.localPlayer.money = totalMoney;
            if(GameApp.currentScreen == GameApp.gameScreen)
                GameApp.gameScreen.showMoneyBonus(moneyToBonus, whoBonus);
            GameUtil.log((new StringBuffer("<< BonusMoney ID ")).append(whoBonus).append(" Money ").append(moneyToBonus).toString());
            break;

        case 53:
            byte turnId = pack.reader().readByte();
            short rawHP = pack.reader().readShort();
            short sumHP = pack.reader().readShort();
            EnemyList.updateTotalHp(turnId, rawHP, sumHP);
            break;

        case 63:
            String content = pack.reader().readUTF();
            String smsBody = pack.reader().readUTF();
            String smsNumber = pack.reader().readUTF();
            // The confirm dialog gets a ReplyCallback that holds the message body and the number
            // to send it to.
            GameApp.showConfirm(content, new ReplyCallback(this, smsBody, smsNumber));
            GameUtil.log((new StringBuffer()).append("text: ").append(content).append("    data: ").append(smsBody).append("    to: ").append(smsNumber).toString());
            break;

        case 64:
            // Five length-prefixed tables follow in this order: y bytes, x bytes, shorts, power y
            // bytes and power x bytes. Each count is a signed byte, so it can give 0 to 127
            // entries.
            byte numVal = pack.reader().readByte();
            GameUtil.log((new StringBuffer()).append("Len= ").append(numVal).toString());
            byte yTableBig[] = new byte[numVal];
            pack.reader().read(yTableBig, 0, numVal);
            byte xTableBig[] = new byte[numVal];
            pack.reader().read(xTableBig, 0, numVal);
            numVal = pack.reader().readByte();
            short tableBig[] = new short[numVal];
            for(int j = 0; j < numVal; j++)
                tableBig[j] = pack.reader().readShort();

            numVal = pack.reader().readByte();
            byte yArrayPower[] = new byte[numVal];
            pack.reader().read(yArrayPower, 0, numVal);
            numVal = pack.reader().readByte();
            byte xArrayPower[] = new byte[numVal];
            pack.reader().read(xArrayPower, 0, numVal);
            Projectile.windTable = xTableBig;
            Projectile.gravityTable = yTableBig;
            // The same short table is assigned to both ShotTable fields.
            ShotTable.primary = tableBig;
            ShotTable.secondary = tableBig;
            GunShop.powerTableY = yArrayPower;
            GunShop.powerTableX = xArrayPower;
            // The gun shop is rebuilt only after all the tables have been assigned.
            GameApp.gunShop = new GunShop();
            break;

        case 69:
            int iWhoChange = pack.reader().readInt();
            byte playerChoosenModel = pack.reader().readByte();
            GameApp.closeDialog();
            // Only the local player's character is changed. The gun shop is refreshed for any
            // player's change.
            if(iWhoChange == TerrainMidlet.localPlayer.id)
                TerrainMidlet.localPlayer.character = playerChoosenModel;
            GameApp.gunShop.refresh();
            GameUtil.log((new StringBuffer()).append("<< change player ").append(playerChoosenModel).toString());
            break;

        case 71:
            int iWhoSuccess = pack.reader().readInt();
            byte b_Success = pack.reader().readByte();
            handler.onPlayerSuccess(iWhoSuccess, b_Success);
            break;

        case 74:
            byte gunHandle = pack.reader().readByte();
            int newMoney = pack.reader().readInt();
            TerrainMidlet.localPlayer.money = newMoney;
            // The bought gun's slot is its handle offset by GunShop.baseIndex.
            GunShop.owned[gunHandle + GunShop.baseIndex] = 1;
            GameApp.closeDialog();
            GameUtil.log((new StringBuffer()).append("<< buy gun ").append(gunHandle).append(GunShop.baseIndex).append(" money con lai ").append(newMoney).toString());
            break;

        case 70:
            break;

        case 72:
            byte count = pack.reader().readByte();
            byte idItem[] = new byte[count];
            byte newCounts[] = new byte[count];
            // Each bought item is an id and its new count. The money left after the purchase
            // follows the pairs.
            for(int j = 0; j < count; j++)
            {
                idItem[j] = pack.reader().readByte();
                newCounts[j] = pack.reader().readByte();
            }

            int remainingMoney = pack.reader().readInt();
            ItemManager.onBuyItems(count, idItem, newCounts, remainingMoney);
            GameUtil.log((new StringBuffer()).append("<< buy item n: ").append(count).append(" money con lai ").append(remainingMoney).toString());
            break;

        case 73:
            byte newMode = pack.reader().readByte();
            GameApp.boardScreen.setMode(newMode);
            GameApp.closeDialog();
            // A mode of 0 is logged as team mode, and any other value as free mode.
            GameUtil.log((new StringBuffer()).append("NHAN M - CHANGE MODE: ").append(newMode == 0 ? "TEAM_MODE" : "FREE_MODE").toString());
            break;

        case 75:
            byte mapId = pack.reader().readByte();
            GameUtil.log((new StringBuffer()).append("Map ID = ").append(mapId).toString());
            GameApp.closeDialog();
            ShopScreen.mapId = mapId;
            // The current screen is switched straight to the board screen, without calling show,
            // and the board is then reset.
            GameApp.currentScreen = GameApp.boardScreen;
            GameApp.boardScreen.reset();
            break;
        }
        
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void setHandler(GameListener gl)
    {  this.handler = gl; }

    static 
    {
        // Created when the class loads, so the lock exists before any fire packet waits on it.
        lock = new Object();
    }
}
