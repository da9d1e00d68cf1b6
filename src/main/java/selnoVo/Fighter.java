package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.FontSet;

/**
 * One player in a battle. x, y are the feet in map pixels; the body is the 24 x 24 box above
 * them. angle is in degrees (0 right, 90 up, 180 left), power 0 to 30.
 * state: 0 waiting, 1 its turn, 3 charging, 4 shot fired, 5 out of the match.
 */
public final class Fighter {
    int id;
    byte seat;
    String name;
    int x;
    int y;
    int hp = 100;
    int angle = 45;
    byte power;
    byte secondPower;
    int lastPower;
    int lastSecondPower;
    boolean hasSecondShot;
    int moved;
    public int state;
    int[] items = { -1, -1, -1, -1, -1, -1 };
    int selectedItem = -1;
    /**
     * On the local player's side.
     */
    boolean team;
    boolean busy = true;
    boolean canSkip = true;
    boolean captured;
    boolean active = true;
    byte hitDelay;
    boolean isMove;
    boolean onGround;
    boolean updateNow;
    int type;
    byte gun;
    private int facing;
    private int fallSpeed;

    Fighter(int seat, int x, int y) {
        this.seat = (byte) seat;
        this.x = x;
        this.y = y;
    }

    /**
     * 2 turns the player to the left, 0 to the right; the aim turns with it.
     */
    final void setFacing(int facing) {
        if (facing != this.facing) {
            this.angle = 180 - this.angle;
        }
        this.facing = facing;
    }

    public final void setHp(short hp) {
        this.hp = hp;
    }

    /**
     * Steps 2 px left (-1) or right (1), climbing up to 5 px; 40 steps a turn.
     */
    final void walk(int direction) {
        setFacing(direction < 0 ? 2 : 0);
        if (this.moved >= 40 || !this.onGround) {
            return;
        }
        int nextX = this.x + direction * 2;
        if (nextX < 0 || nextX > MapManager.mapWidth || BattleScreen.worldView.hitTest(nextX, this.y - 6)) {
            return;
        }
        int nextY = this.y;
        while (nextY > this.y - 5 && BattleScreen.worldView.hitTest(nextX, nextY - 1)) {
            nextY--;
        }
        this.x = nextX;
        this.y = nextY;
        this.moved++;
        unnamed.MessageSender.getInstance().move((short) this.x, (short) this.y);
    }

    /**
     * Up (1) raises the aim toward 90 degrees, down (-1) lowers it toward the horizon.
     */
    final void aim(int direction) {
        if (this.facing == 0) {
            this.angle = Math.max(0, Math.min(90, this.angle + direction));
        } else {
            this.angle = Math.max(90, Math.min(180, this.angle - direction));
        }
    }

    /**
     * Plays a shot: the projectile flies from here, the camera follows it, the turn waits.
     */
    public final void fire(byte bulletType, short fromX, short fromY, short shotAngle, byte shotPower, byte charge, byte isFinal) {
        this.hitDelay = charge;
        this.lastPower = shotPower;
        this.power = 0;
        this.state = 4;
        this.selectedItem = -1;
        BattleScreen.turnTimer.running = false;
        Projectile shot = new Projectile(bulletType, fromX, fromY, shotAngle, shotPower, this.seat);
        BattleScreen.actionQueue.actions.addElement(shot);
        EffectSpawner.active = true;
        BattleScreen.camera.follow(shot);
    }

    /**
     * The bullet of the next shot: a chosen item's, else the gun's.
     */
    final byte bullet() {
        if (this.selectedItem >= 1 && this.selectedItem <= 8) {
            return Projectile.mapItemType((byte) this.selectedItem);
        }
        return Projectile.mapItemType(this.gun);
    }

    /**
     * apply false: the local player asks the server, which tells every client, and its slot, the
     * board slot it came from and one of its count are spent; apply true: the item takes effect
     * here (training, or the server's word). Training leaves the slot, since BattleScreen reads
     * it after this call to heal for item 0.
     */
    public final void useItem(int itemId, boolean apply, int index) {
        if (this == EnemyList.getMyPlayer() && !apply) {
            this.items[index] = -1;
            ItemManager.getItem(itemId).count--;
            GameApp.boardScreen.slots[index] = -2;
        }
        if (!apply) {
            unnamed.MessageSender.getInstance().useItem((byte) itemId);
            return;
        }
        this.selectedItem = itemId;
        if (!BattleScreen.trainingMode) {
            GameApp.gameScreen.addMessage(this.seat, "dùng item");
        }
    }

    /**
     * Falls while there is no ground under the feet, rises out of ground it stands in.
     */
    final void update() {
        if (this.hp > 100) {
            this.hp = 100;
        }
        if (this.y > MapManager.mapHeight + 50) {
            this.busy = false;
            return;
        }
        if (BattleScreen.worldView.hitTest(this.x, this.y)) {
            int top = this.y - 3;
            while (this.y > top && BattleScreen.worldView.hitTest(this.x, this.y - 1)) {
                this.y--;
            }
            this.onGround = true;
            this.fallSpeed = 0;
            this.busy = false;
            this.isMove = false;
            this.updateNow = false;
            return;
        }
        this.onGround = false;
        this.busy = true;
        if (this.fallSpeed < 12) {
            this.fallSpeed++;
        }
        for (int i = 0; i < this.fallSpeed && !BattleScreen.worldView.hitTest(this.x, this.y); i++) {
            this.y++;
        }
    }

    final void paint(Graphics g) {
        if (this.hp <= 0) {
            g.setColor(0x808080);
            g.fillRect(this.x - 6, this.y - 12, 12, 12);
            return;
        }
        if (BattleScreen.fighterImage != null) {
            g.drawRegion(BattleScreen.fighterImage, 0, 0, 24, 24, this.facing, this.x, this.y, 33);
        }
        g.setColor(this.team ? 0x2050FF : 0xE03030);
        g.fillRect(this.x - 8, this.y - 20, 16, 16);
        g.setColor(0x000000);
        g.drawLine(this.x, this.y - 12, this.x + (GameUtil.cos(this.angle) * 16 >> 10), this.y - 12 - (GameUtil.sin(this.angle) * 16 >> 10));
        g.setColor(0x303030);
        g.fillRect(this.x - 13, this.y - 30, 26, 4);
        g.setColor(0x30E030);
        g.fillRect(this.x - 12, this.y - 29, this.hp / 4, 2);
        if (this.name != null) {
            FontSet.normal.drawString(g, this.name, this.x, this.y - 32 - FontSet.font.getHeight(), 2);
        }
    }
}
