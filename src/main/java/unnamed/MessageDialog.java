/*
 * A base dialog: show stores the text and up to three buttons. handleInput turns one soft-key
 * press into that button's action. paint sizes a centred box from the wrapped text plus whatever a
 * subclass adds. Subclasses add content through the keyPress, extraHeight and paintExtra hooks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.BaseScreen;
import selnoVo.GameApp;

/**
 * A box of wrapped text over the screen with up to three buttons on the soft keys: left (key 5),
 * centre (fire, key 4) and right (key 6).
 */
public class MessageDialog {
    public String text;
    public Item left;
    public Item center;
    public Item right;

    /**
     * Only stores the content; one Item may sit on two keys, as InputDialog does with OK.
     */
    public final void show(String text, Item left, Item center, Item right) {
        this.text = text;
        this.left = left;
        this.center = center;
        this.right = right;
    }

    /**
     * Types into the dialog; only an input dialog takes text.
     */
    public void keyPress(int keyCode) {
    }

    public final void handleInput() {
        Item chosen = null;
        // When several keys are down, left wins over centre, and centre over right.
        if (BaseScreen.keyPressed[5]) {
            chosen = this.left;
        } else if (BaseScreen.keyPressed[4]) {
            chosen = this.center;
        } else if (BaseScreen.keyPressed[6]) {
            chosen = this.right;
        }
        // Keys are cleared before the action runs, so a press is handled once, even if the action
        // opens another dialog.
        BaseScreen.resetKeys();
        // A missing button or a button without an action only swallows the key.
        if (chosen != null && chosen.action != null) {
            chosen.action.execute();
        }
    }

    public void paint(Graphics g) {
        String[] lines = FontSet.bodyFont.wrapText(this.text, GameApp.screenWidth - 30);
        int lineH = FontSet.font.getHeight();
        // Three 12 px lines give 36 + 12 = 48 px; an input dialog adds the font height plus 8.
        int boxH = lines.length * lineH + 12 + extraHeight();
        int top = (GameApp.screenHeight - boxH) / 2;
        g.setColor(0xFFF8D0);
        g.fillRect(8, top, GameApp.screenWidth - 16, boxH);
        g.setColor(0x4F9375);
        g.drawRect(8, top, GameApp.screenWidth - 16, boxH);
        for (int i = 0; i < lines.length; i++) {
            FontSet.plain.drawString(g, lines[i], 15, top + 6 + i * lineH, 0);
        }
        // The subclass content starts right below the last line of text.
        paintExtra(g, top + 6 + lines.length * lineH);
        BaseScreen.paintSoftKeys(g, this.left, this.center, this.right);
    }

    int extraHeight() {
        return 0;
    }

    void paintExtra(Graphics g, int y) {
    }
}
