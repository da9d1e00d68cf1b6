package selnoVo;

final class CounterDecrementAction implements unnamed.Action {
    private BattleScreen game;

    CounterDecrementAction(BattleScreen game) {
        this.game = game;
    }

    public final void execute() {
        // Resets the shared turn timer, then decrements this screen's round counter.
        BattleScreen.turnTimer.reset();
        this.game.skipCount--;
    }
}
