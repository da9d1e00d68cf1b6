/*
 * Keeps the text in a buffer that keyPress edits, one character at a time. update is called once
 * per frame and drives the caret blink. paint draws the box, the text (or stars), and the caret
 * while the field is focused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field. Printable key codes (a phone's full keyboard, or the host's) are typed
 * in; backspace and the clear key delete. A password field shows stars.
 */
public final class TextInput {
    private StringBuffer text = new StringBuffer();
    public boolean focused;
    public boolean password;
    public Item command;
    public int x;
    public int y;
    public int width = 150;
    private int blink;

    public final String getText() {
        return this.text.toString();
    }

    public final void setText(String value) {
        // Replaces the whole text without the 40-character cap that keyPress applies.
        this.text = new StringBuffer(value);
    }

    public final void deleteChar() {
        if (this.text.length() > 0) {
            this.text.setLength(this.text.length() - 1);
        }
    }

    public final void keyPress(int keyCode) {
        // On empty text a delete does nothing.
        if (keyCode == 8 || keyCode == -8 || keyCode == 127) {
            deleteChar();
        } else if (keyCode >= 32 && this.text.length() < 40) {
            this.text.append((char) keyCode);
        }
    }

    public final void update() {
        this.blink++;
    }

    public final void paint(Graphics g) {
        String shown = getText();
        if (this.password) {
            // The star string holds 40 stars, matching keyPress's cap.
            shown = "****************************************".substring(0, shown.length());
        }
        int h = FontSet.font.getHeight() + 4;
        int top = this.y;
        // A y of 0 places the field near the bottom, at screenHeight - h - 18.
        if (top == 0) {
            top = selnoVo.GameApp.screenHeight - h - 18;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(this.x + 4, top, this.width, h);
        g.setColor(this.focused ? 0xFF8000 : 0x505050);
        g.drawRect(this.x + 4, top, this.width, h);
        // The caret shows for 5 updates, then hides for 5.
        if (this.focused && this.blink / 5 % 2 == 0) {
            shown = shown + "|";
        }
        FontSet.plain.drawString(g, shown, this.x + 7, top + 2, 0);
    }
}
