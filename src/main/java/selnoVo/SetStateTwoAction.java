package selnoVo;

final class SetStateTwoAction implements unnamed.Action {

    SetStateTwoAction(BattleScreen screen) {
    }

    public final void execute() {
        // Sets BaseScreen-independent static tutorial step, shared by every BattleScreen.
        BattleScreen.tutorialStep = 1;
    }
}
