package selnoVo;

/**
 * The host's bet, typed in an input box whose OK is BuyQuantityAction.
 */
final class BetAction implements unnamed.Action {
    private GameModeMenu menu;

    BetAction(GameModeMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        GameApp.inputDialog.show("Tiền cược:", new BuyQuantityAction(this.menu.board), new ClearDialogOneAction(), 2);
        GameApp.activeDialog = GameApp.inputDialog;
    }
}
