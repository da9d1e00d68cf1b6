package selnoVo;

final class CycleSlotAction implements unnamed.Action {
    private ShopScreen shop;

    CycleSlotAction(ShopScreen shop) {
        this.shop = shop;
    }

    /**
     * An open inventory or buy menu is closed first. Only otherwise does selectedSlot advance,
     * wrapping to 0.
     */
    public final void execute() {
        if(ShopScreen.isInventoryOpen(shop)) {
            ShopScreen.setInventoryOpen(shop, false);
        } else if(ShopScreen.isBuyMenuOpen(shop)) {
            ShopScreen.setBuyMenuOpen(shop, false);
            GameApp.gunShop.refresh();
        } else {
            if(ShopScreen.selectedSlot < ShopScreen.slotCount(shop) - 1) {
                ShopScreen.selectedSlot++;
            } else {
                ShopScreen.selectedSlot = 0;
            }

        }
    }
}
