package selnoVo;

final class PrevSlotAction implements unnamed.Action {
    private ShopScreen shop;

    PrevSlotAction(ShopScreen shop) {
        this.shop = shop;
    }

    public final void execute() {
        // Moves back one slot, wrapping from 0 to the last slot.
        if(shop.selectedSlot > 0) {
           shop.selectedSlot--;
        } else {
           shop.selectedSlot = (byte)(shop.slotCount(shop) - 1);
        }

    }
}
