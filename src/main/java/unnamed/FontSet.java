/*
 * Each style pairs a colour with a small system font of one style; drawString applies both to the
 * Graphics, then turns the anchor into a top-left point by measuring the text. bodyFont and font
 * are the same object as plain.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The text styles the screens draw with: a system font and a colour each. Anchors 0, 1, 2 and 3
 * mean left, right, centre and centre on both axes.
 */
public final class FontSet {
    /**
     * The plain small system font on its own, with no colour.
     */
    public static Font base = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static FontSet normal = new FontSet(0xFFFFFF, Font.STYLE_PLAIN);
    public static FontSet plain = new FontSet(0x000000, Font.STYLE_PLAIN);
    public static FontSet highlight = new FontSet(0xFF3030, Font.STYLE_BOLD);
    public static FontSet large = new FontSet(0xFFFF00, Font.STYLE_BOLD);
    public static FontSet titleFont = new FontSet(0x14CABA, Font.STYLE_BOLD);
    public static FontSet menuFont = new FontSet(0xFFFFFF, Font.STYLE_BOLD);
    public static FontSet bodyFont = plain;
    public static FontSet font = plain;

    private int color;
    private Font face;

    FontSet(int color, int style) {
        this.color = color;
        this.face = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
    }

    public final int getWidth(String text) {
        return this.face.stringWidth(text);
    }

    public final int getHeight() {
        return this.face.getHeight();
    }

    /**
     * Any anchor other than 1, 2 or 3 draws from the left. Example: text 40 pixels wide with
     * anchor 2 at x 100 is drawn from x 80.
     */
    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        g.setColor(this.color);
        g.setFont(this.face);
        if (anchor == 1) {
            x -= this.face.stringWidth(text);
        } else if (anchor == 2) {
            x -= this.face.stringWidth(text) / 2;
        } else if (anchor == 3) {
            x -= this.face.stringWidth(text) / 2;
            y -= this.face.getHeight() / 2;
        }
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Splits text into lines no wider than maxWidth, breaking at spaces where it can.
     */
    public final String[] wrapText(String text, int maxWidth) {
        java.util.Vector lines = new java.util.Vector();
        String line = "";
        int start = 0;
        // Words are cut at single spaces, so two spaces in a row give an empty word; a word wider
        // than maxWidth still gets a line of its own, unbroken.
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            String word = text.substring(start, end < 0 ? text.length() : end);
            String next = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && this.face.stringWidth(next) > maxWidth) {
                lines.addElement(line);
                line = word;
            } else {
                line = next;
            }
            if (end < 0) {
                break;
            }
            start = end + 1;
        }
        // The last line is always added, so empty text gives one empty line.
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
