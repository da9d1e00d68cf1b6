/*
 * Paints map scenery using static positions that other code sets (baseY, horizon, startX) and the
 * camera held in TurnState. update runs once per frame: it advances a 16-step wave counter and
 * recomputes zoneTop. paintBackground fills the sky and draws a strip that scrolls at half the
 * camera's speed. draw then fills the water or sand and tiles its edge image along it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.BaseScreen;
import selnoVo.TurnState;

/**
 * The scenery of a map: a sky in its style's colours and the horizon strip behind the ground,
 * and in front of it the water (zone type 0) or sand (zone type 1) from baseY + 48 / zoneTop.
 */
public final class MapRenderer {
    /**
     * Indexed by style, so only styles 0 to 7 have a colour.
     */
    private static final int[] SKY = { 0x87CEEB, 0xF0D090, 0xA0A0B0, 0x708090, 0x90D070, 0x60B0E0, 0x505878, 0xD0E8FF };
    public static Image topImage = selnoVo.GameUtil.loadImage("/map/top.png");
    public static Image bottomImage = selnoVo.GameUtil.loadImage("/map/bottom.png");
    public static int baseY;
    public static int horizon;
    public static int startX;
    public static int zoneTop;
    /**
     * Static, so the style of the most recently built renderer colours every paintBackground.
     */
    private static int skyColor;
    private int wave;

    public MapRenderer(byte style) {
        skyColor = SKY[style];
    }

    public final void update() {
        // Counts 0 to 15; draw shifts the fill down 1 px for the second 8 frames, so the surface
        // bobs.
        this.wave = (this.wave + 1) % 16;
        zoneTop = baseY + 48;
    }

    public static void paintBackground(Graphics g) {
        g.setColor(skyColor);
        g.fillRect(TurnState.x, TurnState.y, BaseScreen.width, BaseScreen.height);
        // The first tile starts one tile width plus half the camera x (modulo the width) left of
        // startX. With 64 px tiles and TurnState.x 200, that is startX - 36 - 64, drawn at +100,
        // so the strip begins exactly at startX.
        for (int x = startX - TurnState.x / 2 % topImage.getWidth() - topImage.getWidth(); x < TurnState.x + BaseScreen.width; x += topImage.getWidth()) {
            g.drawImage(topImage, x + TurnState.x / 2, horizon + TurnState.y / 2, 0);
        }
    }

    public final void draw(byte zoneType, Graphics g) {
        int top = zoneType == 0 ? baseY + 48 : zoneTop;
        g.setColor(zoneType == 0 ? 0x2060C0 : 0xD8B060);
        // The fill reaches one pixel past the viewport's bottom.
        g.fillRect(TurnState.x, top + (this.wave < 8 ? 0 : 1), BaseScreen.width, TurnState.y + BaseScreen.height - top + 1);
        // Tiles sit on multiples of their width in map coordinates, so they move with the ground,
        // not with the view.
        for (int x = TurnState.x - TurnState.x % bottomImage.getWidth(); x < TurnState.x + BaseScreen.width; x += bottomImage.getWidth()) {
            g.drawImage(bottomImage, x, top + 4, 0);
        }
    }
}
