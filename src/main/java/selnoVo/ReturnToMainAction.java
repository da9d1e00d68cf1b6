/*
 * Close action of the reply dialog; it only closes the dialog through GameApp.closeDialog.
 */
package selnoVo;

final class ReturnToMainAction implements unnamed.Action {

    ReturnToMainAction(MessageListScreen list) {
    }

    public final void execute() {
        GameApp.closeDialog();
    }
}
