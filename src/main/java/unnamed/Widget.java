/*
 * A particle owned by a WidgetList. update moves it, pulls only moving particles down, and removes
 * it from its list after 20 updates. paint chooses a colour and a size from its type.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One particle: it moves by its speed, falls, and leaves its list after its life.
 */
public final class Widget {
    /**
     * Indexed by type modulo 12, so every type gets a colour.
     */
    private static final int[] COLORS = { 0xFFFFFF, 0x606060, 0x8B5A2B, 0x5C3A1A, 0xFFA000, 0xFFFF00, 0x3070FF, 0xE0E0FF, 0xFFD700, 0x808000, 0xFF3030, 0xFFFFA0 };
    private WidgetList list;
    private int x;
    private int y;
    private int vx;
    private int vy;
    private byte type;
    private int life;

    Widget(WidgetList list, int x, int y, int vx, int vy, byte type) {
        this.list = list;
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.type = type;
        this.life = 20;
    }

    public final void update() {
        this.x += this.vx;
        this.y += this.vy;
        // A particle spawned still stays put; a moving one gains 1 px per update downward.
        if (this.vx != 0 || this.vy != 0) {
            this.vy++;
        }
        this.life--;
        if (this.life <= 0) {
            this.list.items.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        g.setColor(COLORS[this.type % COLORS.length]);
        // Types 0 and 1 grow as life runs out: 1 px at life 18 to 20, 2 px at 12 to 17, 3 px at 6
        // to 11, 4 px below 6; other types stay at 3 px.
        int size = this.type <= 1 ? 4 - this.life / 6 : 3;
        g.fillRect(this.x - size / 2, this.y - size / 2, size, size);
    }
}
