/*
 * Center-key action on the shop board. In panel mode 0 it opens the item picker, or, when the
 * picker is open, puts the picked item into the current slot after stock and carry-limit checks.
 * In panel mode 1 it opens the gun picker, or, when that picker is open, closes it and sends the
 * chosen gun to the server.
 */
package selnoVo;

final class UseItemAction implements unnamed.Action {
    private ShopScreen board;

    UseItemAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        if(ShopScreen.getPanelMode(board) == 0) {
            // -1 marks a slot that has not been bought.
            if(board.slots[ShopScreen.getCurrentSlot(board)] == -1) {
                GameApp.showMessage("Xin mua thêm túi đồ tại cửa hàng.");
                return;
            }

            ItemManager.loadSlots(board.slots);
            ItemData item = ItemManager.getItem(ShopScreen.itemPicker.selectedItem);
            // A locked item, like a closed picker, falls to the else branch, which only opens the
            // picker.
            if(ShopScreen.isInventoryOpen(board) && !item.locked) {
                // Unlimited items skip the stock check.
                if(item.count <= 0 && !item.unlimited) {
                    GameApp.showMessage("Số lượng item này đã hết. Xin hãy mua thêm từ của hàng.");
                    return;
                }

                // Example: with maxCarry 2, carried 2 is refused with a message and the picker
                // stays open, while carried 1 places the item and closes the picker.
                if(item.carried < item.maxCarry) {
                    board.slots[ShopScreen.getCurrentSlot(board)] = item.id;
                    ShopScreen.setInventoryOpen(board, false);
                    ShopScreen.refreshSlot(board);
                    return;
                }

                GameApp.showMessage((new StringBuffer()).append("Chỉ có thể mang theo ").append(item.maxCarry).append(" item này.").toString());
            } else {
                ShopScreen.setInventoryOpen(board, true);
            }

        } else if(ShopScreen.getPanelMode(board)== 1) {
            // The waiting toast is shown before the gun-3 check, so a refusal shows the toast and
            // then the message.
            if(ShopScreen.isGunMenuOpen(board)) {
                GameApp.showToast("Xin chờ..");
                ShopScreen.setGunMenuOpen(board, false);
                // Gun 3 also needs stock of item 11. The gun picker is already closed when this
                // refuses.
                if(ShopScreen.getSelectedGun(board) == 3 && ItemManager.getItem(11).count == 0) {
                    GameApp.showMessage("Đã hết số lượt dùng khỉ. Xin hãy mua thêm từ của hàng.");
                    return;
                }

                unnamed.MessageSender.getInstance().chooseGun((byte) ShopScreen.getSelectedGun(board));
                GameApp.gunShop.refresh();
            } else {
                ShopScreen.setGunMenuOpen(board, true);
                // The gun picker is placed 45 pixels left of and 22 pixels above the board cursor.
                ShopScreen.placeGunMenu(board, board.cursorX-45, board.cursorY-22);
            }
        }
    }
}
