package selnoVo;

import java.io.*;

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

    /** Starts the stand-in server at port; returns once it listens. */
    public static Process startServer(int port) throws Exception {
        Process p = new ProcessBuilder("java", "stubs/StandInServer.java", "" + port).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        while (!out.readLine().startsWith("listening")) {
        }
        return p;
    }

    /** Starts the game and logs it in as name through the account form, up to the logged-in main menu. */
    public static void logIn(int port, String name) throws Exception {
        start();
        TerrainMidlet.serverHost = "127.0.0.1";
        TerrainMidlet.serverPort = port;
        GameApp.accountScreen.name.setText(name);
        GameApp.accountScreen.passwordField.setText("pw");
        GameApp.accountScreen.submit();
        loggedIn();
    }

    /** Logged in: the server's second message in a box over the logged-in menu, closed by its OK. */
    public static void loggedIn() throws Exception {
        waitFor(() -> TerrainMidlet.localPlayer != null && GameApp.gunShop != null && GameApp.currentScreen == GameApp.mainMenu
                && GameApp.activeDialog == GameApp.messageDialog && GameApp.messageDialog.text.equals(MenuScreen.secondMessage));
        press(4);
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
