package selnoVo;

import unnamed.Action;

final class AddFriendAction2 implements Action {

	private PlayerListScreen list;

	AddFriendAction2(PlayerListScreen list) {
		this.list = list;
	}

	public final void execute() {
		// The ok and cancel actions are bound to this list. The input dialog becomes the active
		// dialog so that it receives input.
		GameApp.inputDialog.show("Nhập tên bạn muốn thêm:", new AddFriendOk(
				this.list), new AddFriendCancel(this.list), 3);
		GameApp.activeDialog = GameApp.inputDialog;
	}
}
