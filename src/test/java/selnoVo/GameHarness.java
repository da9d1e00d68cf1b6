package selnoVo;

/**
 * Starts the MIDlet once in MicroEmulator's headless host and waits for its screens.
 */
public final class GameHarness {
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "selnoVo.TerrainMidlet" });
        }
        waitFor(new Condition() {
            public boolean holds() {
                return GameApp.currentScreen == GameApp.mainMenu;
            }
        });
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Presses and lets go of a key (0 up .. 6 right soft key) for one frame of the game loop.
     */
    public static void press(int key) throws Exception {
        BaseScreen.keyPressed[key] = true;
        waitFor(new Condition() {
            public boolean holds() {
                return true;
            }
        });
        Thread.sleep(150);
        BaseScreen.keyPressed[key] = false;
    }
}
