package selnoVo;

import unnamed.Action;

final class AddFriendAction2 implements Action {

	private PlayerListScreen state;

	AddFriendAction2(PlayerListScreen listState) {
		this.state = listState;
	}

	public final void execute() {
		PlayerListScreen localListState = this.state;

		// The ok and cancel actions are bound to this list state. playMode becomes the current
		// menu so that it receives input.
		GameApp.inputDialog.show("Nhập tên bạn muốn thêm:", new AddFriendOk(
				localListState), new AddFriendCancel(localListState), 3);
		GameApp.activeDialog = GameApp.inputDialog;
	}
}
