package selnoVo;

import unnamed.Action;

final class NextPageAction implements Action {

	private ListState listState;

	NextPageAction(ListState listState) {
		this.listState = listState;
	}

	public final void execute() {
		// pageCount 0 requests through sendSetSide, otherwise through sendSetTeam. Both ask for
		// the page after the current one.
		if (this.listState.pageCount == 0) {
			GameMessageSender.getInstance().sendSetSide(
					this.listState.page + 1);
			GameApp.showToast("Lấy danh sách..");
		} else {
			GameMessageSender.getInstance().sendSetTeam(
					this.listState.page + 1);
			GameApp.showToast("Lấy danh sách..");
		}
	}
}
