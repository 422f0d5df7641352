import javax.microedition.lcdui.Graphics;

/**
 * The scenery: sky, field, ground and drifting clouds. The clouds repeat every world width, so the
 * scenery covers the screen at any translation.
 */
public final class Background {

    private int width;
    private int[] cloudX = new int[3];
    private int[] cloudY = new int[3];

    public Background() {
        // Clouds wrap at the screen width until setWidth gives the world width.
        width = BaseScreen.screenWidth;
        resize(BaseScreen.screenWidth, BaseScreen.screenHeight);
    }

    public void setWidth(int w) {
        width = w;
    }

    /** Puts the clouds back at their start for a w x h screen. */
    public void resize(int w, int h) {
        for (int i = 0; i < cloudX.length; i++) {
            // Clouds start evenly spaced across w: for w = 240 they sit at 0, 80 and 160.
            cloudX[i] = i * w / cloudX.length;
            // Odd clouds sit h/12 lower than even ones, so the row is not flat.
            cloudY[i] = SceneLayout.positions[0] + i % 2 * h / 12;
        }
    }

    public void paint(Graphics g) {
        int left = -g.getTranslateX();
        int horizon = SceneLayout.positions[1];
        int ground = SceneLayout.positions[2];
        g.setColor(0x78B8E8);
        g.fillRect(left, 0, BaseScreen.screenWidth, horizon);
        g.setColor(0x5CA04C);
        g.fillRect(left, horizon, BaseScreen.screenWidth, ground - horizon);
        g.setColor(0x8C6C40);
        g.fillRect(left, ground, BaseScreen.screenWidth, BaseScreen.screenHeight - ground);
        g.setColor(0xFFFFFF);
        // From the world copy before the one the view starts in, to the view's right edge.
        for (int copy = left - (left % width + width) % width - width; copy < left + BaseScreen.screenWidth; copy += width) {
            for (int i = 0; i < cloudX.length; i++) {
                g.fillRoundRect(copy + cloudX[i], cloudY[i], 36, 12, 12, 12);
            }
        }
    }

    public void update() {
        for (int i = 0; i < cloudX.length; i++) {
            // Clouds wrap within 0..width-1, so width must be above zero.
            cloudX[i] = (cloudX[i] + 1) % width;
        }
    }

    public static void drawShadow(int cx, int footY, Graphics g) {
        g.setColor(0x3C6030);
        g.fillArc(cx - 12, footY - 3, 24, 6, 0, 360);
    }
}
