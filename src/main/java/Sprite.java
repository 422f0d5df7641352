import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animation on a sheet of square frames stacked top to bottom. It plays the frames first..last,
 * all of the sheet until setFrames, moving on every delay updates. A null sheet draws nothing.
 */
public final class Sprite {

    private Image sheet;
    private int size;
    private int delay;
    private int first;
    private int last;
    private int frame;
    private int counter;

    public Sprite(Image sheet, int size, int delay) {
        this.sheet = sheet;
        this.size = size;
        this.delay = delay;
        // The frame count is the sheet height over size: 128 over 32 is 4 frames, so last is 3. A
        // null sheet gives last 0.
        last = sheet == null ? 0 : sheet.getHeight() / size - 1;
    }

    public void setFrames(int first, int last) {
        this.first = first;
        this.last = last;
        // The current frame is kept if it lies in the new range, so the animation does not jump.
        if (frame < first || frame > last) {
            frame = first;
        }
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /** 0 plays the range; any other value stands on its first frame. */
    public void update(int still) {
        if (still != 0) {
            frame = first;
        } else if (++counter >= delay) {
            counter = 0;
            // After the last frame it wraps to first.
            frame = frame >= last ? first : frame + 1;
        }
    }

    public void draw(int x, int y, Graphics g, boolean mirrorX, boolean mirrorY) {
        if (sheet == null) {
            return;
        }
        int transform = 0;
        if (mirrorX && mirrorY) {
            // Mirrored both ways is the same as a 180 degree turn.
            transform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
        } else if (mirrorX) {
            transform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
        } else if (mirrorY) {
            // Mirrored and then turned 180 degrees is an upside-down flip.
            transform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
        }
        // Frame n is the square at height n * size on the sheet.
        g.drawRegion(sheet, 0, frame * size, size, size, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public int getWidth() {
        return size;
    }

    public int getHeight() {
        return size;
    }
}
