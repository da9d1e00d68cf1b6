package selnoVo;

import java.util.Vector;

import unnamed.Item;
import unnamed.PlayerInfo;

/**
 * The friends list (case 29), a page at a time: right and left ask for the next and previous
 * page; the menu sends a message, adds a friend by name or deletes one.
 */
public final class PlayerListScreen extends ListScreen {
    int page;
    /**
     * 0 while the friends list is shown.
     */
    int listMode;

    PlayerListScreen() {
        super("BẠN BÈ");
        this.leftItem = new Item("Menu", new FriendMenuAction(this));
        this.rightItem = new Item("Trở về", new ResumeAction(GameApp.mainMenu));
    }

    public final void setItems(Vector players) {
        this.items = players;
        if (this.selectedIndex >= players.size()) {
            this.selectedIndex = Math.max(0, players.size() - 1);
        }
        show();
    }

    /**
     * Asks again for the first page. The wait box opens first: the answer is handled on the
     * reader thread and may close it before this returns.
     */
    public final void refresh() {
        this.page = 0;
        GameApp.showToast("Lấy danh sách..");
        unnamed.MessageSender.getInstance().requestFriendList();
    }

    /**
     * The server's answer to adding or deleting a friend (cases 32, 33). On the friends list its
     * OK asks for the list again, as the menu's Friends entry does; elsewhere (the inbox) it is
     * only shown.
     */
    public final void showResult(String text) {
        if (GameApp.currentScreen == this) {
            GameApp.showMessage(text, new MenuEntryAction(GameApp.mainMenu, 2));
        } else {
            GameApp.showMessage(text);
        }
    }

    final String rowText(Object row) {
        PlayerInfo player = (PlayerInfo) row;
        return player.name + (player.ready ? "  (online)" : "");
    }

    public final void handleInput() {
        if (keyPressed[3]) {
            new NextPageAction(this).execute();
            this.page++;
        } else if (keyPressed[2] && this.page > 0) {
            this.page--;
            new PrevPageAction(this).execute();
        }
        super.handleInput();
        resetKeys();
    }
}
