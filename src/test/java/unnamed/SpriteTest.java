/*
 * Tests how AnimatedSprite steps, finishes, loops and draws its frames, and how SpriteSheet finds
 * and places a numbered cell, using the game's own resource files. Game.start runs once before
 * every test, and the menu frame image is loaded into a static field that all sprite tests share.
 * Each test builds a fresh sprite, so frame and timing state never carries over between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The animation rules and the sheet's cells, on the game's own data. */
public class SpriteTest {

    private static Image frameImage;

    @BeforeClass
    public static void device() throws Exception {
        Game.start();
        frameImage = SkateGameCanvas.loadImage("/res/NOKIA_S60_V2/menuFrame.png");
    }

    /**
     * The delay is the only thing that differs between tests; zero lets every update step a frame
     * at once.
     */
    private AnimatedSprite menuFrame(short delay) {
        return new AnimatedSprite(frameImage, "/res/NOKIA_S60_V2/gameframe.bin", delay, true);
    }

    @Test
    public void oneShotStopsOnItsLastFrame() {
        AnimatedSprite sprite = menuFrame((short) 0);
        sprite.play(0, false);
        // Width follows the current frame: 36 at the first frame here and 144 at the last frame
        // below.
        assertEquals(36, sprite.width);
        // A one-shot play needs frames.length - 1 updates to reach its last frame, and it only
        // reports finished once it gets there.
        for (int i = 1; i < sprite.frames.length; ++i) {
            assertFalse(sprite.isFinished());
            sprite.update();
            assertEquals(i, sprite.frameIndex);
        }
        assertTrue(sprite.isFinished());
        assertEquals(144, sprite.width);
        // An update past the end holds the last frame, and replaying starts again from frame 0.
        sprite.update();
        assertEquals(sprite.frames.length - 1, sprite.frameIndex);
        sprite.play(0, false);
        assertEquals(0, sprite.frameIndex);
    }

    @Test
    public void loopFinishesEachPassAndWraps() {
        AnimatedSprite sprite = menuFrame((short) 0);
        sprite.play(1, true);
        // A looping play still reports finished on its last frame; the next update wraps to frame
        // 0 and clears that state.
        for (int i = 1; i < sprite.frames.length; ++i) {
            assertFalse(sprite.isFinished());
            sprite.update();
        }
        assertTrue(sprite.isFinished());
        sprite.update();
        assertEquals(0, sprite.frameIndex);
        assertFalse(sprite.isFinished());
    }

    @Test
    public void stepsOnlyOnceTheDelayHasPassed() throws Exception {
        AnimatedSprite sprite = menuFrame((short) 150);
        sprite.play(0, true);
        sprite.update();
        assertEquals(0, sprite.frameIndex);
        // Sleeping 200 ms covers the 150 delay once, so of the two updates only the first steps;
        // the index ends at 1, not 2.
        Thread.sleep(200);
        sprite.update();
        sprite.update();
        assertEquals(1, sprite.frameIndex);
    }

    @Test
    public void drawPlacesTheFrameByItsOffset() {
        Image screen = Image.createImage(176, 208);
        AnimatedSprite sprite = menuFrame((short) 0);
        sprite.play(0, false);
        sprite.draw(screen.getGraphics(), 88, 104, 0);
        // With the sprite drawn at (88, 104), its first frame covers x 70 to 105 and y 83 to 124,
        // which is 36 by 42 pixels. Opposite corners share one colour, and the pixels just outside
        // on the left and the bottom stay white.
        int navy = Game.pixel(screen, 88 - 18, 104 - 21);
        assertFalse(navy == 0xFFFFFF);
        assertEquals(navy, Game.pixel(screen, 88 + 17, 104 + 20));
        assertEquals(0xFFFFFF, Game.pixel(screen, 88 - 19, 104));
        assertEquals(0xFFFFFF, Game.pixel(screen, 88, 104 + 21));
    }

    @Test
    public void sheetDrawsTheNumberedCellByTheAnchor() {
        Image screen = Image.createImage(20, 20);
        // A cell width of 8 and a cell height of 2 split the image into 5 columns and 2 rows.
        SpriteSheet sheet = new SpriteSheet(SkateGameCanvas.loadImage("/digits.png"), 5, 2);
        assertEquals(8, sheet.cellWidth);
        assertEquals(2, sheet.cellHeight);
        sheet.setAnchor(Graphics.BOTTOM | Graphics.RIGHT);
        sheet.draw(screen.getGraphics(), 7, 10, 10);
        // Cell 7 is the third of the second row: x 16-23, y 2-3 of the image, inverted digits 4
        // and 5, drawn up and left of (10, 10). The emulator places right and bottom anchors one
        // pixel further than the phone, so only pixels inside both placements are read.
        assertEquals(NumberImageTest.COLOURS[4] ^ 0xFFFFFF, Game.pixel(screen, 4, 9));
        assertEquals(NumberImageTest.COLOURS[5] ^ 0xFFFFFF, Game.pixel(screen, 8, 9));
        assertEquals(0xFFFFFF, Game.pixel(screen, 4, 7));
        assertEquals(0xFFFFFF, Game.pixel(screen, 12, 11));
    }
}
