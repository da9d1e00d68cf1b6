package selnoVo;

/**
 * Goes back to a screen (a list's Back key).
 */
final class ShowScreenAction implements unnamed.Action {
    private BaseScreen screen;

    ShowScreenAction(BaseScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.show();
    }
}
