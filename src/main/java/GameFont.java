import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A system font in one colour. Text is drawn line by line, split at '\n'.
 */
public final class GameFont {

    private final Font font;
    private final int color;

    public GameFont(int style, int size, int color) {
        font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    /**
     * Anchor 0 puts each line's left edge at x; anchor 2 centres each line on x. The Graphics keeps
     * the colour it had.
     */
    public void drawString(String text, int x, int y, int anchor, Graphics g) {
        int previous = g.getColor();
        g.setFont(font);
        g.setColor(color);
        // With start <= length, an empty text or a trailing '\n' still counts as one empty line:
        // "a\n" is two lines. Each line moves down one font height.
        for (int start = 0; start <= text.length(); start = lineEnd(text, start) + 1) {
            int length = lineEnd(text, start) - start;
            // Any anchor other than 2 is treated as 0.
            int left = anchor == 2 ? x - font.substringWidth(text, start, length) / 2 : x;
            g.drawSubstring(text, start, length, left, y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight();
        }
        // Only the colour is put back; the Graphics keeps this font.
        g.setColor(previous);
    }

    /** The width of the widest line. */
    public int stringWidth(String text) {
        int widest = 0;
        for (int start = 0; start <= text.length(); start = lineEnd(text, start) + 1) {
            widest = Math.max(widest, font.substringWidth(text, start, lineEnd(text, start) - start));
        }
        return widest;
    }

    public int getHeight() {
        return font.getHeight();
    }

    private static int lineEnd(String text, int start) {
        int end = text.indexOf('\n', start);
        // With no further '\n', the line runs to the end of the text.
        return end < 0 ? text.length() : end;
    }
}
