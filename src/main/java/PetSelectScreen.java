/*
 * Lets the player pick one of two pet slots, each drawn as a card, and stores slot data as two
 * fixed-size records. Per-slot fields live in parallel static arrays indexed 0 or 1: loadPetData
 * fills them from the records, setPetData writes them back, and the constructor turns each filled
 * slot into a Pet in PetMenuScreen.pets. A slot counts as filled when its experience value is
 * above zero. paint and update both branch on that test, opening the pet menu for a filled slot
 * and the new-pet screen for an empty one.
 */
import javax.microedition.lcdui.Graphics;

public final class PetSelectScreen extends BaseScreen {

	/**
	 * Keys 4 and 6 set this directly to 0 or 1 rather than stepping it.
	 */
	public int selectedIndex = 0; 
	
	private boolean showExitPrompt = false; 
	private int cardMargin;
	private int cardRowHeight;
	private int cardWidth;
	private int cardHeight;
	private int[] cardX;
	private int cardY;
	
	/**
	 * These arrays are static but allocated in the constructor; loadPetData and setPetData index
	 * into them, so the constructor must have run first.
	 */
	private static String[] petNames;
	private static int[] petSpecies;
	private static int[] petStage;
	private static int[] petLevel;
	private static int[] petAge;
	private static int[] petTicks;
	private static int[] petExp;
	private static int[] petBestScore;
	private int expPercent ;
	
	private static int[] petHunger;
	private static int[] petEnergy;
	private static int[] petSleep;
	private static int[] petCleanliness;
	private static int[] petHealth;
	private static int[] petStrength;
	private static int[] petAgility;
	private static int[] petIntelligence;
	private static int[] petCharm;
	private static int[] petLastSeen;
	
	/**
	 * Slot i is stored under recordNames[i].
	 */
	private static String[] recordNames = new String[] { "data1", "data2" };
	private static byte[] saveBuffer;

	public PetSelectScreen() {

	    petNames   = new String[2];
	    petSpecies    = new int[2];
	    petLevel   = new int[2];
	    petStage   = new int[2];
	    petAge  = new int[2];
	    petTicks  = new int[2];
	    petExp  = new int[2];
	    petBestScore  = new int[2];
	    petHunger  = new int[2];
	    petEnergy = new int[2];
	    petSleep   = new int[2];
	    petCleanliness  = new int[2];
	    petHealth  = new int[2];
	    petStrength  = new int[2];
	    petAgility  = new int[2];
	    petIntelligence  = new int[2];
	    petCharm  = new int[2];
	    petLastSeen  = new int[2];

	    // Loading must follow the allocations above and precede the loop below, which reads the
	    // loaded arrays.
	    PetSelectScreen.loadPetData();
	    for (int i = 0; i < 2; i++) {
	    	// Only filled slots get a Pet, and an existing Pet object is reused rather than
	    	// replaced. restorePet receives every stored field except level, which stays only in
	    	// petLevel.
	    	if( PetSelectScreen.petExp[i]>0){
	    		    if (PetMenuScreen.pets[i] == null) PetMenuScreen.pets[i] = new Pet();
	    	        PetMenuScreen.pets[i].restorePet(
	    	    		PetSelectScreen.petNames[i], PetSelectScreen.petSpecies[i], PetSelectScreen.petStage[i], PetSelectScreen.petExp[i], 
	    	    		PetSelectScreen.petAge[i], PetSelectScreen.petTicks[i], PetSelectScreen.petHunger[i], PetSelectScreen.petEnergy[i], 
	    	    		PetSelectScreen.petSleep[i], PetSelectScreen.petCleanliness[i], PetSelectScreen.petHealth[i], PetSelectScreen.petBestScore[i],
	    	    		PetSelectScreen.petStrength[i], PetSelectScreen.petAgility[i], PetSelectScreen.petIntelligence[i], PetSelectScreen.petCharm[i], PetSelectScreen.petLastSeen[i]);
	    	}
	    }

	    if (!GameUtil.isSmallScreen()) {
	        cardMargin = 5;
	    } else {
	        cardMargin = 2;
	    }
	    cardRowHeight = 30;
	    // Two cards side by side: with width 240 and margin 5, cardWidth is 110, the cards start
	    // at x = 5 and x = 125, and 10 pixels separate them. The height leaves 60 pixels for the
	    // title and the bottom bar.
	    cardWidth = screenWidth / 2 - (cardMargin << 1);
	    cardHeight = screenHeight - 60;
	    cardX = new int[2];
	    cardX[0] = cardMargin;              
	    cardX[1] = screenWidth - cardWidth - cardMargin; 
	    cardY = 35;
	}

	/**
	 * Updates slot i in memory, then rewrites both records from the arrays, so each call also
	 * re-saves the other slot's current values; i must be 0 or 1.
	 */
	public final void setPetData(int i, String name, int species, int stage, int level, int exp, int age, int ticks, int hunger, int energy, int sleep, int cleanliness, int health, int bestScore, int strength, int agility, int intelligence, int charm, int lastSeen) {
	    petNames[i] = name;
	    petSpecies[i]   = species;
	    petStage[i]   = stage;
	    petLevel[i]   = level;
	    petExp[i] = exp;
	    petAge[i] = age;
	    petTicks[i] = ticks;
	    petHunger[i] = hunger;
	    petEnergy[i] = energy;
	    petSleep[i] = sleep;
	    petCleanliness[i]  = cleanliness;
	    petHealth[i]  = health;
	    petStrength[i]  = strength;
	    petBestScore[i]  = bestScore;
	    petAgility[i]  = agility;
	    petIntelligence[i]  = intelligence;
	    petCharm[i]  = charm;
	    petLastSeen[i]= lastSeen;

	    for (int a = 0; a < 2; a++) {
	        // Each slot gets a fresh 120-byte buffer with fields spaced 5 apart, from offset 0 to
	        // 80. loadPetData reads the same offsets, which do not follow declaration order (ticks
	        // at 20, age at 55), so both lists must change together.
	        PetSelectScreen.saveBuffer = new byte[120];
	        GameUtil.writeInt(petSpecies[a], 0, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petStage[a], 5, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petLevel[a], 10, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petExp[a], 15, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petTicks[a], 20, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petHunger[a], 25, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petEnergy[a], 30, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petSleep[a], 35, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petCleanliness[a], 40, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petHealth[a], 45, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petBestScore[a], 50, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petAge[a], 55, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petStrength[a], 60, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petAgility[a], 65, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petIntelligence[a], 70, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petCharm[a], 75, PetSelectScreen.saveBuffer);
	        GameUtil.writeInt(petLastSeen[a], 80, PetSelectScreen.saveBuffer);
	        // Slot a goes to record recordNames[a]; only two names exist, so the slot index
	        // must stay below 2.
	        GameUtil.saveRecord(PetSelectScreen.saveBuffer, PetSelectScreen.recordNames[a]);
	    }
	}
	/**
	 * Restores both slots from their records. Names are not stored; they are rebuilt from the
	 * species and stage values.
	 */
	public static void loadPetData() {
	    for (int slot = 0; slot < 2; slot++) {
	        PetSelectScreen.saveBuffer = GameUtil.loadRecord(PetSelectScreen.recordNames[slot]);
	        // A missing or wrong-length record zeroes petExp for both slots and stops reading, so
	        // both slots then count as empty. The other arrays keep whatever values they held
	        // before.
	        if (PetSelectScreen.saveBuffer == null|| PetSelectScreen.saveBuffer.length != 120) {
	            for (int a = 0; a < 2; a++) petExp[a] = 0;
	            return;
	        }
	        petSpecies[slot] = GameUtil.readInt(0, PetSelectScreen.saveBuffer);
	        petStage[slot] = GameUtil.readInt(5, PetSelectScreen.saveBuffer);
	        petLevel[slot] = GameUtil.readInt(10, PetSelectScreen.saveBuffer);
	        petExp[slot] = GameUtil.readInt(15, PetSelectScreen.saveBuffer);
	        petTicks[slot] = GameUtil.readInt(20, PetSelectScreen.saveBuffer);
	        petHunger[slot] = GameUtil.readInt(25, PetSelectScreen.saveBuffer);
	        petEnergy[slot] = GameUtil.readInt(30, PetSelectScreen.saveBuffer);
	        petSleep[slot] = GameUtil.readInt(35, PetSelectScreen.saveBuffer);
	        petCleanliness[slot] = GameUtil.readInt(40, PetSelectScreen.saveBuffer);
	        petHealth[slot] = GameUtil.readInt(45, PetSelectScreen.saveBuffer);
	        petBestScore[slot] = GameUtil.readInt(50, PetSelectScreen.saveBuffer);
	        petAge[slot] = GameUtil.readInt(55, PetSelectScreen.saveBuffer);
	        petStrength[slot] = GameUtil.readInt(60, PetSelectScreen.saveBuffer);
	        petAgility[slot] = GameUtil.readInt(65, PetSelectScreen.saveBuffer);
	        petIntelligence[slot] = GameUtil.readInt(70, PetSelectScreen.saveBuffer);
	        petCharm[slot] = GameUtil.readInt(75, PetSelectScreen.saveBuffer);
	        petLastSeen[slot] = GameUtil.readInt(80, PetSelectScreen.saveBuffer);

	        // species and stage are used as indices here, so a stored value outside the table
	        // bounds throws.
	        petNames[slot] = GameStrings.stageNames[petSpecies[slot]][petStage[slot]];
	    }
	}
	
	public final void paint(Graphics g) {
 
		// The selection frame is 2 pixels larger than the card on every side.
		int frameW = cardWidth + 4 ;
		int frameH = cardHeight + 4;
		int frameX = cardX[selectedIndex] - 2 ;
		int frameY = cardY - 2 ;
		
	   // -- Nền chính --
	   g.setColor(GameUtil.backgroundColor);
	   g.fillRect(0, 0, screenWidth, screenHeight);

		GameUtil.titleFont.drawString(GameStrings.selectMenu[0], screenWidth >> 1, cardMargin, 2, g);
		GameUtil.drawTitleBar(screenWidth >> 1, cardMargin + (GameUtil.titleFont.getHeight() >> 1), GameUtil.titleFont.stringWidth(GameStrings.selectMenu[0]), g);
	   // -- Nền cuộn --
	   g.setColor(GameUtil.panelColor);
	   // The panel band reaches 2 margins above the cards and 2 margins below them, hence a height
	   // of cardHeight + 4 margins.
	   g.fillRect(0, cardY -(cardMargin <<1), screenWidth, cardHeight +(cardMargin << 2));

	   // -- Khung thẻ chọn --
	   g.setColor(GameUtil.highlightColor);
	   g.drawRoundRect(frameX, frameY, frameW, frameH, 10, 10);

	   g.setColor(GameUtil.barColor);
	   g.fillRect(0, screenHeight - 16, screenWidth, 16);

	   for (int i = 0; i < 2; i++) {
	       // Progress within the current 5000-point block: exp 12345 leaves 2345, which gives 46.
	       expPercent = PetSelectScreen.petExp[i] % 5000 * 100 / 5000;
	       
	       if (selectedIndex == i) {
	           g.setColor(GameUtil.highlightColor);
	       } else {
	           g.setColor(0xFFFFFF);
	       }

	       g.drawRoundRect(cardX[i], cardY, cardWidth, cardHeight, 10, 10);
		   	
		   int textX;

		   g.setClip(cardX[i], cardY, cardWidth, cardHeight);
		   // Hình pet
	       if (PetSelectScreen.petExp[i] > 0){
	           // pets[i] must be non-null here; the constructor creates it only for slots whose
	           // exp was above zero at load time.
	           PetMenuScreen.pets[i].drawAt(cardX[i] + cardWidth / 2 - 16, cardY + cardMargin, g);
	           
	           // Larger screens show name, level, progress, stage, age and ticks/60; small screens
	           // show only level and progress, the latter written out of 100.
	           if (!GameUtil.isSmallScreen()) {
	               // Info
	               GameUtil.textFont.drawString(new StringBuffer(" ").append(petNames[i])
	                   .append("\n - LEVEL: ").append(petLevel[i])
	                   .append("\n - EX: ").append(expPercent).append("%")
	                   .append("\n - THỜI KỲ: ").append(PetSelectScreen.petStage[i])
	                   .append("\n - TIME: ")
	                   .append("\n ").append(PetSelectScreen.petAge[i]).append(" ").append(GameStrings.hoursUnit)
	                   .append("\n").append(" ").append(PetSelectScreen.petTicks[i] / 60).append(" ").append(GameStrings.minutesUnit).toString(),
	                   cardX[i] + cardMargin, cardY + (cardMargin << 1) + 32, 0, g);
	           } else {
	               GameUtil.textFont.drawString(new StringBuffer("- LEVEL: ").append(petLevel[i])
	                   .append("\n- EX: ").append(expPercent).append("/100").toString(),
	                   cardX[i] + cardMargin, cardY + (cardMargin << 1) + 32, 0, g);
	           }
	       } else {
	           // An empty slot shows a message centred across the top of the card.
	           textX = cardX[i] + cardWidth / 2 - GameUtil.textFont.stringWidth(GameStrings.dialogMessages[GameStrings.stateIdle][2]) / 2;
	           GameUtil.textFont.drawString(GameStrings.dialogMessages[GameStrings.stateIdle][2], textX, cardY + cardMargin, 0, g);
	       }
		
		g.setClip(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
	}


	   // Drawn after the cards so the box covers them, just above the 16-pixel bottom bar.
	   if (showExitPrompt) {
	       int lineHeight = GameUtil.textFont.getHeight();
	       int centerX = screenWidth >> 1;
	       int baseY = screenHeight-(lineHeight<<2) - 16;
	       int boxWidth = GameUtil.textFont.stringWidth(GameStrings.dialogMessages[GameStrings.stateIdle][3]) + 40;

	       g.setColor(GameUtil.barColor);
	       g.fillRoundRect((screenWidth - boxWidth) >> 1, baseY - lineHeight / 2, boxWidth, lineHeight << 1, 10, 10);
	       GameUtil.textFont.drawString(GameStrings.dialogMessages[GameStrings.stateIdle][3], centerX, baseY, 2, g);
	   }
	
	}
	
	public final void update() {
	    // With the prompt open, only keys 12 and 13 count; key 13 also clears both soft-key
	    // labels, and tick later refills the right one.
	    if (showExitPrompt) {
	        if (Game.keyPressed[12]) {
	            confirmExit(true);
	        }

	        if (Game.keyPressed[13]) {
	            confirmExit(false);
	            rightLabel = "";
	            leftLabel= "";
	        }
	        Game.clearKeys();
	        return;
	    }

	    // This check comes before the other keys in the same call, so the prompt opens but keys 4,
	    // 6 and 5 pressed at the same time are still handled this once.
	    if (Game.keyPressed[13]) {
	        showExitPrompt = true;
	        leftLabel = GameStrings.yesLabel;
	        rightLabel = GameStrings.noLabel;
	    }

	    if (Game.keyPressed[4]) {
	        selectedIndex = 0;
	    }

	    if (Game.keyPressed[6]) {
	        selectedIndex = 1;
	    }

	    if (Game.keyPressed[5]) {
	        // Uses the same exp-above-zero test as paint.
	        if (PetSelectScreen.petExp[selectedIndex] <= 0) {
	            Game.currentScreen = Game.newPetScreen;
	        } else {
	            // activePet is set and the menu's onEnter resets its prompt state before the
	            // screen switch; simulateElapsed runs on the chosen pet in between.
	            PetMenuScreen.activePet = selectedIndex;
	            Game.menuScreen.onEnter();
	            PetMenuScreen.pets[selectedIndex].simulateElapsed();
	            Game.currentScreen = Game.menuScreen;
	        }
	    }

	    Game.clearKeys();
	}
	
	public final void tick() {
		System.out.println(GameStrings.language);
	    // Animates every slot that holds a Pet object, whatever its exp value.
	    for (int i = 0; i < 2; i++) {
	        if(PetMenuScreen.pets[i]!=null) {
                PetMenuScreen.pets[i].tickAnimation();
	        }	    	
	    }
		// Refills the right label whenever it is empty or null, as after the exit prompt's no
		// branch.
		if (rightLabel == "" || rightLabel == null) {
			rightLabel = "THOÁT GAME";
		}
	}
	
	/**
	 * Yes quits through CMidlet.quit; no only hides the prompt and leaves the labels to update.
	 */
	private void confirmExit(boolean confirm) {
	    if (showExitPrompt) {
	        if (confirm) {			
	            CMidlet.quit();
	        } else {
	            showExitPrompt = false;
	        }
	    } else {
	        showExitPrompt = true;
	    }
	}
}
