/*
 * Subclasses fill items and supply rowText. handleInput wraps the cursor over the list, and paint
 * scrolls so the cursor row stays visible, drawing only the rows that fit.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.FontSet;

/**
 * A titled list with a cursor: up and down move it; the lists of rooms, boards and friends draw
 * their rows through rowText.
 */
abstract class ListScreen extends BaseScreen {
    Vector items = new Vector();
    int selectedIndex;
    private String title;

    ListScreen(String title) {
        this.title = title;
    }

    abstract String rowText(Object row);

    public void handleInput() {
        super.handleInput();
        // On an empty list the cursor is left alone. Adding size before subtracting keeps the up
        // move non-negative, so 0 wraps to size - 1.
        if (this.items.size() > 0) {
            if (keyPressed[0]) {
                this.selectedIndex = (this.selectedIndex + this.items.size() - 1) % this.items.size();
            } else if (keyPressed[1]) {
                this.selectedIndex = (this.selectedIndex + 1) % this.items.size();
            }
        }
        // Keys are reset only after an arrow move; other keys stay set for a subclass that reads
        // them after this returns.
        if (keyPressed[0] || keyPressed[1]) {
            resetKeys();
        }
    }

    public void paint(Graphics g) {
        FontSet.titleFont.drawString(g, this.title, GameApp.halfWidth, 2, 2);
        int rows = (GameApp.viewHeight - 20) / itemHeight;
        // With 6 rows that fit and the cursor at 8, rows 3 to 8 are drawn.
        int first = Math.max(0, this.selectedIndex - rows + 1);
        for (int i = first; i < this.items.size() && i < first + rows; i++) {
            int y = 18 + (i - first) * itemHeight;
            if (i == this.selectedIndex) {
                g.setColor(0xFFB000);
                g.fillRect(2, y, GameApp.screenWidth - 4, itemHeight);
            }
            FontSet.menuFont.drawString(g, rowText(this.items.elementAt(i)), 6, y + 2, 0);
        }
        super.paint(g);
    }
}
