package selnoVo;

import javax.microedition.lcdui.Graphics;

/**
 * The battle camera. x and y are the view's top left in map pixels. Mode 1 follows the shot in
 * flight or the focused player; mode 0 is the observe mode, where the arrows scroll.
 */
public final class TurnState {
    public static int x;
    public static int y;
    public static int mode;
    public static int scrollX;
    public static int scrollY;
    /**
     * 1 after a shot explodes, 2 after a ground-bound one.
     */
    public static int state;
    /**
     * 2 while the local turn's last five seconds run.
     */
    public static int alertLevel;
    private Projectile shot;
    private Fighter player;

    TurnState() {
        mode = 1;
        alertLevel = 0;
        scrollX = 0;
        scrollY = 0;
    }

    public static void apply(Graphics g) {
        g.translate(-x, -y);
    }

    final void follow(Projectile projectile) {
        this.shot = projectile;
        mode = 1;
    }

    final void follow(Fighter fighter) {
        this.shot = null;
        this.player = fighter;
        mode = 1;
    }

    final void setPlayer(byte index) {
        follow(EnemyList.players[index]);
        if (this.player != null) {
            x = clampX(this.player.x - BaseScreen.width / 2);
            y = clampY(this.player.y - BaseScreen.height / 2);
        }
    }

    private static int clampX(int value) {
        return Math.max(-100, Math.min(value, MapManager.mapWidth + 100 - BaseScreen.width));
    }

    private static int clampY(int value) {
        return Math.max(-200, Math.min(value, MapManager.mapHeight - BaseScreen.height));
    }

    final void update() {
        if (mode == 0) {
            x = clampX(x + scrollX);
            y = clampY(y + scrollY);
            scrollX = 0;
            scrollY = 0;
            return;
        }
        // A shot that is over keeps the view on its blast until the shot is played out (or the
        // next shot in flight takes the view), so the hole and the damage are seen.
        if (this.shot != null && !BattleScreen.actionQueue.actions.contains(this.shot)
                && (!EffectSpawner.active || BattleScreen.actionQueue.actions.size() > 0)) {
            this.shot = null;
        }
        if (this.shot == null && BattleScreen.actionQueue.actions.size() > 0) {
            this.shot = (Projectile) BattleScreen.actionQueue.actions.elementAt(0);
        }
        int targetX;
        int targetY;
        if (this.shot != null) {
            targetX = this.shot.posX;
            targetY = this.shot.posY;
        } else if (this.player != null) {
            targetX = this.player.x;
            targetY = this.player.y;
        } else {
            return;
        }
        x += (clampX(targetX - BaseScreen.width / 2) - x) / 3;
        y += (clampY(targetY - BaseScreen.height / 2) - y) / 3;
    }
}
