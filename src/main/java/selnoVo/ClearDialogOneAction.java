/*
 * Action that dismisses any active dialog by clearing GameApp.activeDialog.
 */
package selnoVo;

final class ClearDialogOneAction implements unnamed.Action {

    public final void execute() {
        GameApp.activeDialog = null;
    }
}
