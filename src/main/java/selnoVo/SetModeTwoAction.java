/*
 * Moves the tutorial to step 2. The constructor argument is ignored.
 */
package selnoVo;

import unnamed.Action;

final class SetModeTwoAction implements Action {

	SetModeTwoAction(ShowAimHintAction previous) {
	}

	public final void execute() {
		BattleScreen.tutorialStep = 2;
	}
}
