/*
 * The server's board messages land in the setters, which swap elements of players or replace it,
 * keeping one PlayerInfo per seat with empty seats as id -1 so seat indices stay stable. setHost,
 * setReady and clearReady all keep whoever is hostId ready, and a bet change or a return from a
 * match clears everybody else. The static helpers reach the board through GameApp.boardScreen or a
 * passed board, so the soft-key and popup actions can read and flip its private panel state.
 * handleInput routes the arrows to the open popup or the seat cursor, and paint draws seats, slots
 * and popup from the same fields.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.FontSet;
import unnamed.Item;
import unnamed.PlayerInfo;
import unnamed.TextInput;

/**
 * The board: the waiting room before a match. players holds a PlayerInfo per seat (id -1 when
 * empty). The local player readies up, the host sets the board and starts. Below the seats, the
 * item slots (panel mode 0) or the gun (mode 1): fire opens the picker and equips, left and right
 * move between slots.
 */
public final class ShopScreen extends BaseScreen {
    /**
     * 0 labels the board with the first mode name in paint, any other value with the second.
     */
    public static byte gameMode;
    /**
     * Indexes MapManager.mapNames in the title; nextMap asks the server for the one after it.
     */
    public static byte mapId;
    public static Image sharedImage;
    /**
     * A message read (0) and unread (1).
     */
    public static Image[] statusIcons = { GameUtil.loadImage("/gui/msg0.png"), GameUtil.loadImage("/gui/msg1.png") };
    /**
     * Static, so its selected item survives between boards; up and down wrap it through
     * ItemManager.items.
     */
    static IndexPicker itemPicker = new IndexPicker();
    /**
     * Static slot cursor; paint turns it into cursorX at 20 pixels per slot, and reset sets it
     * back to 0.
     */
    static byte selectedSlot;
    /**
     * Indexed by seat; setBoard and setMaxPlayers replace the whole Vector, the other setters only
     * swap elements.
     */
    public Vector players = new Vector();
    /**
     * Per slot an item id; -2 an empty slot, -1 a slot not bought (4 and 5 need items 12, 13).
     */
    public int[] slots = { -2, -2, -2, -2, -1, -1 };
    public TextInput chatInput = new TextInput();
    public int state;
    /**
     * The local player's seat, and the id of the host, who is always counted ready.
     */
    int localSeat;
    int hostId;
    /**
     * The highlighted seat, starting on the local one; up and down wrap it over all seats, empty
     * ones included.
     */
    int cursor;
    int cursorX;
    int cursorY;
    /**
     * Set by placeGunMenu; paint keeps the popup's left edge at 4 or more.
     */
    private int menuX;
    private int menuY;
    /**
     * Setting it through setBetMoney clears everyone's ready but the host's.
     */
    int betMoney;
    /**
     * 0 shows the item slots, 1 the gun; togglePanel flips it with 1 - panelMode.
     */
    private int panelMode;
    /**
     * When both popups are flagged open, the inventory takes the arrow keys and is the one
     * painted.
     */
    private boolean inventoryOpen;
    private boolean gunMenuOpen;
    /**
     * 0 to 8, wrapping; placeGunMenu starts it on the local player's character.
     */
    private int gunCursor;

    ShopScreen() {
        this.leftItem = new Item("Menu", new BoardMenuAction(this));
        this.centerItem = new Item("Chọn", new UseItemAction(this));
        this.rightItem = new Item("Rời bàn", new BattleLeaveAction(this));
    }

    /**
     * Seats and host come in whole; the local seat is found by id (0 when absent, since seatOf
     * gives -1), the seat cursor starts there, and chat and popups are reset.
     */
    public final void setBoard(int ownerId, int hostId, Vector seated) {
        this.players = seated;
        this.hostId = hostId;
        this.localSeat = Math.max(0, seatOf(TerrainMidlet.localPlayer.id));
        TerrainMidlet.localPlayer.index = this.localSeat;
        this.cursor = this.localSeat;
        this.chatInput.setText("");
        this.state = 0;
        this.inventoryOpen = false;
        this.gunMenuOpen = false;
        // Slots 4 and 5 keep an item they hold; without one and with no stock of item 12 or 13
        // they become -1. Example: slots[5] = -2 and item 13's count 0 gives -1; slots[4] = 7
        // stays 7.
        this.slots[4] = this.slots[4] >= 0 || ItemManager.getItem(12).count > 0 ? Math.max(-2, this.slots[4]) : -1;
        this.slots[5] = this.slots[5] >= 0 || ItemManager.getItem(13).count > 0 ? Math.max(-2, this.slots[5]) : -1;
    }

    /**
     * The seat of the player with this id, or -1.
     */
    final int seatOf(int id) {
        // Linear scan returning the first match; as empty seats carry id -1, seatOf(-1) finds the
        // first empty seat.
        for (int i = 0; i < this.players.size(); i++) {
            if (((PlayerInfo) this.players.elementAt(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    private PlayerInfo seat(int index) {
        return (PlayerInfo) this.players.elementAt(index);
    }

    public final void addPlayer(byte index, PlayerInfo player) {
        // Seats out of range are ignored: the seat count changes only through setBoard and
        // setMaxPlayers.
        if (index < this.players.size()) {
            this.players.setElementAt(player, index);
        }
    }

    public final void removePlayer(int id) {
        int index = seatOf(id);
        if (index >= 0) {
            // Replaced, not removed, so the seats after it keep their indices.
            this.players.setElementAt(emptySeat(), index);
        }
    }

    private static PlayerInfo emptySeat() {
        PlayerInfo empty = new PlayerInfo();
        empty.id = -1;
        empty.name = "";
        return empty;
    }

    public final void setHost(int id) {
        this.hostId = id;
        // The new host is marked ready; the previous host's flag is left as it was.
        int index = seatOf(id);
        if (index >= 0) {
            seat(index).ready = true;
        }
    }

    public final void setReady(int id, boolean ready) {
        int index = seatOf(id);
        if (index >= 0) {
            // The host cannot be unreadied: a false for the host still stores true.
            seat(index).ready = ready || id == this.hostId;
        }
    }

    /**
     * Every seated player but the host has to ready up again.
     */
    private void clearReady() {
        for (int i = 0; i < this.players.size(); i++) {
            seat(i).ready = seat(i).id == this.hostId;
        }
    }

    public final void setBetMoney(int money) {
        this.betMoney = money;
        clearReady();
    }

    public final void setMode(byte mode) {
        gameMode = mode;
    }

    /**
     * Case 30: the board's size and its seats, empty ones with id -1; ready flags are kept.
     */
    public final void setMaxPlayers(byte maxPlayers, Vector seated) {
        // Carries each player's ready flag over from the old seat list by id before the list is
        // replaced; empty seats and newcomers start not ready.
        for (int i = 0; i < seated.size(); i++) {
            PlayerInfo player = (PlayerInfo) seated.elementAt(i);
            int old = seatOf(player.id);
            player.ready = player.id != -1 && old >= 0 && seat(old).ready;
        }
        // Truncates to the new size or pads with nulls, which the loop below turns into empty
        // seats. Example: 4 seated and maxPlayers 6 leaves seats 4 and 5 with id -1.
        seated.setSize(maxPlayers);
        for (int i = 0; i < maxPlayers; i++) {
            if (seated.elementAt(i) == null) {
                seated.setElementAt(emptySeat(), i);
            }
        }
        this.players = seated;
        this.localSeat = Math.max(0, seatOf(TerrainMidlet.localPlayer.id));
    }

    public final String getPlayerName(int index) {
        // Out-of-range indices, negative ones included, give an empty name instead of an
        // exception.
        return index >= 0 && index < this.players.size() ? seat(index).name : "";
    }

    /**
     * The slots as the battle's item grid: -1 for every empty cell.
     */
    final int[] battleItems() {
        // Both empty (-2) and unbought (-1) slots become -1. Example: {3, -2, -2, -2, -1, -1}
        // gives {3, -1, -1, -1, -1, -1}; the slots array itself is left unchanged.
        int[] items = new int[this.slots.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = this.slots[i] < 0 ? -1 : this.slots[i];
        }
        return items;
    }

    /**
     * Back from a match's result: everybody but the host readies up again.
     */
    public final void enter() {
        clearReady();
        this.state = 0;
        BattleScreen.message = "";
        show();
    }

    /**
     * Works on the GameApp.boardScreen instance and the static slot cursor, not on a passed board.
     */
    public static void reset() {
        GameApp.boardScreen.inventoryOpen = false;
        GameApp.boardScreen.gunMenuOpen = false;
        selectedSlot = 0;
    }

    static boolean isHost() {
        return GameApp.boardScreen.hostId == TerrainMidlet.localPlayer.id;
    }

    /**
     * Ready, or for the host the start of the match.
     */
    final void readyOrStart() {
        if (isHost()) {
            GameApp.showToast("Xin chờ...");
            unnamed.MessageSender.getInstance().requestStart();
        } else {
            // Sends the opposite of the current flag; the flag itself changes only when setReady
            // is called.
            unnamed.MessageSender.getInstance().setReady(!seat(this.localSeat).ready);
        }
    }

    /**
     * Switches the panel between the item slots and the gun.
     */
    final void togglePanel() {
        this.panelMode = 1 - this.panelMode;
        this.inventoryOpen = false;
        this.gunMenuOpen = false;
    }

    static void leave() {
        unnamed.MessageSender.getInstance().leaveBoard();
        // Empties the seats, then asks again for the boards of the room last chosen in the room
        // list.
        GameApp.boardScreen.players.removeAllElements();
        GameApp.boardListScreen.show();
        unnamed.MessageSender.getInstance().requestBoardList(GameApp.roomListScreen.roomId);
    }

    static void openMenu() {
        if (isHost()) {
            new GameModeMenu(GameApp.boardScreen).execute();
        } else {
            GameApp.showMessage("Chỉ chủ bàn mới được cài đặt.");
        }
    }

    /**
     * The popup of the player under the cursor: add as friend, view their stats, and for the
     * host, kick.
     */
    static void select(ShopScreen board) {
        PlayerInfo player = board.seat(board.cursor);
        // No popup for an empty seat or the player's own seat.
        if (player.id == -1 || player.id == TerrainMidlet.localPlayer.id) {
            return;
        }
        Vector entries = new Vector();
        entries.addElement(new Item("Kết bạn", new AddFriendAction(board, player)));
        entries.addElement(new Item("Xem thông tin", new ViewRankAction(board, player)));
        if (isHost()) {
            entries.addElement(new Item("Đuổi", new KickPlayerAction(board, player)));
        }
        GameApp.menu.layoutItems(entries, 0);
    }

    /**
     * The host's popup for the number of players.
     */
    final void showPlayerCountMenu() {
        Vector entries = new Vector();
        entries.addElement(new Item("4 người", new ServerRequestFour(this)));
        entries.addElement(new Item("6 người", new ServerRequestSix(this)));
        GameApp.menu.layoutItems(entries, 0);
    }

    /**
     * The host picks the next map.
     */
    static void nextMap(ShopScreen board) {
        if (isHost()) {
            GameApp.showToast("Xin chờ...");
            // Example: with 5 map files and mapId 4 the request is for map 0; mapId itself is not
            // changed here.
            unnamed.MessageSender.getInstance().selectMap((byte) ((mapId + 1) % MapManager.mapFiles.length));
        }
    }

    /**
     * Opens the gun shop from the board, coming back to it.
     */
    static void openGunShop(ShopScreen board) {
        // returnScreen is set before the shop is refreshed and shown.
        GameApp.returnScreen = board;
        GameApp.gunShop.refresh();
        GameApp.gunShop.show();
    }

    static int getPanelMode(ShopScreen board) {
        return board.panelMode;
    }

    static int getCurrentSlot(ShopScreen board) {
        // Reads the static selectedSlot; the board argument is not used.
        return selectedSlot;
    }

    static int slotCount(ShopScreen board) {
        return board.slots.length;
    }

    static boolean isInventoryOpen(ShopScreen board) {
        return board.inventoryOpen;
    }

    static void setInventoryOpen(ShopScreen board, boolean open) {
        board.inventoryOpen = open;
    }

    static boolean isGunMenuOpen(ShopScreen board) {
        return board.gunMenuOpen;
    }

    static void setGunMenuOpen(ShopScreen board, boolean open) {
        board.gunMenuOpen = open;
    }

    static int getSelectedGun(ShopScreen board) {
        return board.gunCursor;
    }

    static void placeGunMenu(ShopScreen board, int x, int y) {
        board.menuX = x;
        board.menuY = y;
        // Starts the popup's cursor on the local player's character.
        board.gunCursor = TerrainMidlet.localPlayer.character;
    }

    static void refreshSlot(ShopScreen board) {
        // Passes this board's slots array itself to ItemManager.loadSlots.
        ItemManager.loadSlots(board.slots);
    }

    public final void handleInput() {
        if (keyPressed[0] || keyPressed[1]) {
            // Keys 0 and 1 step back and forward by one; adding the size before the modulo keeps
            // the result non-negative. Example: cursor 0 with 4 seats and step -1 gives (0 - 1 +
            // 4) % 4 = 3.
            int step = keyPressed[0] ? -1 : 1;
            if (this.inventoryOpen) {
                itemPicker.selectedItem = (itemPicker.selectedItem + step + ItemManager.items.size()) % ItemManager.items.size();
            } else if (this.gunMenuOpen) {
                this.gunCursor = (this.gunCursor + step + 9) % 9;
            } else if (this.players.size() > 0) {
                this.cursor = (this.cursor + step + this.players.size()) % this.players.size();
            }
        } else if (keyPressed[3]) {
            // Right and left go to the slot actions, checked only when neither up nor down is
            // pressed.
            new CycleSlotAction(this).execute();
        } else if (keyPressed[2]) {
            new PrevSlotAction(this).execute();
        }
        // Soft keys are handled after the arrows, then every key flag is cleared so one press acts
        // once.
        super.handleInput();
        resetKeys();
    }

    public final void paint(Graphics g) {
        FontSet.titleFont.drawString(g, "BÀN " + MapManager.mapNames[mapId], GameApp.halfWidth, 1, 2);
        FontSet.normal.drawString(g, "Cược " + this.betMoney + "~  " + (gameMode == 0 ? "Đồng đội" : "Tự do"), 4, 14, 0);
        for (int i = 0; i < this.players.size(); i++) {
            PlayerInfo player = seat(i);
            // Each seat is one itemHeight row starting at y 28; the cursor row gets a blue band
            // and the host's name a * prefix.
            int y = 28 + i * itemHeight;
            if (i == this.cursor) {
                g.setColor(0x1479BA);
                g.fillRect(2, y, GameApp.screenWidth - 4, itemHeight);
            }
            if (player.id != -1) {
                FontSet.menuFont.drawString(g, (player.id == this.hostId ? "* " : "") + player.name + " Lv" + player.levelInfo.level, 6, y + 2, 0);
                FontSet.menuFont.drawString(g, player.ready ? "Sẵn sàng" : "", GameApp.screenWidth - 6, y + 2, 1);
            } else {
                FontSet.normal.drawString(g, "- trống -", 6, y + 2, 0);
            }
        }
        // Example: selectedSlot 2 puts cursorX at 44, and the red frame drawn from x 43 surrounds
        // that 18-pixel square.
        this.cursorX = 4 + selectedSlot * 20;
        this.cursorY = GameApp.viewHeight - 22;
        if (this.panelMode == 0) {
            for (int i = 0; i < this.slots.length; i++) {
                // Unbought slots are dark, others light; only slots holding an item show its id.
                g.setColor(this.slots[i] == -1 ? 0x404040 : 0xC0C0C0);
                g.fillRect(4 + i * 20, this.cursorY, 18, 18);
                FontSet.plain.drawString(g, this.slots[i] >= 0 ? Integer.toString(this.slots[i]) : "", 13 + i * 20, this.cursorY + 2, 2);
            }
            g.setColor(0xFF0000);
            g.drawRect(this.cursorX - 1, this.cursorY - 1, 19, 19);
        } else {
            FontSet.menuFont.drawString(g, "Súng " + (TerrainMidlet.localPlayer.character + 1), 6, this.cursorY, 0);
        }
        if (this.inventoryOpen) {
            ItemData item = ItemManager.getItem(itemPicker.selectedItem);
            g.setColor(0xFFF8D0);
            g.fillRect(4, this.cursorY - 40, GameApp.screenWidth - 8, 34);
            FontSet.plain.drawString(g, "Item " + item.id + "  còn " + item.count + "  mang " + item.carried + "/" + item.maxCarry, 8, this.cursorY - 36, 0);
            FontSet.plain.drawString(g, "Lên/xuống: chọn, giữa: lắp", 8, this.cursorY - 22, 0);
        } else if (this.gunMenuOpen) {
            g.setColor(0xFFF8D0);
            g.fillRect(Math.max(4, this.menuX), this.menuY - 20, 110, 34);
            // Guns whose GunShop.owned entry is not 1 get the extra label; the number is shown
            // one-based.
            FontSet.plain.drawString(g, "Súng " + (this.gunCursor + 1) + (GunShop.owned[this.gunCursor] == 1 ? "" : " (chưa có)"), Math.max(4, this.menuX) + 4, this.menuY - 16, 0);
        }
        super.paint(g);
    }
}
