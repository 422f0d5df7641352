/*
 * Paints three settings, building each value from the global state on every paint and highlighting
 * the chosen line. Up and down move the choice with wraparound; any of left, right or fire applies
 * the change at once. The right soft key returns to the pet menu.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Game.optionsScreen: sound, vibration and language. Up and down pick a line; left, right and fire
 * change it.
 */
public final class OptionsScreen extends BaseScreen {

    /**
     * 0 sound, 1 vibration, 2 language.
     */
    private int line;

    public void paint(Graphics g) {
        g.setColor(GameUtil.backgroundColor);
        g.fillRect(0, 0, screenWidth, screenHeight);
        GameUtil.titleFont.drawString(GameStrings.mainMenu[4], screenWidth >> 1, 4, 2, g);
        // In settingLabels order, so index i pairs each label with its value.
        String[] values = {
            MusicPlayer.mode != 0 ? GameStrings.onLabel : GameStrings.offLabel,
            CMidlet.vibration ? GameStrings.onLabel : GameStrings.offLabel,
            GameStrings.languageOptions[GameStrings.language]
        };
        int height = GameUtil.textFont.getHeight();
        for (int i = 0; i < values.length; i++) {
            int y = screenHeight / 4 + i * height * 2;
            if (i == line) {
                g.setColor(GameUtil.panelColor);
                g.fillRect(0, y - 2, screenWidth, height + 4);
            }
            GameUtil.textFont.drawString(GameStrings.settingLabels[i] + values[i], screenWidth >> 1, y, 2, g);
        }
    }

    public void update() {
        if (Game.keyPressed[2]) {
            // Adding 2 modulo 3 is one step up with wraparound: 0 becomes 2.
            line = (line + 2) % 3;
        }
        if (Game.keyPressed[8]) {
            line = (line + 1) % 3;
        }
        if (Game.keyPressed[4] || Game.keyPressed[6] || Game.keyPressed[5]) {
            if (line == 0) {
                // setMode(0) stops the music; setMode(1) starts nothing by itself, so music
                // returns only at the next play().
                MusicPlayer.setMode(MusicPlayer.mode == 0 ? 1 : 0);
            } else if (line == 1) {
                CMidlet.vibration = !CMidlet.vibration;
            } else {
                // After the language index moves, the texts are reloaded so the back label takes
                // the new language.
                GameStrings.language = (GameStrings.language + 1) % GameStrings.languageOptions.length;
                GameStrings.loadStrings();
                rightLabel = GameStrings.backLabel;
            }
        }
        if (Game.keyPressed[13]) {
            Game.menuScreen.onEnter();
            Game.currentScreen = Game.menuScreen;
        }
        Game.clearKeys();
    }

    public void tick() {
    }
}
