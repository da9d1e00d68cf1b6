/*
 * Compares the account screen's password and confirmation fields; a match submits the game screen,
 * a mismatch shows an error dialog.
 */
package selnoVo;

import unnamed.Action;
import unnamed.Item;

final class PasswordCheck implements Action {
	final GameScreen screen;

	PasswordCheck(GameScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		String password = GameApp.accountScreen.passwordField.getText();
		String confirmation = GameApp.accountScreen.confirmField.getText();
		if (password.equals(confirmation)) {
			this.screen.submit();
		} else {
			GameApp.messageDialog.show("Password bạn vừa gõ không khớp với password phía trên.", null, new Item("OK", new PasswordConfirm(this)), null);
			// Records the message dialog as the one currently shown.
			GameApp.activeDialog = GameApp.messageDialog;
		}
	}
}
