package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A message box with a text field: OK (left soft key or fire) and Cancel (right soft key).
 * inputType 0 takes any text, 3 a name, and 2 digits only.
 */
public final class InputDialog extends MessageDialog {
    public TextInput input = new TextInput();
    private int inputType;

    public final void show(String title, Action ok, Action cancel, int inputType) {
        this.inputType = inputType;
        this.input.setText("");
        this.input.focused = true;
        Item okItem = new Item("OK", ok);
        show(title, okItem, okItem, new Item("Hủy", cancel));
    }

    public final void keyPress(int keyCode) {
        if (this.inputType != 2 || keyCode < 32 || (keyCode >= '0' && keyCode <= '9')) {
            this.input.keyPress(keyCode);
        }
    }

    int extraHeight() {
        return FontSet.font.getHeight() + 8;
    }

    void paintExtra(Graphics g, int y) {
        this.input.y = y + 2;
        this.input.x = 6;
        this.input.width = selnoVo.GameApp.screenWidth - 30;
        this.input.update();
        this.input.paint(g);
    }
}
