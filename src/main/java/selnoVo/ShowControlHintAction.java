package selnoVo;

import unnamed.Action;

final class ShowControlHintAction implements Action {

	ShowControlHintAction(BattleScreen screen) {
	}

	/**
	 * Tutorial dialog about aiming and charging, after the movement hint. Dismissing it opens the aim hint dialog.
	 */
	public final void execute() {
		GameApp.showMessage(
				"Dùng các phím mũi tên lên xuống để nhắm. Nhấn và giữ phím giữa để canh lực và bắn.",
				new ShowAimHintAction(this));
	}
}
