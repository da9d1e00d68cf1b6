/*
 * Opens the shared input box for the board name; its OK hands field 1 to BoardTextAction.
 */
package selnoVo;

/**
 * The host's board name.
 */
final class BattleNameAction implements unnamed.Action {
    BattleNameAction(GameModeMenu menu) {
    }

    public final void execute() {
        GameApp.inputDialog.show("Tên trận chiến:", new BoardTextAction(1), new ClearDialogOneAction(), 0);
        GameApp.activeDialog = GameApp.inputDialog;
    }
}
