/*
 * Ends the tutorial: zeroes its step, clears training mode and resets the main menu.
 */
package selnoVo;

import unnamed.Action;

final class ResetStateAction implements Action {

	ResetStateAction(BattleScreen screen) {
	}

	public final void execute() {
		BattleScreen.tutorialStep = 0;
		BattleScreen.trainingMode = false;
		GameApp.mainMenu.reset();
	}
}
