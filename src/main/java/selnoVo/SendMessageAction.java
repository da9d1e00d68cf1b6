/*
 * Opens the shared text input addressed to the sender of the selected message, with confirm and
 * cancel actions bound to the same list. It serves as the list's reply key and as the reply choice
 * in the message dialog.
 */
package selnoVo;

final class SendMessageAction implements unnamed.Action {
    private MessageListScreen list;

    SendMessageAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        // Needs a valid selection. While messageCooldown is positive, a wait message is shown instead
        // of the input.
        if(this.list.selectedIndex >= 0 && this.list.selectedIndex < this.list.messages.size()) {
            if(GameApp.messageCooldown > 0) {
                GameApp.showMessage("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
                return;
            }

                    unnamed.Message message = (unnamed.Message) this.list.messages.elementAt(this.list.selectedIndex);
                    GameApp.inputDialog.show((new StringBuffer()).append("Gửi đến ").append(message.name).append(":").toString(), new SendMessageConfirmAction(this.list), new SendMessageCancelAction(this.list), 0);
                    GameApp.activeDialog = GameApp.inputDialog;
        }
    }
}
