/*
 * Draws 3059 at (2, 3) on a blank 20 x 10 image and checks that each digit's 4 x 4 cell lands 4
 * pixels right of the one before.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class NumberImageTest {

    /** digits.png: ten 4 x 4 cells, digit d in colour COLOURS[d] over its lower two rows' inverse. */
    static final int[] COLOURS = {0x000000, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF, 0x800000, 0x008000, 0x000080};

    @Test
    public void drawsEachDigitsCell() throws Exception {
        Game.start();
        Image screen = Image.createImage(20, 10);
        new NumberImage("/digits.png").drawNumber(screen.getGraphics(), 3059, 2, 3);
        assertEquals(COLOURS[3], Game.pixel(screen, 2, 3));
        assertEquals(COLOURS[0], Game.pixel(screen, 6, 4));
        assertEquals(COLOURS[5], Game.pixel(screen, 11, 3));
        assertEquals(COLOURS[9], Game.pixel(screen, 14, 4));
        // Row 6 is the cell's bottom row (3 + 3), where digit 9 shows its inverse colour.
        assertEquals(COLOURS[9] ^ 0xFFFFFF, Game.pixel(screen, 14, 6));
        // x 18 lies past the fourth cell (14 to 17) and y 7 below the cells' rows 3 to 6, so both
        // keep the new image's white.
        assertEquals(0xFFFFFF, Game.pixel(screen, 18, 3));
        assertEquals(0xFFFFFF, Game.pixel(screen, 2, 7));
    }
}
