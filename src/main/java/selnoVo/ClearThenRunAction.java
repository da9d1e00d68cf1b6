/*
 * Because activeDialog is cleared before the inner action runs, a dialog that the inner action
 * opens stays active.
 */
package selnoVo;

// Clear dialog, then run inner action
final class ClearThenRunAction implements unnamed.Action {
    private final unnamed.Action action;

    ClearThenRunAction(unnamed.Action action) {
        this.action = action;
    }

    public final void execute() {
        GameApp.activeDialog = null;
        this.action.execute();
    }
}
