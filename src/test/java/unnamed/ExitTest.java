/*
 * Exits from the title menu: UP wraps to the last item and SELECT picks it; once the emulator
 * drops the MIDlet, the loop flag is false and no bonuses remain.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheLoopAndDestroysTheMidlet() throws Exception {
        Game.title();
        Game.press(Game.UP);
        Game.press(Game.SELECT);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return MIDletBridge.getCurrentMIDlet() != Game.midlet;
            }
        }, 5000);
        assertEquals(Boolean.FALSE, Game.get("running"));
        assertEquals(0, Game.canvas.bonuses.size);
    }
}
