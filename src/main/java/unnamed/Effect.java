package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.BattleScreen;

/**
 * A flash at a point: 0 an explosion, 1 a small burst, 2 a splash. It adds itself to
 * BattleScreen.effects and leaves it when its frames are played.
 */
public final class Effect {
    private static FrameSprite blink = new FrameSprite(selnoVo.GameUtil.loadImage("/effect/blinkLight.png"), 24, 24);
    private int x;
    private int y;
    private byte type;
    private int age;

    public Effect(int x, int y, byte type) {
        this.x = x;
        this.y = y;
        this.type = type;
        BattleScreen.effects.addElement(this);
    }

    public final void update() {
        this.age++;
        if (this.age > 8) {
            BattleScreen.effects.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        if (this.type == 2) {
            g.setColor(0xC0E8FF);
            g.fillArc(this.x - this.age * 2, this.y - this.age * 3, this.age * 4, this.age * 3, 0, 180);
            return;
        }
        int radius = (this.type == 0 ? 14 : 8) + this.age;
        g.setColor(this.age < 4 ? 0xFFF080 : 0xFF8000);
        g.fillArc(this.x - radius, this.y - radius, radius * 2, radius * 2, 0, 360);
        blink.draw(this.age / 2, this.x, this.y, 0, 3, g);
    }
}
