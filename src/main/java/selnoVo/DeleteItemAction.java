package selnoVo;

import unnamed.Action;
import unnamed.PlayerInfo;

final class DeleteItemAction implements Action {

	private ListState state;

	DeleteItemAction(ListState listState) {
		this.state = listState;
	}

	public final void execute() {
		ListState listState = this.state;
		// selected must index a PlayerInfo in items. Only that entry's id is sent, through
		// sendSetTime.
		int p = ((PlayerInfo) listState.items.elementAt(listState.selected)).id;

		GameMessageSender.getInstance().sendSetTime(p);
		GameApp.showToast("Đang xóa...");
	}
}
