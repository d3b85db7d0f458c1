package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite implements GameConstants {

    /**
     * The current animation's frames. Each frame is {x, y, width, height, offsetX, offsetY}: the
     * region of the image and where its top-left lies from the draw point.
     */
    public short[][] frames;
    public short frameIndex = 0;
    public int width = 0;
    public int height = 0;
    private short[][][] animations;
    private Image image;
    private short delay;
    private boolean loop;
    private long lastStep;

    /**
     * The data file holds, big-endian: the number of animations, then for each its number of
     * frames, then for each frame six shorts as in frames. loop holds until play sets it.
     */
    public AnimatedSprite(Image image, String dataPath, short delay, boolean loop) {
        this.image = image;
        this.delay = delay;
        this.loop = loop;
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(dataPath));
            this.animations = new short[in.readShort()][][];
            for (int a = 0; a < this.animations.length; ++a) {
                this.animations[a] = new short[in.readShort()][6];
                for (int f = 0; f < this.animations[a].length; ++f) {
                    for (int i = 0; i < 6; ++i) {
                        this.animations[a][f][i] = in.readShort();
                    }
                }
            }
            in.close();
        } catch (Exception ex) {
            System.out.println("failed loading animation " + dataPath);
            ex.printStackTrace();
        }
    }

    /**
     * Always restarts the animation at its first frame.
     */
    public final void play(int animation, boolean loop) {
        this.frames = this.animations[animation];
        this.loop = loop;
        this.frameIndex = 0;
        this.lastStep = System.currentTimeMillis();
        setFrameSize();
    }

    /**
     * Steps one frame once delay ms have passed since the last step. A looping animation wraps to
     * its first frame; a one-shot stays on its last.
     */
    public final void update() {
        long now = System.currentTimeMillis();
        if (now - this.lastStep < this.delay) {
            return;
        }
        this.lastStep = now;
        if (this.frameIndex < this.frames.length - 1) {
            ++this.frameIndex;
        } else if (this.loop) {
            this.frameIndex = 0;
        }
        setFrameSize();
    }

    /**
     * True while the animation stands on its last frame: for good once a one-shot gets there, for
     * one step in each pass of a looping one.
     */
    public final boolean isFinished() {
        return this.frameIndex == this.frames.length - 1;
    }

    public final void setDelay(short delay) {
        this.delay = delay;
    }

    public final void draw(Graphics g, int x, int y, int transform) {
        short[] frame = this.frames[this.frameIndex];
        g.drawRegion(this.image, frame[0], frame[1], frame[2], frame[3], transform,
                x + frame[4], y + frame[5], Graphics.TOP | Graphics.LEFT);
    }

    private void setFrameSize() {
        this.width = this.frames[this.frameIndex][2];
        this.height = this.frames[this.frameIndex][3];
    }
}
