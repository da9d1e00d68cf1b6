/*
 * Removes the selected message if the index is valid, then recomputes maxScroll from the new
 * count.
 */
package selnoVo;

final class DeleteMessageAction implements unnamed.Action {
    private MessageListScreen list;

    DeleteMessageAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        if(this.list.selectedIndex >= 0 && this.list.selectedIndex < this.list.messages.size()) {
            this.list.messages.removeElementAt(this.list.selectedIndex);
        }

        // Each row is 40 pixels. Example: 3 messages on a 320-high screen give 120 - 220 = -100.
        this.list.maxScroll = this.list.messages.size() * 40 - (GameApp.screenHeight - 100);
    }
}
