/*
 * Tests ArrowGame, the level screen's mini game, by reading and writing its private int fields
 * through reflection. Setup grows a pig to level 10 and opens the game from the pet menu; the
 * helpers move the clock marks lastTick and startTime back so a round or the whole game ends at
 * the next frame. playRound answers each arrow of a round with its key from ARROW_KEYS, or with
 * the following key at one chosen position, then lets the round time run out so the round is
 * scored. Emulator.Device's vibration count checks the feedback.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;

/**
 * The arrow mini game, started from the pet menu. Its rounds and its time run on the wall clock, so
 * the tests move its clock marks back instead of waiting.
 */
public class MiniGameTest {

    /**
     * An arrow value 0 to 3 from arrowSequence indexes this array, so the order must match the
     * game's arrow numbering.
     */
    private static final int[] ARROW_KEYS = { Emulator.LEFT, Emulator.RIGHT, Emulator.UP, Emulator.DOWN };

    private Pet pet;

    @Before
    public void startTheMiniGame() throws Exception {
        Emulator.start();
        // The pet's best score and sleep change when the mini game rewards it.
        pet = Emulator.grow(Emulator.newPet(0));
        // One step left from options is the mini game.
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        assertSame(Game.levelScreen, Game.currentScreen);
    }

    private static Field field(String name) throws Exception {
        // getDeclaredField finds only fields declared in ArrowGame itself, not inherited ones.
        Field field = ArrowGame.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static int get(String name) throws Exception {
        return field(name).getInt(Game.levelScreen);
    }

    private static void set(String name, int value) throws Exception {
        field(name).setInt(Game.levelScreen, value);
    }

    /** The game's next frame, as if the round's time had run out. */
    private static void roundTimePasses() throws Exception {
        set("lastTick", get("lastTick") - 31);
        // The frame sees the round time as passed.
        Emulator.frames(1);
    }

    /** Opens a round and answers its four arrows, wrongly at the position miss (-1 for none). */
    private static void playRound(int miss) throws Exception {
        // Ends the waiting time, which opens a round with its arrows.
        roundTimePasses();
        // A copy, so the sequence answered stays fixed while the presses change the game's state.
        int[] arrows = ((int[]) field("arrowSequence").get(Game.levelScreen)).clone();
        for (int i = 0; i < arrows.length; i++) {
            // At the miss position the key is shifted by one, always a wrong one: arrow 3 (DOWN)
            // becomes (3 + 1) % 4 = 0, LEFT.
            Emulator.press(ARROW_KEYS[(arrows[i] + (i == miss ? 1 : 0)) % 4]);
        }
        roundTimePasses();
    }

    @Test
    public void hitsScoreACleanRoundRaisesTheBonusAndAFailedOneHalvesIt() throws Exception {
        int vibrations = Emulator.Device.vibrations;
        // A clean round: 4 hits at 10 plus the 1000 bonus, the multiplier doubles, and there is no
        // vibration.
        playRound(-1);
        assertEquals(4 * 10 + 1000, get("score"));
        assertEquals(2, get("bonusMultiplier"));
        assertEquals(5 + 4, get("runSpeed"));
        assertTrue(pet.showLove);
        assertEquals(vibrations, Emulator.Device.vibrations);

        // Missing the first arrow scores 3 hits at 10 times the multiplier 2, halves the
        // multiplier to 1 and vibrates twice.
        playRound(0);
        assertEquals(1040 + 3 * 10 * 2, get("score"));
        assertEquals(1, get("bonusMultiplier"));
        assertEquals(vibrations + 2, Emulator.Device.vibrations);
    }

    @Test
    public void atTheEndReplayKeepsTheBestScoreAndRewardsThePet() throws Exception {
        playRound(-1);
        set("startTime", get("startTime") - 120);
        Emulator.frames(1);
        // Moving startTime back by the whole game ends it at the next frame.
        assertEquals(0, get("timeLeft"));
        assertEquals(GameStrings.replayLabel, Game.levelScreen.leftLabel);
        // The leave prompt's box, drawn after the end panel's text, keeps the panel's colour.
        Emulator.press(Emulator.RIGHT_SOFT);
        String prompt = GameStrings.dialogMessages[GameStrings.stateMiniGame][0] + "\n" + GameStrings.scoreLabel + " : " + get("score");
        // The prompt box is the message width plus 20, centred; 4 pixels in from its left edge is
        // inside the box but left of the text.
        int promptX = (BaseScreen.screenWidth - GameUtil.textFont.stringWidth(prompt) - 20) / 2 + 4;
        assertEquals(GameUtil.panelColor, Emulator.pixel(Game.levelScreen, promptX, BaseScreen.screenHeight / 2));
        // Dismisses the leave prompt, back to the end panel.
        Emulator.press(Emulator.RIGHT_SOFT);

        int sleep = pet.sleep;
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals(get("highScore"), pet.bestScore);
        assertTrue(pet.bestScore >= 1040);
        // Replay rewards sleep with 4 percent of 5000, that is 200.
        assertEquals(sleep + 5000 * 4 / 100, pet.sleep);
        assertEquals(0, get("score"));
        assertEquals(120, get("timeLeft"));
    }

    @Test
    public void leavingKeepsTheBestScoreOnTheSavedPet() throws Exception {
        playRound(-1);
        // The first right soft press asks to leave; the second answers no and keeps the game open.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(GameStrings.yesLabel, Game.levelScreen.leftLabel);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(Game.levelScreen, Game.currentScreen);
        assertEquals(GameStrings.backLabel, Game.levelScreen.rightLabel);

        // Asking again and answering yes returns to the menu and saves the best score at offset 50
        // of "data1".
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.LEFT_SOFT);
        assertSame(Game.menuScreen, Game.currentScreen);
        assertTrue(pet.bestScore >= 1040);
        assertEquals(pet.bestScore, GameUtil.readInt(50, GameUtil.loadRecord("data1")));

        // The pet in the other slot plays against its own record.
        for (int i = 0; i < 5; i++) {
            Emulator.press(Emulator.RIGHT);
        }
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.RIGHT);
        Pet other = Emulator.grow(Emulator.newPet(0));
        for (int i = 0; i < 5; i++) {
            Emulator.press(Emulator.LEFT);
        }
        Emulator.press(Emulator.FIRE);
        // The new pet's game starts from its own best score of 0, not slot 0's.
        assertEquals(0, get("highScore"));
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals(0, other.bestScore);
    }

    @Test
    public void theMeterStaysInItsFrameAtAHighBonus() throws Exception {
        roundTimePasses();
        set("bonusMultiplier", 60);
        set("lastTick", get("nowTick") - 16);
        // The meter is 60 wide and centred, so its right end is at (width + 60) / 2, e.g. 150 on a
        // 240-wide screen.
        int meterEnd = (BaseScreen.screenWidth + 60) / 2;
        int meterY = BaseScreen.screenHeight - 16 - 6 - 5 / 2 + 3;
        assertEquals(GameUtil.borderColor, Emulator.pixel(Game.levelScreen, meterEnd - 2, meterY));
        // Just outside the frame no border colour shows, so the bar stays inside it.
        assertTrue(GameUtil.borderColor != Emulator.pixel(Game.levelScreen, meterEnd + 3, meterY));
    }
}
