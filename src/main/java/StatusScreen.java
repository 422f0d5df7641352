/*
 * Paints the pet given through setPet(): its name, level, experience within the current 5000
 * points, battle stats, five needs as bars, and its age. setPet() must come before the first
 * paint, since paint() uses the pet without a check. Only the right soft key acts, returning to
 * the pet menu.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Game.statusScreen: the pet's name, level and experience, battle stats, its five needs as bars and
 * its age.
 */
public final class StatusScreen extends BaseScreen {

    private Pet pet;

    public void setPet(Pet p) {
        pet = p;
    }

    public void paint(Graphics g) {
        String[] texts = GameStrings.dialogMessages[GameStrings.stateStatus];
        g.setColor(GameUtil.backgroundColor);
        g.fillRect(0, 0, screenWidth, screenHeight);
        GameUtil.titleFont.drawString(texts[3], screenWidth >> 1, 2, 2, g);
        int line = GameUtil.smallFont.getHeight();
        int y = GameUtil.titleFont.getHeight() + 4;
        // Experience modulo 5000 as a percent: for example, 12500 leaves 2500, shown as 50%.
        GameUtil.smallFont.drawString(pet.name
                + "\n" + GameStrings.levelLabel + ": " + pet.level + "  EX: " + pet.experience % 5000 * 100 / 5000 + "%"
                + "\n" + GameStrings.attackLabel + ": " + pet.attack
                + "\n" + GameStrings.defenceLabel + ": " + pet.defense
                + "\n" + GameStrings.speedLabel + ": " + pet.speed, 4, y, 0, g);
        // Past the five stat lines plus a 4-pixel gap.
        y += line * 5 + 4;
        // In the order of the labels texts[4] to texts[8].
        int[] needs = { pet.hunger, pet.energy, pet.sleep, pet.cleanliness, pet.health };
        int barX = screenWidth / 2;
        int barWidth = screenWidth - barX - 4;
        for (int i = 0; i < needs.length; i++) {
            GameUtil.smallFont.drawString(texts[4 + i], 4, y, 0, g);
            g.setColor(GameUtil.barColor);
            g.fillRect(barX, y + 2, barWidth, line - 4);
            g.setColor(GameUtil.highlightColor);
            // Each bar is full at 5000: for example, 2500 on an 80-pixel bar fills 40 pixels.
            g.fillRect(barX, y + 2, barWidth * needs[i] / 5000, line - 4);
            y += line;
        }
        // ticks / 60 gives the minutes shown beside the hours.
        GameUtil.smallFont.drawString(pet.age + " " + GameStrings.hoursUnit + " " + pet.ticks / 60 + " " + GameStrings.minutesUnit, 4, y + 4, 0, g);
    }

    public void update() {
        if (Game.keyPressed[13]) {
            Game.menuScreen.onEnter();
            Game.currentScreen = Game.menuScreen;
        }
        Game.clearKeys();
    }

    public void tick() {
        rightLabel = GameStrings.backLabel;
    }
}
