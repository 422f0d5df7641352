/*
 * Drives the game through Emulator, which before each test starts CMidlet afresh with empty
 * in-memory record stores and pauses its loop, so each test presses keys and plays frames itself.
 * Assertions read the game's static state (Game's screens, PetMenuScreen's pets and active slot),
 * the slot records "data1" and "data2" decoded with GameUtil.readInt at fixed offsets, and single
 * pixels of a screen painted offscreen. Emulator.restart keeps the record stores, which is how
 * saving and loading are checked.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Start, a new pet, raising it, its information, saving and resuming, and the rules under them. */
public class CoreTest {

    /**
     * A fresh emulator per test, so no pet, record or static screen state carries over from
     * another test.
     */
    @Before
    public void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void startsOnTheSelectScreenAndAsksBeforeQuitting() {
        assertSame(Game.selectScreen, Game.currentScreen);
        // The first right soft press asks whether to quit, which puts the yes label on the left
        // soft key.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(GameStrings.yesLabel, Game.selectScreen.leftLabel);
        // A second right soft press dismisses the question, and the MIDlet is still the current
        // one.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals("", Game.selectScreen.leftLabel);
        assertSame(Emulator.midlet, MIDletBridge.getCurrentMIDlet());

        // Asking again and answering yes with the left soft key ends the MIDlet.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.LEFT_SOFT);
        assertNotSame(Emulator.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void onlyThePigAndChickEggsMakeAPetInTheChosenSlot() {
        // RIGHT moves the cursor to slot 1, and FIRE opens the new-pet screen for it.
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        assertSame(Game.newPetScreen, Game.currentScreen);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(Game.selectScreen, Game.currentScreen);

        // FIRE reopens the egg choice for slot 1, and LEFT moves one step left from the pig egg
        // onto an egg that makes no pet, so FIRE stays on the screen and writes no record.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        assertSame(Game.newPetScreen, Game.currentScreen);
        assertNull(GameUtil.loadRecord("data2"));

        // Two steps right from there land on egg 1, the chick.
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        assertSame(Game.menuScreen, Game.currentScreen);
        assertEquals(1, PetMenuScreen.activePet);
        Pet pet = PetMenuScreen.pets[1];
        assertEquals(1, pet.species);
        assertEquals(0, pet.stage);
        assertEquals(GameStrings.stageNames[1][0], pet.name);
        // The record "data2" belongs to slot 1; offset 15 holds 5000 for the new egg.
        assertEquals(5000, GameUtil.readInt(15, GameUtil.loadRecord("data2")));
        // The new-egg notice covers the middle of the screen.
        assertEquals(GameUtil.panelColor, Emulator.pixel(Game.menuScreen, 2, BaseScreen.screenHeight / 2));
    }

    @Test
    public void theEggHatchesThenItsNeedsFallAndActionsRaiseThemOrAreRefused() {
        // A pig egg in slot 0, whose record is "data1".
        Pet pet = Emulator.newPet(0);
        Emulator.frames(1);
        assertEquals(0, pet.stage);
        // With ticks at 30 the next frame hatches the egg; offset 5 of the slot's record holds the
        // stage.
        pet.ticks = 30;
        Emulator.frames(1);
        assertEquals(1, pet.stage);
        assertEquals(1, GameUtil.readInt(5, GameUtil.loadRecord("data1")));

        Emulator.frames(1);
        assertEquals(1470, pet.hunger);
        assertEquals(1475, pet.energy);
        assertTrue(pet.experience > 5000);
        // Sixty more frames bring hunger low enough for its icon to show.
        Emulator.frames(60);
        // The hunger icon stands to the right of the pet, above it.
        int iconX = pet.posX + pet.width + 8;
        int iconY = pet.posY - 8;
        assertEquals(0xE67828, Emulator.pixel(Game.menuScreen, iconX, iconY));

        // The menu cursor starts on options; three steps left reach the action that fills hunger
        // to 5000, and the pet stays busy, inactive, until about 200 frames have passed.
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        assertEquals(5000, pet.hunger);
        assertFalse(pet.active);
        Emulator.frames(200);
        assertTrue(pet.active);
        assertTrue(0xE67828 != Emulator.pixel(Game.menuScreen, iconX, iconY));

        // At half of the full 5000 the same action is refused: hunger is unchanged, yet the pet
        // still becomes inactive.
        pet.hunger = 2500;
        Emulator.press(Emulator.FIRE);
        assertEquals(2500, pet.hunger);
        assertFalse(pet.active);

        // Up scrolls the world a screen on, away from the pet.
        Emulator.frames(200);
        // The sampled point lies inside the pet's box, so the scroll is seen as that colour
        // leaving it.
        assertEquals(0xF0A0B4, Emulator.pixel(Game.menuScreen, pet.posX + 16, pet.posY + 16));
        Emulator.press(Emulator.UP);
        Emulator.frames(20);
        assertTrue(0xF0A0B4 != Emulator.pixel(Game.menuScreen, pet.posX + 16, pet.posY + 16));
    }

    @Test
    public void informationShowsTheActivePetsNeedsAsBars() {
        Pet pet = Emulator.newPet(0);
        pet.hunger = 5000;
        pet.energy = 0;
        // The number keys 6 and 5 move and choose as right and fire do.
        Emulator.press(Canvas.KEY_NUM6);
        Emulator.press(Canvas.KEY_NUM5);
        assertSame(Game.statusScreen, Game.currentScreen);
        assertEquals(GameStrings.backLabel, Game.statusScreen.rightLabel);
        int line = GameUtil.smallFont.getHeight();
        // The first bar's row: title height plus 8, five small-font lines, then half a line to
        // reach its middle; with a 16-pixel title and 12-pixel lines that is 16 + 8 + 60 + 6 = 90.
        // The next bar is one line lower.
        int firstBar = GameUtil.titleFont.getHeight() + 8 + line * 5 + line / 2;
        int barEnd = BaseScreen.screenWidth - 6;
        // Hunger at 5000 fills its bar to the end, while energy at 0 leaves the end in the bar's
        // own colour.
        assertEquals(GameUtil.highlightColor, Emulator.pixel(Game.statusScreen, barEnd, firstBar));
        assertEquals(GameUtil.barColor, Emulator.pixel(Game.statusScreen, barEnd, firstBar + line));

        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(Game.menuScreen, Game.currentScreen);
    }

    @Test
    public void exitSavesTheSlotsAndTheNextStartRestoresThemWithTheTimeAway() throws Exception {
        Emulator.newPet(0);
        // Four steps right from options reach exit, which asks before leaving.
        for (int i = 0; i < 4; i++) {
            Emulator.press(Emulator.RIGHT);
        }
        Emulator.press(Emulator.FIRE);
        assertEquals(GameStrings.yesLabel, Game.menuScreen.leftLabel);
        // Yes saves and closes the session, back on the select screen.
        Emulator.press(Emulator.LEFT_SOFT);
        assertSame(Game.selectScreen, Game.currentScreen);
        assertFalse(Game.sessionActive);
        Emulator.press(Emulator.RIGHT);
        // A chick in slot 1; ticks at 30 make it hatch within the two frames.
        Emulator.newPet(1).ticks = 30;
        Emulator.frames(2);

        // Pausing ends the session and resuming starts it again.
        Emulator.pause();
        assertFalse(Game.sessionActive);
        Emulator.resume();
        assertTrue(Game.sessionActive);
        Emulator.pause();

        Pet pig = PetMenuScreen.pets[0];
        Pet chick = PetMenuScreen.pets[1];
        // Spoils the in-memory values; restart fills the same Pet objects from the records, so pig
        // and chick still refer to the loaded pets.
        pig.species = chick.species = pig.stage = chick.stage = chick.hunger = 9;
        Emulator.restart();
        assertEquals(0, pig.species);
        assertEquals(0, pig.stage);
        assertEquals(1, chick.species);
        assertEquals(1, chick.stage);
        assertEquals(1470, chick.hunger);

        // lastSeen counts seconds, so this is 90 minutes away; opening the slot takes off 540
        // hunger, 6 a minute, and adds experience.
        chick.lastSeen -= 90 * 60;
        int experience = chick.experience;
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        assertSame(Game.menuScreen, Game.currentScreen);
        assertTrue(Game.sessionActive);
        assertEquals(1470 - 540, chick.hunger);
        assertTrue(chick.experience > experience);
    }

    @Test
    public void theSaveRecordKeepsEveryValueOfBothSlots() throws Exception {
        // Slot, name, then the values in the order checked below, with four more before lastSeen;
        // the empty name is replaced by the stage name on load.
        Game.selectScreen.setPetData(0, "", 1, 2, 10, 52500, 3, 45, 4000, 3000, 2000, 1000, 500, 777, 40, 30, 50, 20, 123456789);
        Game.selectScreen.setPetData(1, "", 0, 3, 40, 200100, 7, 3599, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        assertEquals(120, GameUtil.loadRecord("data1").length);

        Emulator.restart();
        Pet first = PetMenuScreen.pets[0];
        // Species 1 at stage 2 gives stageNames[1][2].
        assertEquals(GameStrings.stageNames[1][2], first.name);
        int[] expected = { 1, 2, 10, 52500, 3, 45, 4000, 3000, 2000, 1000, 500, 777, 123456789 };
        int[] actual = { first.species, first.stage, first.level, first.experience, first.age, first.ticks, first.hunger,
            first.energy, first.sleep, first.cleanliness, first.health, first.bestScore, first.lastSeen };
        assertArrayEquals(expected, actual);
        Pet second = PetMenuScreen.pets[1];
        assertArrayEquals(new int[] { 0, 3, 40, 200100, 7, 3599, 1, 2, 3, 4, 5, 6, 11 }, new int[] { second.species,
            second.stage, second.level, second.experience, second.age, second.ticks, second.hunger, second.energy,
            second.sleep, second.cleanliness, second.health, second.bestScore, second.lastSeen });
    }

    @Test
    public void needsStayWithinTheirRangeAfterALongTimeAway() {
        Pet pet = Emulator.grow(Emulator.newPet(0));
        // Thirty days away, longer than the 7-day cap.
        pet.lastSeen -= 30 * 86400;
        pet.simulateElapsed();
        // Experience for more than 7 days away is held at 1120 percent of each need's share.
        assertEquals(50000 + 4 * (110 * (60 * 1120 / 100) / 100), pet.experience);
        // Needs stop at 0 instead of going negative.
        assertEquals(0, pet.hunger);
        assertEquals(0, pet.health);
    }

    @Test
    public void experienceRaisesTheLevelAndAtLevelTenTheStage() {
        Pet pet = Emulator.newPet(0);
        // Levels follow each 5000 experience here: 44990 plus grooming's award crosses 45000 into
        // level 9, and 49990 crosses 50000 into level 10 and stage 2.
        pet.restorePet("PIG", 0, 1, 44990, 0, 0, 3000, 3000, 3000, 3000, 3000, 0, 12, 8, 15, 5, pet.lastSeen);
        pet.groom();
        assertEquals(9, pet.level);
        assertEquals(1, pet.stage);
        pet.restorePet("PIG", 0, 1, 49990, 0, 0, 3000, 3000, 3000, 3000, 3000, 0, 12, 8, 15, 5, pet.lastSeen);
        pet.groom();
        assertEquals(10, pet.level);
        assertEquals(2, pet.stage);
        // The new stage is saved at once to offset 5.
        assertEquals(2, GameUtil.readInt(5, GameUtil.loadRecord("data1")));

        // One award over two levels, across level 10, changes the stage and grows for each level.
        pet.restorePet("PIG", 0, 1, 49990, 0, 0, 3000, 3000, 3000, 3000, 3000, 0, 12, 8, 15, 5, pet.lastSeen);
        pet.trainSkill(300);
        assertEquals(11, pet.level);
        assertEquals(2, pet.stage);
        // The value saved at offset 60 starts at 12 and gains 4 per level.
        assertEquals(12 + 2 * 4, GameUtil.readInt(60, GameUtil.loadRecord("data1")));
    }
}
