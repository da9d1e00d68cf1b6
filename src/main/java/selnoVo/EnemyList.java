/*
 * Keeps the battle's eight seats and which seat has the turn, and turns the local player's keys
 * into walking, aiming and shots. load fills the seats from the board, or for training. nextTurn
 * hands the turn over and starts the timer; in training EffectSpawner calls it after each shot.
 * update and paint run each frame over every seated Fighter. isMyTurn stays false after load until
 * the first nextTurn, and again after endMatch, so the local player's keys do nothing in between.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.FontSet;
import unnamed.PlayerInfo;

/**
 * The players of the battle by seat, whose turn it is, and the local player's controls.
 */
public final class EnemyList {
    public static Fighter[] players = new Fighter[8];
    static Fighter focus;
    /**
     * The seat whose turn it is; getCurrentPlayer treats a negative value as no one.
     */
    static int current;
    private static boolean started;

    /**
     * Places a player at every seat whose x is not -1. Online the names, ids, guns and the local
     * seat come from the board; training seats the local player and a dummy.
     */
    static void load(short[] xs, short[] ys) {
        // A fresh array, so no player from the last battle stays seated; started false blocks
        // input until the first turn.
        players = new Fighter[8];
        started = false;
        if (!BattleScreen.trainingMode) {
            // Online, the local seat is wherever the board lists the local player's id.
            BattleScreen.playerIndex = (byte) GameApp.boardScreen.seatOf(TerrainMidlet.localPlayer.id);
            TerrainMidlet.localPlayer.index = BattleScreen.playerIndex;
        }
        for (int i = 0; i < 8; i++) {
            if (xs[i] == -1) {
                continue;
            }
            Fighter fighter = new Fighter(i, xs[i], ys[i]);
            if (BattleScreen.trainingMode) {
                fighter.id = i;
                fighter.name = i == 0 ? "Bạn" : "Lính";
            } else if (i < GameApp.boardScreen.players.size()) {
                PlayerInfo info = (PlayerInfo) GameApp.boardScreen.players.elementAt(i);
                fighter.id = info.id;
                fighter.name = info.name;
                fighter.gun = info.character;
            }
            // Training and game mode 1 put only the local seat on its side; otherwise even and odd
            // seats form two teams, e.g. local seat 2 is allied with 0, 4 and 6.
            if (BattleScreen.trainingMode || ShopScreen.gameMode == 1) {
                fighter.team = i == BattleScreen.playerIndex;
            } else {
                fighter.team = i % 2 == BattleScreen.playerIndex % 2;
            }
            if (i == BattleScreen.playerIndex) {
                fighter.items = BattleScreen.trainingMode ? new int[] { 0, 0, 0, 1, 2, 3 } : GameApp.boardScreen.battleItems();
            }
            // Players right of the map's middle face left, toward the centre.
            fighter.setFacing(fighter.x > MapManager.mapWidth / 2 ? 2 : 0);
            players[i] = fighter;
        }
        // The turn starts at the local seat but isn't live until nextTurn, which training calls at
        // once.
        current = BattleScreen.playerIndex;
        focus = players[current];
        if (BattleScreen.trainingMode) {
            nextTurn(BattleScreen.playerIndex);
        }
    }

    static Fighter getMyPlayer() {
        return players[BattleScreen.playerIndex];
    }

    static Fighter getCurrentPlayer() {
        return current < 0 ? null : players[current];
    }

    static boolean isMyTurn() {
        return started && current == BattleScreen.playerIndex;
    }

    public static void nextTurn(byte seat) {
        current = seat;
        started = true;
        // Everyone else goes back to waiting, except players out of the match (state 5).
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null && players[i].state != 5) {
                players[i].state = 0;
            }
        }
        Fighter fighter = players[seat];
        fighter.state = 1;
        // The new turn starts with a fresh walk budget and no charge.
        fighter.moved = 0;
        fighter.power = 0;
        focus = fighter;
        BattleScreen.camera.follow(fighter);
        BattleScreen.turnTimer.start();
    }

    public static void updateMove(byte seat, short x, short y) {
        Fighter fighter = players[seat];
        // Facing follows the move; with no horizontal change it keeps the side the aim points to,
        // above 90 degrees being left.
        fighter.setFacing(x < fighter.x ? 2 : x > fighter.x ? 0 : fighter.angle > 90 ? 2 : 0);
        fighter.x = x;
        fighter.y = y;
    }

    public static void updateTotalHp(byte seat, short hp, short total) {
        players[seat].hp = hp;
    }

    /**
     * The seat of the player with this id, or -1.
     */
    static int indexOf(int id) {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null && players[i].id == id) {
                return i;
            }
        }
        return -1;
    }

    static void moveTo(byte seat, short x, short y) {
        players[seat].x = x;
        players[seat].y = y;
    }

    static void endMatch(boolean won) {
        started = false;
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null && players[i].state != 5) {
                players[i].state = 0;
            }
        }
    }

    static void endDraw() {
        endMatch(false);
    }

    /**
     * The local player's turn: left and right walk, up and down aim, holding fire charges and
     * letting go shoots.
     */
    static void handleInput() {
        Fighter me = getMyPlayer();
        // Nothing happens off turn, while a shot flies, when dead, or once a shot has been fired
        // (state 4).
        if (!isMyTurn() || EffectSpawner.active || me.hp <= 0 || (me.state != 1 && me.state != 3)) {
            return;
        }
        // Each frame with fire held adds one power, up to 30; the first frame without fire after
        // charging shoots. Holding fire for 12 frames shoots with power 12.
        if (BaseScreen.keyPressed[4]) {
            me.state = 3;
            if (me.power < 30) {
                me.power++;
            }
            return;
        }
        if (me.state == 3) {
            shoot(me);
            return;
        }
        if (BaseScreen.keyPressed[2]) {
            me.walk(-1);
        } else if (BaseScreen.keyPressed[3]) {
            me.walk(1);
        }
        if (BaseScreen.keyPressed[0]) {
            me.aim(1);
        } else if (BaseScreen.keyPressed[1]) {
            me.aim(-1);
        }
    }

    private static void shoot(Fighter me) {
        byte bullet = me.bullet();
        // Training plays the shot here at once; online the player is only marked as having fired,
        // the power is kept and the shot goes out through MessageSender.
        if (BattleScreen.trainingMode) {
            me.fire(bullet, (short) me.x, (short) me.y, (short) me.angle, me.power, (byte) 0, (byte) 1);
        } else {
            me.state = 4;
            me.lastPower = me.power;
            unnamed.MessageSender.getInstance().fire(bullet, (short) me.x, (short) me.y, (short) me.angle, me.power, (byte) 0, (byte) 1);
        }
    }

    static void update() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].update();
            }
        }
        // Five seconds or fewer left on the local player's turn raise the alert level to 2.
        if (isMyTurn() && BattleScreen.turnTimer.running && BattleScreen.turnTimer.secondsLeft <= 5) {
            TurnState.alertLevel = 2;
        }
    }

    static void paint(Graphics g) {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].paint(g);
            }
        }
        Fighter turn = getCurrentPlayer();
        // The turn marker blinks: shown for three frames, hidden for three.
        if (started && turn != null && BattleScreen.frameCount / 3 % 2 == 0) {
            g.setColor(0xFFFF00);
            g.fillTriangle(turn.x - 5, turn.y - 52, turn.x + 5, turn.y - 52, turn.x, turn.y - 46);
        }
    }

    /**
     * The local player's HP at the top left of the view.
     */
    static void paintHud(Graphics g) {
        Fighter me = getMyPlayer();
        if (me == null) {
            return;
        }
        FontSet.normal.drawString(g, "HP " + Math.max(0, me.hp), TurnState.x + 4, TurnState.y + 4, 0);
    }
}
