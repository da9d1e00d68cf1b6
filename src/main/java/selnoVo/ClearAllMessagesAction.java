/*
 * Menu action that empties the message list's Vector. selectedIndex and maxScroll keep their old
 * values.
 */
package selnoVo;

final class ClearAllMessagesAction implements unnamed.Action {
    private MessageListScreen list;

    ClearAllMessagesAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        this.list.messages.removeAllElements();
    }
}
