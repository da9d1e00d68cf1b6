/*
 * Keeps one static item list and a pending order shared by every instance. buyItem adds a quantity
 * to an item and its cost to orderTotal. onBuyItems applies the server's counts, then clears every
 * pending quantity and the total, sets the money and closes the dialog. loadSlots recounts how
 * many board slots hold each item.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.FontSet;
import unnamed.Item;

/**
 * The item shop: the player's items from case 3 with count and price. Mua (UseItem) picks a
 * quantity and, pressed again, adds it to the order; Xong (SaveItems) sends the order.
 */
public final class ItemManager extends BaseScreen {
    /**
     * setItems swaps in the given Vector itself, so getItem indices are positions in that list.
     */
    static Vector items = new Vector();
    static int orderTotal;
    static int buyQuantity;
    /**
     * Static, so the cursor survives between shows; setItems leaves it unchanged.
     */
    private static int selectedIndex;
    boolean confirming;

    ItemManager() {
        this.leftItem = new Item("Mua", new UseItem(this));
        this.centerItem = new Item("", new NoopAction(this));
        this.rightItem = new Item("Xong", new SaveItems(this));
    }

    public static void setItems(Vector list) {
        items = list;
    }

    public static ItemData getItem(int index) {
        return (ItemData) items.elementAt(index);
    }

    static ItemData getSelected() {
        return getItem(selectedIndex);
    }

    /**
     * Counts, for every item, the board slots that hold it.
     */
    static void loadSlots(int[] slots) {
        // Every count is zeroed first so repeated loads do not add up; slots {2, -1, 2} leave item
        // 2 with carried 2.
        for (int i = 0; i < items.size(); i++) {
            getItem(i).carried = 0;
        }
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] >= 0) {
                getItem(slots[i]).carried++;
            }
        }
    }

    /**
     * The id is used as a list index, so each item's id must equal its position in items.
     */
    final void buyItem(byte id, byte quantity) {
        ItemData item = getItem(id);
        item.quantity += quantity;
        // The cost is the quantity times the unit price: 5 items at 20 add 100 to orderTotal.
        orderTotal += quantity * item.price;
        this.confirming = false;
    }

    /**
     * The server's answer to the order (case 72): new counts and the money left.
     */
    public static void onBuyItems(byte count, byte[] ids, byte[] counts, int money) {
        // Only the first count entries of ids and counts are read.
        for (int i = 0; i < count; i++) {
            getItem(ids[i]).count = counts[i];
        }
        // The answer settles the whole order, so every pending quantity is cleared, not just the
        // ones returned.
        for (int i = 0; i < items.size(); i++) {
            getItem(i).quantity = 0;
        }
        orderTotal = 0;
        TerrainMidlet.localPlayer.money = money;
        GameApp.closeDialog();
    }

    public final void show() {
        // Each show starts without the confirmation prompt.
        this.confirming = false;
        super.show();
    }

    public final void handleInput() {
        // The cursor stays put while confirming and on an empty list, which also avoids a modulo
        // by zero; up adds size - 1, so with 4 items 0 goes to 3.
        if (!this.confirming && (keyPressed[0] || keyPressed[1]) && items.size() > 0) {
            selectedIndex = (selectedIndex + (keyPressed[0] ? items.size() - 1 : 1)) % items.size();
        }
        // Key 4 is turned into key 5 before the base screen reads the keys.
        if (keyPressed[4]) {
            keyPressed[4] = false;
            keyPressed[5] = true;
        }
        super.handleInput();
        resetKeys();
    }

    public final void paint(Graphics g) {
        FontSet.titleFont.drawString(g, "CỬA HÀNG", GameApp.halfWidth, 2, 2);
        FontSet.normal.drawString(g, "Tiền: " + TerrainMidlet.localPlayer.money + "~  Mua: " + orderTotal + "~", 4, 16, 0);
        // The number of rows that fit below the header is computed here. The first row scrolls so
        // the selection is the last visible row: with 5 rows and selection 7, rows 3 to 7 are
        // drawn.
        int rows = (GameApp.viewHeight - 34) / itemHeight;
        int first = Math.max(0, selectedIndex - rows + 1);
        for (int i = first; i < items.size() && i < first + rows; i++) {
            ItemData item = getItem(i);
            int y = 32 + (i - first) * itemHeight;
            if (i == selectedIndex) {
                g.setColor(0xFFB000);
                g.fillRect(2, y, GameApp.screenWidth - 4, itemHeight);
            }
            FontSet.menuFont.drawString(g, "Item " + i + "  x" + item.count + (item.quantity > 0 ? " +" + item.quantity : ""), 6, y + 2, 0);
            // Locked items show "-" in place of a price.
            FontSet.menuFont.drawString(g, item.locked ? "-" : item.price + "~", GameApp.screenWidth - 6, y + 2, 1);
        }
        if (this.confirming) {
            FontSet.large.drawString(g, "Mua " + buyQuantity + "? Nhấn Mua lần nữa", GameApp.halfWidth, GameApp.viewHeight - itemHeight, 2);
        }
        super.paint(g);
    }
}
