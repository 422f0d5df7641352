/*
 * Runs a timed arrow-matching mini-game for the pet selected in PetMenuScreen. startLevel resets a
 * round. tick advances the beat clock, the pet, the backdrop and the two-minute timer. update
 * turns key flags into arrow presses or menu actions, and paint draws the scrolling scene, the
 * arrows, the timing meter and the score panel. A closed window waits, then four random arrows
 * appear and stay open until the window span passes; hitting all four raises the multiplier and
 * the pet's speed, while a failed window halves the multiplier. Score, streak and best score reach
 * the pet through saveProgress when the player replays or quits.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ArrowGame extends BaseScreen {
    /**
     * Score, multiplier, streak, timer and beat-clock fields are static, so every ArrowGame
     * instance shares them and they keep their values until startLevel resets them.
     */
    private static int highScore = 0;
    private static int bonusMultiplier;
    private static int score = 0;
    private static int streak = 0;
    private static int timeLeft;
    /**
     * Whole seconds from currentTimeMillis / 1000; tick sets timeLeft to roundSeconds minus the
     * seconds since startTime, e.g. a start at 1000 and a current second of 1075 give 45.
     */
    private static int startTime;
    private static int tickCount;
    private static int roundSeconds = 120;
    private boolean messageVisible;
    private long messageStart;
    private static String message = "";

    private boolean popupVisible;
    private int popupX;
    private int popupY;
    private String popupText;
    private int popupVelX;
    private int popupVelY;

    /**
     * Beat clock values in tenths of a second. beatWindow is 20 while waiting, becomes 30 when
     * arrows appear, and is set to 0 after a clean round.
     */
    private static int lastTick;
    private static int nowTick;
    private static int beatWindow;
    private static int arrowIndex;
    private boolean windowOpen;
    private boolean inputEnabled;
    /**
     * Counts correct presses in the current window and is reset whenever a window opens or closes,
     * so it reaches 4 only when all four arrows were hit.
     */
    private int hitsInRow;

    private boolean menuOpen = false;
    private boolean running = false;
    private int petIndex = 0;
    private int petWidth = 32;
    private int petHeight = 32;
    private int petX;
    private static Image arrowImage;
    private int arrowY;
    private int arrowX;
    /**
     * Each entry starts as 0 to 3; a hit adds 4 and a miss adds 8, and paint multiplies the value
     * by arrowHeight to pick the row of the arrow image.
     */
    private int[] arrowSequence = new int[4];
    private int arrowWidth = 24;
    private int arrowHeight = 24;
    private int arrowGap = 5;
    private int pad = 5;
    private int arrowsShown;
    /**
     * Per-tick step of the pet and its animation delay; startLevel copies them from the pet's
     * moveStep and spriteDelay, clean rounds push them up and down, and the decay in tick pulls
     * them back.
     */
    private int runSpeed;
    private int frameDelay;

    public ArrowGame() {
        if (GameUtil.isSmallScreen()) {
            pad = 1;
            arrowGap = 2;
        }
    }

    public static void loadArrowImage() {
        arrowImage = GameUtil.loadImage("/Image/runArrow.png");
    }

    /**
     * Has to run before tick or paint, because it sets petIndex, the clocks and the arrow layout
     * that both read.
     */
    public void startLevel(int petIdx, int petWidth, int petHeight) {
        menuOpen = false;
        leftLabel = "";
        rightLabel = GameStrings.backLabel;

        petIndex = petIdx;
        petX = PetMenuScreen.pets[petIndex].posX;
        this.petWidth = petWidth;
        this.petHeight = petHeight;

        highScore = PetMenuScreen.pets[petIndex].bestScore;

        PetMenuScreen.pets[petIndex].showLove = false;
        PetMenuScreen.pets[petIndex].resetToIdle();
        PetMenuScreen.pets[petIndex].setSpriteWithMode(PetMenuScreen.pets[petIndex].species, PetMenuScreen.pets[petIndex].stage, 2);
        PetMenuScreen.pets[petIndex].updateMoveSpeed(2);

        runSpeed = PetMenuScreen.pets[petIndex].moveStep;
        frameDelay = PetMenuScreen.pets[petIndex].spriteDelay;
        PetMenuScreen.pets[petIndex].setFacingLeft(false);

        score = 0;
        bonusMultiplier = 1;
        streak = 0;
        arrowsShown = 0;
        // Restarting both clocks here means the first arrows appear once more than 20 - 1 = 19
        // tenths have passed, about two seconds after the start.
        startTime = (int) (System.currentTimeMillis() / 1000);
        timeLeft = roundSeconds;
        lastTick = (int) (System.currentTimeMillis() / 100);

        beatWindow = 20;
        hitsInRow = 0;
        windowOpen = false;
        inputEnabled = false;

        // Centres the row including one trailing gap: 4 * (24 + 5) = 116, so a 240-pixel screen
        // gives arrowX = (240 - 116) >> 1 = 62.
        arrowX = (BaseScreen.screenWidth - (arrowSequence.length * (arrowWidth + arrowGap))) >> 1;
        // Leaves 16 pixels for the soft-key bar drawn at the bottom; a 320-pixel screen with pad 5
        // gives 320 - 16 - 24 - 15 = 265.
        arrowY = BaseScreen.screenHeight - 16 - arrowHeight - (pad * 3);
        running = true;

        for (int i = 0; i < arrowSequence.length; i++) {
            arrowSequence[i] = GameUtil.random.nextInt(4);
        }
    }

    public void paint(Graphics g) {
        // Subtracting the current translation makes the result absolute, placing the pet's centre
        // at mid-screen, e.g. width 240, petX 500 and petWidth 32 give -396, so the pet is drawn
        // from 104 to 136.
        g.translate((BaseScreen.screenWidth / 2) - petX - (petWidth / 2) - g.getTranslateX(), 0);
        PetMenuScreen.background.paint(g);
        PetMenuScreen.drawActivePet(g);
        PetMenuScreen.pets[petIndex].drawBody(g);
        // Resets the translation to zero so the HUD below is drawn in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());

        if (running) {
            int meterWidth = 60;
            int meterHeight = 6;
            int meterX = (BaseScreen.screenWidth - meterWidth) >> 1;
            int meterY = BaseScreen.screenHeight - 16 - meterHeight - (pad / 2);

            if (windowOpen) {
                // Meter fills over the same span the window uses, beatWindow minus half the
                // multiplier, clamped to at least 16 ticks as in tick().
                int span = beatWindow - bonusMultiplier / 2;
                if (span < 16) span = 16;
                int progressWidth = meterWidth * (nowTick - lastTick) / span;
                g.setColor(GameUtil.borderColor);
                g.fillRect(meterX, meterY, progressWidth, meterHeight);

                try {
                    for (int i = 0; i < arrowSequence.length; i++) {
                        // The source row is arrowSequence[i] * arrowHeight, so the same arrow
                        // shows its plain, hit or missed look as its value moves through 0–3, 4–7
                        // or 8–11.
                        g.drawRegion(
                            arrowImage,
                            0,
                            arrowSequence[i] * arrowHeight,
                            arrowWidth,
                            arrowHeight,
                            0,
                            arrowX + i * (arrowWidth + arrowGap),
                            arrowY,
                            20
                        );
                    }
                } catch (Exception ex) {
                    System.out.println("error: drawRegion arrow - out of array");
                }
            }

            // The outline is drawn whether or not the window is open; only its colour shows that
            // input is live.
            g.setColor(windowOpen ? GameUtil.highlightColor : GameUtil.borderColor);
            g.drawRect(meterX, meterY, meterWidth, meterHeight);
        }

        if (messageVisible) {
            GameUtil.textFont.drawString(message, BaseScreen.screenWidth >> 1, arrowY - GameUtil.textFont.getHeight() - (pad / 2), 2, g);
        }

        g.setColor(GameUtil.panelColor);
        g.fillRect(0, 0, BaseScreen.screenWidth, GameUtil.textFont.getHeight() + pad);
        GameUtil.textFont.drawString(
            GameStrings.scoreLabel + " : " + score
                + "\n"
                + GameStrings.highScoreLabel + " : " + highScore
                + "\nBONUS:  X " + bonusMultiplier,
            pad,
            pad,
            0,
            g
        );
        // Places the timer against a fixed-width template string, so the left edge stays put while
        // the digit count changes.
        GameUtil.smallFont.drawString(
            "TIME : " + timeLeft,
            BaseScreen.screenWidth - GameUtil.smallFont.stringWidth("TIME_:________"),
            pad,
            0,
            g
        );

        if (menuOpen || !running) {
            int centerX = BaseScreen.screenWidth >> 1;
            g.setColor(GameUtil.panelColor);
            g.fillRect(0, BaseScreen.screenHeight - 16, BaseScreen.screenWidth, 16);

            if (!running) {
                // Shift binds looser than minus, so this is (screenHeight - 2 * fontHeight) >> 1,
                // e.g. 320 and 12 give 148.
                int textY = BaseScreen.screenHeight - (GameUtil.textFont.getHeight() << 1) >> 1;
                String infoText = GameStrings.dialogMessages[GameStrings.stateMiniGame][1] + "\n" + GameStrings.scoreLabel + " : " + score;
                int textPixelWidth = GameUtil.textFont.stringWidth(infoText) + 20;
                g.fillRoundRect(
                    (BaseScreen.screenWidth - textPixelWidth) >> 1,
                    (BaseScreen.screenHeight - (GameUtil.textFont.getHeight() * 3)) >> 1,
                    textPixelWidth,
                    GameUtil.textFont.getHeight() * 3,
                    10,
                    10
                );
                GameUtil.textFont.drawString(infoText, centerX, textY, 2, g);
            }

            if (menuOpen) {
                // Same precedence as above with three lines of height: (screenHeight - 3 *
                // fontHeight) >> 1.
                int textY = BaseScreen.screenHeight - (GameUtil.textFont.getHeight() * 3) >> 1;
                String infoText = GameStrings.dialogMessages[GameStrings.stateMiniGame][0] + "\n" + GameStrings.scoreLabel + " : " + score;
                int textPixelWidth = GameUtil.textFont.stringWidth(infoText) + 20;
                g.fillRoundRect(
                    (BaseScreen.screenWidth - textPixelWidth) >> 1,
                    (BaseScreen.screenHeight - (GameUtil.textFont.getHeight() << 2)) >> 1,
                    textPixelWidth,
                    GameUtil.textFont.getHeight() << 2,
                    10,
                    10
                );
                GameUtil.textFont.drawString(infoText, centerX, textY, 2, g);
            }
        }

        if (popupVisible && !menuOpen) {
            GameUtil.textFont.drawString(popupText, popupX, popupY, 0, g);
        }
    }

    /**
     * Picks one of three states: the quit menu, a running round, or the finished round whose left
     * key replays.
     */
    public void update() {
        if (menuOpen) {
            if (Game.keyPressed[12]) {
                handleMenuChoice(true);
            }
            if (Game.keyPressed[13]) {
                handleMenuChoice(false);
                leftLabel = "";
                rightLabel = GameStrings.backLabel;
            }
        } else if (running) {
            if (Game.keyPressed[13]) {
                menuOpen = true;
                leftLabel = GameStrings.yesLabel;
                rightLabel = GameStrings.noLabel;
            }
            // Presses count only while inputEnabled, i.e. between a window opening and the fourth
            // press; key flags 2, 8, 4 and 6 map to arrows 2, 3, 0 and 1.
            if (Game.keyPressed[2] && inputEnabled) {
                onArrowPressed(2);
            }
            if (Game.keyPressed[8] && inputEnabled) {
                onArrowPressed(3);
            }
            if (Game.keyPressed[4] && inputEnabled) {
                onArrowPressed(0);
            }
            if (Game.keyPressed[6] && inputEnabled) {
                onArrowPressed(1);
            }
        } else {
            if (Game.keyPressed[12]) {
                // Replay keeps the better best score, lets saveProgress feed the pet, then
                // restarts with the same pet and size.
                if (highScore > PetMenuScreen.pets[petIndex].bestScore) {
                    PetMenuScreen.pets[petIndex].bestScore = highScore;
                }
                saveProgress();
                startLevel(petIndex, petWidth, petHeight);
            }
            if (Game.keyPressed[13]) {
                menuOpen = true;
                leftLabel = GameStrings.yesLabel;
                rightLabel = GameStrings.noLabel;
            }
        }

        // Runs once each frame after every branch has read the key flags.
        Game.clearKeys();
    }

    /**
     * Runs every frame; the beat and decay logic only works while running, but the pet, backdrop,
     * timer and popup move in every state.
     */
    public void tick() {
        if (running) {
            nowTick = (int) (System.currentTimeMillis() / 100);

            if (!windowOpen) {
                // With the window closed, waits more than beatWindow - bonusMultiplier tenths, so
                // a higher multiplier shortens the pause; after a clean round beatWindow is 0 and
                // the next arrows appear on the next tick.
                if (nowTick - lastTick > beatWindow - bonusMultiplier) {
                    beatWindow = 30;
                    lastTick = (int) (System.currentTimeMillis() / 100);

                    for (int i = 0; i < arrowSequence.length; i++) {
                        arrowSequence[i] = GameUtil.random.nextInt(4);
                    }

                    arrowIndex = 0;
                    hitsInRow = 0;
                    windowOpen = true;
                    inputEnabled = true;
                    PetMenuScreen.pets[petIndex].showLove = false;
                    arrowsShown += arrowSequence.length;
                }
            } else {
                // The open window lasts more than beatWindow - bonusMultiplier / 2 tenths with a
                // floor of 16, e.g. multiplier 1 gives 30, multiplier 10 gives 25, and 28 or more
                // stays at 16.
                int relaxFactor = beatWindow - (bonusMultiplier / 2);
                if (relaxFactor < 16) {
                    relaxFactor = 16;
                }

                if (nowTick - lastTick > relaxFactor) {
                    if (hitsInRow >= 4) {
                        beatWindow = 0;
                    } else if (hitsInRow < 4) {
                        // Integer halving with a floor of 1, e.g. 5 becomes 2 and 1 becomes 0 then
                        // 1.
                        bonusMultiplier /= 2;
                        if (bonusMultiplier < 1) bonusMultiplier = 1;

                        streak -= 4;
                        if (streak < 0) streak = 0;

                        if (!messageVisible) {
                            showMessage(2);
                        }

                        CMidlet.vibrate(120);
                        beatWindow = 20;
                    }

                    hitsInRow = 0;
                    lastTick = (int) (System.currentTimeMillis() / 100);
                    windowOpen = false;
                    inputEnabled = false;
                }
            }

            tickCount++;
            // Every 21 frames the speed eases back toward moveStep and the frame delay creeps up,
            // undoing boosts won by clean rounds.
            if (tickCount > 20) {
                tickCount = 0;
                runSpeed--;
                if (runSpeed < PetMenuScreen.pets[petIndex].moveStep) {
                    runSpeed = PetMenuScreen.pets[petIndex].moveStep;
                }

                frameDelay++;
                if (frameDelay > PetMenuScreen.pets[petIndex].spriteDelay - 1) {
                    frameDelay = PetMenuScreen.pets[petIndex].spriteDelay - 1;
                }

                PetMenuScreen.pets[petIndex].setAnimDelay(frameDelay);
            }

            if (messageVisible) {
                long elapsedMs = System.currentTimeMillis() - messageStart;
                // elapsedMs / 100 must exceed 10, so a message stays for at least 1100 ms after
                // its last showMessage call.
                if (elapsedMs / 100 > 10) {
                    messageVisible = false;
                }
            }
        }

        // The pet keeps running after time runs out, so the backdrop still animates behind the
        // end panel.
        PetMenuScreen.pets[petIndex].shiftX(true, runSpeed);
        PetMenuScreen.pets[petIndex].tickAnimation();
        petX = PetMenuScreen.pets[petIndex].posX;
        PetMenuScreen.background.update();

        // Counts down from the real clock, not from frames, so it keeps time even if frames are
        // slow; at zero the round ends and a replay label is offered.
        timeLeft = roundSeconds - ((int) (System.currentTimeMillis() / 1000) - startTime);
        if (timeLeft <= 0) {
            timeLeft = 0;
            running = false;

            if (leftLabel == "" || leftLabel == null) {
                leftLabel = GameStrings.replayLabel;
            }

            if (score > highScore) {
                highScore = score;
            }
        }

        if (popupVisible) {
            // The popup rises at a constant popupVelY and drifts left faster each frame, since
            // popupVelX grows by one per tick; only reaching the left edge hides it.
            popupX -= popupVelX;
            popupY -= popupVelY;
            popupVelX++;

            if (popupX < 0) {
                popupVisible = false;
            }
        }
    }

    /**
     * Yes stores the best score in the pet, saves it, feeds it through saveProgress and switches
     * to the menu screen; no just closes the dialog and resumes.
     */
    private void handleMenuChoice(boolean yesSelected) {
        if (yesSelected) {
            if (score > highScore) {
                highScore = score;
            }

            Game.menuScreen.onEnter();
            PetMenuScreen.background.resize(BaseScreen.screenWidth, BaseScreen.screenHeight);
            PetMenuScreen.pets[petIndex].bestScore = highScore;
            PetMenuScreen.pets[petIndex].saveState();
            leftLabel = "";

            saveProgress();
            System.gc();
            Game.currentScreen = Game.menuScreen;
        } else {
            menuOpen = false;
        }
    }

    private void saveProgress() {
        // Score thresholds: 50000 trains with argument 2, and 500000 makes the meal a full
        // one.
        if (score >= 50000) {
            PetMenuScreen.pets[petIndex].trainSkill(2);
        }

        // Both thresholds are checked on their own, so 500000 or more both trains and gives the
        // full meal; the streak goes to applyMeal either way.
        if (score >= 500000) {
            PetMenuScreen.pets[petIndex].applyMeal(true, streak);
        } else {
            PetMenuScreen.pets[petIndex].applyMeal(false, streak);
        }
    }

    /**
     * Compares the press with the arrow at arrowIndex and always advances the index, so a miss
     * uses up that arrow. A full round at multiplier 1 scores 4 * 10 + 1000 = 1040 and leaves the
     * multiplier at 2.
     */
    private void onArrowPressed(int pressedArrow) {
        if (arrowSequence[arrowIndex] == pressedArrow) {
            arrowSequence[arrowIndex] += 4;
            hitsInRow++;
            score += 10 * bonusMultiplier;
            streak += 1;
            showPopup("10 X " + bonusMultiplier);
        } else {
            arrowSequence[arrowIndex] += 8;
            CMidlet.vibrate(80);
            showMessage(3);
        }

        if (hitsInRow >= 4) {
            score += 1000 * bonusMultiplier;
            showPopup("1000 X " + bonusMultiplier);
            bonusMultiplier++;

            // Speed is raised only for pets with a positive moveStep; the cap of 12 applies
            // either way.
            if (PetMenuScreen.pets[petIndex].moveStep > 0) {
                // A clean round adds 4 to the speed and takes 2 from the delay, which the decay in
                // tick then eases back by 1 each every 21 frames.
                runSpeed += 4;

                frameDelay -= 2;
                if (frameDelay < 1) frameDelay = 1;
                PetMenuScreen.pets[petIndex].setAnimDelay(frameDelay);
            }

            if (runSpeed > 12) {
                runSpeed = 12;
            }

            PetMenuScreen.pets[petIndex].showLove = true;
            showMessage(4);
        }

        arrowIndex++;

        // After the fourth press input stays off until tick opens the next window.
        if (arrowIndex > arrowSequence.length - 1) {
            arrowIndex = 0;
            inputEnabled = false;
        }
    }

    /**
     * Restarts the display timer on every call, so a new message shown while one is visible
     * replaces it and gets a full 1100 ms.
     */
    private void showMessage(int messageIndex) {
        messageStart = System.currentTimeMillis();
        message = GameStrings.dialogMessages[GameStrings.stateMiniGame][messageIndex];

        if (!messageVisible) {
            messageVisible = true;
        }
    }

    private void showPopup(String text) {
        popupText = text;
        popupX = (BaseScreen.screenWidth >> 1) - 10;
        popupY = (BaseScreen.screenHeight >> 1) - 10;

        // Both speeds come from runSpeed, e.g. 8 gives a rise of 4 and a drift of 2, so popups
        // move faster while the pet is boosted.
        popupVelY = runSpeed / 2;
        // Slow speeds still give the popup a visible rise of 3 and a drift of 1 per frame.
        if (popupVelY <= 0) popupVelY = 3;

        popupVelX = runSpeed / 4;
        if (popupVelX <= 0) popupVelX = 1;

        popupVisible = true;
    }
}
