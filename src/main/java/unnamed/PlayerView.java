package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerView implements GameConstants {

    public byte motion = 0;
    public byte toolState = 0;
    public byte crashed = 0;
    public AnimatedSprite animation;
    public int x = 0;
    public int y = 0;
    private Image image;
    public int boardX = 0;
    public int boardY = 0;
    public int distance = 0;
    public byte riderSpeedY = -10;
    public byte boardSpeedY = -7;
    public boolean boardSlows = false;
    public byte fallSpeed = -10;
    public boolean visible = false;

    /**
     * x and y position the rider's animation, while boardX and boardY position the board image.
     * Width and height come from the board image only.
     */
    public PlayerView(int x, int y, Image image, int boardX, int boardY) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.boardX = boardX;
        this.boardY = boardY;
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
     * Fixed speeds in pixels per frame, not read from the animation data.
     */
    public static byte getGravity() {
        return 1;
    }

    public static byte getJumpSpeed() {
        return 10;
    }

    public static byte getBoardJumpSpeed() {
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
     * Draws the board image at its position, separate from the animation.
     */
    public final void drawBoard(Graphics g) {
        g.drawImage(image, boardX, boardY, Graphics.LEFT | Graphics.TOP);
    }
}
