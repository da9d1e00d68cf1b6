/*
 * Starts the game, moves down three menu items to the last one, presses fire, and waits until the
 * running MIDlet is no longer the game's.
 */
package selnoVo;

import org.junit.Test;

/**
 * Exit, the main menu's last item, ends the MIDlet.
 */
public class ExitTest {
    @Test
    public void exitEndsTheMidlet() throws Exception {
        GameHarness.start();
        for (int i = 0; i < 3; i++) {
            GameHarness.press(1);
        }
        GameHarness.press(4);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return org.microemu.MIDletBridge.getCurrentMIDlet() != TerrainMidlet.instance;
            }
        });
    }
}
