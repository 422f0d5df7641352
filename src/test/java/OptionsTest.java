/*
 * Each test makes a pig and opens the options screen with FIRE, since the pet menu's cursor starts
 * on options; DOWN moves between rows, and LEFT, RIGHT or FIRE change the chosen setting. The
 * settings are read outside the screen, through GameStrings, CMidlet.vibrate and MusicPlayer.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The options screen, opened from the pet menu. */
public class OptionsTest {

    @Before
    public void openOptions() throws Exception {
        Emulator.start();
        Emulator.newPet(0);
        Emulator.press(Emulator.FIRE);
        assertSame(Game.optionsScreen, Game.currentScreen);
    }

    @Test
    public void theLanguageSwitchesEveryText() {
        // Kept to check that the second switch restores the first language.
        String[] menu = GameStrings.mainMenu;
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        // The third row is the language; RIGHT switches it and every text at once.
        Emulator.press(Emulator.RIGHT);
        assertEquals(0, GameStrings.language);
        assertEquals("BATTLE", GameStrings.mainMenu[0]);
        assertEquals("BACK", Game.optionsScreen.rightLabel);
        Emulator.press(Emulator.FIRE);
        assertEquals(menu[0], GameStrings.mainMenu[0]);

        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(Game.menuScreen, Game.currentScreen);
        // The menu has no right soft label.
        assertEquals("", Game.menuScreen.rightLabel);
    }

    @Test
    public void vibrationOffKeepsThePhoneStill() {
        int vibrations = Emulator.Device.vibrations;
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        // Called directly, so it checks the setting and not the screen.
        CMidlet.vibrate(80);
        assertEquals(vibrations, Emulator.Device.vibrations);
        Emulator.press(Emulator.LEFT);
        CMidlet.vibrate(80);
        assertEquals(vibrations + 1, Emulator.Device.vibrations);
    }

    @Test
    public void soundOffKeepsTheMusicStoppedInTheMenu() {
        // Music plays in the menu while sound is on.
        assertTrue(MusicPlayer.isPlaying);
        Emulator.press(Emulator.FIRE);
        assertFalse(MusicPlayer.isPlaying);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(Game.menuScreen, Game.currentScreen);
        assertFalse(MusicPlayer.isPlaying);

        // FIRE opens options again, and FIRE on the first row turns the sound back on.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertTrue(MusicPlayer.isPlaying);
    }
}
