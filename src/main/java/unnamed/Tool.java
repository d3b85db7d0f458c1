package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tool implements GameConstants {

    public int x = 0;
    public int y = 0;
    public int offsetX = 0;
    public int state = 0;
    public byte kind = 0;
    private Image image;
    private int baseX = 0;

    /**
     * World coordinates are in 16-pixel tiles. y is the top edge; state turns 1 once touched.
     */
    public Tool(Image image, byte kind, int worldX, int worldY) {
        this.image = image;
        this.kind = kind;
        baseX = (worldX * 16);
        x = baseX;
        y = worldY * 16;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final void draw(Graphics g, int viewPortX) {
        // offsetX is the drift toward the HUD once collected.
        x = baseX + viewPortX + offsetX;
        g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
    }
}
