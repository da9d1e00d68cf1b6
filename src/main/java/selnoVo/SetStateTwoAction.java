package selnoVo;

final class SetStateTwoAction implements unnamed.Action {

    SetStateTwoAction(BattleScreen screen) {
    }

    public final void execute() {
        // Moves the tutorial to step 1 once the welcome dialog is dismissed.
        BattleScreen.tutorialStep = 1;
    }
}
