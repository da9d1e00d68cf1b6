package selnoVo;

import javax.microedition.lcdui.Graphics;

/**
 * Splash screen - shown at game startup
 * Waits a few frames, then opens the main menu
 */
public final class SplashScreen extends BaseScreen {
    private int frameCount;

    public SplashScreen() {
        this.frameCount = 0;
        // Copies GameApp's screen size into the shared BaseScreen size.
        BaseScreen.width = GameApp.screenWidth;
        BaseScreen.height = GameApp.screenHeight;
    }

    public final void paint(Graphics graphics) {
    }

    public final void update() {
        // frameCount stops at 10, so mainMenu.show is called on every update from then on.
        if(this.frameCount == 10) {
            GameApp.mainMenu.show();
        } else {
            this.frameCount++;
        }
    }
}
