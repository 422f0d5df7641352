/*
 * Game's loop calls update() then tick() each frame, so keys are handled in update() while tick()
 * sets the fighters up on entry and plays the opponent's timed turn. The state runs -1 to 0
 * through choose(), 0 to 1 through fight(), and 1 to 2 when attack() brings a life to zero; from 2
 * the left soft key replays and the right one goes back to choosing. The prompt flag overlays the
 * fight and pauses the opponent. Only trainSkill() and groom() reach the stored pet; the fight
 * itself works on copies.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Game.modeScreen, the battle. The player chooses an opponent's species and level, then a copy of
 * the active pet fights it turn by turn, the faster first. A fighter's life is its hungerCap, full
 * at hungerMax. A win trains the pet; every fight ends with groom() on it.
 */
public final class BattleScreen extends BaseScreen {

    // state -1 is not entered yet, 0 choosing the opponent, 1 fighting, 2 the result.
    private int state = -1;
    /**
     * A copy refreshed from the stored pet by each choose(), so damage to its hungerCap never
     * reaches PetMenuScreen.pets.
     */
    Pet player = new Pet();
    Pet opponent = new Pet();
    /**
     * Only ever flipped between two values by 1 - opponentSpecies, starting from the active pet's
     * species.
     */
    private int opponentSpecies;
    /**
     * The keys keep it within 1..119, but it starts from the active pet's level without a check.
     */
    private int opponentLevel;
    boolean playerTurn;
    /**
     * Frames of tick() left before the opponent attacks; at about 15 frames a second, 15 makes a
     * pause of about a second.
     */
    private int wait;
    boolean won;
    /**
     * The leave-battle question; while it is set, update() reads only the soft keys and tick()
     * holds the opponent's turn.
     */
    private boolean prompt;

    public void paint(Graphics g) {
        String[] texts = GameStrings.dialogMessages[GameStrings.stateBattle];
        PetMenuScreen.background.paint(g);
        GameUtil.titleFont.drawString(texts[3], screenWidth >> 1, 2, 2, g);
        player.drawBody(g);
        opponent.drawBody(g);
        int y = GameUtil.titleFont.getHeight() + 4;
        if (state <= 0) {
            g.setColor(GameUtil.panelColor);
            // Six lines: the heading plus the five lines stats() builds.
            g.fillRect(0, y, screenWidth, GameUtil.smallFont.getHeight() * 6 + 4);
            GameUtil.smallFont.drawString(texts[0], screenWidth >> 1, y, 2, g);
            GameUtil.smallFont.drawString(stats(player), 4, y + GameUtil.smallFont.getHeight(), 0, g);
            GameUtil.smallFont.drawString(stats(opponent), (screenWidth >> 1) + 4, y + GameUtil.smallFont.getHeight(), 0, g);
            return;
        }
        drawLife(player, g);
        drawLife(opponent, g);
        // In state 2 the result, otherwise whose turn it is.
        String message = state == 2 ? (won ? GameStrings.winMessage : GameStrings.loseMessage)
                : playerTurn ? GameStrings.yourTurnMessage : GameStrings.opponentTurnMessage;
        g.setColor(GameUtil.panelColor);
        g.fillRect(0, y + 2, screenWidth, GameUtil.textFont.getHeight() + 4);
        GameUtil.textFont.drawString(message, screenWidth >> 1, y + 4, 2, g);
        // Drawn last so the question box covers the fighters and the message.
        if (prompt) {
            int height = GameUtil.textFont.getHeight();
            g.setColor(GameUtil.barColor);
            g.fillRoundRect(4, (screenHeight >> 1) - height, screenWidth - 8, height * 3, 10, 10);
            GameUtil.textFont.drawString(GameStrings.exitBattleConfirm, screenWidth >> 1, (screenHeight >> 1) - height / 2, 2, g);
        }
    }

    private static String stats(Pet pet) {
        return pet.name + "\n" + GameStrings.levelLabel + ": " + pet.level + "\n" + GameStrings.attackLabel + ": " + pet.attack
                + "\n" + GameStrings.defenceLabel + ": " + pet.defense + "\n" + GameStrings.speedLabel + ": " + pet.speed;
    }

    private static void drawLife(Pet pet, Graphics g) {
        g.setColor(GameUtil.barColor);
        g.fillRect(pet.posX - 8, pet.posY - 10, 48, 5);
        g.setColor(GameUtil.highlightColor);
        // For example, 30 of 120 gives a 12-pixel fill out of 48; integer division rounds down,
        // and hungerMax must not be 0.
        g.fillRect(pet.posX - 8, pet.posY - 10, 48 * pet.hungerCap / pet.hungerMax, 5);
    }

    public void update() {
        // Checked first, so while the question is up no other key acts.
        if (prompt) {
            if (Game.keyPressed[12]) {
                // Leaving mid-fight grooms the stored pet as an ended fight does, but without any
                // training.
                PetMenuScreen.pets[PetMenuScreen.activePet].groom();
                leave();
            } else if (Game.keyPressed[13]) {
                prompt = false;
                leftLabel = "";
                rightLabel = GameStrings.backLabel;
            }
        } else if (state == 0) {
            // Any direction key regrows the opponent, even one that changed nothing at a level
            // limit.
            if (Game.keyPressed[4] || Game.keyPressed[6] || Game.keyPressed[2] || Game.keyPressed[8]) {
                if (Game.keyPressed[4] || Game.keyPressed[6]) {
                    opponentSpecies = 1 - opponentSpecies;
                }
                if (Game.keyPressed[2] && opponentLevel < 119) {
                    opponentLevel++;
                }
                if (Game.keyPressed[8] && opponentLevel > 1) {
                    opponentLevel--;
                }
                opponent.applyGrowth(opponentSpecies, opponentLevel);
            }
            // Through the else-if, a start in the same frame wins over the right soft key.
            if (Game.keyPressed[5] || Game.keyPressed[12]) {
                fight();
            } else if (Game.keyPressed[13]) {
                leave();
            }
        } else if (state == 1) {
            // Fire counts only on the player's turn; the opponent's turn comes from tick().
            if (Game.keyPressed[5] && playerTurn) {
                attack(player, opponent);
            }
            if (Game.keyPressed[13]) {
                prompt = true;
                leftLabel = GameStrings.yesLabel;
                rightLabel = GameStrings.noLabel;
            }
        } else if (Game.keyPressed[12]) {
            fight();
        } else if (Game.keyPressed[13]) {
            choose();
        }
        // Keys are consumed here so none carries into the next frame.
        Game.clearKeys();
    }

    public void tick() {
        if (state < 0) {
            // Just entered from the menu.
            opponentSpecies = PetMenuScreen.pets[PetMenuScreen.activePet].species;
            opponentLevel = PetMenuScreen.pets[PetMenuScreen.activePet].level;
            choose();
        }
        player.tickAnimation();
        opponent.tickAnimation();
        // Through short-circuiting, --wait runs only on the opponent's unpaused turn; from 15 it
        // passes below 0 on the 16th such frame.
        if (state == 1 && !playerTurn && !prompt && --wait < 0) {
            attack(opponent, player);
        }
    }

    /**
     * Each call copies the stored pet again and regrows the opponent, which is how fight() and
     * replay start from fresh fighters; both stand with their feet on the ground line, facing each
     * other.
     */
    private void choose() {
        state = 0;
        player.copyFrom(PetMenuScreen.pets[PetMenuScreen.activePet]);
        opponent.applyGrowth(opponentSpecies, opponentLevel);
        int y = SceneLayout.positions[2] - player.height;
        player.setPosition(screenWidth / 4 - 16, y);
        opponent.setPosition(screenWidth * 3 / 4 - 16, y);
        player.setFacingLeft(false);
        opponent.setFacingLeft(true);
        leftLabel = GameStrings.dialogMessages[GameStrings.stateBattle][2];
        rightLabel = GameStrings.backLabel;
    }

    /** Both sides at full life, the faster one first. */
    private void fight() {
        choose();
        state = 1;
        // On equal speed the player goes first.
        playerTurn = player.speed >= opponent.speed;
        wait = 15;
        leftLabel = "";
    }

    private void attack(Pet attacker, Pet target) {
        attacker.startEmote(4, 15);
        target.startEmote(5, 15);
        // For example, attack 10 against defence 10 gives 600 / 20 = 30, and against defence 30
        // gives 600 / 40 = 15.
        int damage = 6 * attacker.attack * attacker.attack / (attacker.attack + target.defense);
        // Clamped at 0 so that the check below ends the fight.
        target.hungerCap = target.hungerCap > damage ? target.hungerCap - damage : 0;
        // The turn passes to the other side, and wait restarts the opponent's countdown.
        playerTurn = attacker == opponent;
        wait = 15;
        // In state 2 tick() stops attacking, since it needs state 1.
        if (target.hungerCap == 0) {
            won = target == opponent;
            if (won) {
                PetMenuScreen.pets[PetMenuScreen.activePet].trainSkill(opponent.level);
            }
            PetMenuScreen.pets[PetMenuScreen.activePet].groom();
            state = 2;
            leftLabel = GameStrings.replayLabel;
            rightLabel = GameStrings.backLabel;
        }
    }

    /**
     * Back to -1, so the next entry seeds the opponent from whichever pet is then active.
     */
    private void leave() {
        state = -1;
        prompt = false;
        Game.menuScreen.onEnter();
        Game.currentScreen = Game.menuScreen;
    }
}
