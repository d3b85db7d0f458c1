/*
 * Places an image on a 16-pixel grid and draws it shifted by a horizontal view offset, recording
 * in lastX the screen x it was last drawn at.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite implements GameConstants {

    public int lastX = 0;
    public int y = 0;
    public int baseX = 0;
    public byte kind = 0;
    private Image image;
    public int bob;

    public Sprite(Image image, byte kind, int worldX, int worldY) {
        this.image = image;
        this.kind = kind;
        // Grid cell to pixels: cell (3, 2) gives baseX 48 and y 32.
        baseX = (worldX * 16);
        lastX = baseX;
        this.y = worldY * 16;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final void draw(Graphics g, int viewPortX) {
        // Toggles a one-pixel vertical bob on every draw
        bob = (bob == 0 ? 1 : 0);
        g.drawImage(image, baseX + viewPortX, y + bob, Graphics.LEFT
                | Graphics.TOP);
        // Before any draw, lastX equals baseX.
        lastX = baseX + viewPortX;
    }
}
