package selnoVo;

import unnamed.Action;
import unnamed.MessageSender;
import unnamed.PlayerInfo;

final class DeleteItemAction implements Action {

	private PlayerListScreen list;

	DeleteItemAction(PlayerListScreen list) {
		this.list = list;
	}

	public final void execute() {
		// selectedIndex must index a PlayerInfo in items. Only that friend's id is sent, to
		// delete them.
		int friendId = ((PlayerInfo) this.list.items.elementAt(this.list.selectedIndex)).id;

		GameApp.showToast("Đang xóa...");
		MessageSender.getInstance().deleteFriend(friendId);
	}
}
