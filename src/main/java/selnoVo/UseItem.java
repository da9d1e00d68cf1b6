/*
 * Two-step buy for the selected item: the first execute caps a purchase quantity and sets the
 * shared confirming flag, the next sends the purchase.
 */
package selnoVo;

import unnamed.Action;

final class UseItem implements Action {
	private ItemManager shop;

	UseItem(ItemManager shop) {
		this.shop = shop;
	}

	public final void execute() {
		if(!this.shop.confirming) {
			// Locked items are silently ignored.
			if(!ItemManager.getSelected().locked) {
				if (ItemManager.getSelected().count < 99) {
					this.shop.confirming = true;
					// Never let the stack go above 99
					if (99 - ItemManager.getSelected().count < ItemManager.getSelected().buyAmount) {
						ItemManager.buyQuantity = 99 - ItemManager.getSelected().count;
					} else {
						ItemManager.buyQuantity = ItemManager.getSelected().buyAmount;
					}
				} else { 
					GameApp.showMessage("Item này đã đầy.");
				}
			}
		}
		else {
			this.shop.buyItem(ItemManager.getSelected().id, (byte) ItemManager.buyQuantity);
		}
	}
}
