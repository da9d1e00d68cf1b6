package selnoVo;

import unnamed.Action;
import unnamed.MessageSender;

final class NextPageAction implements Action {

	private PlayerListScreen listState;

	NextPageAction(PlayerListScreen listState) {
		this.listState = listState;
	}

	public final void execute() {
		// pageCount 0 requests through sendSetSide, otherwise through sendSetTeam. Both ask for
		// the page after the current one.
		if (this.listState.pageCount == 0) {
			GameApp.showToast("Lấy danh sách..");
			MessageSender.getInstance().selectMap(
					this.listState.page + 1);
		} else {
			GameApp.showToast("Lấy danh sách..");
			MessageSender.getInstance().requestItemInfo(
					this.listState.page + 1);
		}
	}
}
