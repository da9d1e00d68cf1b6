/*
 * Sets up the display and every screen, then drives the game from its own thread. Each frame
 * counts the tick and message cooldown, runs the current screen's onTick, clears keys released
 * during the frame, and paints. Key events from the canvas set BaseScreen.keyPressed through the
 * screen and record releases, so a tap shorter than a frame still reaches one onTick. A dialog is
 * shown by storing it in activeDialog, which BaseScreen serves before the screen's own input and
 * paints last.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BoardLayout;
import unnamed.InputDialog;
import unnamed.Item;
import unnamed.MessageDialog;

/**
 * The game's one Canvas: full screen, it runs the loop (about 15 frames a second), turns keys
 * into BaseScreen.keyPressed, and holds the screens, the dialogs and the popup menu.
 */
public final class GameApp extends Canvas implements Runnable {
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static int viewHeight;
    public static int tick;
    /**
     * Frames left before another private message may be sent.
     */
    public static int messageCooldown;
    public static BaseScreen currentScreen;
    public static BaseScreen returnScreen;
    public static MessageDialog activeDialog;
    public static MessageDialog messageDialog = new MessageDialog();
    public static InputDialog inputDialog = new InputDialog();
    public static BoardLayout menu = new BoardLayout();
    public static Vector messageList = new Vector();
    public static MenuScreen mainMenu;
    public static GameScreen accountScreen;
    public static BattleScreen gameScreen;
    public static ShopScreen boardScreen;
    public static RoomListScreen roomListScreen;
    public static BoardStore boardListScreen;
    public static PlayerListScreen friendScreen;
    public static MessageListScreen inboxScreen;
    public static ItemManager itemShop;
    public static GunShop gunShop;
    private static GameApp instance;
    /**
     * Keys let go of since the last frame; a press lasts at least one frame.
     */
    private static boolean[] released = new boolean[7];
    public boolean running;

    public GameApp() {
        instance = this;
        setFullScreenMode(true);
        // Sizes are read after full-screen mode is set.
        screenWidth = getWidth();
        screenHeight = getHeight();
        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        BaseScreen.itemHeight = unnamed.FontSet.font.getHeight() + 4;
        BaseScreen.lineHeight = unnamed.FontSet.font.getHeight() + 2;
        // The view is the screen minus the soft-key bar, whose height comes from the font.
        viewHeight = screenHeight - BaseScreen.lineHeight;
        // The screens are built before the splash is shown and the loop starts, because onTick and
        // paint go through currentScreen and these static references.
        mainMenu = new MenuScreen();
        accountScreen = new GameScreen();
        gameScreen = new BattleScreen();
        boardScreen = new ShopScreen();
        roomListScreen = new RoomListScreen();
        boardListScreen = new BoardStore();
        friendScreen = new PlayerListScreen();
        inboxScreen = new MessageListScreen();
        itemShop = new ItemManager();
        new SplashScreen().show();
        this.running = true;
        new Thread(this).start();
    }

    public final void run() {
        while (this.running) {
            long start = System.currentTimeMillis();
            tick++;
            if (messageCooldown > 0) {
                messageCooldown--;
            }
            // An exception thrown by a screen is printed and the loop goes on to the next frame
            // instead of stopping.
            try {
                currentScreen.onTick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Releases apply only after onTick has seen the press, e.g. a key pressed and let go
            // within one frame is still true for that frame's onTick.
            for (int i = 0; i < released.length; i++) {
                if (released[i]) {
                    released[i] = false;
                    BaseScreen.keyPressed[i] = false;
                }
            }
            repaint();
            serviceRepaints();
            long spent = System.currentTimeMillis() - start;
            try {
                // Sleeps the rest of a 66 ms frame, about 15 frames a second: 20 ms of work sleeps
                // 46. A frame taking 66 ms or more still sleeps 1 ms.
                Thread.sleep(spent < 66 ? 66 - spent : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        // The screens' common background; the battle draws its own sky over it.
        g.setColor(0x0E4C74);
        g.fillRect(0, 0, screenWidth, screenHeight);
        currentScreen.paint(g);
        // Undoes any translation the screen left, so the menu is drawn in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        if (menu.visible) {
            BaseScreen.paintMenu(g);
        }
    }

    /**
     * Soft keys are -6 and -7; other non-printable codes go through the game actions, so
     * printable keys stay free for typing.
     */
    static int keyIndex(int keyCode) {
        // Codes -21 and -22 are also taken as the left and right soft keys.
        if (keyCode == -6 || keyCode == -21) {
            return 5;
        }
        if (keyCode == -7 || keyCode == -22) {
            return 6;
        }
        // Printable codes, 8 and -8 map to no key here, so typing text doesn't move cursors.
        if (keyCode >= 32 || keyCode == 8 || keyCode == -8) {
            return -1;
        }
        // getGameAction may throw for a code it doesn't know; such a code maps to no key.
        try {
            switch (instance.getGameAction(keyCode)) {
                case UP:
                    return 0;
                case DOWN:
                    return 1;
                case LEFT:
                    return 2;
                case RIGHT:
                    return 3;
                case FIRE:
                    return 4;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    protected final void keyPressed(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            // A new press cancels a pending release, so the key isn't cleared at the end of this
            // frame.
            released[key] = false;
        }
        // Every code reaches the screen, mapped or not, so an open input dialog gets typed
        // characters.
        currentScreen.onKeyPress(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            released[key] = true;
        }
    }

    public static void showMessage(String text) {
        messageDialog.show(text, null, new Item("OK", new ClearDialogOneAction()), null);
        activeDialog = messageDialog;
    }

    public static void showMessage(String text, unnamed.Action action) {
        messageDialog.show(text, null, new Item("OK", new ClearThenRunAction(action)), null);
        activeDialog = messageDialog;
    }

    public static void showConfirm(String text, unnamed.Action yes) {
        messageDialog.show(text, new Item("Có", new ClearThenRunAction(yes)), null, new Item("Không", new ClearDialogTwoAction()));
        activeDialog = messageDialog;
    }

    /**
     * A wait box; the answer it waits for closes it, or the user does.
     */
    public static void showToast(String text) {
        messageDialog.show(text, null, null, new Item("Đóng", new ClearDialogThreeAction()));
        activeDialog = messageDialog;
    }

    public static void closeDialog() {
        activeDialog = null;
    }

    public final void shutdown() {
        this.running = false;
        // The loop stops after its current frame, and the connection is closed.
        unnamed.Connection.close(unnamed.Connection.getInstance());
    }
}
