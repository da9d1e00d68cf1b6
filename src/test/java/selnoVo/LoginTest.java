/*
 * Tests the account form against a local server on port 20110, typing the name, the password and
 * the confirmation one character at a time into the game canvas. Each test first forces a
 * logged-out state through loggedOut; submit then opens the form with Play, fills the three fields
 * and presses key 5. Results are read from the message dialog or the logged-in menu. The tests
 * cover a successful login, a mismatched confirmation followed by a wrong password, a port where
 * nothing listens, and a server that goes away after login.
 */
package selnoVo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Connection;

/**
 * The account form against the stand-in server on loopback. Each test starts on the first page
 * of the main menu, logged out.
 */
public class LoginTest {
    private static Process server;

    @BeforeClass
    public static void start() throws Exception {
        // The server must listen before the game starts, so the first login attempt can connect.
        server = GameHarness.startServer(20110);
        GameHarness.start();
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    /** Logged out on the main menu's first page, the form's focus on the name, the server at port. */
    private static void loggedOut(int port) {
        // Closing the connection and clearing the player undo a login left by an earlier test. The
        // menu reset returns to its first page and the form refresh moves focus to the name field.
        Connection.close(Connection.getInstance());
        TerrainMidlet.localPlayer = null;
        TerrainMidlet.serverHost = "127.0.0.1";
        TerrainMidlet.serverPort = port;
        GameApp.closeDialog();
        GameApp.mainMenu.reset();
        GameApp.accountScreen.refresh();
    }

    /**
     * The screen is final so the anonymous Condition can read it.
     */
    private static void until(final int[] keys, final Object screen) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            GameHarness.press(keys[i]);
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameApp.currentScreen == screen;
            }
        });
    }

    /** Play, then the three fields as a person types them; the OK soft key submits. */
    private static void submit(String name, String password, String confirm) throws Exception {
        // On the first page of the logged-out menu, key 4 on the first entry is Play, which opens
        // the form.
        until(new int[] { 4 }, GameApp.accountScreen);
        GameScreen form = GameApp.accountScreen;
        // The form keeps its text between tests, so all three fields are emptied before typing.
        form.name.setText("");
        form.passwordField.setText("");
        form.confirmField.setText("");
        type(name);
        // Key 1 moves the focus to the next field.
        GameHarness.press(1);
        type(password);
        GameHarness.press(1);
        type(confirm);
        GameHarness.press(5);
    }

    private static void type(String text) {
        // Characters go to the current displayable, which must be the GameApp canvas; each
        // character is sent as its own key code, pressed and released.
        GameApp canvas = (GameApp) Display.getDisplay(TerrainMidlet.instance).getCurrent();
        for (int i = 0; i < text.length(); i++) {
            canvas.keyPressed(text.charAt(i));
            canvas.keyReleased(text.charAt(i));
        }
    }

    private static void waitForMessage(final String text) throws Exception {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameApp.activeDialog == GameApp.messageDialog && text.equals(GameApp.messageDialog.text);
            }
        });
    }

    private static void waitForLogin() throws Exception {
        GameHarness.loggedIn();
        // loggedIn has already closed the welcome box, so no other dialog may be left open.
        assertNull(GameApp.activeDialog);
    }

    @Test
    public void loginShowsLoggedInMenuAndNews() throws Exception {
        loggedOut(20110);
        submit("an", "pw", "pw");
        waitForLogin();
        assertEquals("Không có tin nhắn mới.", MenuScreen.secondMessage);
        assertEquals("an", TerrainMidlet.localPlayer.name);
        assertEquals(1, TerrainMidlet.localPlayer.levelInfo.level);
        assertEquals(1, GunShop.owned[0]);
        assertTrue(MenuScreen.messages[2].startsWith("Xin chào an!"));
        // the first logged-in entry is the room list
        until(new int[] { 4 }, GameApp.roomListScreen);
    }

    @Test
    public void refusedLoginCanRetry() throws Exception {
        loggedOut(20110);
        // The first login as "binh" sets the password the server later compares against.
        submit("binh", "1", "1");
        waitForLogin();
        loggedOut(20110);
        submit("binh", "2", "3");
        waitForMessage("Password bạn vừa gõ không khớp với password phía trên.");
        GameHarness.press(4);
        // After a mismatch the confirmation is emptied and focus stays there, so the "2" typed
        // next goes into it and matches the password "2".
        assertEquals("", GameApp.accountScreen.confirmField.getText());
        type("2");
        GameHarness.press(5);
        // The password "2" differs from the "1" of the first login, so the server refuses it and
        // the form stays shown.
        waitForMessage("Sai mật khẩu.");
        assertSame(GameApp.accountScreen, GameApp.currentScreen);
        GameHarness.press(4);
        GameApp.accountScreen.passwordField.setText("1");
        GameApp.accountScreen.confirmField.setText("1");
        GameHarness.press(5);
        waitForLogin();
    }

    @Test
    public void noServerThenLostServer() throws Exception {
        // Nothing listens on 20119, so the connection attempt fails.
        loggedOut(20119);
        submit("chi", "x", "x");
        waitForMessage("Không thể kết nối đến máy chủ.");
        Process lost = GameHarness.startServer(20111);
        try {
            loggedOut(20111);
            submit("chi", "x", "x");
            waitForLogin();
            Thread.sleep(600);
        } finally {
            lost.destroy();
        }
        // When the server process is destroyed after login, the game reports the lost connection
        // and returns to the account form.
        waitForMessage("Mất kết nối với máy chủ.");
        assertSame(GameApp.accountScreen, GameApp.currentScreen);
        // back on the menu, Play opens the form again
        GameHarness.press(4);
        // Key 6 leaves the form for the main menu, and Play opens it again.
        until(new int[] { 6 }, GameApp.mainMenu);
        until(new int[] { 4 }, GameApp.accountScreen);
    }
}
