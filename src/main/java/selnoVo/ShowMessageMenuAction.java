/*
 * Builds the four-entry popup for the message list (delete, delete all, compose hint, add friend)
 * and lays it out in the shared GameApp.menu. Each entry's action works on the same list and its
 * selectedIndex.
 */
package selnoVo;

import java.util.Vector;

final class ShowMessageMenuAction implements unnamed.Action {
    private MessageListScreen list;

    ShowMessageMenuAction(MessageListScreen list) {
        this.list = list;
    }

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new unnamed.Item("Xóa", new DeleteMessageAction(this.list)));
        items.addElement(new unnamed.Item("Xóa hết", new ClearAllMessagesAction(this.list)));
        items.addElement(new unnamed.Item("Soạn tin mới", new ShowComposeHintAction(this.list)));
        items.addElement(new unnamed.Item("Thêm làm bạn", new AddFriendFromMessageAction(this.list)));
        GameApp.menu.layoutItems(items, 0);
    }
}
