package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loads the images of one resource folder: the folder of the path it is given, so
 * "/gui/gui" and "map/Thumbs.db" serve "/gui/NAME" and "/map/NAME".
 */
public final class ImageBank {
    private String folder;

    public ImageBank(String path) {
        this.folder = path.substring(0, path.lastIndexOf('/') + 1);
        if (!this.folder.startsWith("/")) {
            this.folder = "/" + this.folder;
        }
    }

    public final Image getImage(String name) {
        return selnoVo.GameUtil.loadImage(this.folder + name);
    }
}
