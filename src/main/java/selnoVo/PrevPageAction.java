package selnoVo;

import unnamed.Action;

final class PrevPageAction implements Action {

	private ListState listState;

	PrevPageAction(ListState listState) {
		this.listState = listState;
	}

	public final void execute() {
		// pageCount 0 requests through sendSetSide, otherwise through sendSetTeam. Either way the
		// current page number is sent unchanged.
		if (this.listState.pageCount == 0) {

			GameMessageSender.getInstance().sendSetSide(this.listState.page);
			GameApp.showToast("Lấy danh sách..");
		} else {
			GameMessageSender.getInstance().sendSetTeam(this.listState.page);
			GameApp.showToast("Lấy danh sách..");
		}
	}
}
