/*
 * Checks the main menu's keys, the options screen, and the popup menu with its message box, using
 * key presses once the game has started.
 */
package selnoVo;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import unnamed.Item;

/**
 * The shell: the main menu after the splash, its keys, the popup menu and message box, the
 * options screen.
 */
public class ShellTest {
    @Test
    public void menuKeysOpenOptionsWhoseOkAppliesAndReturns() throws Exception {
        GameHarness.start();
        // Two steps down and key 4 open the third menu entry, the options screen.
        GameHarness.press(1);
        GameHarness.press(1);
        GameHarness.press(4);
        assertTrue(GameApp.currentScreen instanceof ScreenController);
        // Key 2 changes the volume and key 5 applies it; the test expects 90 afterwards.
        GameHarness.press(2);
        GameHarness.press(5);
        assertEquals(90, ScreenController.volume);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameApp.currentScreen == GameApp.mainMenu;
            }
        });
    }

    @Test
    public void popupMenuRunsTheChosenItemAndMessageBoxCloses() throws Exception {
        GameHarness.start();
        final int[] ran = new int[1];
        Vector items = new Vector();
        items.addElement(new Item("a", null));
        items.addElement(new Item("b", new unnamed.Action() {
            public void execute() {
                ran[0]++;
                GameApp.showMessage("x");
            }
        }));
        // The popup starts on "a", whose action is null; one step down selects "b", and its action
        // runs once and opens a message box.
        GameApp.menu.layoutItems(items, 0);
        GameHarness.press(1);
        GameHarness.press(4);
        assertFalse(GameApp.menu.visible);
        assertEquals(1, ran[0]);
        assertSame(GameApp.messageDialog, GameApp.activeDialog);
        GameHarness.press(4);
        assertNull(GameApp.activeDialog);
    }
}
