package selnoVo;

import unnamed.Action;

final class ShowAimHintAction implements Action {

	ShowAimHintAction(ShowControlHintAction previous) {
	}

	/**
	 * Tutorial dialog asking to shoot the opponent down. Dismissing it runs SetModeTwoAction, which sets tutorialStep to 2.
	 */
	public final void execute() {
		GameApp.showMessage("Hãy cố gắng bắn rơi tên lính đối thủ của bạn",
				new SetModeTwoAction(this));
	}
}
