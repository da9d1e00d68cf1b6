package selnoVo;

/**
 * Cancel of the inbox's reply box.
 */
final class SendMessageCancelAction implements unnamed.Action {
    SendMessageCancelAction(MessageListScreen list) {
    }

    public final void execute() {
        GameApp.closeDialog();
    }
}
