/*
 * Draws and drives the game's front-end menus on a fixed 240 by 320 full-screen canvas: a main
 * carousel, options, level select, high scores, scrollable help, about and a confirm screen for an
 * external link. A set of boolean flags decides which layers paint draws over the shared
 * background and arrows. keyPressed changes those flags and the carousel indexes, then forces a
 * repaint. Choosing play sets up the midlet's gameLogic with the chosen level and makes it the
 * current display. The Levels option reads the unlocked-level count from a record store, and that
 * count limits which level can be picked.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuCanvas extends Canvas {
    /**
     * Constructed with this canvas; the scores screen calls its loadScores on every paint before
     * reading scores and playerNames.
     */
    public HighScoreStore highScores;

    /**
     * Ten slots, of which the constructor fills 0 to 8: slots 0 to 6 are the carousel entries
     * picked by menuSelection, and 7 and 8 are the left and right arrows.
     */
    private Image[] menuIcons; //image variables used in menu screen
    private Image background;

    private Image[] optionIcons; //variable to draw options screen icons

    private Image[] helpIcons; //variable to draw help screen icons

    private Image[] levelIcons; //variable to draw level icons

    private Image[] soundIcons; //variable to draw sound on/off icons

    private Image levelBanner; //image variable used in levels screen

    private Image logo; //image variable used in about screen

    private Image helpText; 

    private Image backButton; //image variable used as back button in help screen & about screen

    /**
     * Only rows 0, 6 and 7 and their first two columns are filled. Row 0 centres the carousel icon
     * at (120, 293), and rows 6 and 7 place the arrows at x 10 and x 220 on the same y.
     */
    private int[][] buttonPositions; //image variables used for positioning buttons

    private DeathMakerMidlet midlet;
    private int screenHeight,screenWidth;
    /**
     * Ranges 0 to 6 and wraps at both ends; activateSelection maps 0 to play, 1 options, 2 scores,
     * 3 confirm, 4 about, 5 help and 6 exit.
     */
    private int menuSelection; //holds selected button option of menu

    /**
     * Starts at 160 in resetState; the 2 and 8 keys move it in steps of 7 between -92 and 160, and
     * every help line is drawn relative to it.
     */
    private int helpOffset; //used as offset in help screen

	/**
	 * Count of playable levels: levelIndex values below it draw the normal icon and can be chosen,
	 * and the rest draw the locked icon. It is read from the first record of levelStore when the
	 * Levels option opens.
	 */
	public int unlockedLevels; //Max levels unlocked

    /**
     * Six slots are allocated after the image loading, but the scores screen shows only indexes 0
     * to 4.
     */
    public long[] scores; //array for track records

    public String[] playerNames; //array for track players


    //flags used to check for current screen

    private boolean mainMenuVisible;
    /**
     * Holds the Graphics passed to the latest paint and is used only within that same call.
     */
    private Graphics currentGraphics;
    private boolean helpVisible;
    private boolean optionsVisible;
    private boolean confirmVisible;
    private boolean scoresVisible;
    private boolean levelSelectVisible;
    /**
     * True when sound is off (loader.soundOn is 0). It also gates the soundIndex branch of the
     * arrow keys on screens other than the main menu and options.
     */
    private boolean soundToggleVisible;
    private boolean aboutVisible;
    /**
     * 0 is the sound toggle, 1 levels and 2 back; it wraps within 0 to 2.
     */
    private int optionIndex;
    private int soundIndex;
    /**
     * One-based level handed to gameLogic when play starts; it is assigned levelIndex + 1 when an
     * unlocked level is confirmed.
     */
    private int selectedLevel = 1;
   
    LevelRecordStore levelStore;
    private Image[] lockedLevelIcons;

	/**
	 * Zero-based level shown on the select screen, 0 to 14. resetState does not touch it, so the
	 * select screen reopens on the last level viewed.
	 */
	private int levelIndex = 0;
   

    MenuCanvas(DeathMakerMidlet midlet) {
        super();
        this.midlet = midlet;
        // Dimensions are fixed rather than read from getWidth and getHeight, so every layout below
        // assumes a 240 by 320 screen.
        screenHeight = 320;
        screenWidth = 240;
        setFullScreenMode(true);
        // Both stores receive this canvas before resetState runs; levelStore is later read through
        // its records and store members.
        highScores = new HighScoreStore(this);
		this.levelStore = new LevelRecordStore(this);
        try {
            // resetState reads midlet.loader, so the midlet must have created it first; an
            // exception there jumps to the catch and skips all image loading.
            resetState();
            menuIcons = new Image[10];
            background = Image.createImage("/menu.png");
            menuIcons[0] = Image.createImage("/PLAY1.png");
            menuIcons[1] = Image.createImage("/SETTINGS.png");
            menuIcons[2] = Image.createImage("/SCORE2.png");
            menuIcons[3] = Image.createImage("/MORE-APPS.png");
            menuIcons[4] = Image.createImage("/CREATOR1.png");
            menuIcons[5] = Image.createImage("/HELP2.png");
            menuIcons[6] = Image.createImage("/exit.png");
            menuIcons[7] = Image.createImage("/left.png");
            menuIcons[8] = Image.createImage("/right.png");
            
            logo =Image.createImage("/logo.png");
            helpText= Image.createImage("/helpText.png");
            backButton=Image.createImage("/BACK222.png");
            buttonPositions = new int[8][4];
            buttonPositions[0][0] = screenWidth / 2; //x location
            buttonPositions[0][1] = screenHeight-27; //y location
            // 230 pixels in from the right edge gives x 10 for the left arrow; the right arrow
            // sits 20 pixels in from the right edge.
            buttonPositions[6][0] = screenWidth - 230;
            buttonPositions[6][1] = screenHeight-27;
            buttonPositions[7][0] = screenWidth-20;
            buttonPositions[7][1] =screenHeight-27;
            

            //loading level selection screen images
            levelBanner = Image.createImage("/LEVEL.png");
            // Index i holds the image for level i + 1; paint picks from this array or
            // lockedLevelIcons by levelIndex, so both need 15 entries.
            levelIcons = new Image[15];
            levelIcons[0] = Image.createImage("/1.png");
            levelIcons[1] = Image.createImage("/2.png");
            levelIcons[2] = Image.createImage("/3.png");
            levelIcons[3] = Image.createImage("/4.png");
            levelIcons[4] = Image.createImage("/5.png");
			levelIcons[5] = Image.createImage("/6.png");
            levelIcons[6] = Image.createImage("/7.png");
            levelIcons[7] = Image.createImage("/8.png");
            levelIcons[8] = Image.createImage("/9.png");
            levelIcons[9] = Image.createImage("/10.png");
            levelIcons[10] = Image.createImage("/11.png");
            levelIcons[11] = Image.createImage("/12.png");
			levelIcons[12] = Image.createImage("/13.png");
            levelIcons[13] = Image.createImage("/14.png");
            levelIcons[14] = Image.createImage("/15.png");
			
			//locked level names
			lockedLevelIcons = new Image[15];
            lockedLevelIcons[0] = Image.createImage("/1F.png");
            lockedLevelIcons[1] = Image.createImage("/2F.png");
            lockedLevelIcons[2] = Image.createImage("/3F.png");
            lockedLevelIcons[3] = Image.createImage("/4F.png");
            lockedLevelIcons[4] = Image.createImage("/5F.png");
			lockedLevelIcons[5] = Image.createImage("/6F.png");
            lockedLevelIcons[6] = Image.createImage("/7F.png");
            lockedLevelIcons[7] = Image.createImage("/8F.png");
            lockedLevelIcons[8] = Image.createImage("/9F.png");
            lockedLevelIcons[9] = Image.createImage("/10F.png");
            lockedLevelIcons[10] = Image.createImage("/11F.png");
            lockedLevelIcons[11] = Image.createImage("/12F.png");
			lockedLevelIcons[12] = Image.createImage("/13F.png");
            lockedLevelIcons[13] = Image.createImage("/14F.png");
            lockedLevelIcons[14] = Image.createImage("/15F.png");

            //option screen
            optionIcons = new Image[3];

            // Slot 0 starts as the sound-on image and is replaced with a soundIcons entry each
            // time the sound option is toggled.
            optionIcons[0] = Image.createImage("/SOUND-ON1.png");
            optionIcons[1] = Image.createImage("/LEVELS.png");
            optionIcons[2] = Image.createImage("/BACK222.png");

            soundIcons = new Image[2];
            soundIcons[0] = Image.createImage("/SOUND-ON1.png");
            soundIcons[1] = Image.createImage("/SOUND-OFF1.png");

            //loading help screen images
            helpIcons = new Image[5];
            helpIcons[0] = Image.createImage("/DT1.png");
            helpIcons[1] = Image.createImage("/topeU.png");
            helpIcons[2] = Image.createImage("/3C.png");
			helpIcons[3] = Image.createImage("/enn.png");
			helpIcons[4] = Image.createImage("/5C.png");
            
            
        } catch (Exception e) {
            // A failed resource load is only printed; the slots after it stay null, and drawing
            // them fails inside paint's own catch.
            System.out.println("exception in menu canvas constructor" + e);
        }
        // Allocated outside the try, so the score arrays exist even when an image load throws.
        playerNames = new String[6];
        scores = new long[6];
    }

    //sets initial values for flags
    final void resetState() {
        // Leaves levelIndex, selectedLevel, soundIndex and unlockedLevels untouched, so a chosen
        // level survives the return to the main menu.
        menuSelection = 0; //by default first option of menu is selected
        mainMenuVisible = true; //main menu is displayed by default
        aboutVisible = false;
        helpVisible = false;
        optionsVisible = false;
        confirmVisible = false;
        scoresVisible = false;
        optionIndex = 0;
        levelSelectVisible = false;
        soundToggleVisible = midlet.loader.soundOn == 0; // the sound-off flag follows the sound
        // 160 puts the help title, drawn at helpOffset - 100, at y 60, just inside the help clip
        // that starts at 40.
        helpOffset = screenHeight / 2; //used as offset in help screen
    }


    // overrides paint
    public final void paint(javax.microedition.lcdui.Graphics graphics) {
        // Layers are drawn in a fixed order: background, carousel icon, arrows, then each visible
        // screen, most of which redraw the background first and so cover what came before. Any
        // exception is printed and the rest of the frame is skipped.
        try {
            currentGraphics = graphics;
            graphics.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);

            //draw main menu options
            if (mainMenuVisible) {

            	currentGraphics.drawImage(menuIcons[menuSelection], buttonPositions[0][0], buttonPositions[0][1], Graphics.HCENTER | Graphics.TOP);

            }
            // The arrows are drawn whatever screen is active, but the about, scores, help and
            // confirm screens paint their own background over them.
            graphics.drawImage(menuIcons[7],buttonPositions[6][0] ,buttonPositions[6][1]   ,Graphics.LEFT |Graphics.TOP);
            graphics.drawImage(menuIcons[8],buttonPositions[7][0] ,buttonPositions[7][1]   ,Graphics.LEFT |Graphics.TOP);
            //About screen
            if (aboutVisible) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, screenWidth, screenHeight); //white background
                graphics.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP); //drawing canvas background
                graphics.drawImage(helpText,0,31,Graphics.LEFT|Graphics.TOP);

                graphics.setColor(0, 0, 0);
                graphics.drawImage(logo,screenWidth/2,screenHeight/4-5, Graphics.HCENTER | Graphics.TOP); //drawing as title
               
                

                graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                midlet.textRenderer.drawText(graphics, "www.gamestudio.example", screenWidth / 2, screenHeight / 4+35, 5, 1);
                midlet.textRenderer.drawText(graphics, "Symbian  |  Java Games ", screenWidth / 2, screenHeight / 2, 5, 1);
                midlet.textRenderer.drawText(graphics, "BREW  | Win CE |  Palm os ", screenWidth / 2, screenHeight / 2+15, 5, 1);
                midlet.textRenderer.drawText(graphics, "info@gamestudio.example ", screenWidth / 2, screenHeight / 2+30, 5, 1);
                midlet.textRenderer.drawText(graphics, "Copyright 2007 ", screenWidth / 2, screenHeight / 2+80, 5, 1);

              
                // Marks the right soft key, which keyPressed handles as -7 to return to the main
                // menu.
                graphics.drawImage(backButton,screenWidth-40,screenHeight-23  ,Graphics.LEFT |Graphics.TOP);
            }
            if (optionsVisible) {
                graphics.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP); //drawing canvas background
                // The option icon takes the carousel slot, and the arrows are drawn again because
                // the background just above covers the earlier ones.
                currentGraphics.drawImage(optionIcons[optionIndex], buttonPositions[0][0], buttonPositions[0][1], Graphics.HCENTER | Graphics.TOP);
                graphics.drawImage(menuIcons[7],buttonPositions[6][0] ,buttonPositions[6][1]   ,Graphics.LEFT |Graphics.TOP);
                graphics.drawImage(menuIcons[8],buttonPositions[7][0] ,buttonPositions[7][1]   ,Graphics.LEFT |Graphics.TOP);



            }

             if (levelSelectVisible) {

				  // The level banner goes in the centre slot and the level number 50 pixels to its
				  // right.
				  graphics.drawImage(levelBanner, buttonPositions[0][0], buttonPositions[0][1], Graphics.HCENTER | Graphics.TOP);
              

				  // Indexes at or past unlockedLevels are locked: with 3 unlocked, indexes 0 to 2
				  // show levels 1 to 3 normally and index 3 onward shows the locked images.
				  if(this.levelIndex>=this.unlockedLevels)
				  {
						 graphics.drawImage(this.lockedLevelIcons[this.levelIndex], buttonPositions[0][0] + 50, buttonPositions[0][1],    Graphics.TOP | Graphics.LEFT);

				  }
				  else{

						 graphics.drawImage(levelIcons[levelIndex], buttonPositions[0][0] + 50, buttonPositions[0][1],    Graphics.TOP | Graphics.LEFT);
						}
                 
            }
            if (scoresVisible) {
                printScoresHelper(graphics);

            }

            //Help screen

            if (helpVisible) {
                 printHelpHelper(graphics);
            }

            //More apps confirmation

            if (confirmVisible) {
                printConfirmScreenHelper(graphics);
            }
        } catch (Exception e) {
            System.out.println("exception in menu canvas paint" + e);
        }
    }

    /**
     * Draws the prompt for leaving to an external page. Yes and No sit in the bottom corners;
     * keyPressed handles -6 as opening the page and -7 as returning to the menu.
     */
    private void printConfirmScreenHelper(Graphics graphics) {
        graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(0, 0, 0);
        graphics.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
        graphics.drawImage(helpText,0,31,Graphics.LEFT|Graphics.TOP);
        midlet.textRenderer.drawText(graphics, "This URL will be opened", getWidth() / 2, 130, 5, 1);
        midlet.textRenderer.drawText(graphics, "in a New window.", getWidth() / 2, 150, 5, 1);
        midlet.textRenderer.drawText(graphics, "Are you Sure ?", getWidth() / 2, 170, 5, 1);
        midlet.textRenderer.drawText(graphics, "Yes", 25, 240, 3, 1);
        midlet.textRenderer.drawText(graphics, "No", (getWidth() - 15), 240, 4, 1);
    }
    private void printHelpHelper(Graphics graphics){
        graphics.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
        graphics.drawImage(helpText,0,31,Graphics.LEFT|Graphics.TOP);
         graphics.drawImage(backButton,screenWidth-40,screenHeight-23  ,Graphics.LEFT |Graphics.TOP);
        // Clips later drawing to the 220 by 220 box from (10, 40), so lines scrolled outside it
        // are hidden; the clip stays set on this Graphics after the method returns.
        graphics.setClip(10, 40, 220, 220);
        graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        // Each line's y is helpOffset plus a fixed step; at the lowest offset of -92 the last line
        // lands at y 223, still inside the clip.
        midlet.textRenderer.drawText(graphics, "Game Help", screenWidth / 2,helpOffset - 100, 5,1);
        midlet.textRenderer.drawText(graphics, "Death Maker means many", screenWidth / 2,helpOffset - 70, 5,1);
        midlet.textRenderer.drawText(graphics, "enemies are playing against", screenWidth / 2,helpOffset - 55, 5,1);
        midlet.textRenderer.drawText(graphics, "you to end  your game.The", screenWidth / 2,helpOffset - 40, 5,1);
        midlet.textRenderer.drawText(graphics, "challenge is to reach the", screenWidth / 2,helpOffset -25, 5,1);
        // The icon sits 35 pixels left of centre so that the shifted "(target) and" text beside it
        // reads as one line.
        graphics.drawImage(helpIcons[4], screenWidth / 2 - 35,helpOffset - 6, Graphics.HCENTER | Graphics.TOP);
		midlet.textRenderer.drawText(graphics, "(target) and", screenWidth / 2 + 20,helpOffset - 5, 5,1);
        midlet.textRenderer.drawText(graphics, "kill all the enemies ", screenWidth / 2,helpOffset + 20, 5,1);
        midlet.textRenderer.drawText(graphics, "and get the weapons from ", screenWidth / 2,helpOffset + 35, 5,1);
		midlet.textRenderer.drawText(graphics, "them while avoiding the", screenWidth / 2,helpOffset + 50, 5,1);

        // Each item row pairs an icon 45 pixels left of centre with its label at the same y, 30
        // pixels below the previous row.
        graphics.drawImage(helpIcons[0], screenWidth / 2 - 45, helpOffset+ 90, Graphics.HCENTER | Graphics.TOP);
        midlet.textRenderer.drawText(graphics, "Tanks.", screenWidth / 2, helpOffset + 90, 5,1);


        graphics.drawImage(helpIcons[1], screenWidth / 2 - 45, helpOffset + 120, Graphics.HCENTER | Graphics.TOP);
        midlet.textRenderer.drawText(graphics, "Cannons.", screenWidth / 2, helpOffset+ 120, 5,1);


        graphics.drawImage(helpIcons[2], screenWidth / 2 - 45, helpOffset + 150, Graphics.HCENTER | Graphics.TOP);
        midlet.textRenderer.drawText(graphics, "bridges.", screenWidth / 2, helpOffset+ 150, 5,1);

		//spiders

        graphics.drawImage(helpIcons[3], screenWidth / 2 - 45, helpOffset + 180, Graphics.HCENTER | Graphics.TOP);
        midlet.textRenderer.drawText(graphics, "Spiders.", screenWidth / 2, helpOffset+ 180, 5,1);

        //labels
		midlet.textRenderer.drawText(graphics, "Game Controls", screenWidth / 2, helpOffset + 210, 5,1);


		midlet.textRenderer.drawText(graphics, "UP KEY/2 : Move Up", screenWidth / 2, helpOffset + 235, 5,1);
		midlet.textRenderer.drawText(graphics, "DOWN KEY/8 : Move Down", screenWidth / 2, helpOffset + 250, 5,1);
		midlet.textRenderer.drawText(graphics, "RIGHT KEY/6: Move Forward", screenWidth / 2, helpOffset + 265, 5,1);
		midlet.textRenderer.drawText(graphics, "LEFT KEY/4 : Move Backward", screenWidth / 2, helpOffset + 280, 5,1);
		midlet.textRenderer.drawText(graphics, "Use # to place the ", screenWidth / 2, helpOffset + 300, 5,1);
		midlet.textRenderer.drawText(graphics, "mines for Tanks.", screenWidth / 2, helpOffset + 315, 5,1);

        
    }

    /**
     * Reloads the high scores on every paint, then draws the headers and the rows of names and
     * scores.
     */
    private void printScoresHelper(Graphics g) {

        g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(helpText,0,31,Graphics.LEFT|Graphics.TOP);
        String temp1 = null;
        String scoreString = null;
        try {

             //load score
            highScores.loadScores();
            int h1 = 80;


            //print names and scores
            g.setColor(0, 0, 0);
            midlet.textRenderer.drawText(g, " Name", 20, 50, 3, 1);
            midlet.textRenderer.drawText(g, "Score ", screenWidth - 20, 50, 4, 1);

            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            midlet.textRenderer.drawText(g, "Back", screenWidth , screenHeight-35 , 4, 2);

            // Only indexes 0 to 4 of the six-slot arrays are shown; h1 steps 80, 110, and so on,
            // so the rows land at y 100, 130, 160, 190 and 220.
            for (int j = 0; j <= 4; j++) {
                scoreString = Long.toString(scores[j]);

                temp1 = playerNames[j];

                g.setColor(0, 0, 0);
                midlet.textRenderer.drawText(g, temp1, 25, h1+20, 3, 1);
                midlet.textRenderer.drawText(g, scoreString, screenWidth - 25, h1+20 , 4, 1);
                h1 = h1 + 30;
            }


        } catch (Exception e) {
            // Any exception stops the remaining rows from being drawn.
            System.out.println(" Main_Canvas printScore  :" + e);
        }


    }
    //Handling key events

    protected final void keyPressed(int keyCode) {

    	
        // Each case pairs a device key code with a keypad digit; after the switch every key,
        // handled or not, triggers a repaint.
        switch (keyCode) {
            case -2:
            case KEY_NUM2: {
          	
                if (helpVisible) {
                    // The check comes before the subtraction, so one more press is allowed at -85
                    // and the offset bottoms out at -92.
                    if (helpOffset >= -85) {
                        helpOffset = helpOffset - 7;
                    }
                }
                break;
            }


            case -1:
            case KEY_NUM8: {
            	
                if (helpVisible) {
                    // Offsets only move in steps of 7 from 160, so this stops exactly at 160.
                    if (helpOffset < screenHeight / 2) {
                        helpOffset = helpOffset + 7;
                    }
                }
                break;
            }

            case -6: { //left soft key
            	// The left soft key acts only on the main menu, options and confirm screens; other
            	// screens ignore it.
            	if(mainMenuVisible)
                activateSelection(); //takes necessary actions when a menu option is selected
            	else if(optionsVisible)
            	
            		handleOptionSelection();
            	else if(confirmVisible) {
            	try {
            		// A failed or refused request is ignored, and the end screen is shown either
            		// way.
            		midlet.platformRequest("http://www.appstore.example/games/");
            	} catch (Exception e) {
            	}
            	midlet.showEndScreen();
            	}
                break;
            }
            
            case -4:case KEY_NUM6:
            { if (mainMenuVisible) {
            	
                // Wraps 6 back to 0, so the carousel cycles through all seven entries.
                if (menuSelection < 6) {
                    menuSelection++;
                } else {
                    menuSelection = 0;
                }
            }

            else if (optionsVisible) {
                if (optionIndex < 2) {
                    optionIndex++;
                } else {
                    optionIndex = 0;
                }
            } else if (soundToggleVisible && !levelSelectVisible) {
                if (soundIndex < 2) {
                    soundIndex++;
                } else {
                    soundIndex = 0;
                }
            } else if (levelSelectVisible) {

				
                 // Stepping right ignores unlockedLevels, so locked levels can be browsed up to
                 // index 14.
                 if (levelIndex < 14) 

              {
				   
                    levelIndex++;
					
                } else {
                    levelIndex = 0;
                }
            }
               
                break;
            }
            
            case -3:case KEY_NUM4:
            { 
            	 if (mainMenuVisible) {
                 if (menuSelection > 0) {
                     menuSelection--;
                 } else {
                     menuSelection = 6;
                 }
             } else if (optionsVisible) {
                 if (optionIndex > 0) {
                     optionIndex--;
                 } else {
                     optionIndex = 2;
                 }
             } else if (soundToggleVisible && !levelSelectVisible) {
                 if (soundIndex > 0) {
                     soundIndex--;
                 } else {
                     soundIndex = 1;
                 }
             } else if (levelSelectVisible) {
				 // Before stepping back, an index beyond the unlocked count is pulled down to it:
				 // with 3 unlocked and index 10, it becomes 3 and then 2, the highest unlocked
				 // level.
				 if (levelIndex > this.unlockedLevels) {
                     levelIndex = this.unlockedLevels;
                 }
                 if (levelIndex > 0) {
                     levelIndex--;
                 } else {
                     // Wraps from 0 to the last level, even when that level is locked.
                     levelIndex = 14;
                 }
             }
            	
                break;
            }
            

            case -7: { //right soft key returns to the main menu
                // Clears every screen flag and shows the main menu, but keeps menuSelection,
                // optionIndex, levelIndex and the sound flag.
                mainMenuVisible = true;
                aboutVisible = false;
                optionsVisible = false;
                levelSelectVisible = false;
                helpVisible = false;
                scoresVisible = false;
                confirmVisible = false;

                break;
            }


            case -5:
            case KEY_NUM5: {
                if (mainMenuVisible) {
                    activateSelection();
                } else if (optionsVisible) {
                    handleOptionSelection();
                } else if (levelSelectVisible) {
					// A locked index only snaps to unlockedLevels and leaves selectedLevel as it
					// was. An unlocked index becomes a level number, so index 2 gives level 3.
					if (levelIndex >= this.unlockedLevels) {

                    levelIndex = this.unlockedLevels;
                } else {
					
                    selectedLevel = levelIndex + 1;		
                }
                   	
                   // resetState also puts menuSelection back on 0, so the next select starts the
                   // chosen level.
                   resetState();
                   	
                    mainMenuVisible = true;

                }
                
                break;
            }
        }    // end switch
        
        // serviceRepaints finishes any pending paint before repaint queues a fresh one with the
        // updated flags.
        serviceRepaints();

        repaint();

    }
    //Carry out necessary actions when a menu option is selected
    private void activateSelection() {
        if (mainMenuVisible) {
            if (menuSelection == 0) {
                // Clearing the flags first leaves the menu in its default state if it is shown
                // again.
                resetState(); //reset all flags during transitions
                mainMenuVisible = false;
                //started the game
               
                
               
                midlet.gameLogic.reset();
	                        	
	                // These fields are set after reset, and loadLevel then runs with the chosen
	                // level.
	                midlet.gameLogic.score = 0;
	                midlet.gameLogic.level =selectedLevel;
	               
	                midlet.gameLogic.lives = 0;
	                midlet.gameLogic.difficulty = 3;
	      
	                if (midlet.gameLogic.level >= 1) {
	                    midlet.gameLogic.loadLevel(midlet.gameLogic.level);
	                }
	                
                    // Hands the display to gameLogic; the name field is built afterwards from its
                    // four bounds values.
                    Display.getDisplay(midlet).setCurrent(midlet.gameLogic);
                    midlet.gameLogic.nameField=new MultiTapTextField("",midlet.gameLogic.bounds[0], midlet.gameLogic.bounds[1] ,midlet.gameLogic.bounds[2], midlet.gameLogic.bounds[3]);  
            
            } else if (menuSelection == 1) {
                //option selected
                mainMenuVisible = false;
                optionsVisible = true;
            } else if (menuSelection == 2) {
                //score  selected
                mainMenuVisible = false;
                scoresVisible = true;
            } else if (menuSelection == 3) {
                //more apps option selected
                mainMenuVisible = false;
                confirmVisible = true;

            } else if (menuSelection == 4) {
                //about option selected
                mainMenuVisible = false;
                aboutVisible = true;
            } else if (menuSelection == 5) {
                //Help option selected
                mainMenuVisible = false;
                helpVisible = true;
            } else if (menuSelection == 6) {
                //Exit option selected

                midlet.showEndScreen();

            }
        }
    }

   
    private void handleOptionSelection() {

        // soundToggleVisible doubles as the sound-off flag. Each press flips it, swaps the option
        // icon to match, and sets loader.soundOn to 1 for on or 0 for off.
        if (optionIndex == 0) {
            if (soundToggleVisible) {
                // paint draws optionIcons[optionIndex], so replacing slot 0 updates the visible
                // toggle without any other state.
                optionIcons[0] = soundIcons[0];
                soundToggleVisible = false;
                midlet.loader.soundOn = 1;//sound on state
            } else {
                optionIcons[0] = soundIcons[1];
                soundToggleVisible = true;
                midlet.loader.soundOn = 0;//sound off state

            }
        } else if (optionIndex == 1) {
            // The screen switches before the read, so the level select opens even if the record
            // cannot be read.
            optionsVisible = false;
            levelSelectVisible = true;
		   
			 try
			 {
				// Rewinding the enumeration makes nextRecordId return its first record, whose
				// first int is taken as the unlocked-level count.
				levelStore.records.reset();
				int id = levelStore.records.nextRecordId();
				ByteArrayInputStream byteStream = new ByteArrayInputStream(levelStore.store.getRecord(id));
				DataInputStream dataStream = new DataInputStream(byteStream);
    
				levelStore.mainScreen.unlockedLevels = dataStream.readInt();

            }
			catch(Exception e)
			{
				// On failure, such as an empty store, unlockedLevels keeps its previous value;
				// with the default 0 every level shows as locked and none can be selected.
				System.out.println("Exception in printScoresHelpe"+e);
			e.printStackTrace();
			}
           
        } else if (optionIndex == 2) {
            // Back returns to the main menu without resetting optionIndex, so the options screen
            // reopens on the same icon.
            optionsVisible = false;
            mainMenuVisible = true;
        }

    }
}
