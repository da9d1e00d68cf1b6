package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Effect;

/**
 * The shots in flight. Each explosion hurts the players in its blast; when the last shot is over
 * and nobody falls any more, the shot is played out: online the shooter's client reports HP and
 * positions (endShoot) and the dispatcher waiting on its lock goes on; training gives the turn
 * back to the local player.
 */
public final class EffectSpawner {
    public static boolean active;
    static boolean debug;
    static boolean pendingEnd;
    static Vector obstacles = new Vector();
    Vector actions = new Vector();

    EffectSpawner() {
        active = false;
        pendingEnd = false;
        obstacles.removeAllElements();
    }

    final void update() {
        Vector flying = new Vector();
        for (int i = 0; i < this.actions.size(); i++) {
            flying.addElement(this.actions.elementAt(i));
        }
        for (int i = 0; i < flying.size(); i++) {
            ((Projectile) flying.elementAt(i)).update();
        }
        if (active && this.actions.size() == 0 && BattleScreen.effects.size() == 0 && !anyoneFalling()) {
            shotOver();
        }
    }

    private static boolean anyoneFalling() {
        for (int i = 0; i < EnemyList.players.length; i++) {
            Fighter fighter = EnemyList.players[i];
            if (fighter != null && fighter.busy && fighter.y <= MapManager.mapHeight + 50) {
                return true;
            }
        }
        return false;
    }

    private void shotOver() {
        active = false;
        BattleScreen.phase = 0;
        if (BattleScreen.trainingMode) {
            EnemyList.nextTurn(BattleScreen.playerIndex);
            return;
        }
        if (EnemyList.isMyTurn()) {
            int count = 0;
            int[] seats = new int[8];
            int[] hp = new int[8];
            int[] x = new int[8];
            for (int i = 0; i < EnemyList.players.length; i++) {
                if (EnemyList.players[i] != null) {
                    seats[count] = i;
                    hp[count] = Math.max(0, EnemyList.players[i].y > MapManager.mapHeight ? 0 : EnemyList.players[i].hp);
                    x[count] = EnemyList.players[i].x;
                    count++;
                }
            }
            unnamed.MessageSender.getInstance().endShoot((byte) 0, null, null, null, null, (byte) count, seats, hp, x);
        }
        releaseDispatcher();
    }

    /**
     * Lets the dispatcher, waiting in case 22 until the shot is played out, read on.
     */
    static void releaseDispatcher() {
        synchronized (unnamed.GameMessageDispatcher.lock) {
            unnamed.GameMessageDispatcher.lock.notifyAll();
        }
    }

    /**
     * A shot is over: it leaves the queue, and when it exploded its blast hurts the players in
     * it, up to 35 HP at the centre and 10 at the edge.
     */
    final void resolve(Projectile shot, boolean hit, int x, int y, int lastX, int lastY, byte targetIndex) {
        this.actions.removeElement(shot);
        if (!hit) {
            return;
        }
        int radius = Message.width(shot.kind) / 2 + 12;
        for (int i = 0; i < EnemyList.players.length; i++) {
            Fighter fighter = EnemyList.players[i];
            if (fighter == null || fighter.hp <= 0) {
                continue;
            }
            int distance = GameUtil.distance(x, y, fighter.x, fighter.y - 12);
            if (distance < radius) {
                fighter.hp = Math.max(0, fighter.hp - (10 + 25 * (radius - distance) / radius));
            }
        }
    }

    final void addFlame(int x, int y) {
        BattleScreen.worldView.applyHit(x, y, (byte) 16);
        BattleScreen.widgets.spawn(x, y, (byte) 4);
    }

    final void addBlast(int x, int y, byte power, int angle) {
        BattleScreen.worldView.applyHit(x, y, (byte) 17);
        new Effect(x, y, (byte) 0);
    }

    /**
     * Cuts a tunnel from one point to another, a hole every 10 px.
     */
    final void addPath(int fromX, int fromY, int toX, int toY) {
        int steps = Math.max(1, GameUtil.distance(fromX, fromY, toX, toY) / 10);
        for (int i = 0; i <= steps; i++) {
            BattleScreen.worldView.applyHit(fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps, (byte) 26);
        }
    }

    final void paint(Graphics g) {
        for (int i = 0; i < this.actions.size(); i++) {
            ((Projectile) this.actions.elementAt(i)).draw(g);
        }
    }

    static void spawnExplosion(int x, int y) {
        BattleScreen.worldView.applyHit(x, y, (byte) 4);
        new Effect(x, y, (byte) 0);
        BattleScreen.widgets.spawn(x, y, (byte) 4);
    }

    static void spawnSmoke(int x, int y) {
        BattleScreen.worldView.applyHit(x, y, (byte) 14);
        new Effect(x, y, (byte) 1);
        BattleScreen.widgets.spawn(x, y, (byte) 1);
    }

    static void spawnDust(int x, int y) {
        BattleScreen.worldView.applyHit(x, y, (byte) 13);
        BattleScreen.widgets.spawn(x, y, GameUtil.randomRange(-3, 3), -4, (byte) 2);
    }

    static void spawnFlash(int x, int y) {
        BattleScreen.worldView.applyHit(x, y, (byte) 23);
        new Effect(x, y, (byte) 0);
        BattleScreen.widgets.spawn(x, y, (byte) 11);
    }

    static void spawnSplash(int x, int y) {
        BattleScreen.worldView.applyHit(x, y, (byte) 28);
        BattleScreen.widgets.spawn(x, y, 0, -5, (byte) 6);
    }

    static void spawnDrop(int x, int y) {
        new Effect(x, y, (byte) 1);
        BattleScreen.widgets.spawn(x, y, 0, 2, (byte) 8);
    }
}
