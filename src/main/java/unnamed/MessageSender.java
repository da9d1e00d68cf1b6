/*
 * Builds and sends the client's requests to the game server, one method per request type. Each
 * method creates a Packet tagged with a fixed command number, writes its fields in a fixed order
 * through the packet's output stream, hands the packet to the shared Connection and, in most
 * methods, then calls finish. One instance is shared through getInstance, and setConnection must
 * be called before any send method. The battle requests (move, fire, endShoot, updateXY, skipTurn,
 * useItem) send nothing while BattleScreen.trainingMode is set.
 */
package unnamed;

import selnoVo.BattleScreen;
import selnoVo.GameUtil;
import selnoVo.Projectile;
import selnoVo.TerrainMidlet;

import java.io.IOException;

public final class MessageSender {
    /**
     * Used by every send method without a null check, so it must be set through setConnection
     * before the first request goes out.
     */
    Connection connection;
    /**
     * Created on the first getInstance call and returned by every later call, so the connection
     * set on it is shared by all callers.
     */
    private static MessageSender instance;

    public final void setConnection(Connection c) {
        this.connection = c;
    }

    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    /**
     * Each string goes out through writeUTF, which puts its encoded length in front of it. The
     * order is name, then password, then version.
     */
    public final void login(String name, String password, String version) {
        Packet packet = new Packet(1);
        try {
            packet.getOutputStream().writeUTF(name);
            packet.getOutputStream().writeUTF(password);
            packet.getOutputStream().writeUTF(version);
            // Where finish is called, it always comes after sendMessage, never before.
            this.connection.sendMessage(packet);
            packet.finish();
        } catch (IOException e) {
        }
        // The log call sits outside the try, so it runs even if a write failed.
        GameUtil.log("SendM_LOGIN");
    }

    public final void requestRoomList() {
        // Command 6 carries no body; the command number alone makes the request.
        Packet packet = new Packet(6);
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void requestBoardList(byte id) {
        Packet packet = new Packet(7);
        try {
            packet.getOutputStream().writeByte(id);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log(new StringBuffer("SendM RequestBoardList BID: ").append(id).toString());
    }

    /**
     * Layout: board id byte, password flag byte, then the password string.
     */
    public final void joinBoard(byte boardId, byte hasPassword, String password) {
        Packet packet = new Packet(8);
        try {
            packet.getOutputStream().writeByte(boardId);
            packet.getOutputStream().writeByte(hasPassword);
            // The password string is written whether or not hasPassword is set, so the body always
            // has both bytes plus a string.
            packet.getOutputStream().writeUTF(password);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void sendChat(String text) {
        Packet packet = new Packet(54);
        try {
            packet.getOutputStream().writeUTF(text);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void changeMode(byte mode) {
        Packet packet = new Packet(73);
        try {
            packet.getOutputStream().writeByte(mode);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
        // Only the log text depends on mode: 0 is logged as TEAM_MODE and any other value as
        // FREE_MODE, while the byte itself is sent unchanged.
        GameUtil.log(new StringBuffer("GUI M - CHANGE_MODE: ").append(mode == 0 ? "TEAM_MODE" : "FREE_MODE").toString());
    }

    public final void leaveBoard() {
        Packet packet = new Packet(15);
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log("GUI MESSAGE: LEAVE BOARD");
    }

    public final void setReady(boolean ready) {
        Packet packet = new Packet(16);
        try {
            // The flag goes out as a single byte, 1 for true and 0 for false.
            packet.getOutputStream().writeBoolean(ready);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    /**
     * The bet goes out as a full 4-byte int, not a byte.
     */
    public final void setBet(int bet) {
        Packet packet = new Packet(19);
        try {
            packet.getOutputStream().writeInt(bet);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void addFriend(String name) {
        Packet packet = new Packet(18);
        try {
            packet.getOutputStream().writeUTF(name);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void searchPlayer(String n) {
        Packet packet = new Packet(9);
        try {
            packet.getOutputStream().writeUTF(n);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void kick(int id) {
        Packet packet = new Packet(11);
        try {
            // The target id is a 4-byte int here, whereas endShoot writes each player id as one
            // byte.
            packet.getOutputStream().writeInt(id);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log(new StringBuffer("SendM Kick: ID").append(id).toString());
    }

    public final void requestStart() {
        Packet packet = new Packet(28);
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void requestFriendPage(int page) {
        Packet packet = new Packet(31);
        try {
            // writeByte keeps only the low 8 bits of the int, so a page of 300 goes out as 44 and
            // 256 as 0.
            packet.getOutputStream().writeByte(page);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void setMaxPlayers(int maxPlayers) {
        Packet packet = new Packet(30);
        try {
            // Same truncation as the page number: only the low 8 bits of maxPlayers are sent.
            packet.getOutputStream().writeByte(maxPlayers);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void setBoardTitle(String title) {
        Packet packet = new Packet(35);
        try {
            packet.getOutputStream().writeUTF(title);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void requestFriendList() {
        Packet packet = new Packet(29);
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void setBoardPassword(String password) {
        Packet packet = new Packet(36);
        try {
            packet.getOutputStream().writeUTF(password);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void addFriendById(int id) {
        Packet packet = new Packet(32);
        try {
            packet.getOutputStream().writeInt(id);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void deleteFriend(int id) {
        Packet packet = new Packet(33);
        try {
            packet.getOutputStream().writeInt(id);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void sendPrivateMessage(int id, String text) {
        Packet packet = new Packet(5);
        try {
            // The recipient id comes first as a 4-byte int, followed by the length-prefixed text.
            packet.getOutputStream().writeInt(id);
            packet.getOutputStream().writeUTF(text);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void requestItemList(byte id) {
        Packet packet = new Packet(58);
        try {
            packet.getOutputStream().writeByte(id);
        } catch (IOException e) {
        }
        this.connection.sendMessage(packet);
    }

    public final void requestEquipment() {
        Packet packet = new Packet(44);
        this.connection.sendMessage(packet);
    }

    public final void requestPlayerList() {
        Packet packet = new Packet(20);
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void selectMap(byte mapId) {
        Packet packet = new Packet(75);
        try {
            packet.getOutputStream().writeByte(mapId);
        } catch (IOException e) {
            // Here a write failure prints a stack trace, where most other methods catch it
            // silently; either way the packet is still sent.
            e.printStackTrace();
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void move(short x, short y) {
        // In training mode the method returns before a packet is built, so nothing reaches the
        // server.
        if (BattleScreen.trainingMode) {
            return;
        }
        Packet packet = new Packet(21);
        try {
            // The body is 4 bytes: x then y, each a 2-byte short.
            packet.getOutputStream().writeShort(x);
            packet.getOutputStream().writeShort(y);
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log("GUI MOVE: ");
    }

    /**
     * Layout: bullet byte, x, y and angle shorts, force byte, the optional xForce byte, then nShoot
     * byte. That is 9 bytes, or 10 when xForce is included.
     */
    public final void fire(byte bullet, short x, short y, short angle, byte force, byte xForce, byte nShoot) {
        if (BattleScreen.trainingMode) {
            return;
        }
        Packet packet = new Packet(22);
        try {
            packet.getOutputStream().writeByte(bullet);
            packet.getOutputStream().writeShort(x);
            packet.getOutputStream().writeShort(y);
            packet.getOutputStream().writeShort(angle);
            packet.getOutputStream().writeByte(force);
            // only some bullet types carry a second force value
            if (Projectile.isCarriedType(bullet)) {
                packet.getOutputStream().writeByte(xForce);
            }
            // Counting from 0, nShoot sits at offset 9 when Projectile.isCarriedType(bullet) is
            // true and at offset 8 otherwise, because xForce is present only in the first case.
            packet.getOutputStream().writeByte(nShoot);
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log(new StringBuffer("SendWait_Fire bull: ").append(bullet).append(" nShoot: ").append(nShoot).append(" force2= ").append(xForce).toString());
    }

    /**
     * Layout is a count byte nBum, then 8 bytes per entry (four shorts), then a count byte
     * nPlayer, then 5 bytes per player (id byte, HP short, position short). The body size is 2 +
     * 8*nBum + 5*nPlayer; for example, nBum 2 and nPlayer 3 gives 2 + 16 + 15 = 33 bytes.
     */
    public final void endShoot(byte nBum, int[] bumID, int[] bumV, int[] bumVX, int[] bumVY, byte nPlayer, int[] playerID, int[] playerHP, int[] playerPOS) {
        if (BattleScreen.trainingMode) {
            return;
        }
        Packet packet = new Packet(23);
        try {
            packet.getOutputStream().writeByte(nBum);
            // The loop bound comes from nBum, not from the array lengths. If an array is shorter,
            // the exception is caught by the catch below and the packet is sent with only what was
            // written so far.
            for (int i = 0; i < nBum; i++) {
                // Each int is written as a short, so only its low 16 bits are kept: 70000 goes out
                // as 4464.
                packet.getOutputStream().writeShort(bumID[i]);
                packet.getOutputStream().writeShort(bumV[i]);
                packet.getOutputStream().writeShort(bumVX[i]);
                packet.getOutputStream().writeShort(bumVY[i]);
                GameUtil.log(new StringBuffer("XLastS= ").append(bumVX[i]).append(" YLastS= ").append(bumVY[i]).toString());
            }
            packet.getOutputStream().writeByte(nPlayer);
            for (int i = 0; i < nPlayer; i++) {
                // The player id is cut to one byte, so ids above 255 lose their high bits on the
                // wire.
                packet.getOutputStream().writeByte(playerID[i]);
                packet.getOutputStream().writeShort(playerHP[i]);
                packet.getOutputStream().writeShort(playerPOS[i]);
            }
            // This string exists only for the log line below; nothing in it is added to the
            // packet.
            String player = " playerPOS: ";
            for (int i = 0; i < nPlayer; i++) {
                player = new StringBuffer(String.valueOf(player)).append(" ").append(playerID[i]).append(" ").append(playerHP[i]).append(" ").append(playerPOS[i]).toString();
            }
            GameUtil.log(new StringBuffer("Send_ENDShoot NBum ").append(nBum).append(" Nplayer ").append(nPlayer).append(player).toString());
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void updateXY(short x, short y) {
        if (BattleScreen.trainingMode) {
            return;
        }
        Packet packet = new Packet(53);
        try {
            packet.getOutputStream().writeShort(x);
            packet.getOutputStream().writeShort(y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.sendMessage(packet);
        // The log line reads TerrainMidlet.localPlayer.name, so that player must be set whenever a
        // coordinate update is sent outside training mode.
        GameUtil.log(new StringBuffer(String.valueOf(TerrainMidlet.localPlayer.name)).append(" sendUpdateXY").toString());
        packet.finish();
    }

    public final void skipTurn() {
        if (BattleScreen.trainingMode) {
            return;
        }
        Packet packet = new Packet(49);
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log("Send SkipTurn");
    }

    public final void useItem(byte id) {
        if (BattleScreen.trainingMode) {
            return;
        }
        Packet packet = new Packet(26);
        try {
            packet.getOutputStream().writeByte(id);
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log(new StringBuffer("SendM UseITEM ").append(id).toString());
    }

    public final void changeGun(int[] gun) {
        Packet packet = new Packet(68);
        try {
            // No count is written before the bytes, so gun.length is carried only by how many
            // bytes follow. An empty array sends the command with an empty body.
            for (int i = 0; i < gun.length; i++) {
                packet.getOutputStream().writeByte(gun[i]);
            }
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log(new StringBuffer("SendM changeGun ").append(gun.length).toString());
    }

    public final void chooseGun(byte gun) {
        Packet packet = new Packet(69);
        try {
            packet.getOutputStream().writeByte(gun);
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
        packet.finish();
        GameUtil.log(new StringBuffer("SendM chooseGun ").append(gun).toString());
    }

    public final void requestGunList() {
        Packet packet = new Packet(71);
        this.connection.sendMessage(packet);
        packet.finish();
    }

    public final void requestListPage(int page) {
        Packet packet = new Packet(56);
        try {
            packet.getOutputStream().writeByte(page);
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
    }

    public final void requestRank(int id) {
        Packet packet = new Packet(34);
        try {
            packet.getOutputStream().writeInt(id);
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
    }

    public final void buyItems(byte nItem, byte[] idItems, byte[] nItems) {
        Packet packet = new Packet(72);
        try {
            packet.getOutputStream().writeByte(nItem);
            // Each item adds two bytes, its id and then its quantity. Both arrays need at least
            // nItem entries, or the loop stops early and the packet goes out partially filled.
            for (int i = 0; i < nItem; i++) {
                GameUtil.log(new StringBuffer("item id= ").append(idItems[i]).toString());
                packet.getOutputStream().writeByte(idItems[i]);
                packet.getOutputStream().writeByte(nItems[i]);
                GameUtil.log(new StringBuffer("SendM_Mua_Item :  nItem: ").append(nItem).toString());
            }
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
    }

    public final void buyGun(byte gun) {
        Packet packet = new Packet(74);
        try {
            packet.getOutputStream().writeByte(gun);
        } catch (Exception e) {
        }
        this.connection.sendMessage(packet);
        GameUtil.log(new StringBuffer("SendM BuyGun ").append(gun).toString());
    }
}
