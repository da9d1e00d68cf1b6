package selnoVo;

import unnamed.Action;

final class AddFriendAction2 implements Action {

	private ListState state;

	AddFriendAction2(ListState listState) {
		this.state = listState;
	}

	public final void execute() {
		ListState localListState = this.state;

		// The ok and cancel actions are bound to this list state. playMode becomes the current
		// menu so that it receives input.
		GameApp.playMode.open("Nhập tên bạn muốn thêm:", new AddFriendOk(
				localListState), new AddFriendCancel(localListState), 3);
		GameApp.currentMenu = GameApp.playMode;
	}
}
