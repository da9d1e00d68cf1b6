/*
 * Opens the selected message's full text in the message dialog and marks the message read, which
 * switches its list icon.
 */
package selnoVo;

final class ShowReplyDialogAction implements unnamed.Action {
    private MessageListScreen list;

    ShowReplyDialogAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        if(this.list.selectedIndex >= 0 && this.list.selectedIndex < this.list.messages.size()) {
            unnamed.Message message = (unnamed.Message) this.list.messages.elementAt(this.list.selectedIndex);
            message.read = true;
            SendMessageAction replyAction = new SendMessageAction(this.list);
            // The left and center keys share one SendMessageAction, so both reply; the center
            // entry has an empty label.
            GameApp.messageDialog.show(message.text, new unnamed.Item("Trả lời", replyAction), new unnamed.Item("", replyAction), new unnamed.Item("Đóng", new ReturnToMainAction(this.list)));
            GameApp.activeDialog = GameApp.messageDialog;
        }
    }
}
