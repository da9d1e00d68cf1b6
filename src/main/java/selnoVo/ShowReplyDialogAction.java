package selnoVo;

final class ShowReplyDialogAction implements unnamed.Action {
    private MessageListScreen list;

    ShowReplyDialogAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        MessageListScreen screen;
        // Bounds check is needed because the index can leave range on an empty list. The reply and
        // center items share one action.
        if((screen = this.list).selectedIndex >= 0 && screen.selectedIndex < screen.messages.size()) {
            unnamed.Message message = (unnamed.Message) screen.messages.elementAt(screen.selectedIndex);
            message.read = true;
            SendMessageAction replyAction = new SendMessageAction(screen);
            GameApp.messageDialog.show(message.text, new unnamed.Item("Trả lời", replyAction), new unnamed.Item("", replyAction), new unnamed.Item("Đóng", new ReturnToMainAction(screen)));
            GameApp.activeDialog = GameApp.messageDialog;
        }
    }
}
