package selnoVo;

final class DeleteMessageAction implements unnamed.Action {
    private MessageListScreen list;

    DeleteMessageAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        MessageListScreen screen;
        if((screen = this.list).selectedIndex >= 0 && screen.selectedIndex < screen.messages.size()) {
            screen.messages.removeElementAt(screen.selectedIndex);
        }

        // Recomputed even when nothing was removed. Three messages on a 160 px screen give 120 -
        // 60 = 60.
        screen.maxScroll = screen.messages.size() * 40 - (GameApp.screenHeight - 100);
    }
}
