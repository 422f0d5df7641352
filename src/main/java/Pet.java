/*
 * Simulates one virtual pet: its needs, attributes, experience and level, growth stage, and the
 * walking, speech-bubble and status-icon animation drawn around it. loadImages must run before the
 * constructor, because the constructor builds the shared Sprites from the static images. createPet
 * or restorePet fills in the state, and simulateElapsed catches up time spent away. Each frame,
 * updateTimers drives clock ticks, periodic need decay, experience and hatching, updateFrame
 * advances motion, speech and notices, and draw renders the result. Care actions enter through
 * performAction, and every experience gain goes through addExperience, which handles level-ups,
 * stage changes and saving. Most animation state (bounds, speech bubble, icons, hearts, flies,
 * idle counter) is static, so every Pet instance shares it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Pet {

    /**
     * Set by createPet, restorePet and copyFrom; applyGrowth replaces it with the stage name from
     * GameStrings.stageNames.
     */
    public String name;
    /**
     * Indexes the two-entry sprites array and the species switches, so only 0 and 1 have frames
     * and attribute growth.
     */
    public int species;
    /**
     * Kept equal to experience / 5000 by createPet, restorePet, copyFrom and addExperience;
     * applyGrowth sets it directly and leaves experience unchanged.
     */
    public int level;
    // One level per 5000 experience points
    public int experience;
    /**
     * Incremented by updateTimers each time ticks reaches 3600.
     */
    public int age;
    /**
     * Clock counter advanced by updateTimers about once a second and reset to 0 at 3600; periodic
     * events fire at every multiple of 30.
     */
    public int ticks;
    /**
     * 0 is the egg, which hatches into 1; levels 10, 40 and 80 move the pet to stages 2, 3 and 4.
     */
    public int stage;
    /**
     * Wall-clock time in seconds; pauseSession moves it forward and simulateElapsed measures time
     * away from it.
     */
    public int lastSeen;
    public int bestScore;
    /**
     * Level cap. addExperience pins experience at 5000 * maxLevel, updateGrowthBonus measures
     * distance from it, and experience gains shrink as the level nears it.
     */
    private static int maxLevel = 120;

    /**
     * Added to the satisfaction threshold in applyAction; recomputed by updateGrowthBonus whenever
     * the level changes.
     */
    private int growthBonus;

    /**
     * The five needs are all handled by GameUtil with 5000 as the scale; updateIconFlags shows a
     * warning below 1500 and hearts when all are above 2500.
     */
    public int hunger;
    public int energy;
    public int sleep;
    public int cleanliness;
    public int health;
    /**
     * Mean of hunger and energy, used by recalcStats to boost attack.
     */
    private int averageNeed;
    /**
     * Weighted mean (3 energy, 2 hunger, 2 sleep, over 7), used by recalcStats to boost defense.
     */
    private int overallNeed;

    /**
     * Mirrors hungerCap after each recalcStats; cleanMax mirrors cleanCap the same way.
     */
    public int hungerMax;
    public int unusedCounter;
    public int hungerCap;
    public int cleanMax;
    public int cleanCap;

    /**
     * Derived stats, rebuilt from the four attributes and the need averages by recalcStats.
     */
    public int attack;
    public int defense;
    public int speed;

    /**
     * Base attributes: species defaults from setSpeciesStats plus per-level growth added in
     * addExperience or applyGrowth.
     */
    private int strength;
    private int agility;
    private int intelligence;
    private int charm;

    public int posX;
    public int posY;
    public int width = 32;
    public int height = 32;

    /**
     * Copied from BaseScreen in the constructor; static, so shared by all pets.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Frame hint passed to the body sprite's update: 2 while the idle cycle pauses, 0 otherwise.
     */
    private int animFrame = 0;
    /**
     * Pixels moved per frame by updateFrame; chosen by updateMoveSpeed from species, stage and
     * mode.
     */
    public int moveStep;
    public int spriteDelay;

    /**
     * Shared walk/pause cycle counter for idle movement. Below idleLimit the pet walks, up to
     * idleLimit + idleRange it stands and turns, and then it resets to 0.
     */
    private static int idleCounter = 0;
    private static int idleLimit = 110;
    private static int idleRange = 50;

    /**
     * Horizontal walking bounds. refreshAll resets them to the full screen width and setBounds
     * overrides them.
     */
    private static int maxX;
    private static int minX;

    /**
     * Tenths of a second since lastTickMillis; reaching 10 advances ticks by one.
     */
    private int frameTenths;
    /**
     * Tick count at which the next periodic decay and experience event fires; it advances in steps
     * of 30.
     */
    private int nextEventTicks;

    private long lastTickMillis;

    private static Image pigWalkImage;
    private static Image chickWalkImage;
    private static Image sweatIcon;

    private static Image fliesImage;
    private static Image angerIcon;
    private static Image sadIcon;
    private static Image sickImage;
    private static Image tiredImage;
    private static Image heartImage;

    private static Image faceImage;

    /**
     * One animated body sprite per species, selected with sprites[species].
     */
    private Sprite[] sprites = new Sprite[2];

    private static Sprite speechBubble;

    private static Sprite loveSprite;
    private static Sprite flySprite;
    private static Sprite hungerSprite;
    private static Sprite sleepSprite;
    private static Sprite sickSprite;
    private static Sprite moodSprite;

    /**
     * Text drawn in the speech bubble, set by setActionState.
     */
    private static String speechText;

    private static boolean showHearts;

    /**
     * Current heart position; heartBaseX is the center the heart sways around.
     */
    private static int heartX;
    private static int heartBaseX;
    private static int heartY;

    /**
     * When true, the heart sways left (heartX decreases); otherwise it sways right.
     */
    private static boolean heartDown;
    private static boolean hungerFlag;
    private static boolean sleepFlag;
    private static boolean moodFlag;
    private static boolean sickFlag;
    private static boolean fliesFlag;

    /**
     * Length of the fly arrays; updateIconFlags sets directions for indexes 0 and 1 explicitly.
     */
    private static int maxFlies = 2;

    private static int[] flyX = new int[maxFlies];
    private static int[] flyY = new int[maxFlies];
    private static int[] flySpeed = new int[maxFlies];

    private static boolean[] flyMovingLeft = new boolean[maxFlies];
    private static boolean[] flyMovingDown = new boolean[maxFlies];

    public boolean showLove;
    private boolean speaking;
    /**
     * While false, updateFrame neither moves nor animates the body and draw skips it; speech and
     * notices clear it.
     */
    public boolean active;
    /**
     * When set by configureAction, the finished bubble hands over to nextState instead of closing.
     * Action 0 chains to 1 and action 6 chains to 7.
     */
    private boolean chainNext = false;
    private int nextState;
    /**
     * Set when a care action starts from a low need; after the bubble ends, updateFrame shows an
     * extra talk line (state 2) chosen by the chained state.
     */
    private boolean needsFollowUp;
    public boolean emoting;

    /**
     * Duration in tenths of a second, compared against emoteStart in endEmote.
     */
    private int emoteDuration;
    private int emoteStart;
    /**
     * Frames the speech bubble stays up; configureAction sets 39, or 24 for action 3.
     */
    private int messageFrames = 40;
    private int messageTimer = 0;
    /**
     * Chooses the notice text in draw: 1 shows message 2, 2 (hatching) message 3, 3 (new pet)
     * message 4, any other value message 1.
     */
    private int celebration;
    /**
     * Movement mode used by updateFrame. 0 walks and pauses, 2 runs back when off bounds, and
     * other values keep still until the pet reaches the middle band, then switch to 0.
     */
    private int actionKind;
    /**
     * 10 means no action in progress; performAction accepts new actions only in this state.
     */
    private int actionState;

    /**
     * False forces updateFrame to reload frames and move speed for the current actionKind on its
     * next call.
     */
    private boolean animStarted;
    private boolean facingLeft;
    /**
     * While true, draw shows a centered notice for resultFrames frames and performAction ignores
     * input.
     */
    private boolean showingResult = false;
    private int resultFrames = 60;
    private int resultTimer;

    /**
     * Must run after loadImages, since every Sprite here is built from the static images; each
     * construction also replaces the shared static sprites.
     */
    public Pet() {
        screenWidth = BaseScreen.screenWidth;
        screenHeight = BaseScreen.screenHeight;
        speechText = "";
        loveSprite = new Sprite(sweatIcon, 32, 5);
        flySprite = new Sprite(fliesImage, 4, 5);
        moodSprite = new Sprite(tiredImage, 16, 6);
        sprites[0] = new Sprite(pigWalkImage, 32, 15);
        sprites[1] = new Sprite(chickWalkImage, 32, 15);
        hungerSprite = new Sprite(angerIcon, 32, 15);
        sleepSprite = new Sprite(sadIcon, 32, 15);
        sickSprite = new Sprite(sickImage, 32, 15);
        speechBubble = new Sprite(faceImage, 64, 15);
    }

    public static void loadImages() {
        pigWalkImage = GameUtil.loadImage("/Image/pigwalk.png");
        chickWalkImage = GameUtil.loadImage("/Image/chickwalk.png");
        faceImage = GameUtil.loadImage("/Image/commonFace.png");
        angerIcon = GameUtil.loadImage("/Image/themAnIcon.png");
        sadIcon = GameUtil.loadImage("/Image/buonTe.png");
        sickImage = GameUtil.loadImage("/Image/biBenh.png");
        sweatIcon = GameUtil.loadImage("/Image/mohoi.png");
        fliesImage = GameUtil.loadImage("/Image/conRuoi.png");
        tiredImage = GameUtil.loadImage("/Image/nhuNhuoc.png");
        heartImage = GameUtil.loadImage("/Image/hearthIcon.png");
    }

    /**
     * Applies the time since lastSeen as need decay and experience before play resumes. An egg
     * skips the catch-up but is still reset to idle.
     */
    public final void simulateElapsed() {
        Game.sessionActive = true;
        if (stage != 0) {
            Pet pet = this;
            int elapsed;
            // Example: away 3 hours gives elapsed 10800 s and minutes 180, so decayStage becomes
            // 180 / 9 = 20 — the same percent as one periodic event in updateTimers.
            int minutes = (elapsed = (int) (System.currentTimeMillis() / 1000L) - pet.lastSeen) / 60;
            int days = elapsed / 86400;
            int decayStage;
            // Beyond 7 days the experience percent is fixed at 1120 instead of growing with time.
            if (days <= 7) {
                decayStage = minutes / 9;
            } else {
                decayStage = 1120;
            }
            // Experience is awarded before the decay, so it is based on the needs as they stood
            // when the player left.
            pet.awardExperiencePercent(decayStage);
            int minutesCopy = minutes;
            // Per-minute decay: for 180 minutes, hunger moves by 1080, energy 900, sleep 720,
            // health 540 and cleanliness 900.
            pet.decayNeeds(minutesCopy * 6, minutesCopy * 5, minutesCopy << 2, minutesCopy * 3, minutesCopy * 5, false);
        }
        resetToIdle();
        recalcNeeds();
        updateIconFlags();
    }

    /**
     * Marks the session inactive, stamps the pause time and saves.
     */
    public final void pauseSession() {
        Game.sessionActive = false;
        Pet pet = this;
        int now;
        // lastSeen only moves forward; if the clock reads earlier than the stored time, the old
        // value is kept.
        if ((now = (int) (System.currentTimeMillis() / 1000L)) >= pet.lastSeen) {
            pet.lastSeen = now;
        }
        saveState();
    }

    /**
     * Starts a new egg at level 1 (experience 5000) with every need at 1500, exactly at the
     * warning threshold, so no warning icon shows.
     */
    public final void createPet(String petName, int petSpecies) {
        name = petName;
        this.species = petSpecies;
        stage = 0;
        experience = 5000;
        level = experience / 5000;
        ticks = 0;
        age = 0;
        bestScore = 0;
        lastSeen = 0;
        health = 1500;
        cleanliness = 1500;
        sleep = 1500;
        energy = 1500;
        hunger = 1500;
        overallNeed = 1500;
        averageNeed = 1500;
        updateGrowthBonus();
        lastTickMillis = System.currentTimeMillis();
        frameTenths = 0;
        // First periodic event after 30 ticks, the same tick at which updateTimers hatches the
        // egg.
        nextEventTicks = 30;
        // Overwrites the 0 set above, so time-away catch-up starts from creation.
        lastSeen = (int) (System.currentTimeMillis() / 1000L);
        // setSpeciesStats runs first, so the stats that refreshAll computes through recalcStats
        // come from the species' base attributes.
        setSpeciesStats(this.species);
        refreshAll();
        speaking = false;
        active = false;
        // Shows the new-pet notice (celebration 3) and hides the pet until updateFrame clears it
        // after resultFrames frames.
        showingResult = true;
        celebration = 3;
        saveState();
    }

    /**
     * Rebuilds a pet from saved fields. Attributes are taken as saved, so setSpeciesStats is not
     * applied.
     */
    public final void restorePet(String petName, int petSpecies, int petStage, int petExperience, int petAge,
                                 int petTicks, int petHunger, int petEnergy, int petSleep, int petCleanliness,
                                 int petHealth, int petBestScore, int petStrength, int petAgility, int petIntelligence,
                                 int petCharm, int petLastSeen) {
        name = petName;
        this.species = petSpecies;
        this.stage = petStage;
        this.experience = petExperience;
        level = this.experience / 5000;
        this.age = petAge;
        ticks = petTicks;
        this.hunger = petHunger;
        this.energy = petEnergy;
        this.sleep = petSleep;
        this.cleanliness = petCleanliness;
        health = petHealth;
        bestScore = petBestScore;
        strength = petStrength;
        agility = petAgility;
        intelligence = petIntelligence;
        charm = petCharm;
        updateGrowthBonus();
        lastTickMillis = System.currentTimeMillis();
        frameTenths = 0;
        // Next multiple of 30 above the saved tick count; for example ticks 47 gives 47 / 30 * 30
        // + 30 = 60.
        nextEventTicks = ticks / 30 * 30 + 30;
        this.lastSeen = petLastSeen;
        refreshAll();
    }

    public final void saveState() {
        // Writes every persistent field into the slot of PetMenuScreen.activePet, in the order
        // restorePet takes them.
        Game.selectScreen.setPetData(PetMenuScreen.activePet, name, species, stage, level, experience, age, ticks, hunger, energy, sleep, cleanliness, health, bestScore, strength, agility, intelligence, charm, lastSeen);
    }

    /**
     * Derives growthBonus from the distance to maxLevel, capped at 100. The percent passed is 30
     * at level 20 or below, 6 at level 100 and 0 at maxLevel.
     */
    private void updateGrowthBonus() {
        int abs;
        if ((abs = Math.abs(maxLevel - level)) > 100) {
            abs = 100;
        }
        growthBonus = GameUtil.percentOf(5000, abs * 30 / 100);
    }

    /**
     * Resets animation, derived values and icons, then widens the walking bounds to the full
     * screen.
     */
    private void refreshAll() {
        resetToIdle();
        recalcNeeds();
        updateIconFlags();
        minX = 0;
        maxX = screenWidth;
    }

    /**
     * Returns to idle walking with no action pending and parks the pet on the ground line. Hearts
     * and flies are anchored to posX/posY as they are before moveToGround runs at the end.
     */
    public final void resetToIdle() {
        actionKind = 0;
        actionState = 10;
        speaking = false;
        active = true;
        heartX = heartBaseX = posX + width / 2;
        heartY = posY;
        heartDown = false;
        for (int i = 0; i < maxFlies; i++) {
            flyMovingLeft[i] = false;
            flyMovingDown[i] = false;
            flyX[i] = posX;
            flyY[i] = posY;
            flySpeed[i] = 5;
        }
        setSprite(species, stage);
        updateMoveSpeed(0);
        animStarted = true;
        moveToGround();
    }

    /**
     * Must run before recalcStats, which reads both averages. With every need at 1500, both
     * averages are 1500.
     */
    private void recalcNeeds() {
        averageNeed = (hunger + energy) / 2;
        overallNeed = (energy * 3 + (hunger << 1) + (sleep << 1)) / 7;
        recalcStats();
    }

    /**
     * Integer division truncates before each multiply. Species 0 base (strength 12, agility 8):
     * attack (48 + 8) / 5 * 7 = 77, defense 8 * 7 = 56, speed 28 / 3 * 7 = 63.
     */
    public final void recalcStats() {
        attack = ((strength << 2) + agility) / 5 * 7;
        defense = ((agility << 2) + strength) / 5 * 7;
        speed = (strength + (agility << 1)) / 3 * 7;
        hungerCap = ((intelligence << 2) + strength) / 5 * 120;
        cleanCap = ((charm << 2) + agility) / 5 * 120;
        // With averageNeed 1500: 1500 * 100 / 10000 = 15, then 15 * 77 / 100 = 11, so attack
        // becomes 88. Defense gains 15 * 56 / 100 = 8 in the same way.
        int extraAttack = averageNeed * 100 / 10000 * attack / 100;
        int extraDefense = overallNeed * 100 / 10000 * defense / 100;
        attack += extraAttack;
        defense += extraDefense;
        hungerMax = hungerCap;
        cleanMax = cleanCap;
    }

    /**
     * Overwrites all four attributes with species defaults; any other species value leaves them
     * unchanged.
     */
    private void setSpeciesStats(int petSpecies) {
        switch (petSpecies) {
            case 0:
                strength = 12;
                agility = 8;
                intelligence = 15;
                charm = 5;
                return;
            case 1:
                strength = 13;
                agility = 10;
                intelligence = 9;
                charm = 8;
                break;
        }
    }

    /**
     * Sets species (only 0 or 1 are accepted), stage from level thresholds and level, then
     * rebuilds attributes as base plus level times the species growth rates. Action kind 1 keeps
     * the pet still until updateFrame finds it in the middle band.
     */
    public final void applyGrowth(int petSpecies, int petLevel) {
        if (petSpecies == 0 || petSpecies == 1) {
            this.species = petSpecies;
        }
        if (petLevel >= 80) {
            stage = 4;
        } else if (petLevel >= 40) {
            stage = 3;
        } else if (petLevel >= 10) {
            stage = 2;
        } else {
            stage = 1;
        }
        // A level of 0 or below keeps the current level, though the stage was already chosen from
        // the passed value.
        if (petLevel > 0) {
            this.level = petLevel;
        }
        name = GameStrings.stageNames[this.species][stage];
        actionKind = 1;
        actionState = 10;
        speaking = false;
        active = true;
        setSprite(this.species, stage);
        updateMoveSpeed(1);
        setSpeciesStats(this.species);
        if (this.species == 0) {
            strength += 4 * this.level;
            agility += 2 * this.level;
            intelligence += 3 * this.level;
            charm += 1 * this.level;
        } else if (this.species == 1) {
            strength += 3 * this.level;
            agility += 4 * this.level;
            intelligence += 1 * this.level;
            charm += 2 * this.level;
        }
        recalcNeeds();
    }

    /**
     * Takes identity, attributes and needs from another pet and enters action kind 3. Position,
     * timers, age and best score are not copied.
     */
    public final void copyFrom(Pet other) {
        name = other.name;
        species = other.species;
        stage = other.stage;
        experience = other.experience;
        level = experience / 5000;
        actionKind = 3;
        actionState = 10;
        speaking = false;
        active = true;
        strength = other.strength;
        agility = other.agility;
        intelligence = other.intelligence;
        charm = other.charm;
        hunger = other.hunger;
        energy = other.energy;
        sleep = other.sleep;
        health = other.health;
        cleanliness = other.cleanliness;
        // Action kind 3 selects the alternate frame ranges in chooseSpriteFrames for stages 2 and
        // 3, and for species 1 at stage 4.
        setSpriteWithMode(species, stage, actionKind);
        updateMoveSpeed(1);
        recalcNeeds();
    }

    /**
     * Stages 0 and 1 never move. Moving stages step 2 pixels, or 5 in mode 2 (running). Species 0
     * at stage 4 moves only in mode 2. Any other stage leaves moveStep as it was.
     */
    public final void updateMoveSpeed(int mode) {
        if (species == 0) {
            if (stage == 1 || stage == 0) {
                moveStep = 0;
                return;
            }
            if (stage != 2 && stage != 3) {
                if (stage == 4) {
                    if (mode == 2) {
                        moveStep = 5;
                        return;
                    }
                    moveStep = 0;
                    return;
                }
            } else {
                moveStep = 2;
                if (mode == 2) {
                    moveStep = 5;
                    return;
                }
            }
        } else if (species == 1) {
            if (stage == 1 || stage == 0) {
                moveStep = 0;
                return;
            }
            if (stage == 2 || stage == 3 || stage == 4) {
                moveStep = 2;
                if (mode == 2) {
                    moveStep = 5;
                }
            }
        }
    }

    /**
     * Resets to the default frames (mode 0) and delay 15 without touching actionKind.
     */
    private void setSprite(int petSpecies, int petStage) {
        this.species = petSpecies;
        this.stage = petStage;
        chooseSpriteFrames(this.species, this.stage, 0);
        spriteDelay = 15;
        sprites[this.species].setDelay(15);
    }

    /**
     * Also stores mode as actionKind, which chooseSpriteFrames reads for species 0 at stage 4.
     * Mode 2 (running) uses a faster delay of 6.
     */
    public final void setSpriteWithMode(int petSpecies, int petStage, int mode) {
        int delay = 15;
        this.species = petSpecies;
        this.stage = petStage;
        this.actionKind = mode;
        chooseSpriteFrames(this.species, this.stage, mode);
        if (mode == 2) {
            delay = 6;
        }
        spriteDelay = delay;
        sprites[this.species].setDelay(delay);
    }

    /**
     * Maps stage and mode to a frame range. Mode 3 gives an alternate pair, and modes 4 and 5 pin
     * a single frame. It writes to sprites[species], using the field rather than petSpecies, so
     * callers set species first.
     */
    private void chooseSpriteFrames(int petSpecies, int petStage, int mode) {
        int first = 0;
        int last = 0;
        if (petStage == 0) {
            first = 0;
            last = 1;
        } else if (petStage == 1) {
            first = 2;
            last = 3;
            if (mode == 4) {
                last = 4;
                first = 4;
            } else if (mode == 5) {
                last = 5;
                first = 5;
            }
        } else if (petStage == 2) {
            first = 7;
            last = 10;
            if (mode == 3) {
                first = 6;
                last = 7;
            } else if (mode == 4) {
                last = 11;
                first = 11;
            } else if (mode == 5) {
                last = 12;
                first = 12;
            }
        } else if (petStage == 3) {
            first = 14;
            last = 17;
            if (mode == 3) {
                first = 13;
                last = 14;
            } else if (mode == 4) {
                last = 18;
                first = 18;
            } else if (mode == 5) {
                last = 19;
                first = 19;
            }
        } else if (petStage == 4) {
            if (petSpecies == 0) {
                first = 20;
                // Unlike the other stages, the running frames 22–23 depend on the stored
                // actionKind rather than the mode argument.
                if (actionKind == 2) {
                    first = 22;
                    last = 23;
                } else {
                    last = 21;
                }
                if (mode == 4) {
                    last = 24;
                    first = 24;
                } else if (mode == 5) {
                    last = 25;
                    first = 25;
                }
            } else {
                first = 21;
                last = 24;
                if (mode == 3) {
                    first = 20;
                    last = 21;
                } else if (mode == 4) {
                    last = 25;
                    first = 25;
                } else if (mode == 5) {
                    last = 26;
                    first = 26;
                }
            }
        }
        sprites[species].setFrames(first, last);
    }

    public final void setAnimDelay(int delay) {
        sprites[species].setDelay(delay);
    }

    public final void setFacingLeft(boolean left) {
        this.facingLeft = left;
    }

    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    /**
     * Centers the pet horizontally and stands it on SceneLayout.positions[2]; the shift binds
     * after the subtraction, so a 240 wide screen gives x = (240 - 32) / 2 = 104.
     */
    public final void moveToGround() {
        setPosition(screenWidth - height >> 1, SceneLayout.positions[2] - height);
    }

    /**
     * Chooses speech-bubble frames, speed, display time and any chained follow-up for an action
     * state. Chain fields are cleared first, so a chained state cannot chain again unless its own
     * case sets them.
     */
    private void configureAction(int action) {
        int spriteIndex = 0;
        int frameCount = 0;
        int delay = 10;
        chainNext = false;
        nextState = 10;
        messageFrames = 39;
        switch (action) {
            case 0:
                spriteIndex = 0;
                chainNext = true;
                nextState = 1;
                delay = 8;
                break;
            case 1:
                spriteIndex = 1;
                delay = 8;
                break;
            case 2:
                spriteIndex = 2;
                delay = 15;
                break;
            case 3:
                spriteIndex = 3;
                delay = 80;
                messageFrames = 24;
                break;
            case 4:
                spriteIndex = 4;
                break;
            case 5:
                spriteIndex = 5;
                break;
            case 6:
                spriteIndex = 6;
                delay = 10;
                chainNext = true;
                nextState = 7;
                break;
            case 7:
                spriteIndex = 7;
                delay = 10;
                break;
            case 8:
                spriteIndex = 8;
                delay = 10;
                break;
            case 9:
                spriteIndex = 9;
                delay = 10;
                break;
        }
        int frameStart;
        // Each state owns two bubble frames; for example action 6 uses frames 12 and 13.
        int frameEnd = (frameStart = spriteIndex << 1) + 1;
        speechBubble.setFrames(frameStart, frameEnd);
        speechBubble.setDelay(delay);
    }

    /**
     * Called every frame. ticks grows by at most one per call, however much time has passed since
     * the last call.
     */
    public final void updateTimers() {
        frameTenths = (int) ((System.currentTimeMillis() - lastTickMillis) / 100L);
        if (frameTenths >= 10) {
            frameTenths = 0;
            lastTickMillis = System.currentTimeMillis();
            ticks++;
        }
        // Every 30 ticks after hatching: decay, icon refresh and a 20 percent experience award.
        if (ticks >= nextEventTicks && stage != 0) {
            decayNeeds(30, 25, 20, 15, 25, false);
            updateIconFlags();
            awardExperiencePercent(20);
            if (ticks >= 3600) {
                ticks = 0;
                age++;
                Game.statusScreen.setPet(this);
            }
            nextEventTicks += 30;
            // Wrap after the hour: at ticks 3600 the event pushes nextEventTicks to 3630 while
            // ticks was reset to 0, so it drops back to 30.
            if (nextEventTicks >= 3600 && ticks <= 1) {
                nextEventTicks -= 3600;
            }
        }
        // The egg hatches after 30 ticks
        if (stage == 0 && ticks >= 30) {
            speaking = false;
            active = false;
            showingResult = true;
            celebration = 2;
            stage = 1;
            setSprite(species, stage);
            recalcNeeds();
            updateMoveSpeed(0);
            moveToGround();
            saveState();
            // Restarts the tick clock so time spent on the hatching notice is not counted.
            lastTickMillis = System.currentTimeMillis();
        }
    }

    /**
     * Each of four needs (sleep is not included) is scaled to the 5000 range, then the percent is
     * taken. Each result goes through addExperience separately, so the cap scaling applies to each
     * part.
     */
    private void awardExperiencePercent(int percent) {
        addExperience(true, GameUtil.scale(5000, hunger) * percent / 100);
        addExperience(true, GameUtil.scale(5000, energy) * percent / 100);
        addExperience(true, GameUtil.scale(5000, health) * percent / 100);
        addExperience(true, GameUtil.scale(5000, cleanliness) * percent / 100);
    }

    /**
     * Shifts each need by its own delta on the 5000 scale, in the same direction for all five.
     */
    private void decayNeeds(int hungerDelta, int energyDelta, int sleepDelta, int healthDelta, int cleanDelta, boolean force) {
        hunger = GameUtil.shiftStat(hunger, 5000, false, hungerDelta);
        energy = GameUtil.shiftStat(energy, 5000, false, energyDelta);
        sleep = GameUtil.shiftStat(sleep, 5000, false, sleepDelta);
        health = GameUtil.shiftStat(health, 5000, false, healthDelta);
        cleanliness = GameUtil.shiftStat(cleanliness, 5000, false, cleanDelta);
    }

    public static void setBounds(int min, int max) {
        minX = min;
        maxX = max;
    }

    public final void shiftX(boolean reverse, int delta) {
        posX += delta;
    }

    /**
     * Ignored while another action runs, while a notice shows, for an egg, or when the pet is
     * outside the walking bounds (with one width of slack on the left). Codes 0, 6, 8 and 9 care
     * for hunger, energy, health and cleanliness; code 2 just talks.
     */
    public final void performAction(int action) {
        if (actionState == 10 && !showingResult && stage != 0) {
            if (posX >= minX - width && posX <= maxX) {
                if (action == 0) {
                    applyAction(action, hunger);
                } else if (action == 8) {
                    applyAction(action, health);
                } else if (action == 9) {
                    applyAction(action, cleanliness);
                } else if (action == 6) {
                    applyAction(action, energy);
                } else if (action == 2) {
                    setActionState(2, GameStrings.petTalkLines[12]);
                }
                recalcNeeds();
                updateIconFlags();
                return;
            }
            return;
        }
    }

    /**
     * A need at or above 5000 minus threshold counts as already satisfied and gets a refusal line
     * (state 3, or 4 for health) instead of care. Otherwise the need is raised, and a low starting
     * value schedules a follow-up line.
     */
    private void applyAction(int action, int need) {
        int threshold;
        if (action == 8) {
            threshold = growthBonus + GameUtil.percentOf(5000, 35);
        } else {
            threshold = growthBonus + GameUtil.percentOf(5000, 30);
        }
        int full = need >= 5000 - threshold ? 1 : 0;
        switch (action) {
            case 0:
                if (full != 0) {
                    setActionState(3, GameStrings.petTalkLines[4]);
                    return;
                }
                // Food uses a higher follow-up threshold (2500) than the other actions (1500).
                if (need <= 2500) {
                    needsFollowUp = true;
                }
                hunger = GameUtil.applyStatChange(hunger, 5000, true, 80);
                setActionState(action, GameStrings.petTalkLines[0]);
                return;
            case 6:
                if (full != 0) {
                    setActionState(3, GameStrings.petTalkLines[5]);
                    return;
                }
                if (need <= 1500) {
                    needsFollowUp = true;
                }
                energy = GameUtil.applyStatChange(energy, 5000, true, 80);
                setActionState(6, GameStrings.petTalkLines[1]);
                break;
            case 8:
                if (full != 0) {
                    setActionState(4, GameStrings.petTalkLines[6]);
                    return;
                }
                if (need <= 1500) {
                    needsFollowUp = true;
                }
                health = GameUtil.applyStatChange(health, 5000, true, 90);
                setActionState(8, GameStrings.petTalkLines[2]);
                return;
            case 9:
                if (full != 0) {
                    setActionState(3, GameStrings.petTalkLines[13]);
                    return;
                }
                if (need <= 1500) {
                    needsFollowUp = true;
                }
                cleanliness = GameUtil.applyStatChange(cleanliness, 5000, true, 80);
                setActionState(9, GameStrings.petTalkLines[3]);
                return;
        }
    }

    /**
     * States 8 and 9 keep the pet visible on the ground and jump idleCounter into the pause phase
     * so it stands still; every other state hides the body while the bubble shows.
     */
    private void setActionState(int state, String text) {
        this.actionState = state;
        speechText = text;
        messageTimer = 0;
        speaking = true;
        if (this.actionState != 8 && this.actionState != 9) {
            active = false;
        } else {
            moveToGround();
            idleCounter = idleLimit;
        }
        if (this.actionState == 2) {
            addExperience(true, 25);
        }
        configureAction(this.actionState);
    }

    public final void updateFrame() {
        // The visible band runs from two widths left of minX to one width right of maxX. Outside
        // it the pet switches to running (kind 2) to come back.
        if (posX >= minX - (this.width << 1) && posX <= maxX + this.width) {
            if (actionKind != 0) {
                // Non-idle kinds end inside the width-wide band just left of the midpoint: with
                // bounds 0 to 240, posX between 88 and 120 exclusive.
                int mid = minX + (maxX - minX) / 2;
                if (posX > mid - this.width && posX < mid) {
                    actionKind = 0;
                    animStarted = false;
                }
            }
        } else if (actionKind != 2) {
            actionKind = 2;
            animStarted = false;
        }
        if (emoting) {
            endEmote();
        }
        if (active) {
            switch (actionKind) {
                case 0: {
                    Pet pet = this;
                    if (!animStarted) {
                        pet.setSpriteWithMode(pet.species, pet.stage, 0);
                        pet.updateMoveSpeed(0);
                        pet.animStarted = true;
                    }
                    // With idleLimit 110 and idleRange 50, frames 0–109 walk, 110–159 stand, and
                    // the counter then resets.
                    if (idleCounter < idleLimit) {
                        if (!pet.facingLeft) {
                            pet.posX += pet.moveStep;
                            if (pet.posX > maxX) {
                                pet.facingLeft = true;
                            }
                        } else {
                            pet.posX -= pet.moveStep;
                            if (pet.posX < minX - pet.width) {
                                pet.facingLeft = false;
                            }
                        }
                    } else if (idleCounter < idleLimit + idleRange) {
                        if (pet.animFrame != 2) {
                            pet.animFrame = 2;
                        }
                        // Turns at counts 120, 122, 126 and 135 (limit plus range / 5, / 4, / 3
                        // and / 2).
                        if (idleCounter == idleLimit + idleRange / 5 || idleCounter == idleLimit + idleRange / 4 || idleCounter == idleLimit + idleRange / 3 || idleCounter == idleLimit + idleRange / 2) {
                            pet.facingLeft = !pet.facingLeft;
                        }
                    } else {
                        pet.animFrame = 0;
                        idleCounter = 0;
                    }
                    idleCounter++;
                    break;
                }
                case 2: {
                    Pet pet = this;
                    if (!animStarted) {
                        pet.setSpriteWithMode(pet.species, pet.stage, 2);
                        pet.updateMoveSpeed(2);
                        pet.animStarted = true;
                    }
                    if (!pet.facingLeft) {
                        pet.posX += pet.moveStep;
                        if (pet.posX > maxX) {
                            pet.facingLeft = true;
                        }
                    } else {
                        pet.posX -= pet.moveStep;
                        if (pet.posX < minX - pet.width) {
                            pet.facingLeft = false;
                        }
                    }
                    pet.animFrame = 0;
                    break;
                }
            }
            sprites[species].update(animFrame);
        }
        if (hungerFlag) {
            hungerSprite.update(0);
        }
        if (sleepFlag) {
            sleepSprite.update(0);
        }
        if (sickFlag) {
            sickSprite.update(0);
        }
        if (moodFlag) {
            moodSprite.update(0);
        }
        // Hearts sway 3 pixels either side of heartBaseX and rise 2 pixels a frame; once above the
        // top edge they restart at the pet's current position.
        if (showHearts) {
            Pet pet = this;
            if (!heartDown) {
                heartX += 3;
            } else {
                heartX -= 3;
            }
            if (heartX > heartBaseX + 3) {
                heartDown = true;
            } else if (heartX < heartBaseX - 3) {
                heartDown = false;
            }
            if ((heartY -= 2) < 0) {
                heartY = pet.posY;
                heartX = heartBaseX = pet.posX + pet.width / 2;
            }
        }
        if (fliesFlag) {
            Pet pet = this;
            // Equal to the field; sets how far either side of the pet's center a fly may travel.
            int width = this.width;
            for (int i = 0; i < maxFlies; i++) {
                if (!flyMovingLeft[i]) {
                    flyX[i] += flySpeed[i];
                } else {
                    flyX[i] -= flySpeed[i];
                }
                if (!flyMovingDown[i]) {
                    flyY[i] -= 2;
                } else {
                    flyY[i] += 2;
                }
                // Speed halves every frame. Passing the center plus or minus one width reverses
                // the fly, with a new speed of a fifth of the distance to the opposite limit.
                flySpeed[i] /= 2;
                if (flyX[i] > pet.posX + pet.width / 2 + width) {
                    flyMovingLeft[i] = true;
                    flySpeed[i] = (flyX[i] - (pet.posX + pet.width / 2 - width)) / 5;
                } else if (flyX[i] < pet.posX + pet.width / 2 - width) {
                    flyMovingLeft[i] = false;
                    flySpeed[i] = (pet.posX + pet.width / 2 + width - flyX[i]) / 5;
                }
                // Vertically the fly bounces between half a height above the pet and one and a
                // half heights below its top.
                if (flyY[i] < pet.posY + pet.height / 2 - pet.height) {
                    flyMovingDown[i] = true;
                } else if (flyY[i] > pet.posY + pet.height / 2 + pet.height) {
                    flyMovingDown[i] = false;
                }
                // Keeps each fly moving between 4 and 100 pixels per frame.
                if (flySpeed[i] < 4) {
                    flySpeed[i] = 4;
                } else if (flySpeed[i] > 100) {
                    flySpeed[i] = 100;
                }
            }
            flySprite.update(0);
        }
        if (speaking) {
            Pet pet = this;
            if (messageTimer < pet.messageFrames) {
                speechBubble.update(0);
                pet.messageTimer++;
            } else if (pet.chainNext && pet.nextState != 10) {
                pet.actionState = pet.nextState;
                pet.configureAction(pet.actionState);
                pet.messageTimer = 0;
            } else if (pet.needsFollowUp) {
                // The follow-up is keyed on the state that ends the chain: food ends in 1, energy
                // in 7, health in 8 and cleanliness in 9.
                if (pet.actionState == 1) {
                    pet.setActionState(2, GameStrings.petTalkLines[8]);
                } else if (pet.actionState == 8) {
                    pet.setActionState(2, GameStrings.petTalkLines[9]);
                } else if (pet.actionState == 9) {
                    pet.setActionState(2, GameStrings.petTalkLines[10]);
                } else if (pet.actionState == 7) {
                    pet.setActionState(2, GameStrings.petTalkLines[11]);
                }
                pet.needsFollowUp = false;
            } else {
                pet.speaking = false;
                pet.active = true;
                pet.actionState = 10;
            }
        }
        // Last block of the method; once resultFrames frames have passed, the notice closes and
        // the pet is shown again.
        if (showingResult) {
            if (resultTimer < resultFrames) {
                resultTimer++;
                return;
            }
            showingResult = false;
            speaking = false;
            active = true;
            actionState = 10;
            resultTimer = 0;
        }
    }

    /**
     * Time is measured in tenths of a second. After emoteDuration the pet switches to the mode 3
     * frames and emoting ends.
     */
    private void endEmote() {
        int now;
        if ((now = (int) (System.currentTimeMillis() / 100L)) - emoteStart > emoteDuration) {
            setSpriteWithMode(species, stage, 3);
            emoting = false;
        }
    }

    /**
     * Sets mode as actionKind as well, and records the start time that endEmote checks.
     */
    public final void startEmote(int mode, int duration) {
        emoteDuration = duration;
        setSpriteWithMode(species, stage, mode);
        emoteStart = (int) (System.currentTimeMillis() / 100L);
        emoting = true;
    }

    /**
     * Layering: body first, then status icons only when no bubble is up, then the bubble and
     * notice on top.
     */
    public final void draw(Graphics graphics) {
        if (active) {
            sprites[species].draw(posX, posY, graphics, facingLeft, false);
        }
        if (!speaking) {
            if (hungerFlag) {
                Graphics canvas = graphics;
                Pet pet = this;
                hungerSprite.draw(pet.posX + pet.width, pet.posY - hungerSprite.getHeight(), canvas, false, false);
            }
            if (sleepFlag) {
                Graphics canvas = graphics;
                Pet pet = this;
                sleepSprite.draw(pet.posX - sleepSprite.getWidth() - 4, pet.posY - sleepSprite.getHeight(), canvas, false, false);
            }
            if (sickFlag) {
                Graphics canvas = graphics;
                Pet pet = this;
                sickSprite.draw(pet.posX, pet.posY - sickSprite.getHeight() - 7, canvas, false, false);
            }
            if (moodFlag) {
                Graphics canvas = graphics;
                Pet pet = this;
                moodSprite.draw(pet.posX, pet.posY - moodSprite.getHeight() / 2, canvas, false, false);
            }
            if (showHearts) {
                Graphics canvas = graphics;
                graphics.drawImage(heartImage, heartX, heartY, 0);
            }
            if (fliesFlag) {
                Graphics canvas = graphics;
                for (int i = 0; i < maxFlies; i++) {
                    flySprite.draw(flyX[i], flyY[i], canvas, flyMovingLeft[i], false);
                }
            }
        }
        if (speaking) {
            Graphics canvas = graphics;
            // Cancels any current translation so the bubble is placed in screen coordinates.
            graphics.translate(-canvas.getTranslateX(), -canvas.getTranslateY());
            int fontScale = 5;
            int bubbleX = screenWidth - speechBubble.getWidth() >> 1;
            int bubbleY = 10 + speechBubble.getHeight() + 5;
            if (GameUtil.isSmallScreen()) {
                fontScale = 2;
                bubbleY = 4;
            }
            speechBubble.draw(bubbleX, 10, canvas, false, false);
            if (speechText != "") {
                int textWidth = GameUtil.bubbleFont.stringWidth(speechText);
                int left;
                int tailX;
                // Example with screen width 240, text width 100 and fontScale 5: left = (240 - 100
                // - 30) / 2 = 55, tailX = 105, and tailEnd 115; both tail points are capped at the
                // screen center.
                if ((tailX = (left = screenWidth - textWidth - fontScale * 6 >> 1) + fontScale * 10) > screenWidth / 2) {
                    tailX = screenWidth / 2;
                }
                int tailEnd;
                if ((tailEnd = left + fontScale * 12) > screenWidth / 2) {
                    tailEnd = screenWidth / 2;
                }
                canvas.setColor(16777215);
                canvas.fillTriangle(left + (fontScale << 3), bubbleY, tailX, bubbleY, tailEnd, bubbleY - (fontScale << 1));
                canvas.setColor(16777215);
                // The box is the text width plus 6 fontScale wide and the font height plus 2
                // fontScale tall; the outline redraws the same rectangle in the border color.
                canvas.fillRoundRect(left, bubbleY, textWidth + fontScale * 6, GameUtil.bubbleFont.getHeight() + (fontScale << 1), 15, 15);
                canvas.setColor(GameUtil.borderColor);
                canvas.drawRoundRect(left, bubbleY, textWidth + fontScale * 6, GameUtil.bubbleFont.getHeight() + (fontScale << 1), 15, 15);
                GameUtil.bubbleFont.drawString(speechText, screenWidth >> 1, bubbleY + fontScale, 2, canvas);
            }
        }
        if (showingResult) {
            Graphics canvas = graphics;
            Pet pet = this;
            int msgIndex = 1;
            int lines = 4;
            if (pet.celebration == 1) {
                msgIndex = 2;
                lines = 2;
            } else if (pet.celebration == 2) {
                msgIndex = 3;
                lines = 3;
            } else if (pet.celebration == 3) {
                msgIndex = 4;
                lines = 3;
            }
            int lineHeight = GameUtil.noticeFont.getHeight();
            int centerX = screenWidth >> 1;
            // Text starts (lines - 1) line heights above center. For 3 lines of height 20 on a 320
            // high screen, the text is at y 140 and the 60 high box starts at 130.
            int top = screenHeight - (lines - 1) * lineHeight >> 1;
            int width = GameUtil.noticeFont.stringWidth(GameStrings.dialogMessages[GameStrings.stateConfirm][msgIndex]);
            canvas.setColor(GameUtil.panelColor);
            canvas.fillRoundRect(screenWidth - (width + 80) >> 1, screenHeight - lines * lineHeight >> 1, width + 80, lines * lineHeight, 5, 5);
            GameUtil.noticeFont.drawString(GameStrings.dialogMessages[GameStrings.stateConfirm][msgIndex], centerX, top, 2, canvas);
        }
    }

    /**
     * Animation-only update: expires emotes and advances the body and love sprites without moving
     * the pet or running speech.
     */
    public final void tickAnimation() {
        if (emoting) {
            endEmote();
        }
        sprites[species].update(0);
        if (showLove) {
            loveSprite.update(0);
        }
    }

    /**
     * Draws the body and, when showLove is set, the love sprite offset half a size up and to the
     * left.
     */
    public final void drawBody(Graphics graphics) {
        sprites[species].draw(posX, posY, graphics, facingLeft, false);
        if (showLove) {
            loveSprite.draw(posX - width / 2, posY - height / 2, graphics, false, false);
        }
    }

    public final void drawAt(int x, int y, Graphics graphics) {
        sprites[species].draw(x, y, graphics, false, false);
    }

    /**
     * Changing sprites here also changes this pet's species and stage.
     */
    public final void drawForSpecies(int x, int y, int petSpecies, int petStage, Graphics graphics) {
        if (species != petSpecies || stage != petStage) {
            setSprite(petSpecies, petStage);
        }
        sprites[species].draw(x, y, graphics, false, false);
    }

    /**
     * A full meal uses the larger need change (10 instead of 5) and triples the experience instead
     * of doubling it; for amount 40, that is 120 raw experience before cap scaling.
     */
    public final void applyMeal(boolean fullMeal, int amount) {
        int multiplier;
        if (!fullMeal) {
            multiplier = 2;
            hunger = GameUtil.applyStatChange(hunger, 5000, false, 5);
            cleanliness = GameUtil.applyStatChange(cleanliness, 5000, false, 5);
        } else {
            multiplier = 3;
            hunger = GameUtil.applyStatChange(hunger, 5000, false, 10);
            cleanliness = GameUtil.applyStatChange(cleanliness, 5000, false, 10);
        }
        sleep = GameUtil.applyStatChange(sleep, 5000, true, amount);
        addExperience(true, amount * multiplier);
        updateIconFlags();
    }

    /**
     * If amount is at most level + 2, gain is 20 * (2 + amount / 20). Otherwise it is 20 * (amount
     * - level + amount / 10); for amount 30 at level 5 this gives 20 * 28 = 560.
     */
    public final void trainSkill(int amount) {
        hunger = GameUtil.applyStatChange(hunger, 5000, false, 5);
        int divisor;
        int gain;
        if ((divisor = amount - level) <= 2) {
            gain = 20 * (2 + amount / 20);
        } else {
            gain = 20 * (divisor + amount / 10);
        }
        addExperience(true, gain);
    }

    public final void groom() {
        hunger = GameUtil.applyStatChange(hunger, 5000, false, 5);
        health = GameUtil.applyStatChange(health, 5000, false, 5);
        cleanliness = GameUtil.applyStatChange(cleanliness, 5000, false, 5);
        addExperience(true, 15);
    }

    /**
     * Icons turn on below 1500 and hearts need all five needs above 2500. Hearts and flies are
     * restarted at the pet only when they switch on, so ongoing motion is not reset.
     */
    private void updateIconFlags() {
        hungerFlag = hunger < 1500;
        sleepFlag = sleep < 1500;
        sickFlag = health < 1500;
        moodFlag = energy < 1500;
        if (hunger > 2500 && energy > 2500 && health > 2500 && cleanliness > 2500 && sleep > 2500) {
            if (!showHearts) {
                showHearts = true;
                heartX = heartBaseX = posX + width / 2;
                heartY = posY;
            }
        } else {
            showHearts = false;
        }
        if (cleanliness < 1500) {
            if (!fliesFlag) {
                fliesFlag = true;
                for (int i = 0; i < maxFlies; i++) {
                    flySpeed[i] = 10;
                    flyX[i] = posX - GameUtil.random.nextInt(width);
                    flyY[i] = posY + GameUtil.random.nextInt(height);
                }
                // The two flies start in opposite directions: fly 0 right and up, fly 1 left and
                // down.
                flyMovingLeft[0] = false;
                flyMovingDown[0] = false;
                flyMovingLeft[1] = true;
                flyMovingDown[1] = true;
                return;
            }
        } else {
            fliesFlag = false;
        }
    }

    /**
     * Raw amounts are scaled by the levels left below maxLevel as a percent, with at least 10
     * percent. At level 1, 100 becomes 119; at level 115 it becomes 10, and amounts under 10 round
     * to 0.
     */
    private void addExperience(boolean positive, int amount) {
        int oldLevel = experience / 5000;
        int gain;
        // Gains shrink as the pet approaches the level cap
        if (maxLevel - oldLevel < 10) {
            gain = amount * 10 / 100;
        } else {
            gain = (maxLevel - oldLevel) * amount / 100;
        }
        experience += gain;
        int oldLevelCopy = oldLevel;
        Pet pet = this;
        // Each level the gain crosses is handled in turn, so the stage changes on 10, 40 and 80
        // and every level adds its growth, even when one gain crosses several levels.
        while (experience / 5000 > oldLevelCopy) {
            // At maxLevel, experience is pinned to the cap and no level-up runs.
            if (++oldLevelCopy < maxLevel) {
                int lvl = oldLevelCopy;
                Pet pet1 = pet;
                pet.speaking = false;
                pet1.active = false;
                pet1.showingResult = true;
                pet1.level = lvl;
                pet1.updateGrowthBonus();
                if (lvl == 80) {
                    pet1.stage = 4;
                    pet1.celebration = 1;
                } else if (lvl == 40) {
                    pet1.stage = 3;
                    pet1.celebration = 1;
                } else if (lvl == 10) {
                    pet1.stage = 2;
                    pet1.celebration = 1;
                } else if (lvl == oldLevel + 1) {
                    // A stage change earlier in the same gain keeps its notice.
                    pet1.celebration = 0;
                }
                // Reloads frames so a new stage shows at once.
                pet1.setSprite(pet1.species, pet1.stage);
                int species = pet1.species;
                Pet target = pet1;
                switch (species) {
                    case 0:
                        target.strength += 4;
                        target.agility += 2;
                        target.intelligence += 3;
                        target.charm++;
                        break;
                    case 1:
                        target.strength += 3;
                        target.agility += 4;
                        target.intelligence++;
                        target.charm += 2;
                        break;
                }
                pet1.recalcNeeds();
                // On the menu screen the pet is also reset to mode 0 speed and placed back on the
                // ground line.
                if (Game.currentScreen == Game.menuScreen) {
                    pet1.updateMoveSpeed(0);
                    pet1.moveToGround();
                }
                // Saves after each level so every level-up is stored.
                pet1.saveState();
            } else {
                pet.experience = 5000 * maxLevel;
            }
        }
        // Updates the status screen even when no level was gained.
        Game.statusScreen.setPet(pet);
    }

    /**
     * True only for the egg stage, 0.
     */
    public final boolean isNewborn() {
        if (stage == 0) {
            return true;
        }
        return false;
    }
}
