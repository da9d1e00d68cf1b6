package selnoVo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One piece of a map's ground, kept as its own pixels so shots can cut holes in it; or, for kind
 * WEB, the web a kind 8 shot leaves.
 */
public final class Message {
    public static final int WEB = 31;
    public int x;
    public int y;
    public int width;
    public int height;
    private int[] pixels;
    private Image image;
    private boolean changed;

    public Message(int x, int y, Image tile) {
        this.x = x;
        this.y = y;
        this.width = tile.getWidth();
        this.height = tile.getHeight();
        this.pixels = new int[this.width * this.height];
        tile.getRGB(this.pixels, 0, this.width, 0, 0, this.width, this.height);
        this.image = tile;
    }

    public Message(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.width = width(kind);
        this.height = height(kind);
        this.pixels = new int[this.width * this.height];
        for (int i = 0; i < this.pixels.length; i++) {
            int px = i % this.width;
            int py = i / this.width;
            if (px % 7 == 0 || py % 7 == 0 || (px + py) % 9 == 0) {
                this.pixels[i] = 0xFFF0F0F0;
            }
        }
        this.changed = true;
    }

    /**
     * The blast size of a shot kind: the hole it cuts and the box it knocks players loose in.
     * A shot that strikes a player bursts at the edge of its 24 px box, 12 px from the feet, so
     * the common blast is 40 px: it must cut the ground under the feet for the player to drop.
     */
    public static int width(int kind) {
        switch (kind) {
            case 3:
            case 16:
            case 22:
                return 50;
            case 25:
            case 30:
                return 20;
            case WEB:
                return 42;
            default:
                return 40;
        }
    }

    public static int height(int kind) {
        return kind == WEB ? 40 : width(kind);
    }

    public final int getPixel(int px, int py) {
        return this.pixels[py * this.width + px];
    }

    /**
     * Clears the pixels inside the kind's blast ellipse around (hitX, hitY), in map pixels.
     */
    public final void hit(int hitX, int hitY, byte kind) {
        int rx = width(kind) / 2;
        int ry = height(kind) / 2;
        int cx = hitX - this.x;
        int cy = hitY - this.y;
        for (int py = Math.max(0, cy - ry); py < Math.min(this.height, cy + ry + 1); py++) {
            for (int px = Math.max(0, cx - rx); px < Math.min(this.width, cx + rx + 1); px++) {
                int dx = px - cx;
                int dy = py - cy;
                if (dx * dx * ry * ry + dy * dy * rx * rx <= rx * rx * ry * ry) {
                    this.pixels[py * this.width + px] = 0;
                    this.changed = true;
                }
            }
        }
    }

    public final void update() {
    }

    public final void draw(Graphics g) {
        if (this.changed) {
            this.image = Image.createRGBImage(this.pixels, this.width, this.height, true);
            this.changed = false;
        }
        g.drawImage(this.image, this.x, this.y, 0);
    }
}
