/*
 * Soft-key action that leaves the message list by showing the screen it was opened from.
 */
package selnoVo;

final class CloseScreenAction implements unnamed.Action {
    private MessageListScreen list;

    CloseScreenAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        this.list.parentScreen.show();
    }
}
