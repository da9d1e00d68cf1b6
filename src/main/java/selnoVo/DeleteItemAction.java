package selnoVo;

import unnamed.Action;
import unnamed.MessageSender;
import unnamed.PlayerInfo;

final class DeleteItemAction implements Action {

	private PlayerListScreen state;

	DeleteItemAction(PlayerListScreen listState) {
		this.state = listState;
	}

	public final void execute() {
		PlayerListScreen listState = this.state;
		// selected must index a PlayerInfo in items. Only that entry's id is sent, through
		// sendSetTime.
		int p = ((PlayerInfo) listState.items.elementAt(listState.selectedIndex)).id;

		GameApp.showToast("Đang xóa...");
		MessageSender.getInstance().setTurnTime(p);
	}
}
