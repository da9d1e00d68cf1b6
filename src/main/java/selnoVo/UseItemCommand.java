/*
 * Runs BattleScreen.openItemMenu for the battle screen it was built with, always passing true.
 */
package selnoVo;

/**
 * Opens the battle's item grid.
 */
final class UseItemCommand implements unnamed.Action {
    private BattleScreen screen;

    UseItemCommand(BattleScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        BattleScreen.openItemMenu(this.screen, true);
    }
}
