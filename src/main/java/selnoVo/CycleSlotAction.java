package selnoVo;

final class CycleSlotAction implements unnamed.Action {
    private ShopScreen board;

    CycleSlotAction(ShopScreen board) {
        this.board = board;
    }

    /**
     * An open item picker or gun picker is closed first. Only otherwise does selectedSlot advance,
     * wrapping to 0.
     */
    public final void execute() {
        if(ShopScreen.isInventoryOpen(board)) {
            ShopScreen.setInventoryOpen(board, false);
        } else if(ShopScreen.isGunMenuOpen(board)) {
            ShopScreen.setGunMenuOpen(board, false);
            GameApp.gunShop.refresh();
        } else {
            if(ShopScreen.selectedSlot < ShopScreen.slotCount(board) - 1) {
                ShopScreen.selectedSlot++;
            } else {
                ShopScreen.selectedSlot = 0;
            }

        }
    }
}
