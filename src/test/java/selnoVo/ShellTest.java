package selnoVo;

import static org.junit.Assert.*;

import org.junit.Test;

public class ShellTest {
    @Test
    public void startShowsMainMenu() throws Exception {
        GameHarness.start();
        assertTrue(GameApp.currentScreen instanceof MenuScreen);
    }
}
