package selnoVo;

import java.util.Vector;

import unnamed.Item;

/**
 * The board's menu: ready or start, the player under the cursor, the host's settings and map,
 * the item and gun panel, the gun shop.
 */
final class BoardMenuAction implements unnamed.Action {
    private ShopScreen board;

    BoardMenuAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        Vector entries = new Vector();
        entries.addElement(new Item(ShopScreen.isHost() ? "Bắt đầu" : "Sẵn sàng", new BattleTickAction(this.board)));
        entries.addElement(new Item("Người chơi", new BattleSelectAction(this.board)));
        if (ShopScreen.isHost()) {
            entries.addElement(new Item("Cài đặt", new BattleMenuAction(this.board)));
            entries.addElement(new Item("Đổi bản đồ", new RefreshShopAction(this.board)));
        }
        entries.addElement(new Item(ShopScreen.getPanelMode(this.board) == 0 ? "Chọn súng" : "Trang bị", new BattleJumpAction(this.board)));
        entries.addElement(new Item("Mua súng", new ShopConfirmAction(this.board)));
        GameApp.menu.layoutItems(entries, 0);
    }
}
