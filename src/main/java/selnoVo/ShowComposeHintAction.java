/*
 * Shows a message pointing to the friends section for writing new messages, since the list itself
 * only offers replies.
 */
package selnoVo;

final class ShowComposeHintAction implements unnamed.Action {

    ShowComposeHintAction(MessageListScreen list) {
    }

    public final void execute() {
        GameApp.showMessage("Để soạn tin mới, xin vào mục Bạn Bè rồi chọn nhắn tin");
    }
}
