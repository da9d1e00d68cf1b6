package selnoVo;

import unnamed.Action;

final class ShowControlHintAction implements Action {

	ShowControlHintAction(BattleScreen screen) {
	}

	/**
	 * First tutorial dialog, about aiming and charging. Dismissing it opens the aim hint dialog.
	 */
	public final void execute() {
		GameApp.showMessage(
				"Dùng các phím mũi tên lên xuống để nhắm. Nhấn và giữ phím giữa để canh lực và bắn.",
				new ShowAimHintAction(this));
	}
}
