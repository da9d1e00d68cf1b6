package selnoVo;

import unnamed.Action;
import unnamed.MessageSender;

final class PrevPageAction implements Action {

	private PlayerListScreen list;

	PrevPageAction(PlayerListScreen list) {
		this.list = list;
	}

	public final void execute() {
		// listMode 0 asks for a friends page, otherwise for a list page. Either way the
		// current page number is sent unchanged.
		if (this.list.listMode == 0) {

			GameApp.showToast("Lấy danh sách..");
			MessageSender.getInstance().requestFriendPage(this.list.page);
		} else {
			GameApp.showToast("Lấy danh sách..");
			MessageSender.getInstance().requestListPage(this.list.page);
		}
	}
}
