package selnoVo;

final class PanelRefreshAction implements unnamed.Action {
    private GameModeMenu menu;

    PanelRefreshAction(GameModeMenu menu) {
        this.menu = menu;
    }

    /**
     * Opens the host's popup for the number of players.
     */
    public final void execute() {
        this.menu.board.showPlayerCountMenu();
    }
}
