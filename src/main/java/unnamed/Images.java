package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Small shared icons; icons[0] marks a message in the inbox.
 */
public final class Images {
    public static Image[] icons = { selnoVo.GameUtil.loadImage("/gui/msg0.png") };
}
