package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs unnamed.Main in MicroEmulator's headless runner, once per JVM, and drives its canvas with
 * the key codes the emulator sends.
 */
final class Game {

    static final int UP = -1, DOWN = -2, SELECT = -5, BACK = -7, KEY5 = 53;

    static Main midlet;
    static SkateGameCanvas canvas;

    /** Starts the MIDlet and returns once its canvas is shown. */
    static SkateGameCanvas start() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.Main"});
            long end = System.currentTimeMillis() + 10000;
            while (canvas == null && System.currentTimeMillis() < end) {
                MIDlet current = MIDletBridge.getCurrentMIDlet();
                if (current instanceof Main && Display.getDisplay(current).getCurrent() != null) {
                    midlet = (Main) current;
                    canvas = (SkateGameCanvas) Display.getDisplay(current).getCurrent();
                } else {
                    Thread.sleep(20);
                }
            }
        }
        return canvas;
    }

    /** Starts the game, leaves the demo with a key and waits for the title menu. */
    static SkateGameCanvas title() throws Exception {
        start();
        waitScreen(13, 20000);
        press(DOWN);
        waitScreen(5, 2000);
        waitMenuOpen();
        return canvas;
    }

    static void press(int key) {
        canvas.keyPressed(key);
    }

    static void release(int key) {
        canvas.keyReleased(key);
    }

    static int screen() throws Exception {
        return ((Byte) get("screenState")).intValue();
    }

    static void waitScreen(int screen, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (screen() != screen) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("screen " + screen() + ", waited for " + screen);
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the menu frame has opened and the items answer select. */
    static void waitMenuOpen() throws Exception {
        waitFor(new Check() {
            public boolean ok() throws Exception {
                return !canvas.actionPending && (Boolean) call("isMenuAnimationDone");
            }
        }, 3000);
    }

    /** Moves the highlight to item and selects it, then waits for the screen it opens. */
    static void choose(int item, int screen) throws Exception {
        while (((Integer) get("menuIndex")).intValue() != item) {
            press(DOWN);
            waitFor(new Check() {
                public boolean ok() throws Exception {
                    return get("menuIndex").equals(get("menuDrawIndex"));
                }
            }, 2000);
        }
        press(SELECT);
        waitScreen(screen, 5000);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitFor(Check check, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The colour of one pixel of an image, as 0xRRGGBB. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static Object get(String name) throws Exception {
        return get(canvas, name);
    }

    static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void set(String name, Object value) throws Exception {
        Field f = SkateGameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(canvas, value);
    }

    static Object call(String name) throws Exception {
        Method m = SkateGameCanvas.class.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(canvas);
    }
}
