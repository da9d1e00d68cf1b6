package unnamed;

import java.util.Vector;

/**
 * The battle's particles: smoke and trails that stay put, and debris thrown with a speed.
 */
public final class WidgetList {
    public Vector items = new Vector();

    public final void spawn(int x, int y, byte type) {
        spawn(x, y, 0, 0, type);
    }

    public final void spawn(int x, int y, int vx, int vy, byte type) {
        if (this.items.size() < 60) {
            this.items.addElement(new Widget(this, x, y, vx, vy, type));
        }
    }
}
