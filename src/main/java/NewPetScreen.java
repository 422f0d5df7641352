/*
 * Draws five egg slots in equal columns: the first two as previews of their species, the rest as
 * grey ovals, with a frame around the chosen one. Left and right move the choice with wraparound.
 * Fire on egg 0 or 1 makes that slot's pet the active one, creates it there and moves on to the
 * pet menu; the right soft key goes back to the select screen.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Game.newPetScreen: five eggs. The pig egg (0) and the chick egg (1) make a new pet in the slot
 * chosen on the select screen; the other three are not designed yet.
 */
public final class NewPetScreen extends BaseScreen {

    /**
     * 0..4; it also serves as the species passed to createPet and as the index into stageNames and
     * the dialog texts.
     */
    private int egg;
    private Pet preview = new Pet();

    public void paint(Graphics g) {
        g.setColor(GameUtil.backgroundColor);
        g.fillRect(0, 0, screenWidth, screenHeight);
        GameUtil.titleFont.drawString(GameStrings.selectMenu[1], screenWidth >> 1, 4, 2, g);
        // For example, a 176-pixel width gives 35-pixel columns, and each 32-pixel egg is set in
        // (35 - 32) / 2 = 1 pixel.
        int slot = screenWidth / 5;
        int y = screenHeight / 4;
        for (int i = 0; i < 5; i++) {
            int x = i * slot + (slot - 32) / 2;
            if (i < 2) {
                preview.drawForSpecies(x, y, i, 0, g);
            } else {
                g.setColor(0x808080);
                g.fillArc(x + 6, y + 4, 20, 26, 0, 360);
            }
            if (i == egg) {
                g.setColor(GameUtil.highlightColor);
                g.drawRoundRect(x - 2, y - 2, 36, 36, 10, 10);
            }
        }
        GameUtil.textFont.drawString(GameStrings.dialogMessages[GameStrings.stateSelect][egg], screenWidth >> 1, y + 48, 2, g);
    }

    public void update() {
        if (Game.keyPressed[4]) {
            // Adding 4 modulo 5 is one step left with wraparound: 0 becomes 4.
            egg = (egg + 4) % 5;
        }
        if (Game.keyPressed[6]) {
            egg = (egg + 1) % 5;
        }
        if (Game.keyPressed[5] && egg < 2) {
            int slot = PetMenuScreen.activePet = Game.selectScreen.selectedIndex;
            // A new Pet object is made only for an empty slot; an occupied slot's object is passed
            // to createPet.
            if (PetMenuScreen.pets[slot] == null) {
                PetMenuScreen.pets[slot] = new Pet();
            }
            PetMenuScreen.pets[slot].createPet(GameStrings.stageNames[egg][0], egg);
            Game.menuScreen.onEnter();
            PetMenuScreen.pets[slot].simulateElapsed();
            Game.currentScreen = Game.menuScreen;
        }
        if (Game.keyPressed[13]) {
            Game.currentScreen = Game.selectScreen;
        }
        Game.clearKeys();
    }

    /**
     * Set every frame, so the label follows a change of language.
     */
    public void tick() {
        rightLabel = GameStrings.backLabel;
    }
}
