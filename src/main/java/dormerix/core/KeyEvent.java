package dormerix.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A queued key press or release, with the text helpers that lay out and draw strings.
 */
public final class KeyEvent {

    public int code;
    public boolean pressed;

    public KeyEvent(int p_code, boolean p_pressed) {
        code = p_code;
        pressed = p_pressed;
    }

    /**
     * Breaks the text at spaces into lines no wider than p_width less a margin on each side. A word
     * that is longer stands alone on its line.
     */
    public static Vector splitLines(String p_text, int p_margin, int p_width, int p_font) {
        BitmapFont font = GameState.getFontByIndex(p_font);
        int maxWidth = p_width - 2 * p_margin;
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < p_text.length()) {
            int end = p_text.indexOf(' ', start);
            if (end < 0) {
                end = p_text.length();
            }
            String word = p_text.substring(start, end);
            if (line.length() == 0) {
                line = word;
            } else if (font.stringWidth(line + " " + word) > maxWidth) {
                lines.addElement(line);
                line = word;
            } else {
                line = line + " " + word;
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        return lines;
    }

    /**
     * The top is at p_y. HCENTER centres the string on p_x, RIGHT ends it there, and any other anchor
     * starts it there.
     */
    public static void drawString(String p_text, int p_x, int p_y, int p_anchor, int p_font) {
        BitmapFont font = GameState.getFontByIndex(p_font);
        if ((p_anchor & Graphics.HCENTER) != 0) {
            p_x -= font.stringWidth(p_text) / 2;
        } else if ((p_anchor & Graphics.RIGHT) != 0) {
            p_x -= font.stringWidth(p_text);
        }
        font.drawString(p_text, p_x, p_y);
    }
}
