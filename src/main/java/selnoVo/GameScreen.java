package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.FontSet;
import unnamed.Item;
import unnamed.TextInput;

/**
 * The account form: name, password and its confirmation. Up and down move the focus, typed keys
 * go to the focused field, and the OK (PasswordCheck) logs in when the passwords match.
 * focusIndex 0 is the password, 1 its confirmation and 2 the name, drawn first.
 */
public final class GameScreen extends BaseScreen {
    public TextInput name = new TextInput();
    public TextInput passwordField = new TextInput();
    public TextInput confirmField = new TextInput();
    private TextInput[] fields = { passwordField, confirmField, name };
    int focusIndex;
    Item activeCommand;

    public GameScreen() {
        Item ok = new Item("Đăng nhập", new PasswordCheck(this));
        this.name.command = ok;
        this.passwordField.command = ok;
        this.confirmField.command = ok;
        this.passwordField.password = true;
        this.confirmField.password = true;
        this.rightItem = new Item("Trở về", new ResumeAction(GameApp.mainMenu));
        refresh();
    }

    /**
     * Places the fields and puts the focus on the name.
     */
    final void refresh() {
        for (int i = 0; i < this.fields.length; i++) {
            this.fields[i].x = 6;
            this.fields[i].width = GameApp.screenWidth - 20;
            this.fields[i].focused = false;
        }
        this.name.y = 34;
        this.passwordField.y = 34 + 2 * (lineHeight + 8);
        this.confirmField.y = 34 + 4 * (lineHeight + 8);
        this.focusIndex = 2;
        this.name.focused = true;
        this.activeCommand = this.name.command;
    }

    /**
     * Connects to the configured server away from the game loop; the dispatcher's onConnected
     * then sends the login.
     */
    final void submit() {
        TerrainMidlet.runInThread("Đang kết nối...", "Không thể kết nối đến máy chủ.", null, null);
    }

    public final void onKeyPress(int keyCode) {
        super.onKeyPress(keyCode);
        if (GameApp.activeDialog == null) {
            this.fields[this.focusIndex].keyPress(keyCode);
        }
    }

    public final void handleInput() {
        this.leftItem = this.activeCommand;
        super.handleInput();
        int move = keyPressed[1] ? 1 : keyPressed[0] ? 2 : 0;
        if (move != 0) {
            this.fields[this.focusIndex].focused = false;
            this.focusIndex = (this.focusIndex + move) % 3;
            this.fields[this.focusIndex].focused = true;
            this.activeCommand = this.fields[this.focusIndex].command;
        }
        resetKeys();
    }

    public final void update() {
        this.fields[this.focusIndex].update();
    }

    public final void paint(Graphics g) {
        FontSet.titleFont.drawString(g, "TÀI KHOẢN", GameApp.halfWidth, 4, 2);
        FontSet.menuFont.drawString(g, "Tên:", 10, this.name.y - lineHeight, 0);
        FontSet.menuFont.drawString(g, "Mật khẩu:", 10, this.passwordField.y - lineHeight, 0);
        FontSet.menuFont.drawString(g, "Nhập lại mật khẩu:", 10, this.confirmField.y - lineHeight, 0);
        this.name.paint(g);
        this.passwordField.paint(g);
        this.confirmField.paint(g);
        this.leftItem = this.activeCommand;
        super.paint(g);
    }
}
