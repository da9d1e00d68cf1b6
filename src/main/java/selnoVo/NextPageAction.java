package selnoVo;

import unnamed.Action;
import unnamed.MessageSender;

final class NextPageAction implements Action {

	private PlayerListScreen list;

	NextPageAction(PlayerListScreen list) {
		this.list = list;
	}

	public final void execute() {
		// listMode 0 asks for a friends page, otherwise for a list page. Both ask for
		// the page after the current one.
		if (this.list.listMode == 0) {
			GameApp.showToast("Lấy danh sách..");
			MessageSender.getInstance().requestFriendPage(
					this.list.page + 1);
		} else {
			GameApp.showToast("Lấy danh sách..");
			MessageSender.getInstance().requestListPage(
					this.list.page + 1);
		}
	}
}
