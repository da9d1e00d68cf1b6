package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.FontSet;
import unnamed.Item;

/**
 * The guns: 0 to 2 are everyone's, 3 to 8 are bought (buyGun counts from baseIndex). It is the
 * gun shop screen and the board's gun panel, which refresh() brings up to date.
 */
public final class GunShop extends BaseScreen {
    public static byte[] owned = new byte[9];
    public static int[] prices = new int[9];
    public static int baseIndex = 3;
    public static byte[] powerTableX;
    public static byte[] powerTableY;
    private int selected;
    /**
     * The local player's gun, as last shown.
     */
    int currentGun;

    public GunShop() {
        this.leftItem = new Item("Mua", null);
        this.rightItem = new Item("Trở về", null);
        refresh();
    }

    public final void refresh() {
        if (TerrainMidlet.localPlayer != null) {
            this.currentGun = TerrainMidlet.localPlayer.character;
        }
    }

    public final void handleInput() {
        if (keyPressed[0]) {
            this.selected = (this.selected + 8) % 9;
        } else if (keyPressed[1]) {
            this.selected = (this.selected + 1) % 9;
        } else if (keyPressed[4] || keyPressed[5]) {
            buyGun();
        } else if (keyPressed[6]) {
            GameApp.returnScreen.show();
        }
        resetKeys();
    }

    private void buyGun() {
        if (owned[this.selected] == 1) {
            GameApp.showMessage("Bạn đã có súng này.");
        } else {
            // The wait box opens before the request, since the answer may close it at once.
            GameApp.showToast("Xin chờ...");
            unnamed.MessageSender.getInstance().buyGun((byte) (this.selected - baseIndex));
        }
    }

    public final void paint(Graphics g) {
        FontSet.titleFont.drawString(g, "MUA SÚNG", GameApp.halfWidth, 2, 2);
        FontSet.normal.drawString(g, "Tiền: " + TerrainMidlet.localPlayer.money + "~", 4, 16, 0);
        for (int i = 0; i < 9; i++) {
            int y = 32 + i * itemHeight;
            if (i == this.selected) {
                g.setColor(0xFFB000);
                g.fillRect(2, y, GameApp.screenWidth - 4, itemHeight);
            }
            FontSet.menuFont.drawString(g, "Súng " + (i + 1) + (i == this.currentGun ? " *" : ""), 6, y + 2, 0);
            FontSet.menuFont.drawString(g, owned[i] == 1 ? "Đã có" : prices[i] + "~", GameApp.screenWidth - 6, y + 2, 1);
        }
        super.paint(g);
    }
}
