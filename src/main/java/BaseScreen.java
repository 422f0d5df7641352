import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. Game's loop calls update() and tick() once a frame, then paint(), and
 * shows leftLabel and rightLabel over the two soft keys.
 */
public abstract class BaseScreen {

    /**
     * Set from the canvas size by Game's constructor; every screen reads these.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * An empty label shows nothing over that soft key.
     */
    public String leftLabel = "";
    public String rightLabel = "";

    public abstract void paint(Graphics g);

    /** Reads Game.keyPressed and clears it. */
    public abstract void update();

    public abstract void tick();
}
