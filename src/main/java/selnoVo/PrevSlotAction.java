/*
 * Moves the shop's selected slot back by one, wrapping from 0 to the last slot.
 */
package selnoVo;

final class PrevSlotAction implements unnamed.Action {
    private ShopScreen board;

    PrevSlotAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        if(ShopScreen.selectedSlot > 0) {
           ShopScreen.selectedSlot--;
        } else {
           // Example: with 4 slots, slot 0 goes to 3.
           ShopScreen.selectedSlot = (byte)(ShopScreen.slotCount(board) - 1);
        }

    }
}
