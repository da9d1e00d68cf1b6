package selnoVo;

final class ClearAllMessagesAction implements unnamed.Action {
    private MessageListScreen list;

    ClearAllMessagesAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        MessageListScreen screen;
        (screen = this.list).messages.removeAllElements();
    }
}
