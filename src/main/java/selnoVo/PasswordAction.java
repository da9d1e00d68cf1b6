/*
 * Opens the input dialog for the board password and makes it the active dialog, so its OK reads
 * the text.
 */
package selnoVo;

/**
 * The host's board password.
 */
final class PasswordAction implements unnamed.Action {
    PasswordAction(GameModeMenu menu) {
    }

    public final void execute() {
        GameApp.inputDialog.show("Mật khẩu bàn:", new BoardTextAction(0), new ClearDialogOneAction(), 0);
        GameApp.activeDialog = GameApp.inputDialog;
    }
}
