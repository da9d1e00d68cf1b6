package selnoVo;

/**
 * Observe mode: the arrows scroll the camera until fire brings it back.
 */
final class ViewMapCommand implements unnamed.Action {
    ViewMapCommand(BattleScreen screen) {
    }

    public final void execute() {
        TurnState.mode = 0;
    }
}
