package selnoVo;

final class UseItemAction implements unnamed.Action {
    private ShopScreen shop;

    UseItemAction(ShopScreen shop) {
        this.shop = shop;
    }

    /**
     * Mode 0 fills inventory slots and mode 1 picks a gun. The first press opens a picker and the
     * next confirms.
     */
    public final void execute() {
        if(ShopScreen.getMode(shop) == 0) {
            // -1 marks a slot that has not been bought.
            if(shop.slots[ShopScreen.getCurrentSlot(shop)] == -1) {
                GameApp.showMessage("Xin mua thêm túi đồ tại cửa hàng.");
                return;
            }

            // Loads slot contents before the item's carried count is checked.
            ItemManager.loadSlots(shop.slots);
            ItemData item = ItemManager.getItem(ShopScreen.camera.selectedItem);
            if(ShopScreen.isInventoryOpen(shop) && !item.locked) {
                // Unlimited items skip the stock check.
                if(item.count <= 0 && !item.unlimited) {
                    GameApp.showMessage("Số lượng item này đã hết. Xin hãy mua thêm từ của hàng.");
                    return;
                }

                // Equips only while carried is below maxCarry; otherwise the limit is shown.
                if(item.carried < item.maxCarry) {
                    shop.slots[ShopScreen.getCurrentSlot(shop)] = item.id;
                    ShopScreen.setInventoryOpen(shop, false);
                    ShopScreen.refreshSlot(shop);
                    return;
                }

                GameApp.showMessage((new StringBuffer()).append("Chỉ có thể mang theo ").append(item.maxCarry).append(" item này.").toString());
            } else {
                ShopScreen.setInventoryOpen(shop, true);
            }

        } else if(ShopScreen.getMode(shop)== 1) {
            if(ShopScreen.isBuyMenuOpen(shop)) {
                GameApp.showToast("Xin chờ..");
                ShopScreen.setBuyMenuOpen(shop, false);
                // Gun 3 also needs stock of item 11. The buy menu is already closed when this
                // refuses.
                if(ShopScreen.getSelectedGun(shop) == 3 && ItemManager.getItem(11).count == 0) {
                    GameApp.showMessage("Đã hết số lượt dùng khỉ. Xin hãy mua thêm từ của hàng.");
                    return;
                }

                unnamed.MessageSender.getInstance().chooseGun((byte) ShopScreen.getSelectedGun(shop));
                GameApp.gunShop.refresh();
            } else {
                ShopScreen.setBuyMenuOpen(shop, true);
                ShopScreen.moveCursor(shop, shop.cursorX-45, shop.cursorY-22);
            }
        }
    }
}
