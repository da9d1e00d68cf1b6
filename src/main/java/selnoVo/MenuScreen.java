package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.FontSet;
import unnamed.Item;

/**
 * The main menu. Before login: play, training, options, exit. After login (case 3): rooms,
 * friends, inbox, item shop, gun shop, exit, under the server's news (messages[2]).
 */
public final class MenuScreen extends BaseScreen {
    public static String firstMessage;
    public static String secondMessage;
    public static String[] messages = new String[3];
    public static int modeId;
    private Vector items = new Vector();
    private int selected;

    public MenuScreen() {
        this.leftItem = new Item("Chọn", new MenuEntryAction(this, -1));
        fillFirstPage();
    }

    private void fillFirstPage() {
        this.items.removeAllElements();
        this.items.addElement(new Item("Chơi", new StartGameAction(this)));
        this.items.addElement(new Item("Luyện tập", new MenuEntryAction(this, 0)));
        this.items.addElement(new Item("Tùy chọn", new OpenOptionsAction(this)));
        this.items.addElement(new Item("Thoát", new ExitMidletAction(this)));
        this.selected = 0;
    }

    /**
     * Shows the first page of the menu: the logged-in one while connected.
     */
    public final void reset() {
        if (unnamed.Connection.getInstance().isConnected() && TerrainMidlet.localPlayer != null) {
            showLoggedIn();
        } else {
            fillFirstPage();
            show();
        }
    }

    public final void showLoggedIn() {
        this.items.removeAllElements();
        this.items.addElement(new Item("Phòng chơi", new MenuEntryAction(this, 1)));
        this.items.addElement(new Item("Bạn bè", new MenuEntryAction(this, 2)));
        this.items.addElement(new Item("Tin nhắn", new MenuEntryAction(this, 3)));
        this.items.addElement(new Item("Cửa hàng", new MenuEntryAction(this, 4)));
        this.items.addElement(new Item("Mua súng", new MenuEntryAction(this, 5)));
        this.items.addElement(new Item("Thoát", new ExitMidletAction(this)));
        this.selected = 0;
        show();
    }

    /**
     * After login: the server's second message, when it sent one, in a box over the menu.
     */
    public final void showSecondMessage() {
        if (secondMessage.length() > 0) {
            GameApp.showMessage(secondMessage, new ShowMainMenuAction(this));
        }
    }

    /**
     * Mode 0 is the online game: it opens the account form.
     */
    final void openMode(int mode, int id) {
        modeId = id;
        if (mode == 0) {
            GameApp.accountScreen.show();
        }
    }

    final void openOptions() {
        new ScreenController(this).show();
    }

    final void resume() {
        show();
    }

    /**
     * -1 runs the selected item; 0 starts training; 1 to 5 are the logged-in entries.
     */
    final void runEntry(int entry) {
        switch (entry) {
            case -1:
                ((Item) this.items.elementAt(this.selected)).action.execute();
                break;
            case 0:
                startTraining();
                break;
            case 1:
                GameApp.showToast("Lấy danh sách phòng...");
                unnamed.MessageSender.getInstance().requestRoomList();
                break;
            case 2:
                GameApp.friendScreen.refresh();
                break;
            case 3:
                GameApp.inboxScreen.openChildScreen(this);
                break;
            case 4:
                GameApp.returnScreen = this;
                GameApp.itemShop.show();
                break;
            case 5:
                GameApp.returnScreen = this;
                GameApp.gunShop.show();
                break;
        }
    }

    /**
     * The offline tutorial: the local player in seat 0 against a dummy in seat 1, on the first
     * map, with the shot tables filled here when no server sent them.
     */
    static void startTraining() {
        BattleScreen.trainingMode = true;
        BattleScreen.tutorialStep = 0;
        BattleScreen.playerIndex = 0;
        if (Projectile.windTable == null) {
            ShotTable.fill();
        }
        short[] xs = new short[8];
        short[] ys = new short[8];
        for (int i = 0; i < 8; i++) {
            xs[i] = -1;
            ys[i] = -1;
        }
        xs[0] = 110;
        ys[0] = 280;
        xs[1] = 400;
        ys[1] = 280;
        GameApp.gameScreen.initBattle((byte) 0, (byte) 30, xs, ys);
        // The last step ends on hp == 100 and the item hint asks to heal (item 0 adds 30), so the
        // player starts wounded at 70: at 100 that step would end before the hint could be tried.
        EnemyList.players[0].hp = 70;
        GameApp.gameScreen.show();
    }

    public final void handleInput() {
        super.handleInput();
        if (keyPressed[0]) {
            this.selected = (this.selected + this.items.size() - 1) % this.items.size();
        } else if (keyPressed[1]) {
            this.selected = (this.selected + 1) % this.items.size();
        } else if (keyPressed[4]) {
            resetKeys();
            runEntry(-1);
        }
        resetKeys();
    }

    public final void paint(Graphics g) {
        if (BattleScreen.logoGameImage != null) {
            g.drawImage(BattleScreen.logoGameImage, GameApp.halfWidth, 4, Graphics.TOP | Graphics.HCENTER);
        }
        if (messages[2] != null) {
            int textWidth = FontSet.large.getWidth(messages[2]);
            int x = GameApp.screenWidth - GameApp.tick * 2 % (GameApp.screenWidth + textWidth);
            FontSet.large.drawString(g, messages[2], x, 48, 0);
        }
        int top = 68;
        for (int i = 0; i < this.items.size(); i++) {
            int y = top + i * itemHeight;
            if (i == this.selected) {
                g.setColor(0xFFB000);
                g.fillRect(GameApp.halfWidth - 50, y, 100, itemHeight);
            }
            FontSet.menuFont.drawString(g, ((Item) this.items.elementAt(i)).label, GameApp.halfWidth, y + 2, 2);
        }
        super.paint(g);
    }
}
