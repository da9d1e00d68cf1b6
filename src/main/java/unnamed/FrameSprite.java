package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of equal frames stacked top to bottom (and left to right when wider than a frame).
 */
public final class FrameSprite {
    private Image image;
    private int frameWidth;
    private int frameHeight;
    public int frameCount;

    public FrameSprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        if (image != null) {
            this.frameCount = (image.getWidth() / frameWidth) * (image.getHeight() / frameHeight);
        }
    }

    /**
     * transform is a Sprite transform (0 none, 2 mirror); anchor a Graphics anchor, 3 centring.
     */
    public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        if (this.image == null || this.frameCount == 0) {
            return;
        }
        frame = (frame % this.frameCount + this.frameCount) % this.frameCount;
        int columns = this.image.getWidth() / this.frameWidth;
        int rows = this.image.getHeight() / this.frameHeight;
        g.drawRegion(this.image, frame / rows % columns * this.frameWidth, frame % rows * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, anchor);
    }
}
