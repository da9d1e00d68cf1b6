package selnoVo;

final class SetStateTwoAction implements unnamed.Action {

    SetStateTwoAction(TutorialScreen screen) {
    }

    public final void execute() {
        // Sets BaseScreen-independent static tutorial step, shared by every BattleScreen.
        BattleScreen.tutorialStep = 2;
    }
}
