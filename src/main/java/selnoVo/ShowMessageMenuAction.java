package selnoVo;

import java.util.Vector;

final class ShowMessageMenuAction implements unnamed.Action {
    private MessageListScreen list;

    ShowMessageMenuAction(MessageListScreen list) {
        this.list = list;
    }

    /**
     * A fresh menu is built each time. Its actions read the selection when run.
     */
    public final void execute() {
        MessageListScreen screen = this.list;
        Vector items;
        (items = new Vector()).addElement(new unnamed.Item("Xóa", new DeleteMessageAction(screen)));
        items.addElement(new unnamed.Item("Xóa hết", new ClearAllMessagesAction(screen)));
        items.addElement(new unnamed.Item("Soạn tin mới", new ShowComposeHintAction(screen)));
        items.addElement(new unnamed.Item("Thêm làm bạn", new AddFriendFromMessageAction(screen)));
        GameApp.menu.layoutItems(items, 0);
    }
}
