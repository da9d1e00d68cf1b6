package selnoVo;

/**
 * Leaves the battle: training ends on the main menu, a match is left through the server.
 */
final class LeaveBattleCommand implements unnamed.Action {
    private BattleScreen screen;

    LeaveBattleCommand(BattleScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (BattleScreen.trainingMode) {
            new ResetStateAction(this.screen).execute();
        } else {
            BattleScreen.leaveBattle();
            // the dispatcher no longer waits for a shot in flight
            EffectSpawner.active = false;
            EffectSpawner.releaseDispatcher();
        }
    }
}
