/*
 * Builds the friends list's popup menu of message, add and delete entries and opens it. Delete
 * appears only when the cursor is on a listed friend, so it never acts past the end of the list.
 */
package selnoVo;

import java.util.Vector;

import unnamed.Item;

/**
 * The friends list's menu.
 */
final class FriendMenuAction implements unnamed.Action {
    private PlayerListScreen list;

    FriendMenuAction(PlayerListScreen list) {
        this.list = list;
    }

    public final void execute() {
        Vector entries = new Vector();
        entries.addElement(new Item("Nhắn tin", new SendMessageTask(this.list)));
        entries.addElement(new Item("Thêm bạn", new AddFriendAction2(this.list)));
        if (this.list.selectedIndex < this.list.items.size()) {
            entries.addElement(new Item("Xóa bạn", new DeleteItemAction(this.list)));
        }
        GameApp.menu.layoutItems(entries, 0);
    }
}
