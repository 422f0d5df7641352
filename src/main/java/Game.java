import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas, its screens and its loop of about 15 frames a second. keyPressed holds the
 * keys pressed since the last frame: 2 up, 4 left, 5 fire, 6 right, 8 down, 12 the left soft key and
 * 13 the right one.
 */
public final class Game extends Canvas implements Runnable {

    /**
     * Indexes follow the keypad digits. Slots 0, 1, 3, 7, 9, 10 and 11 are never set.
     */
    public static boolean[] keyPressed = new boolean[14];
    /**
     * Filled on the event thread by keyPressed and moved into keyPressed[] under its lock at frame
     * start, so a press made mid-frame waits for the next frame.
     */
    private boolean[] pending = new boolean[14];

    public static BaseScreen currentScreen;
    public static PetSelectScreen selectScreen;
    public static BaseScreen newPetScreen;
    public static PetMenuScreen menuScreen;
    public static ArrowGame levelScreen;
    public static BaseScreen optionsScreen;
    public static StatusScreen statusScreen;
    public static BaseScreen modeScreen;

    /** True while a pet is being raised: its timers run. */
    public static boolean sessionActive;

    /** The thread running the loop; the loop ends when this is no longer its thread. */
    volatile Thread loop;

    public Game() {
        setFullScreenMode(true);
        BaseScreen.screenWidth = getWidth();
        BaseScreen.screenHeight = getHeight();
        SceneLayout.setScreenHeight(BaseScreen.screenHeight);
        selectScreen = new PetSelectScreen();
        newPetScreen = new NewPetScreen();
        menuScreen = new PetMenuScreen();
        levelScreen = new ArrowGame();
        optionsScreen = new OptionsScreen();
        statusScreen = new StatusScreen();
        modeScreen = new BattleScreen();
        currentScreen = selectScreen;
    }

    public static void clearKeys() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
    }

    public void run() {
        while (loop == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            frame();
            repaint();
            serviceRepaints();
            // Frames aim at 66 ms, about 15 a second. A frame that runs longer still sleeps 1 ms
            // so other threads get time.
            long rest = 66 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 0 ? rest : 1);
            } catch (InterruptedException ex) {
                // An interrupt ends the loop.
                return;
            }
        }
    }

    /** One frame: the keys pressed since the last one, the screen, and the active pet's timers. */
    void frame() {
        synchronized (pending) {
            for (int i = 0; i < pending.length; i++) {
                // OR keeps any key that is still set.
                keyPressed[i] |= pending[i];
                pending[i] = false;
            }
        }
        // update() reads and clears the keys before tick() runs.
        currentScreen.update();
        currentScreen.tick();
        if (sessionActive) {
            PetMenuScreen.pets[PetMenuScreen.activePet].updateTimers();
        }
    }

    protected void paint(Graphics g) {
        // Read once, so the labels come from the screen that was painted even if currentScreen
        // changes meanwhile.
        BaseScreen screen = currentScreen;
        screen.paint(g);
        // Undoes any translation and clip the screen left, so the labels land in the screen's
        // corners.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
        int y = BaseScreen.screenHeight - GameUtil.smallFont.getHeight() - 1;
        GameUtil.smallFont.drawString(screen.leftLabel, 2, y, 0, g);
        GameUtil.smallFont.drawString(screen.rightLabel, BaseScreen.screenWidth - 2 - GameUtil.smallFont.stringWidth(screen.rightLabel), y, 0, g);
    }

    protected void keyPressed(int keyCode) {
        int key = -1;
        // Key codes -6 and -7 map to 12 and 13, the left and right soft keys.
        if (keyCode == -6) {
            key = 12;
        } else if (keyCode == -7) {
            key = 13;
        } else if (keyCode == KEY_NUM2 || keyCode == KEY_NUM4 || keyCode == KEY_NUM5 || keyCode == KEY_NUM6
                || keyCode == KEY_NUM8) {
            // Digit keys map to their own digit: KEY_NUM5 - KEY_NUM0 = 5.
            key = keyCode - KEY_NUM0;
        } else {
            // Other keys go through their game action, so arrow keys act like the digits. Keys
            // with no mapping are ignored.
            switch (getGameAction(keyCode)) {
                case UP:
                    key = 2;
                    break;
                case LEFT:
                    key = 4;
                    break;
                case FIRE:
                    key = 5;
                    break;
                case RIGHT:
                    key = 6;
                    break;
                case DOWN:
                    key = 8;
                    break;
            }
        }
        if (key >= 0) {
            synchronized (pending) {
                pending[key] = true;
            }
        }
    }
}
