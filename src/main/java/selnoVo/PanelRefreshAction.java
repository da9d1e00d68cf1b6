package selnoVo;

final class PanelRefreshAction implements unnamed.Action {
    private GameModeMenu panel;

    PanelRefreshAction(GameModeMenu panel) {
        this.panel = panel;
    }

    /**
     * Refreshes the mode menu's list whenever run.
     */
    public final void execute() {
        this.panel.menu.refresh();
    }
}
