/*
 * Checks TextRenderer.loadWrappedLines, which reads a text resource and splits it into a Vector of
 * lines that fit a pixel width in a given font. The tests cover decoding of big- and little-endian
 * files, breaking at spaces, and the help file's line breaks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextRendererTest {

    private static Font font;

    @BeforeClass
    public static void device() throws Exception {
        Game.start();
        // The constants are proportional face, bold style and small size.
        font = Font.getFont(64, 1, 8);
    }

    /**
     * The lines are joined with no separator, so a 500-pixel width that leaves the sentence whole
     * shows whether both files decode to the same text.
     */
    private String joined(Vector lines) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.size(); ++i) {
            text.append(lines.elementAt(i));
        }
        return text.toString();
    }

    @Test
    public void decodesBothByteOrders() {
        assertEquals("one two three four five six", joined(TextRenderer.loadWrappedLines(this, "/be.txt", 500, font)));
        assertEquals("one two three four five six", joined(TextRenderer.loadWrappedLines(this, "/le.txt", 500, font)));
    }

    @Test
    public void wrapsAtSpacesToTheWidth() {
        // This width fits "three four" but not the whole sentence, so the text has to break into
        // more than two lines.
        int width = font.stringWidth("three four");
        Vector lines = TextRenderer.loadWrappedLines(this, "/be.txt", width, font);
        assertTrue(lines.size() > 2);
        StringBuffer words = new StringBuffer();
        for (int i = 0; i < lines.size(); ++i) {
            // Lines can keep the space they broke at; after trimming, each must fit the width, and
            // joining them with single spaces gives back the sentence.
            String line = ((String) lines.elementAt(i)).trim();
            assertTrue(line, font.stringWidth(line) <= width);
            words.append(i == 0 ? "" : " ").append(line);
        }
        assertEquals("one two three four five six", words.toString());
    }

    @Test
    public void helpTextWrapsOnNewLinesToTheManualWidth() {
        Vector lines = TextRenderer.loadWrappedLines(this, "/res/NOKIA_S60_V2/help.txt", 126, font);
        // The first line is compared untrimmed, so it ends at a newline in the file rather than at
        // the width.
        assertEquals("Skateboard", lines.elementAt(0));
        for (int i = 0; i < lines.size(); ++i) {
            assertTrue(font.stringWidth(((String) lines.elementAt(i)).trim()) <= 126);
        }
    }
}
