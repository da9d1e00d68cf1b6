/*
 * Menu action that sends a friend request to the sender of the message selected in a
 * MessageListScreen.
 */
package selnoVo;

final class AddFriendFromMessageAction implements unnamed.Action {
    private MessageListScreen list;

    AddFriendFromMessageAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        unnamed.Message message;
        // Needs selectedIndex inside the list, and skips a message whose senderId is the local
        // player's own id; in either failing case nothing happens.
        if(this.list.selectedIndex >= 0 && this.list.selectedIndex < this.list.messages.size() && (message = (unnamed.Message) this.list.messages.elementAt(this.list.selectedIndex)).senderId != TerrainMidlet.localPlayer.id) {
            GameApp.showToast("Đang thêm...");
            unnamed.MessageSender.getInstance().addFriendById(message.senderId);
        }
    }
}
