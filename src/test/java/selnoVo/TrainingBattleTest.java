/*
 * Plays the offline training battle by setting fighter fields, or calling fire directly, and
 * waiting on the game loop. train starts it from the main menu and dismisses the welcome dialog,
 * and the After method leaves training through ResetStateAction if a test is still in it. solid
 * counts solid pixels in a rectangle through the world view's hitTest, and the tests compare such
 * counts before and after a shot to see whether terrain was cut.
 */
package selnoVo;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/**
 * The offline training battle (map 0: ground from y 300 to 360 between x 40 and 760; the player
 * lands at x 110, the dummy at x 400).
 */
public class TrainingBattleTest {
    private static void waitFor(GameHarness.Condition c) throws Exception {
        GameHarness.waitFor(c);
    }

    @After
    public void backToMainMenu() {
        // Tests that leave training on their own skip the reset.
        if (BattleScreen.trainingMode) {
            new ResetStateAction(null).execute();
        }
    }

    /** Training from the main menu, the welcome dialog dismissed. */
    private static Fighter train() throws Exception {
        GameHarness.start();
        // Wind is cleared before the battle starts, so shot paths in these tests do not depend on
        // it.
        BattleScreen.wind = 0;
        GameHarness.press(1);
        GameHarness.press(4);
        waitFor(() -> GameApp.currentScreen == GameApp.gameScreen && GameApp.activeDialog != null);
        GameHarness.press(4);
        assertEquals(1, BattleScreen.tutorialStep);
        return EnemyList.players[0];
    }

    /**
     * The bounds x1 and y1 are excluded, so solid(0, 800, 280, 360) checks 800 by 80 pixels.
     */
    private static int solid(int x0, int x1, int y0, int y1) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                n += BattleScreen.worldView.hitTest(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    private static void playedOut(final Fighter me) throws Exception {
        // A shot counts as played out once no effect is active and the player is back in state 1.
        waitFor(() -> !EffectSpawner.active && me.state == 1);
    }

    @Test
    public void chargedShotLandsCarvesTheGroundAndHurtsTheDummy() throws Exception {
        final Fighter me = train();
        Fighter dummy = EnemyList.players[1];
        // The rectangle covers the ground around the dummy at x 400 and the top of the ground at y
        // 300.
        int ground = solid(370, 430, 290, 330);
        me.angle = 35;
        me.power = 16;
        me.state = 3; // charged, and fire is not held: the next frame shoots
        waitFor(() -> EffectSpawner.active);
        playedOut(me);
        assertTrue(dummy.hp < 100);
        assertTrue(solid(370, 430, 290, 330) < ground);
        // The player starts training at 70 hp; the last test heals 30 to reach 100.
        assertEquals(70, me.hp);
    }

    @Test
    public void shotBurstsOnTheGroundAndOneLeavingTheMapCutsNothing() throws Exception {
        Fighter me = train();
        // Fired straight down (angle 270) from x 250, y 200, so the shot meets the top of the
        // ground at y 300.
        me.fire((byte) 0, (short) 250, (short) 200, (short) 270, (byte) 10, (byte) 0, (byte) 1);
        playedOut(me);
        // straight down onto the top at y 300: the 40 px blast clears to y 320
        assertFalse(BattleScreen.worldView.hitTest(250, 320));
        assertTrue(BattleScreen.worldView.hitTest(250, 321));
        int ground = solid(0, 800, 280, 360);
        // Fired level (angle 0) from x 780, which is past the ground's right end at 760, so the
        // shot leaves the map without touching terrain.
        me.fire((byte) 0, (short) 780, (short) 100, (short) 0, (byte) 30, (byte) 0, (byte) 1);
        playedOut(me);
        assertEquals(ground, solid(0, 800, 280, 360));
        assertEquals(100, EnemyList.players[1].hp);
    }

    @Test
    public void shotFallingStraightDownBurstsWhereItEntersTheDummy() throws Exception {
        Fighter me = train();
        // x 410 lies inside the dummy's box.
        me.fire((byte) 0, (short) 410, (short) 100, (short) 270, (byte) 10, (byte) 0, (byte) 1);
        playedOut(me);
        // the dummy's box is x 388 to 412, y 276 to 300: a burst at its top leaves the ground
        assertTrue(BattleScreen.worldView.hitTest(410, 300));
        assertTrue(EnemyList.players[1].hp < 100);
    }

    @Test
    public void playerFallsOntoGroundAndOffTheMapWhereThereIsNone() throws Exception {
        train();
        final Fighter dummy = EnemyList.players[1];
        // Placed at x 200 over ground, the dummy falls and stops with its y on the ground's top at
        // 300.
        dummy.x = 200;
        dummy.y = 150;
        waitFor(() -> dummy.busy);
        waitFor(() -> !dummy.busy);
        assertEquals(300, dummy.y);
        assertTrue(dummy.onGround);
        // At x 790 there is no ground below, so the dummy falls past the map's height and then
        // stops being busy.
        dummy.x = 790;
        waitFor(() -> dummy.y > MapManager.mapHeight + 50);
        Thread.sleep(200);
        assertFalse(dummy.busy);
    }

    @Test
    public void turnTimerAlertsAndExpiresTheLocalTurnThenLeaveEndsTraining() throws Exception {
        final Fighter me = train();
        final TurnTimer timer = BattleScreen.turnTimer;
        // The test arms the timer by hand, since training never starts it.
        assertFalse(timer.running); // training has no clock
        timer.secondsLeft = 5;
        timer.lastTick = System.currentTimeMillis();
        timer.running = true;
        waitFor(() -> TurnState.alertLevel == 2);
        timer.secondsLeft = 1;
        // Moving the last tick one second back lets the next tick use up the last second, which
        // ends the turn and clears the alert.
        timer.lastTick = System.currentTimeMillis() - 1000;
        waitFor(() -> !timer.running);
        assertEquals(0, me.state);
        assertEquals(0, TurnState.alertLevel);
        // battle menu: continue, use item, view map, leave
        GameHarness.press(5);
        assertEquals(4, GameApp.menu.items.size());
        GameHarness.press(1);
        GameHarness.press(1);
        GameHarness.press(1);
        // Three steps down select the fourth item, leave.
        GameHarness.press(4);
        assertSame(GameApp.mainMenu, GameApp.currentScreen);
        assertFalse(BattleScreen.trainingMode);
    }

    @Test
    public void tutorialStepsFireOnTheirConditionsAndHealingFinishes() throws Exception {
        final Fighter me = train();
        final Fighter dummy = EnemyList.players[1];
        // A move of 20 shows no hint but 21 does, so the hint needs more than 20.
        me.moved = 20;
        Thread.sleep(200);
        assertNull(GameApp.activeDialog);
        me.moved = 21;
        waitFor(() -> GameApp.activeDialog != null);
        GameHarness.press(4); // move hint -> aim hint
        GameHarness.press(4); // aim hint -> goal
        GameHarness.press(4);
        assertEquals(2, BattleScreen.tutorialStep);
        // Falling off the map here brings up the next dialog; the dummy is then put back on the
        // ground.
        dummy.x = 790; // no ground: it falls past y 350
        waitFor(() -> GameApp.activeDialog != null);
        dummy.x = 400;
        dummy.y = 300;
        GameHarness.press(4);
        Thread.sleep(200);
        assertEquals(3, BattleScreen.tutorialStep); // hp 70: not over yet
        assertNull(GameApp.activeDialog);
        GameHarness.press(5);
        GameHarness.press(1);
        GameHarness.press(4); // use item: the grid
        // Healing 30 takes the player from 70 to 100, and the final dialog ends the tutorial.
        GameHarness.press(4); // item 0 heals 30
        waitFor(() -> GameApp.activeDialog != null);
        assertEquals(100, me.hp);
        GameHarness.press(4);
        assertSame(GameApp.mainMenu, GameApp.currentScreen);
        assertFalse(BattleScreen.trainingMode);
    }
}
