package selnoVo;

final class CounterDecrementAction implements unnamed.Action {
    private BattleScreen game;

    CounterDecrementAction(BattleScreen game) {
        this.game = game;
    }

    public final void execute() {
        // Skips the local turn, then uses up one of this battle's skips.
        BattleScreen.turnTimer.skipTurn();
        this.game.skipCount--;
    }
}
