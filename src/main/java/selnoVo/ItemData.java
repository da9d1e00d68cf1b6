package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.FrameSprite;

/**
 * One kind of item: how many the player has, its price, and the shop order and board slots it
 * is in. An item the server prices at 0 is not sold nor carried (locked).
 */
public final class ItemData {
    private static FrameSprite icons = new FrameSprite(BattleScreen.itemImage, 16, 16);
    byte id;
    public byte count;
    short price;
    boolean locked;
    boolean unlimited;
    /**
     * Board slots holding this item, and how many slots it may fill.
     */
    int carried;
    int maxCarry;
    /**
     * How many the shop order buys, and the step the shop offers.
     */
    byte quantity;
    int buyAmount = 5;

    public ItemData(byte id, byte count, short price) {
        this.id = id;
        this.count = count;
        this.price = price;
        this.locked = price <= 0;
        this.maxCarry = id < 4 ? 3 : 1;
    }

    /**
     * A 3 x 2 grid of item icons from (x, y), the selected cell framed; -1 is an empty cell.
     */
    static void paintItems(Graphics g, int[] items, int selected, int x, int y) {
        for (int i = 0; i < items.length; i++) {
            int cellX = x + i % 3 * 18;
            int cellY = y + i / 3 * 17;
            g.setColor(0x404040);
            g.drawRect(cellX, cellY, 17, 16);
            if (items[i] >= 0) {
                icons.draw(items[i], cellX + 1, cellY + 1, 0, 0, g);
            }
            if (i == selected) {
                g.setColor(0xFF0000);
                g.drawRect(cellX - 1, cellY - 1, 19, 18);
            }
        }
    }
}
