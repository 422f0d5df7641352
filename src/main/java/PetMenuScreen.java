/*
 * Shows the active pet on a scrolling background, with a row of nine menu icons at the bottom, and
 * sends the chosen icon to a pet action or another screen. update turns key presses into state
 * (menu cursor, view index, prompt flags), tick animates that state a little each frame, and paint
 * draws it. All three read the static pets array and the activePet index set by the selection
 * screen. Two animations run independently: the icon row slides until the cursor icon reaches
 * centerX, and scrollX eases between three stops across a background three screens wide.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PetMenuScreen extends BaseScreen
{
  /**
   * Starts on index 4, the middle of the nine icons, which the constructor's layout places near
   * the screen centre.
   */
  private int menuCursor = 4;

  private int menuCount = 9;
  public int itemWidth = 24;
  public int itemHeight = 24;
  private int itemSpacing = 4;
  private int itemOffset = 4;
  private int firstItemX;
  private int itemY;
  private int[] itemXs;
  private int centerX;
  private boolean isScrolling = false;
  private int scrollStep;
  private boolean menuVisible = true;
  /**
   * Index into scrollStops, wrapped to 0..2 by moveSelection; tick eases scrollX toward
   * scrollStops[petIndex].
   */
  private static int petIndex;
  private static int[] scrollStops;
  private int scrollX;
  private int scrollVelocity;
  private boolean isAnimating;
  public static int activePet = 0;
  public static Image menuIcons;
  public static Pet[] pets = new Pet[2];

  private boolean hasPet = true;

  public boolean menuOpen;
  private boolean showPrompt = false;
  /**
   * Only 8 is ever assigned in this class, and paint and handleConfirm act only on that value.
   */
  private byte promptMode = 8;
  public static Background background;

  public PetMenuScreen()
  {
    background = new Background();

    // Sets the gap between the icons and the label below them, and the label's distance from the
    // bottom edge: width 240 gives 4, width 176 gives 2, and anything narrower gives 1.
    if (screenWidth >= 240) {
      itemOffset = itemSpacing;
    }
    else if (screenWidth >= 176)
      itemOffset = (itemSpacing / 2);
    else {
      itemOffset = 1;
    }

    // Each slot takes itemWidth + itemSpacing = 28 pixels, so on a 240-wide screen firstItemX =
    // 120 - 126 = -6 and slot i sits at -6 + 28*i.
    firstItemX = (screenWidth >> 1) - menuCount * (itemWidth + itemSpacing) / 2;
    this.itemXs = new int[menuCount];
    for (int i = 0; i < menuCount; i++) {
      this.itemXs[i] = (firstItemX + i * (itemSpacing + itemWidth));
    }
    // Leaves room below the icons for one small-font line plus twice itemOffset.
    this.itemY = (screenHeight - (itemHeight + GameUtil.smallFont.getHeight() + (itemOffset << 1)));
    // Shift binds looser than minus, so this is (screenWidth - itemWidth) / 2, the x that centres
    // an icon; tick slides the row until the cursor icon sits here.
    this.centerX = (screenWidth - itemWidth >> 1);

    // One stop per screen width; onEnter sizes the background to three widths so each stop shows a
    // full screen of it.
    scrollStops = new int[] { 0, screenWidth, screenWidth << 1 };
    scrollX = scrollStops[0];
    petIndex = 0;
  }

  public static void loadImages()
  {
    menuIcons = GameUtil.loadImage("/Image/menu_icon.png");
  }

  public static void releaseImages()
  {
    menuIcons = null;
  }

  public final void onEnter()
  {
    menuOpen = false;
    showPrompt = false;
    menuVisible = true;
    rightLabel = "";
    leftLabel = "";

    background.setWidth(screenWidth * 3);

    if (!MusicPlayer.isPlaying)
      MusicPlayer.play("/pet.mid");
  }

  public final void paint(Graphics g)
  {
    g.setColor(GameUtil.backgroundColor);
    // Subtracting the current x translation puts the fill at the screen's left edge, whatever
    // translation is in effect.
    g.fillRect(-g.getTranslateX(), 0, BaseScreen.screenWidth, BaseScreen.screenHeight);

    // translate is relative, so cancelling the current offset first leaves the net offset at
    // exactly -scrollX for the background and the pet.
    g.translate(-scrollX - g.getTranslateX(), 0);
    background.paint(g);
    if ((hasPet) && (pets[activePet] != null)) {
      drawActivePet(g);
      pets[activePet].draw(g);
    }
    // Resets translation to zero so the menu and prompt draw in screen coordinates.
    g.translate(-g.getTranslateX(), -g.getTranslateY());

    if (menuVisible) {
      // Black strip from the middle of the icons down to the bottom edge.
      int hudHeight = screenHeight - (itemY + itemHeight / 2);
      g.setColor(0);
      g.fillRect(0, screenHeight - hudHeight, screenWidth, hudHeight);

      Graphics gfx = g;
      PetMenuScreen menu = this;

      for (int i = 0; i < menu.menuCount; i++) {
        if (menu.menuCursor != i) {
          // The sheet holds one icon per row, itemHeight tall; row i is menu item i.
          gfx.drawRegion(menuIcons, 0, i * menu.itemHeight, menu.itemWidth, menu.itemHeight, 0, menu.itemXs[i], menu.itemY, 0);
        }else{
        	  // For the cursor item, row 9 is drawn in the slot, then the item's own icon on top
        	  // of it, 2 pixels left and 3 up; on larger screens row 10 is added directly above
        	  // the slot.
        	  gfx.drawRegion(menuIcons, 0, 9 * menu.itemHeight, menu.itemWidth, menu.itemHeight, 0, menu.itemXs[i], menu.itemY, 0);
        	  gfx.drawRegion(menuIcons, 0, i * menu.itemHeight, menu.itemWidth, menu.itemHeight, 0, menu.itemXs[i] -2, menu.itemY -3, 0);
        	if(!GameUtil.isSmallScreen()){  
                gfx.drawRegion(menuIcons, 0, 10 * menu.itemHeight, menu.itemWidth, menu.itemHeight, 0, menu.itemXs[i], menu.itemY - menu.itemHeight, 0);
        	}
        }  
   }
      

      // Parsed as (screenWidth - labelWidth) >> 1, which centres the cursor item's label.
      int textX = screenWidth - GameUtil.textFont.stringWidth(GameStrings.mainMenu[menuCursor]) >> 1;
      int textY = screenHeight - (GameUtil.textFont.getHeight() + itemOffset);
      GameUtil.textFont.drawString(GameStrings.mainMenu[menuCursor], textX, textY, 0, g);
    }

    if (showPrompt)
    {
      Graphics gfx = g;

      if (promptMode == 8)
      {
    	  int lineHeight = GameUtil.textFont.getHeight();
          int centerX = screenWidth >> 1;
          int textY = screenHeight - lineHeight * 3>> 1;
          int boxWidth = GameUtil.textFont.stringWidth(GameStrings.dialogMessages[GameStrings.stateConfirm][0]) + 60;

          gfx.setColor(GameUtil.barColor);
          gfx.fillRoundRect(screenWidth - boxWidth>> 1, (screenHeight - (lineHeight<<2))>> 1, boxWidth, lineHeight<<2, 10, 10);
          gfx.fillRect( 0,screenHeight-16,screenWidth,16);
          GameUtil.textFont.drawString(GameStrings.dialogMessages[GameStrings.stateConfirm][0],
                           centerX, textY, 2, gfx);
      }

    }
   
  }

  public static void drawActivePet(Graphics graphics)
  {
    // The shadow is drawn only while the pet is active, at its horizontal middle and its bottom
    // edge.
    if ((pets[activePet]).active)
    {
      Background.drawShadow((pets[activePet]).posX + ((pets[activePet]).width >> 1), (pets[activePet]).posY + (pets[activePet]).height, graphics);
    }
  }

  public final void update() {
    // While menuOpen is set, only keys 12 and 13 count and all other keys are discarded; the flag
    // stays set until handleConfirm's no branch or onEnter clears it.
    if (menuOpen) {
      if (Game.keyPressed[12]) {
        handleConfirm(true);
      }

      if (Game.keyPressed[13]) {
        handleConfirm(false);
      }

      Game.clearKeys();
      return;
    }

    if (Game.keyPressed[2]) {
      moveSelection(true);
      // Runs after moveSelection, so the bounds are the new stop's screen-wide window; for
      // example, stop 1 on a 240-wide screen gives 240..480.
      Pet.setBounds(scrollStops[petIndex], scrollStops[petIndex] + BaseScreen.screenWidth);
    }

    if (Game.keyPressed[8]) {
      moveSelection(false);
      Pet.setBounds(scrollStops[petIndex], scrollStops[petIndex] + BaseScreen.screenWidth);
    }

    if ((Game.keyPressed[4]) && (menuVisible)) {
      isScrolling = true;
      menuCursor--;

      if (menuCursor < 0) {
        menuCursor = (menuCount - 1);
      }

      // Half the distance to the centre, taken from the current and possibly mid-slide positions;
      // tick moves by this step and halves it. Wrapping from 0 to 8 produces a long slide across
      // the whole row.
      scrollStep = ((centerX - itemXs[menuCursor]) / 2);
    }

    if ((Game.keyPressed[6]) && (menuVisible)) {
      isScrolling = true;
      menuCursor++;

      if (menuCursor >= menuCount) {
        menuCursor = 0;
      }

      scrollStep = ((centerX - itemXs[menuCursor]) / 2);
    }

    if (Game.keyPressed[5]) {
      switch (menuCursor) {
      case 0:
        // Cases 0 and 3 do nothing while the pet is newborn.
        if (!pets[activePet].isNewborn()) {
          MusicPlayer.setMode(2);
          Game.currentScreen = Game.modeScreen;
        }
        break;
      case 1:
        pets[activePet].performAction(0);
        break;
      case 2:
        pets[activePet].performAction(6);
        break;
      case 3:
        if (!pets[activePet].isNewborn()) {
          Game.levelScreen.startLevel(activePet, (pets[activePet]).width, (pets[activePet]).height);
          Game.currentScreen = Game.levelScreen;
        }
        break;
      case 4:
        // Options, status and the quit prompt all set menuOpen, so when this screen is shown
        // again, update waits for keys 12 or 13 until onEnter resets the flag.
        menuOpen = true;
        Game.optionsScreen.rightLabel = GameStrings.backLabel;
        Game.currentScreen = Game.optionsScreen;
        break;
      case 5:
        menuOpen = true;
        Game.statusScreen.setPet(pets[activePet]);
        Game.currentScreen = Game.statusScreen;
        break;
      case 6:
        pets[activePet].performAction(8);
        break;
      case 7:
        pets[activePet].performAction(9);
        break;
      case 8:
        menuOpen = true;
        promptMode = 8;
        showPrompt = true;
        menuVisible = false;
        leftLabel = GameStrings.yesLabel;
        rightLabel = GameStrings.noLabel;
      }

    }

    Game.clearKeys();
   
  }

  public final void tick() {
    if ((isScrolling) && (menuVisible)) {
      PetMenuScreen menu = this;
      // The whole row moves together. Example: a 40-pixel gap gives step 20, and the icon moves
      // 20, 10, 5, 2, 1. The step then reaches zero and is forced to plus or minus 1 toward the
      // centre, so the last 2 pixels go one per tick until the icon equals centerX and scrolling
      // stops.
      if (menu.itemXs[menu.menuCursor] != menu.centerX) {
        for (int i = 0; i < menu.menuCount; i++) {
          menu.itemXs[i] += menu.scrollStep;
        }

        menu.scrollStep /= 2;

        if (menu.scrollStep == 0) {
          if (menu.itemXs[menu.menuCursor] > menu.centerX)
            menu.scrollStep = -1;
          else {
            menu.scrollStep = 1;
          }
        }
      }
      else
      {
        menu.isScrolling = false;
      }
    }

    if ((hasPet) && (pets[activePet] != null)) {
      pets[activePet].updateFrame();
    }

    if (isAnimating) {
      PetMenuScreen menu = this;

      if (menu.scrollX < scrollStops[petIndex]) {
        menu.scrollX += menu.scrollVelocity;

        if (menu.scrollX > scrollStops[petIndex]) {
          menu.scrollX = scrollStops[petIndex];
        }

        // Speed shrinks to two thirds each tick but never below 15, and any overshoot is clamped
        // to the stop. Example on a 240-wide screen, going from 0 to 240: starting speed 80 gives
        // scrollX 80, 133, 168, 191, 206, 221, 236, then 240.
        menu.scrollVelocity = ((menu.scrollVelocity << 1) / 3);

        if (menu.scrollVelocity < 15)
          menu.scrollVelocity = 15;
      }
      else if (menu.scrollX > scrollStops[petIndex]) {
        menu.scrollX -= menu.scrollVelocity;

        if (menu.scrollX < scrollStops[petIndex]) {
          menu.scrollX = scrollStops[petIndex];
        }

        menu.scrollVelocity = ((menu.scrollVelocity << 1) / 3);

        if (menu.scrollVelocity < 15)
          menu.scrollVelocity = 15;
      }
      else {
        menu.isAnimating = false;
      }

    }

    background.update();
  }

  private void handleConfirm(boolean confirm) {
    // Yes pauses the active pet, reloads both slots from the records so the selection cards show
    // stored data, and switches screens. No restores the menu the way onEnter does, minus the
    // background and music steps.
    if (promptMode == 8)
    {
      if (confirm) {
    	pets[activePet].pauseSession();
    	PetSelectScreen.loadPetData();
        System.gc();
        Game.currentScreen = Game.selectScreen;
      } else {
        menuOpen = false;
        showPrompt = false;
        menuVisible = true;
        rightLabel = "";
        leftLabel = "";
      }
    }
  }

  private void moveSelection(boolean forward)
  {
    if (!forward) {
      --petIndex;
      // Wraps over the three stops: below 0 goes to 2, and above 2 goes back to 0.
      if (petIndex < 0)
        petIndex = (scrollStops.length - 1);
    }
    else {
      ++petIndex;
      if (petIndex > scrollStops.length - 1) {
        petIndex = 0;
      }
    }
    // The starting speed is a third of the distance; tick's floor of 15 finishes short trips.
    scrollVelocity = (Math.abs(scrollX - scrollStops[petIndex])/3);
    isAnimating = true;
  }
}
