/*
 * Draws text with a one-pixel black outline and loads text resources wrapped into lines that fit a
 * pixel width. loadWrappedLines reads through readText, which decodes UTF-8, UTF-16 with an
 * optional byte-order mark, or ANSI. It then hands the string to wrapText, which splits it at line
 * breaks and at the last space that keeps a line within the width. Errors inside readText are
 * printed, and it returns an empty string instead of throwing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer implements GameConstants {

    public static final void drawOutlinedString(Graphics g, Font f, String s, int x, int y, int anchor) {
        int _x = x;
        int _y = y;
        int color = g.getColor();
        Font origf = g.getFont();
        // All five copies are drawn with LEFT|TOP, so the anchor is turned into a top-left point
        // here; e.g. HCENTER with a 40-pixel string at x 100 gives _x 80.
        if ((anchor & Graphics.TOP) != 0) {
            _y = y;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            _y = y - f.getHeight();
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            _y = y - (f.getHeight() / 2);
        }
        if ((anchor & Graphics.LEFT) != 0) {
            _x = x;
        }
        if ((anchor & Graphics.RIGHT) != 0) {
            _x = x - f.stringWidth(s);
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            _x = x - (f.stringWidth(s) / 2);
        }
        g.setFont(f);
        // Four black copies offset diagonally by one pixel form the outline; the caller's color is
        // then restored for the top copy, and the original font is put back.
        g.setColor(0, 0, 0);
        g.drawString(s, _x - 1, _y - 1, Graphics.LEFT | Graphics.TOP);
        g.drawString(s, _x - 1, _y + 1, Graphics.LEFT | Graphics.TOP);
        g.drawString(s, _x + 1, _y - 1, Graphics.LEFT | Graphics.TOP);
        g.drawString(s, _x + 1, _y + 1, Graphics.LEFT | Graphics.TOP);
        g.setColor(color);
        g.drawString(s, _x, _y, Graphics.LEFT | Graphics.TOP);
        g.setFont(origf);
    }

    public static final void drawOutlinedString(Graphics g, Font f, String s,
            int x, int y) {
        drawOutlinedString(g, f, s, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    private static String readText(Object caller, String path, String encoding) {
        String str = "";
        try {
            InputStream reader = caller.getClass().getResourceAsStream(path);

            int type = 0;
            if ("UTF8".equals(encoding)) {
                type = 10;
            } else if ("UNICODE".equals(encoding)) {
                type = 20;
            } else if ("ANSI".equals(encoding)) {
                type = 30;
            } else {
                throw new UnsupportedEncodingException(encoding);
            }

            byte[] data = new byte[1024 * 4];
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // Two leading bytes are reserved for the length prefix expected by readUTF
            out.write(0);
            out.write(0);
            int readSize;
            while ((readSize = reader.read(data)) > 0) {
                out.write(data, 0, readSize);
            }
            reader.close();
            out.close();
            data = out.toByteArray();

            // Fills the prefix with the payload length, high byte first, as readUTF expects; e.g.
            // 300 bytes gives 0x01 then 0x2C.
            data[0] = (byte) ((data.length - 2 & 0xFF00) >> 8);
            data[1] = (byte) (data.length - 2);

            switch (type) {
                case 30:
                    str = new String(readResource(caller, path));
                    // falls through to the UTF-8 read
                case 10: {
                    DataInputStream din = new DataInputStream(
                            new ByteArrayInputStream(data));
                    str = din.readUTF();

                    din.close();
                    break;
                }
                case 20: {
                    StringBuffer sb = new StringBuffer();

                    int high = 0, low = 1;

                    int firstChar;
                    // The first two payload bytes are tested as a byte-order mark: FEFF keeps
                    // big-endian order, FFFE swaps the high and low byte, and any other value
                    // becomes the first character, read big-endian.
                    firstChar = ((data[2] << 8) & 0xFF00)
                            | (data[3] & 0xFF);
                    switch (firstChar) {
                        case 0xFEFF:
                            break;
                        case 0xFFFE:
                            high = 1;
                            low = 0;
                            break;
                        default:
                            sb.append((char) firstChar);
                            break;
                    }

                    int i;
                    // Each following pair is combined in the byte order chosen above; e.g. with
                    // FFFE, bytes 41 00 give character 0x0041.
                    for (i = 4; i < data.length; i += 2) {

                        int c = ((data[i + high] << 8) & 0xFF00)
                                | (data[i + low] & 0xFF);
                        sb.append((char) c);
                    }
                    str = sb.toString();
                    System.out.println("str is " + str);
                    break;
                }
                default:
                    break;
            }
            // Drops a byte-order mark left at the start of the decoded string, as UTF-8 text with
            // a mark leaves one.
            if (0xFEFF == str.charAt(0)) {
                str = str.substring(1);
            }

        } catch (Exception e) {
            System.out.println("e is " + e.toString());
        }
        return str;
    }

    public static final Vector loadWrappedLines(Object c, String file, int width, Font f) {
        String buffer;
        try {
            // Always use UNICODE when reading.
            buffer = readText(c, file, "UNICODE");
        } catch (Exception e) {
            System.out.println("[ERR] cannot load resource: " + file);
            return null;
        }

        return wrapText(buffer, width, f);
    }

    /**
     * Builds each line one character at a time, with wordBreak marking the last space in the
     * buffer. Once the buffer is wider than width, it is cut after that space, and the partial
     * word carries over to the next line.
     */
    private static Vector wrapText(String str, int width, Font f) {
        int wordBreak = -1;
        String buf = "";
        Vector lines = new Vector();

        char c;
        for (int i = 0; i < str.length(); ++i) {
            c = str.charAt(i);

            // A CR or LF ends the line even when the buffer is empty, so CRLF yields an extra
            // empty line.
            if (c == '\r' || c == '\n') {
                lines.addElement(buf);
                buf = "";
                wordBreak = -1;
            } else {
                buf = buf + c;
                if (c == ' ') {
                    wordBreak = buf.length() - 1;
                }

                if (f.stringWidth(buf) > width) {
                    // An overflowing space is dropped. A word with no earlier space is split,
                    // moving only the last character on: if width fits "ab" but not "abc", input
                    // "abc" gives "ab" and "c".
                    if (c == ' ') {
                        lines.addElement(buf.substring(0, buf.length() - 1));
                        buf = "";
                    } else {
                        if (wordBreak != -1) {
                            lines.addElement(buf.substring(0, wordBreak + 1));
                            buf = buf.substring(wordBreak + 1);
                        } else {
                            lines.addElement(buf.substring(0, buf.length() - 1));
                            buf = "" + c;
                        }
                    }
                    wordBreak = -1;
                }
            }
        }

        if (buf.length() > 0) {
            lines.addElement(buf);
        }
        return lines;
    }

    /**
     * Copies the resource byte by byte until end of stream, then closes it.
     */
    private static byte[] readResource(Object c, String name) throws IOException {
        InputStream in = c.getClass().getResourceAsStream(name);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int ch;

        while ((ch = in.read()) >= 0) {
            bout.write(ch);
        }
        in.close();

        return bout.toByteArray();
    }
}
