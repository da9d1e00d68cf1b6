package selnoVo;

final class AddFriendFromMessageAction implements unnamed.Action {
    private MessageListScreen list;

    AddFriendFromMessageAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        MessageListScreen screen;
        unnamed.Message message;
        // Skips an out-of-range selection and messages whose sender is the local player.
        if((screen = this.list).selectedIndex >= 0 && screen.selectedIndex < screen.messages.size() && (message = (unnamed.Message) screen.messages.elementAt(screen.selectedIndex)).senderId != TerrainMidlet.localPlayer.id) {
            GameApp.showToast("Đang thêm...");
            unnamed.MessageSender.getInstance().addFriendById(message.senderId);
        }
    }
}
