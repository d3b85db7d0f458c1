package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerView implements GameConstants {

    public byte animFrame = 0;
    public byte animStep = 0;
    public byte animTick = 0;
    public AnimatedSprite animation;
    public int x = 0;
    public int y = 0;
    private Image image;
    public int screenX = 0;
    public int screenY = 0;
    public int frame = 0;
    public byte minX = -10;
    public byte minY = -7;
    public boolean active = false;
    public byte maxX = -10;
    public boolean visible = false;

    /**
     * x and y position the animation, while screenX and screenY position the static image. Width
     * and height come from the static image only.
     */
    public PlayerView(int x, int y, Image image, int screenX, int screenY) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.screenX = screenX;
        this.screenY = screenY;
        this.animation = new AnimatedSprite(SkateGameCanvas.loadImage(
                "/res/NOKIA_S60_V2/player.png"), "/res/NOKIA_S60_V2/player.bin", (short) 100, true);
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    /**
     * Fixed frame numbers used by callers, not read from the animation data.
     */
    public static byte getIdleFrame() {
        return 0x01;
    }

    public static byte getMaxFrame() {
        return 0x0A;
    }

    public static byte getJumpFrame() {
        return 7;
    }

    /**
     * Advances the animation by one step per call, so the call rate sets its speed.
     */
    public final void draw(Graphics g) {
        animation.update();
        animation.draw(g, x, y, 0);
    }

    /**
     * Draws the static image at its screen position, separate from the animation.
     */
    public final void drawFrame(Graphics g) {
        g.drawImage(image, screenX, screenY, Graphics.LEFT | Graphics.TOP);
    }
}
