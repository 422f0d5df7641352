/*
 * JUnit tests that drive the running game through Emulator key presses and frames, starting each
 * test on the battle's choosing screen with a grown pig. Each test reads the fields BattleScreen
 * leaves open to the package and compares the stored pet with a control pet grown the same way,
 * with trainSkill() and groom() applied as the battle would apply them.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The battle, started from the pet menu with a grown pig at level 10. */
public class BattleTest {

    private Pet pet;
    private BattleScreen battle;

    @Before
    public void startTheBattle() throws Exception {
        Emulator.start();
        pet = Emulator.grow(Emulator.newPet(0));
        // Four left presses and fire pick the battle from the pet menu; the asserts confirm the
        // battle is shown and music is off.
        for (int i = 0; i < 4; i++) {
            Emulator.press(Emulator.LEFT);
        }
        Emulator.press(Emulator.FIRE);
        battle = (BattleScreen) Game.modeScreen;
        assertSame(battle, Game.currentScreen);
        assertFalse(MusicPlayer.isPlaying);
    }

    /** Moves the opponent's level by steps (up when positive), then fights until a side has won. */
    private void fight(int steps) {
        for (int i = 0; i < Math.abs(steps); i++) {
            Emulator.press(steps > 0 ? Emulator.UP : Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        // Each turn presses fire and waits 16 frames, the opponent's countdown. The loop stops
        // once attack() has set replayLabel; != works because leftLabel is given that same String
        // object.
        for (int turn = 0; turn < 100 && battle.leftLabel != GameStrings.replayLabel; turn++) {
            Emulator.press(Emulator.FIRE);
            Emulator.frames(16);
        }
        assertEquals(GameStrings.replayLabel, battle.leftLabel);
    }

    /** The pet as it was before the battle, trained for a win and groomed as each fight ends. */
    private Pet after(boolean won) {
        // Grown from a new Pet as the test's pet was; level 1 matches the opponent that the won
        // test fights.
        Pet control = Emulator.grow(new Pet());
        if (won) {
            control.trainSkill(1);
        }
        control.groom();
        return control;
    }

    @Test
    public void aWonFightTrainsThePet() {
        // The opponent starts at the pet's level; nine steps down bring it to 1.
        assertEquals(10, battle.opponent.level);
        fight(-9);
        assertTrue(battle.won);
        assertEquals(1, battle.opponent.level);
        Pet control = after(true);
        assertEquals(control.hunger, pet.hunger);
        assertEquals(control.experience, pet.experience);
    }

    @Test
    public void aLostFightOnlyTiresThePet() {
        // The upward steps stop at the level limit of 119.
        fight(100);
        assertFalse(battle.won);
        Pet control = after(false);
        assertEquals(control.hunger, pet.hunger);
        assertEquals(control.experience, pet.experience);

        // Replay through fight() clears the left label and gives the player copy full life again.
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("", battle.leftLabel);
        assertEquals(battle.player.hungerMax, battle.player.hungerCap);
    }

    @Test
    public void theFasterPetStartsAndTheOpponentAttacksByItself() {
        // Twenty steps up take the opponent to level 30, a speed above the pet's.
        for (int i = 0; i < 20; i++) {
            Emulator.press(Emulator.UP);
        }
        Emulator.press(Emulator.FIRE);
        assertTrue(battle.player.speed < battle.opponent.speed);
        assertFalse(battle.playerTurn);
        // The 16 frames let the opponent's countdown from 15 run out, so it attacks once.
        Emulator.frames(16);
        assertTrue(battle.player.hungerCap < battle.player.hungerMax);
        assertTrue(battle.playerTurn);

        // Leave through the question, enter the battle again, then take the opponent one level
        // down to 9, where the pet is faster.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertTrue(battle.player.speed > battle.opponent.speed);
        assertTrue(battle.playerTurn);
        // On the player's turn the opponent waits, so 30 frames leave the player's life full.
        Emulator.frames(30);
        assertEquals(battle.player.hungerMax, battle.player.hungerCap);
    }

    @Test
    public void backInAFightAsksBeforeLeavingForTheMenu() {
        Emulator.press(Emulator.FIRE);
        // The first No closes the question; the second opening is answered Yes, which leaves for
        // the menu.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(GameStrings.yesLabel, battle.leftLabel);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals("", battle.leftLabel);
        assertSame(battle, Game.currentScreen);

        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.LEFT_SOFT);
        assertSame(Game.menuScreen, Game.currentScreen);
        assertTrue(MusicPlayer.isPlaying);
        // Leaving mid-fight grooms the pet as a lost fight does.
        assertEquals(after(false).hunger, pet.hunger);
    }
}
