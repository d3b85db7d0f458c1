/*
 * Draws an integer using a strip image of ten equal-width digit cells, one clipped cell per
 * character. If the image fails to load it stays null and nothing is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NumberImage {

    private Image image;

    public NumberImage(String path) {
        try {
            image = Image.createImage(path);
        } catch (Exception ex) {
        }
    }

    public final void drawNumber(Graphics g, int num, int x, int y) {
        if (image == null) {
            return;
        }

        // The image holds the digits 0-9 side by side
        int charWidth = image.getWidth() / 10;
        int charHeight = image.getHeight();

        String str = Integer.toString(num);

        for (int i = 0, x2 = x; i < str.length(); ++i, x2 += charWidth) {
            g.setClip(x2, y, charWidth, charHeight);
            try {
                // Shifting the strip left by digit times cell width puts that digit's cell under
                // the clip; e.g. with 8-pixel cells, digit 3 at x2 = 20 draws the strip at -4.
                g.drawImage(image,
                        x2 - ((str.charAt(i) - '0') * charWidth), y,
                        Graphics.LEFT | Graphics.TOP);
            } catch (Exception ex) {
            }
        }
    }
}
