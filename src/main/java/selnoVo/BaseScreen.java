package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.BoardLayout;
import unnamed.FontSet;
import unnamed.Item;

/**
 * A screen of the game. GameApp's loop calls onTick (input, then update) and paint; keys arrive
 * in keyPressed: 0 up, 1 down, 2 left, 3 right, 4 fire, 5 left soft key, 6 right soft key.
 */
public abstract class BaseScreen {
    public static int width;
    public static int height;
    public static int itemHeight;
    public static int lineHeight;
    public static boolean[] keyPressed = new boolean[7];
    public Item leftItem;
    public Item centerItem;
    public Item rightItem;

    public void show() {
        GameApp.currentScreen = this;
        resetKeys();
    }

    public static void resetKeys() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
    }

    /**
     * The soft-key bar, then the open dialog.
     */
    public void paint(Graphics g) {
        paintSoftKeys(g, this.leftItem, this.centerItem, this.rightItem);
        paintPopup(g);
    }

    public static void paintPopup(Graphics g) {
        if (GameApp.activeDialog != null) {
            GameApp.activeDialog.paint(g);
        }
    }

    public static void paintSoftKeys(Graphics g, Item left, Item center, Item right) {
        int y = GameApp.screenHeight - lineHeight;
        g.setColor(0x1479BA);
        g.fillRect(0, y - 1, GameApp.screenWidth, lineHeight + 1);
        if (left != null) {
            FontSet.menuFont.drawString(g, left.label, 3, y, 0);
        }
        if (center != null) {
            FontSet.menuFont.drawString(g, center.label, GameApp.halfWidth, y, 2);
        }
        if (right != null) {
            FontSet.menuFont.drawString(g, right.label, GameApp.screenWidth - 3, y, 1);
        }
    }

    /**
     * The popup menu at the bottom left, over whatever the screen drew.
     */
    static void paintMenu(Graphics g) {
        BoardLayout menu = GameApp.menu;
        int top = menu.top;
        g.setColor(0x0E4C74);
        g.fillRect(2, top, menu.columnWidth, menu.contentHeight);
        g.setColor(0xFFFFFF);
        g.drawRect(2, top, menu.columnWidth, menu.contentHeight);
        for (int i = 0; i < menu.items.size(); i++) {
            int y = top + menu.spacing + i * itemHeight;
            if (i == menu.selectedIndex) {
                g.setColor(0xFFB000);
                g.fillRect(4, y, menu.columnWidth - 3, itemHeight);
            }
            FontSet.menuFont.drawString(g, ((Item) menu.items.elementAt(i)).label, 8, y + 2, 0);
        }
        paintSoftKeys(g, new Item("Chọn", null), null, new Item("Đóng", null));
    }

    /**
     * Keys go to the open dialog, else to the popup menu; returns false when neither is open.
     */
    static boolean handlePopup() {
        if (GameApp.activeDialog != null) {
            GameApp.activeDialog.handleInput();
            return true;
        }
        BoardLayout menu = GameApp.menu;
        if (!menu.visible) {
            return false;
        }
        if (keyPressed[0]) {
            menu.selectedIndex = (menu.selectedIndex + menu.items.size() - 1) % menu.items.size();
        } else if (keyPressed[1]) {
            menu.selectedIndex = (menu.selectedIndex + 1) % menu.items.size();
        } else if (keyPressed[4] || keyPressed[5]) {
            menu.visible = false;
            resetKeys();
            ((Item) menu.items.elementAt(menu.selectedIndex)).action.execute();
        } else if (keyPressed[6]) {
            menu.visible = false;
        }
        resetKeys();
        return true;
    }

    /**
     * The soft keys: left runs leftItem, fire centerItem and right rightItem.
     */
    public void handleInput() {
        Item chosen = null;
        if (keyPressed[5]) {
            chosen = this.leftItem;
        } else if (keyPressed[4]) {
            chosen = this.centerItem;
        } else if (keyPressed[6]) {
            chosen = this.rightItem;
        }
        if (chosen != null && chosen.action != null) {
            resetKeys();
            chosen.action.execute();
        }
    }

    public void update() {
    }

    /**
     * A key code from the canvas: text goes to an open input dialog, and a mapped key is held in
     * keyPressed until it is released or consumed.
     */
    public void onKeyPress(int keyCode) {
        if (GameApp.activeDialog != null) {
            GameApp.activeDialog.keyPress(keyCode);
        }
        int key = GameApp.keyIndex(keyCode);
        if (key >= 0) {
            keyPressed[key] = true;
        }
    }

    public void onTick() {
        if (!handlePopup()) {
            handleInput();
        }
        update();
    }
}
