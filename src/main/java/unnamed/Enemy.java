package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy implements GameConstants {

    public int x = 0;
    public int y = 0;
    public byte kind = 0;
    public SpriteSheet sheet;
    private int baseX = 0;
    private int cell = 0;

    /**
     * World coordinates are in 16-pixel tiles. y is the bottom edge; the canvas draws with a
     * BOTTOM | LEFT anchor.
     */
    public Enemy(SpriteSheet sheet, byte kind, int worldX, int worldY) {
        this.sheet = sheet;
        this.kind = kind;
        baseX = (worldX * 16);
        x = baseX;
        y = worldY * 16;
    }

    public final int getWidth() {
        return sheet.cellWidth;
    }

    public final int getHeight() {
        return sheet.cellHeight;
    }

    /**
     * Steps through the sheet's cells, two while alive and one once knocked out.
     */
    public final void draw(Graphics g, int viewPortX) {
        x = baseX + viewPortX;
        cell = (kind >= 20) ? 0 : (cell + 1) % 2;
        sheet.draw(g, cell, x, y);
    }
}
