/*
 * Volume lives in a static field, so it survives between visits. Input moves it in steps of 10
 * within 0 to 100, paint shows it as a bar, and apply calls playMidi(0) at that volume, then
 * resumes the main menu.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.FontSet;
import unnamed.Item;

/**
 * The options screen: left and right set the music volume, OK applies it and starts the music,
 * Back returns to the menu.
 */
final class ScreenController extends BaseScreen {
    static int volume = 100;

    ScreenController(MenuScreen menu) {
        this.leftItem = new Item("OK", new DispatchTask(this));
        this.rightItem = new Item("Trở về", new ResumeAction(menu));
    }

    static void apply(ScreenController controller, int volume) {
        TerrainMidlet.playMidi(0);
        TerrainMidlet.setVolume(volume);
        if (volume > 0) {
            TerrainMidlet.startPlayer();
        }
        GameApp.mainMenu.resume();
    }

    public final void handleInput() {
        super.handleInput();
        // Starting at 100 in steps of 10, it always lands on 0 or 100 exactly.
        if (keyPressed[2] && volume > 0) {
            volume -= 10;
        } else if (keyPressed[3] && volume < 100) {
            volume += 10;
        }
        resetKeys();
    }

    public final void paint(Graphics g) {
        FontSet.titleFont.drawString(g, "TÙY CHỌN", GameApp.halfWidth, 10, 2);
        FontSet.menuFont.drawString(g, "Âm lượng: " + volume, GameApp.halfWidth, 50, 2);
        g.setColor(0xFFFFFF);
        g.drawRect(GameApp.halfWidth - 51, 70, 102, 10);
        g.setColor(0x40C040);
        // The frame is 102 wide, so a full 100 fills its inside.
        g.fillRect(GameApp.halfWidth - 50, 71, volume, 9);
        super.paint(g);
    }
}
