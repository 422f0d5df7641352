import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Shared helpers: images, stat arithmetic, colours, fonts and the record store.
 */
public final class GameUtil {

    /**
     * One generator shared by the whole game.
     */
    public static Random random = new Random();

    public static int backgroundColor = 0x1E2A3A;
    public static int panelColor = 0x2F4A6A;
    public static int barColor = 0x14202E;
    public static int highlightColor = 0xFFC830;
    public static int borderColor = 0x3A78C0;

    public static GameFont textFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
    public static GameFont smallFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    public static GameFont titleFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, highlightColor);
    public static GameFont bubbleFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
    public static GameFont noticeFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFFFF);

    /** The image at path, or null when it can't be read. */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception ex) {
            return null;
        }
    }

    public static int percentOf(int total, int pct) {
        // Integer arithmetic truncates: percentOf(250, 3) is 7. total * pct must fit in an int.
        return total * pct / 100;
    }

    /** value as a whole percent of max. */
    public static int scale(int max, int value) {
        // Truncates: scale(5000, 2499) is 49. max must not be zero.
        return value * 100 / max;
    }

    /** value raised or lowered by pct percent of max, kept within 0..max. */
    public static int applyStatChange(int value, int max, boolean raise, int pct) {
        return shiftStat(value, max, raise, percentOf(max, pct));
    }

    /** value raised or lowered by amount, kept within 0..max. */
    public static int shiftStat(int value, int max, boolean raise, int amount) {
        value += raise ? amount : -amount;
        // Clamped after the shift: shiftStat(4900, 5000, true, 250) gives 5000.
        return value < 0 ? 0 : value > max ? max : value;
    }

    public static boolean isSmallScreen() {
        // A screen narrower than 176 pixels counts as small.
        return BaseScreen.screenWidth < 176;
    }

    /** Bars to the left and right of a title of textWidth centred on cx, at height cy. */
    public static void drawTitleBar(int cx, int cy, int textWidth, Graphics g) {
        int gap = textWidth / 2 + 6;
        g.setColor(highlightColor);
        // Each bar stops gap pixels from the centre. A title wide enough gives a width of zero or
        // less, and then nothing is drawn.
        g.fillRect(4, cy - 1, cx - gap - 4, 3);
        g.fillRect(cx + gap, cy - 1, BaseScreen.screenWidth - cx - gap - 4, 3);
    }

    /** Writes value as 4 bytes, high byte first, at offset. */
    public static void writeInt(int value, int offset, byte[] buffer) {
        for (int i = 0; i < 4; i++) {
            // 0x01020304 is written as 01 02 03 04. The buffer needs offset + 4 bytes.
            buffer[offset + i] = (byte) (value >> (24 - 8 * i));
        }
    }

    public static int readInt(int offset, byte[] buffer) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // The & 0xFF stops bytes of 0x80 and above from sign-extending.
            value = value << 8 | buffer[offset + i] & 0xFF;
        }
        return value;
    }

    /** Keeps data as the one record of the record store name. */
    public static void saveRecord(byte[] data, String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // A new store's first record gets ID 1, and this method keeps the store at that one
            // record.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            // A failed save is only logged; the caller is not told.
            System.out.println("error: saveRecord " + name + " - " + ex);
        }
    }

    /** The one record of the record store name, or null when there is none. */
    public static byte[] loadRecord(String name) {
        try {
            // false: a missing store is not created. It throws, and null comes back.
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (Exception ex) {
            return null;
        }
    }
}
