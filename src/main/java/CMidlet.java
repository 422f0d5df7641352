import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. The first start loads the texts and images and shows the Game canvas; every start runs
 * its loop. Pausing or ending the MIDlet stops the loop and pauses the pet's session, and the next
 * start applies the time away.
 */
public final class CMidlet extends MIDlet {

    /** Vibration on or off, as the options screen sets it. */
    public static boolean vibration = true;

    private static CMidlet midlet;
    private Game game;
    private boolean sessionPaused;

    protected void startApp() {
        midlet = this;
        // Only the first start loads resources and builds the canvas.
        if (game == null) {
            GameStrings.loadStrings();
            Pet.loadImages();
            PetMenuScreen.loadImages();
            ArrowGame.loadArrowImage();
            game = new Game();
            Display.getDisplay(this).setCurrent(game);
        } else if (sessionPaused) {
            sessionPaused = false;
            PetMenuScreen.pets[PetMenuScreen.activePet].simulateElapsed();
        }
        // Each start gets a new thread. An old thread ends because loop no longer names it.
        game.loop = new Thread(game);
        game.loop.start();
    }

    protected void pauseApp() {
        stop();
    }

    protected void destroyApp(boolean unconditional) {
        stop();
    }

    private void stop() {
        // Clearing loop ends run() after its current frame.
        game.loop = null;
        if (Game.sessionActive) {
            sessionPaused = true;
            PetMenuScreen.pets[PetMenuScreen.activePet].pauseSession();
        }
    }

    /** Vibrates for ms milliseconds unless vibration is off. */
    public static void vibrate(int ms) {
        if (vibration) {
            // midlet is set in startApp, so this needs the MIDlet to have started.
            Display.getDisplay(midlet).vibrate(ms);
        }
    }

    public static void quit() {
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }
}
