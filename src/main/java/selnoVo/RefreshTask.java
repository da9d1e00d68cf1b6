/*
 * Action whose execute closes the app's dialog; the constructor ignores its list argument.
 */
package selnoVo;

import unnamed.Action;

final class RefreshTask implements Action {
    RefreshTask(PlayerListScreen list) {}

    public final void execute() {
        GameApp.closeDialog();
    }
}
