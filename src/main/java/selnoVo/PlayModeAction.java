/*
 * Fills the shared menu with two entries that act on the host's board, team play first, then free
 * play.
 */
package selnoVo;

import java.util.Vector;

import unnamed.Item;

/**
 * The host's choice of team or free play.
 */
final class PlayModeAction implements unnamed.Action {
    private GameModeMenu menu;

    PlayModeAction(GameModeMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        Vector entries = new Vector();
        entries.addElement(new Item("Đồng đội", new SendLogoutAction(this.menu.board)));
        entries.addElement(new Item("Tự do", new SendSellAction(this.menu.board)));
        GameApp.menu.layoutItems(entries, 0);
    }
}
