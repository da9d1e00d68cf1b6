package selnoVo;

import unnamed.Action;
import unnamed.PlayerInfo;

final class SendMessageTask implements Action {  // opens the input dialog for a message to the selected list entry
    private PlayerListScreen list;

    SendMessageTask(PlayerListScreen list) {
        this.list = list;
    }

    public final void execute() {
        // Both bounds are checked before elementAt, which would throw for -1 or an index past the
        // end; with no valid selection nothing happens.
        if (this.list.selectedIndex >= 0 && this.list.selectedIndex < this.list.items.size()) {
            // a message was sent recently; sending is blocked until the cooldown runs out
            if (GameApp.messageCooldown > 0) {
                GameApp.showMessage("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
            } else {
                PlayerInfo player = (PlayerInfo) this.list.items.elementAt(this.list.selectedIndex);
                GameApp.inputDialog.show(new StringBuffer("Gửi đến ").append(player.name).append(":").toString(), new MessageSendAction(this.list), new MessageCancelAction(this.list), 0);
                // The input dialog becomes the current dialog only after show has bound the send
                // and cancel actions.
                GameApp.activeDialog = GameApp.inputDialog;
            }
        }
    }
}
