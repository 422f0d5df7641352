import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts CMidlet in MicroEmulator's default device, headless and in this JVM, the way the
 * emulator's Headless starter does, with record stores in memory and the SMS stand-in. The MIDlet
 * is then paused, which stops its loop, so a test plays the frames itself.
 */
final class Emulator {

    /**
     * These codes go straight to Game.keyPressed.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static Common emulator;
    static MIDlet midlet;
    static Game game;

    /** A new emulator with empty record stores, and CMidlet started in it. */
    static void start() throws Exception {
        // An earlier test's MIDlet is ended first so it doesn't keep running beside the new one.
        end();
        EmulatorContext context = new EmulatorContext() {
            DisplayComponent displayComponent = new NoUiDisplayComponent();
            InputMethod inputMethod = new J2SEInputMethod();
            DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        emulator = new Common(context);
        emulator.initParams(new ArrayList(Arrays.asList(new String[] {
            "--rms", "memory", "--usesystemclassloader", "--impl", "SmsOutbox", "CMidlet" })),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                Device.class);
        // Every store is deleted so each test starts without saved pets; restart keeps them.
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; stores != null && i < stores.length; i++) {
            RecordStore.deleteRecordStore(stores[i]);
        }
        restart();
    }

    /** CMidlet ended, then started anew in the same emulator, on the same record stores. */
    static void restart() throws Exception {
        end();
        emulator.initMIDlet(true);
        midlet = MIDletBridge.getCurrentMIDlet();
        // The MIDlet may show its Game after initMIDlet returns; this waits up to 100 × 10 ms.
        for (int wait = 0; wait < 100 && Display.getDisplay(midlet).getCurrent() == null; wait++) {
            Thread.sleep(10);
        }
        game = (Game) Display.getDisplay(midlet).getCurrent();
        // With the loop stopped only the test's frames run, and keys from the start are dropped.
        pause();
        Game.clearKeys();
    }

    /** Ends the running MIDlet, if any, as the phone does. */
    static void end() throws Exception {
        // A destroyed MIDlet has no context, so it isn't destroyed twice.
        if (midlet != null && MIDletBridge.getMIDletContext(midlet) != null) {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        }
    }

    /** Pauses the MIDlet as the phone does, and waits for its loop to end. */
    static void pause() throws InterruptedException {
        // The thread is read before pausing, so the join waits on the loop that was running.
        Thread loop = game.loop;
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        if (loop != null) {
            loop.join();
        }
    }

    /** Resumes the MIDlet as the phone does; its loop runs until the next pause. */
    static void resume() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).startApp();
    }

    /** The default device; it counts its vibrations. */
    public static class Device extends J2SEDevice {

        static int vibrations;

        /**
         * Counts instead of vibrating and reports success.
         */
        public boolean vibrate(int duration) {
            vibrations++;
            return true;
        }
    }

    /** From the select screen: a new pet from egg 0 (pig) or 1 (chick) in the chosen slot. */
    static Pet newPet(int egg) {
        press(FIRE);
        for (int i = 0; i < egg; i++) {
            press(RIGHT);
        }
        press(FIRE);
        return PetMenuScreen.pets[PetMenuScreen.activePet];
    }

    /** A grown pig at level 10 (stage 2), in place of the pet's own values. */
    static Pet grow(Pet pet) {
        pet.restorePet("PIG", 0, 2, 50000, 0, 0, 3000, 3000, 3000, 3000, 3000, 0, 60, 40, 50, 20, pet.lastSeen);
        return pet;
    }

    /** The colour at x, y of the screen as painted now. */
    static int pixel(BaseScreen screen, int x, int y) {
        Image image = Image.createImage(BaseScreen.screenWidth, BaseScreen.screenHeight);
        screen.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops alpha so results compare with 0xRRGGBB values.
        return rgb[0] & 0xFFFFFF;
    }

    static void press(int keyCode) {
        game.keyPressed(keyCode);
        // The key takes effect in the frame that follows it.
        game.frame();
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.frame();
        }
    }
}
