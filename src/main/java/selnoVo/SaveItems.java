/*
 * On execute, clears a pending confirmation if one exists; otherwise it sends one purchase request
 * for all items with a positive quantity and then returns to the previous screen.
 */
package selnoVo;

import unnamed.Action;
import unnamed.MessageSender;

final class SaveItems implements Action {
	private ItemManager shop;

	SaveItems(ItemManager shop) {
		this.shop = shop;
	}

	public final void execute() {
		if(this.shop.confirming) {
			this.shop.confirming = false;
		} else {
			if(ItemManager.orderTotal > 0) {
				// Collect the ids and quantities of every item chosen for purchase
				int count = 0;
				// Sized for the case where every item is chosen; only the first count slots get
				// filled.
				byte[] ids = new byte[ItemManager.items.size()];
				byte[] quantities = new byte[ItemManager.items.size()];

				for (int index = 0; index < ItemManager.items.size(); ++index) {
					if (ItemManager.getItem(index).quantity > 0) {
						ids[count] = ItemManager.getItem(index).id;
						quantities[count] = ItemManager.getItem(index).quantity;
						count++;
					}
				}

				if (count > 0) {
					MessageSender.getInstance().buyItems((byte) count, ids, quantities);
					GameApp.closeDialog();
				}
			}

			// Runs even when nothing was ordered.
			GameApp.returnScreen.show();
		}
	}
}
