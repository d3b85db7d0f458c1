/*
 * Uses the same 16-pixel grid placement as the bobbing sprite but without the bob, and draws the
 * image with its bottom-left corner at y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledSprite implements GameConstants {

    public int kind = 6;
    public int lastX = 0;
    public int y = 0;
    private Image image;
    private int baseX = 0;

    public TiledSprite(Image image, byte kind, int worldX, int worldY) {
        this.image = image;
        this.kind = kind;

        baseX = (worldX * 16);
        lastX = baseX;
        y = worldY * 16;
    }

    public final int getWidth() {
        // For kind 8 the reported width is two pixels less than the image width, so callers using
        // getWidth see a narrower box than is drawn.
        if (kind == 8) {
            return image.getWidth() - 2;
        }
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final void draw(Graphics g, int viewPortX) {
        g.drawImage(image, baseX + viewPortX, y, Graphics.BOTTOM
                | Graphics.LEFT);
        lastX = baseX + viewPortX;
    }
}
