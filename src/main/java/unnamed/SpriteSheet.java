package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet implements GameConstants {

    public int cellWidth = 0;
    public int cellHeight = 0;
    private Image image;
    private int columns = 1;
    private int anchor = Graphics.TOP | Graphics.LEFT;

    /**
     * An empty sheet, held until the loaded one replaces it.
     */
    public SpriteSheet() {
    }

    /**
     * The image is cut into columns x rows equal cells, numbered row by row.
     */
    public SpriteSheet(Image image, int columns, int rows) {
        this.image = image;
        this.columns = columns;
        this.cellWidth = image.getWidth() / columns;
        this.cellHeight = image.getHeight() / rows;
    }

    /**
     * Sets the Graphics anchor that places the following draws.
     */
    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public final void draw(Graphics g, int cell, int x, int y) {
        g.drawRegion(this.image, (cell % this.columns) * this.cellWidth,
                (cell / this.columns) * this.cellHeight, this.cellWidth, this.cellHeight,
                0, x, y, this.anchor);
    }
}
