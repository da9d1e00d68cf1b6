/*
 * Moves the tutorial to step 3. The screen argument is ignored.
 */
package selnoVo;

import unnamed.Action;

final class SetModeThreeAction implements Action {

	SetModeThreeAction(BattleScreen screen) {
	}

	public final void execute() {
		BattleScreen.tutorialStep = 3;
	}
}
