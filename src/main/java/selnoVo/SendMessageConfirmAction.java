package selnoVo;

/**
 * OK of the inbox's reply box: sends the text to the message's sender.
 */
final class SendMessageConfirmAction implements unnamed.Action {
    private MessageListScreen list;

    SendMessageConfirmAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        send(((unnamed.Message) this.list.messages.elementAt(this.list.selectedIndex)).senderId);
    }

    /**
     * Sends the input box's text as a private message and starts the send cooldown; an empty
     * text is not sent.
     */
    static void send(int playerId) {
        String text = GameApp.inputDialog.input.getText();
        if (text.length() == 0) {
            return;
        }
        unnamed.MessageSender.getInstance().sendPrivateMessage(playerId, text);
        GameApp.messageCooldown = 150;
        GameApp.showMessage("Đã gửi tin.");
    }
}
