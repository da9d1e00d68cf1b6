/*
 * Builds the game settings menu (play mode, bet, password, player count, battle name) and hands it
 * to the shared menu; each entry's action receives this object as its parent.
 */
package selnoVo;

import java.util.Vector;
import unnamed.Action;
import unnamed.Item;

final class GameModeMenu implements Action {
	/**
	 * Kept here so the entry actions, which are given this menu, can reach the board.
	 */
	final ShopScreen board;

	GameModeMenu(ShopScreen board) {
		this.board = board;
	}

	public final void execute() {
		Vector entries = new Vector();
		entries.addElement(
new Item("Chọn chế độ chơi", new PlayModeAction(this)));
		entries.addElement(new Item("Đặt tiền cược", new BetAction(this)));
		entries.addElement(new Item("Đặt mật khẩu", new PasswordAction(this)));
		entries.addElement(new Item("Đặt số người", new PanelRefreshAction(this)));
		entries.addElement(new Item("Đặt tên trận chiến", new BattleNameAction(this)));
		GameApp.menu.layoutItems(entries, 0);
	}
}
