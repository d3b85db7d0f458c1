package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. The canvas runs the game on its own thread and calls destroyApp when its loop ends.
 */
public final class Main extends MIDlet {

    private SkateGameCanvas canvas;

    protected void startApp() {
        if (this.canvas == null) {
            this.canvas = new SkateGameCanvas();
            this.canvas.midlet = this;
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    /**
     * Nothing to do: the canvas's hideNotify pauses play.
     */
    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        this.canvas.stopGame();
        notifyDestroyed();
    }
}
