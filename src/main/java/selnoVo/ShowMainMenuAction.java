/*
 * Only closes the current dialog through GameApp.closeDialog.
 */
package selnoVo;

final class ShowMainMenuAction implements unnamed.Action {

    ShowMainMenuAction(MenuScreen menu) {
    }

    public final void execute() {
        GameApp.closeDialog();
    }
}
