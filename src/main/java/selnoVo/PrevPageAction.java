package selnoVo;

import unnamed.Action;
import unnamed.MessageSender;

final class PrevPageAction implements Action {

	private PlayerListScreen listState;

	PrevPageAction(PlayerListScreen listState) {
		this.listState = listState;
	}

	public final void execute() {
		// pageCount 0 requests through sendSetSide, otherwise through sendSetTeam. Either way the
		// current page number is sent unchanged.
		if (this.listState.pageCount == 0) {

			GameApp.showToast("Lấy danh sách..");
			MessageSender.getInstance().selectMap(this.listState.page);
		} else {
			GameApp.showToast("Lấy danh sách..");
			MessageSender.getInstance().requestItemInfo(this.listState.page);
		}
	}
}
