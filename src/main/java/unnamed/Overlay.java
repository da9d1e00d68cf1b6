package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Darkens a rectangle with a line screen.
 */
public final class Overlay {
    public static void fill(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x000000);
        for (int row = y; row < y + height; row += 2) {
            g.drawLine(x, row, x + width, row);
        }
    }
}
