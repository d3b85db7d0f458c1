/*
 * Checks start-up and the title menu's screens on the one shared game. Class set-up records, in
 * order of first sight, each screen before the demo (13), then skips the demo once it stands on
 * its last frame. Each test starts on the title menu (5) with its frame open and must end there,
 * as the next test reuses the same canvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Start-up and the screens of the title menu. */
public class MenusTest {

    /**
     * Distinct screen numbers, boxed, in the order they were first seen.
     */
    private static final Vector screensSeen = new Vector();
    private static int loadProgress;

    /** Starts the game and watches it up to the demo, then leaves the demo on its last frame. */
    @BeforeClass
    public static void startUp() throws Exception {
        Game.start();
        long end = System.currentTimeMillis() + 20000;
        // Polls every 5 ms for up to 20 s, so a screen shorter than one poll could go unseen.
        while (Game.screen() != 13 && System.currentTimeMillis() < end) {
            Integer screen = new Integer(Game.screen());
            // Screen 0 loads the start-up assets and may be over before the first look.
            if (screen.intValue() != 0 && !screensSeen.contains(screen)) {
                screensSeen.addElement(screen);
            }
            Thread.sleep(5);
        }
        loadProgress = ((Integer) Game.get("loadProgress")).intValue();
        final AnimatedSprite demo = Game.canvas.demoSprite;
        // Waits up to 15 s for the last frame, so the key leaves a finished demo.
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return demo.frameIndex == demo.frames.length - 1;
            }
        }, 15000);
        Game.press(Game.SELECT);
    }

    @Before
    public void atTitleMenu() throws Exception {
        // Runs before every test, the first included, which follows the SELECT that left the demo.
        Game.waitScreen(5, 5000);
        Game.waitMenuOpen();
    }

    @Test
    public void startUpReachesTitleMenuThatAnswersKeys() throws Exception {
        assertEquals("[1, 2, 3, 4]", screensSeen.toString());
        assertEquals(180, loadProgress);
        // The demo, left on its last frame, is dropped while the game thread keeps running.
        Game.press(Game.DOWN);
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                return Game.get("menuDrawIndex").equals(new Integer(1));
            }
        }, 3000);
        assertEquals(null, Game.canvas.demoSprite);
        // UP brings the highlight back to item 0 for the next test.
        Game.press(Game.UP);
    }

    @Test
    public void titleMenuSlidesAndWraps() throws Exception {
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                return Game.get("menuIndex").equals(new Integer(0)) && Game.get("menuDrawIndex").equals(new Integer(0));
            }
        }, 3000);
        // From item 0, UP wraps to item 4, and both the target and the drawn index jump there at
        // once, with no slide.
        Game.press(Game.UP);
        assertEquals(4, Game.get("menuIndex"));
        assertEquals(4, Game.get("menuDrawIndex"));
        Game.press(Game.DOWN);
        assertEquals(0, Game.get("menuIndex"));
        // From item 0, DOWN starts a slide: the target is 1 while the drawn index stays 0 until
        // the slide ends.
        Game.press(Game.DOWN);
        assertEquals(1, Game.get("menuIndex"));
        assertEquals(0, Game.get("menuDrawIndex"));
        // A key during the slide is ignored.
        Game.press(Game.DOWN);
        assertEquals(1, Game.get("menuIndex"));
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                // menuSlide back at 0 marks the end of the slide, after which keys are taken
                // again.
                return Game.get("menuDrawIndex").equals(new Integer(1)) && Game.get("menuSlide").equals(new Integer(0));
            }
        }, 3000);
        Game.press(Game.UP);
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                return Game.get("menuDrawIndex").equals(new Integer(0));
            }
        }, 3000);
    }

    @Test
    public void optionsSwitchSoundAndGoBack() throws Exception {
        Game.choose(1, 7);
        Game.waitMenuOpen();
        SoundPlayer sound = (SoundPlayer) Game.get("soundPlayer");
        assertTrue(sound.enabled);
        Game.press(Game.DOWN);
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                return Game.get("menuDrawIndex").equals(new Integer(1));
            }
        }, 3000);
        // SELECT on item 1 turns sound off at once and keeps the options screen open.
        Game.press(Game.SELECT);
        assertFalse(sound.enabled);
        assertEquals(7, Game.screen());
        // UP moves to item 0, where key 5 turns sound back on for later tests.
        Game.press(Game.UP);
        Game.press(Game.KEY5);
        assertTrue(sound.enabled);
        // Item 2 leads back to the title menu.
        Game.choose(2, 5);
    }

    @Test
    public void manualPagesThroughTheHelp() throws Exception {
        Game.choose(2, 9);
        Game.waitMenuOpen();
        final int lines = Game.canvas.helpLines.size();
        // Six help lines per page, rounded up: 13 lines give (13 + 5) / 6 = 3 pages.
        final int pages = (lines + 5) / 6;
        assertTrue(pages > 1);
        // One DOWN turns to the next page, where pageIndex reads 2.
        Game.press(Game.DOWN);
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                return Game.get("pageIndex").equals(new Integer(2));
            }
        }, 2000);
        assertEquals(pages, Game.get("pageCount"));
        // Two presses past the end show that paging stops at the last page, whose first line is
        // (pages - 1) * 6, e.g. 12 for 3 pages.
        for (int i = 0; i < pages + 2; ++i) {
            Game.press(Game.DOWN);
        }
        assertEquals((pages - 1) * 6, Game.get("menuIndex"));
        for (int i = 0; i < pages + 2; ++i) {
            Game.press(Game.UP);
        }
        assertEquals(0, Game.get("menuIndex"));
        Game.press(Game.BACK);
        Game.waitScreen(5, 3000);
    }

    @Test
    public void aboutCyclesItsPagesAndAnyKeyReturns() throws Exception {
        Game.choose(3, 10);
        Game.waitMenuOpen();
        assertEquals(0, Game.get("menuIndex"));
        // The about pages turn on their own, so after 2.3 s the index is expected to have moved.
        Thread.sleep(2300);
        assertNotEquals(0, Game.get("menuIndex"));
        Game.press(Game.UP);
        Game.waitScreen(5, 3000);
    }
}
