/*
 * Runs a side-scrolling skateboard game, with a game thread stepping a screen state machine about
 * every 64 ms while the event thread writes key input into the same fields. Each frame, run
 * updates the current screen and then forces paint, which dispatches on screenState. Menu draw
 * methods also carry out a confirmed choice once the menu frame animation ends. setScreen is the
 * only place screenState changes, and its leave and enter hooks reset menu state, load or drop
 * images, and start or stop sound. A level is built in steps from a tile grid into four object
 * lists, which are scrolled each frame and tested against the rider. World and level are kept as
 * two bytes in a record store.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * A full-screen canvas that is also its own Runnable. The constructor starts the game thread on
 * this object, so run begins at once with screenState 0. The string tables, menu item arrays,
 * world names and levelGoals used throughout come from GameConstants.
 */
public final class SkateGameCanvas extends FullCanvas implements Runnable, GameConstants {
	/**
	 * Only used when the run loop ends, where destroyApp(false) is called on it. It must therefore
	 * be assigned before running is cleared.
	 */
	public Main midlet;
    /**
     * Set when a menu choice is confirmed (a select key, or a key on help, credits or saved). The
     * screen's draw method acts on it only after isMenuAnimationDone. refreshMenu, enterGameState
     * and enterStartState clear it.
     */
    public boolean actionPending;
    /**
     * The demo screen draws this sprite. The title-screen branch of run sets it to null once it
     * sits on its last frame.
     */
    public AnimatedSprite demoSprite;
    /**
     * Built in level-load step 4 only when null. enterGameState sets it to null, so each level
     * load creates and rewinds a fresh one.
     */
    public AnimatedSprite readySprite;
    /**
     * Frame animation shared by every menu-like screen. refreshMenu rewinds it to sequence 0, and
     * confirming a choice plays sequence 1. Items are drawn and choices taken only on its last
     * frame.
     */
    public AnimatedSprite menuSprite;
    public AnimatedSprite splashSprite;
    private SoundPlayer soundPlayer;
    
    /**
     * Current screen, changed only through setScreen. 0 is first start; 1 and 2 are the logos; 3
     * is the splash; 4 is the asset loading bar; 13 is the demo; 5 is the title menu. 6, 7, 9 and
     * 10 are the start, options, help and credits screens; 14 is level loading; 15 is ready; 16 is
     * play; 11 is pause; 12 is saved; 17 is the win screen.
     */
    private byte screenState;
    /**
     * The title menu's last item clears this. The loop then finishes its current frame, exits and
     * hands control to the midlet.
     */
    private boolean running;
    
    /**
     * Half-width or width, in px, of the result banner's clip. drawResultBanner grows it every
     * frame the banner shows, and level-load step 4 resets it.
     */
    public int dialogX = 0;
    /**
     * Offset of the land image, kept in (-176, 0] by updateScroll. It is never reset between
     * levels, so the land continues where the last level left it.
     */
    private int groundOffsetX;
    /**
     * Offset of the building layer. updateScroll keeps it in [-176, 0), and level-load step 4 sets
     * it to 0.
     */
    private int buildingOffsetX;
    private int loadStep;
    /**
     * Width in px of the loading bar. loadAssetGroup raises it by 18 per call, from 0 through 18,
     * 36 and so on up to 180.
     */
    private int loadProgress = 0;
    /**
     * Reset per level. It rises by 100 per bonus that reaches the top and by 50 per enemy defeated
     * with a tool, and is compared with levelGoals for the current world and level.
     */
    private int score;
    
    /**
     * Rebuilt in level-load step 4's predecessor step. Note that the grid scan reads the static
     * TileMapLoader.rowCount, columnCount and tiles rather than this instance.
     */
    public TileMapLoader level;
    /**
     * World scroll offset. It drops by speed each frame and is handed to the draw method of every
     * bonus, tool, hazard and enemy.
     */
    public int viewPortX;
    /**
     * Set once the distance passes the level's length. advanceLevel only counts and saves progress
     * when this is true, so a crash before the end replays the level.
     */
    private boolean levelComplete;
    /**
     * x of the three clouds, drawn at y 40, 60 and 50. Level-load step 4 resets them to 20, 80 and
     * 150.
     */
    private int[] cloudX = new int[3];
    /**
     * x of the front strip. It moves at twice the scroll speed and wraps within (-176, 704). Each
     * level starts it at 352.
     */
    private int landOffsetX;
    private int weatherSeed;
    
    
    /**
     * Used for star setup, star drift and rain positions. It is seeded with the clock, as is
     * weatherRandom.
     */
    private Random random = new Random(System.currentTimeMillis());
    private Random weatherRandom = new Random(System.currentTimeMillis());
    /**
     * Scroll in px per frame. It is 5 while riding, 0 once the level ends or after a fall lands,
     * -2 after an ordinary crash and 2 after a kind-12 hazard. Distance, parallax and flying
     * pickups all use it.
     */
    private int speed;
    
    /**
     * The four level lists, filled from tile codes in level-load step 3. Bonuses hold Sprite,
     * tools Tool, hazards TiledSprite and enemies Enemy, and every loop over them casts items to
     * that type.
     */
    public ObjectList bonuses = new ObjectList();
    public ObjectList tools = new ObjectList();
    public ObjectList hazards = new ObjectList();
    public ObjectList enemies = new ObjectList();
    
    private Image logoImage1;
    private Image logoImage2;
    private Image coverImage;
    private Image loadingImage;
    private Image menuImage;
    private Image creditsImage;
    /**
     * Indexed by levelIndex. Level-load step 2 copies one entry into riderImage, which the HUD and
     * the ready text draw.
     */
    private Image[] riderImages = new Image[3];
    private Image riderImage;
    private Image boardImage;
    private Image groundImage;
    private Image decorTopImage;
    private Image decorBottomImage;
    /**
     * Hazard images for tile codes 6 to 13, in that order.
     */
    private Image[] fraiseImages = new Image[8];
    /**
     * Index 0 serves tile code 20, and indexes 1 to 5 serve codes 1 to 5.
     */
    private Image[] bonusImages = new Image[6];
    /**
     * Images for tool codes 14, 15 and 16. drawHud also draws them as the held-tool icon.
     */
    private Image[] toolImages = new Image[3];
    /**
     * Live enemy sheets for codes 17 to 19. The matching deadEnemySprites entry replaces an
     * enemy's sheet when it is beaten.
     */
    private SpriteSheet[] enemySprites = new SpriteSheet[3];
    private SpriteSheet[] deadEnemySprites = new SpriteSheet[3];
    private NumberImage digitFont;
    private Image skyImage;
    private Image cloudImage;
    private Image buildingImage;
    private Image landImage;
    /**
     * The player has two boxes. The animation sits at x, y and is drawn by drawRider. The
     * board sits at boardX, boardY, sized by getWidth and getHeight, and is drawn by drawBoard.
     * The code keeps boardY at y + animation height - 4.
     */
    public PlayerView player;
    /**
     * worldIndex runs 0 to 5 and selects backdrops, goals and HUD colour. levelIndex runs 0 to 2
     * and selects the rider image and every animation number used for the rider. Both are what
     * saveRecord stores.
     */
    private byte worldIndex;
    private byte levelIndex;
    public Vector helpLines;
    private int readyOffsetY;
    /**
     * itemCount, pageCount and pageIndex are recomputed by drawHelpScreen on every paint.
     * keyPressed uses the values from the latest paint to bound help paging.
     */
    private int itemCount;
    private int pageCount;
    private int pageIndex;
    /**
     * The highlighted menu row. The help screen reuses it as the first visible line and the
     * credits screen as the current page, so refreshMenu resets it on each of those entries.
     */
    private int menuIndex;
    /**
     * The row the highlight is drawn at. It lags menuIndex while menuSlide, the px offset of the
     * slide, moves from 0 toward plus or minus 21, the row pitch.
     */
    private int menuDrawIndex;
    private int menuSlide;
    
    public Font fontMedium;
    public Font fontSmall;
    public Font fontLarge;
    
    /**
     * While true, the play branch of run does no updating. Pause entry sets it, and resume or
     * pressing a key on the ready screen clears it.
     */
    public boolean paused = false;
    /**
     * Start of the current credits page. drawCreditsScreen turns the page once 2000 ms have passed
     * since this.
     */
    public long creditsStartTime;
    /**
     * Both begin as empty sheets. The final loadAssetGroup step replaces them with sheets cut from
     * loaded images, before any menu draws them.
     */
    private SpriteSheet arrowSprite = new SpriteSheet();
    private SpriteSheet scrollSprite = new SpriteSheet();
    
    private RecordStore recordStore;
    /**
     * Two bytes, world then level. Level-load step 4 creates it, and loadRecord replaces it with
     * the stored record.
     */
    public byte[] saveData;
    
    /**
     * Star positions and sizes for drawStars. They are shorts, so drawStars changes them in place
     * from frame to frame.
     */
    public short[] starX;
	public short[] starY;
	public short[] starSize;
	
	/**
	 * True while a one-shot move for toolState 4 or 5 is playing. It lets run start that animation
	 * once and then only update it until it finishes.
	 */
	public boolean rideAnimating = false;
	/**
	 * The end-of-level and crash sounds play once per level. Level-load step 2 clears both flags.
	 */
	public boolean levelSoundPlayed = false;
    public boolean finishSoundPlayed = false;
    
    /**
     * Per-frame step of a flying tool toward the HUD. It is a single pair shared by all tools,
     * recomputed whenever any tool touches the rider.
     */
    public int toolDriftX;
    public int toolDriftY;
    public int bonusDriftX = 0;
    public int bonusDriftY = 0;
    /**
     * Holds the demo sprite's frame across the second draw in drawDemoPlayback.
     */
    public short savedFrameIndex;
    
    /**
     * Resets the play flags, seeds the star field, configures sound and starts the game thread.
     * The thread begins in screenState 0, and paint has no case for 0, so frames painted before
     * the first state change stay blank.
     */
    public SkateGameCanvas() {
    	
        rideAnimating = false;
        levelSoundPlayed = false;
        finishSoundPlayed = false;
        bonusDriftX = 0;
        bonusDriftY = 0;
        paused = false;
        
        //Initiate the background stars.
		starX = new short[50];
		starY = new short[50];
		starSize = new short[50];
		// Star field for drawStars: x 0–175, y 0–207, size 1–3.
		for (int index = 0; index < 50; ++index) {
			starX[index] = (short)(Math.abs(random.nextInt()) % 176);
			starY[index] = (short)(Math.abs(random.nextInt()) % 208);
			starSize[index] = (short)(Math.abs(random.nextInt()) % 3 + 1);
		}
		
        soundPlayer = new SoundPlayer();
        soundPlayer.enabled = true;
        // Sound 0 gets loop count -1 and full volume. enterGameState plays sound 0 as the level
        // music.
        soundPlayer.setLoopCount(0, -1);
        soundPlayer.setVolume(100);
        readyOffsetY = 0;
        this.running = true;
        
        // The thread runs this object's run method until running is cleared.
        Thread animationThread = new Thread(this);
        animationThread.start();
    }

    /**
     * Copies world and level into saveData and writes them as a 2-byte record in the store
     * "skateBoard_data", creating the store if needed. The first save adds the record; a store's
     * first record id is 1 in the record store API, and every later save overwrites record 1. Any
     * failure is printed and otherwise ignored. saveData must already exist, which level-load step
     * 4 ensures before the pause menu or advanceLevel can call this.
     */
    private void saveRecord() {
        try {
            saveData[0] = worldIndex;
            saveData[1] = levelIndex;
            recordStore = RecordStore.openRecordStore("skateBoard_data", true);
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(saveData, 0, 2);
            } else {
                recordStore.setRecord(1, saveData, 0, 2);
            }
            recordStore.closeRecordStore();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
    }
    
    /**
     * Opens or creates the store and reads record 1 back into saveData, worldIndex and levelIndex.
     * On an empty store it returns early, leaving both indexes as they were and recordStore open;
     * refreshMenu relies on that open handle to count records and close it.
     */
    private void loadRecord() {
        try {
            recordStore = RecordStore.openRecordStore("skateBoard_data", true);
            if (recordStore.getNumRecords() == 0) {
                return;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Error");
        }
        try {
            saveData = recordStore.getRecord(1);
            worldIndex = saveData[0];
            levelIndex = saveData[1];
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
    }
    
    /**
     * Runs on the event thread while the game thread reads the same fields. -1 and -2 pair with 2
     * and 8 as up and down, and -5 and -6 pair with 5 as select. -7 backs out or pauses.
     */
    public final void keyPressed(int keyCode) {
        // Only cases 15 and 17 break out of the switch to reach setScreen with this value. Every
        // other case returns, so the default 0 is never applied.
        byte screen = 0;
        switch (this.screenState) {
            case 5: {
                this.handleMenuKey(GameConstants.mainMenuItems, true, keyCode);
                return;
            }
            case 6: {
                this.handleMenuKey(GameConstants.startMenuItems, true, keyCode);
                return;
            }
            // The options list is moved but not selected by handleMenuKey, because canSelect is
            // false. A select key acts here on menuIndex: row 0 turns sound on and row 1 off at
            // once. Row 2 sets actionPending so drawOptionsMenu returns to the title menu once the
            // frame animation ends.
            case 7: {
                this.handleMenuKey(GameConstants.optionsMenuItems, false, keyCode);
                if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6) {
                    switch (menuIndex) {
                        case 0: {
                            this.soundPlayer.enabled = true;
                            return;
                        }
                        case 1: {
                            this.soundPlayer.enabled = false;
                            return;
                        }
                        case 2: {
                            if (!this.actionPending && this.menuSlide == 0 && this.isMenuAnimationDone()) {
                                this.actionPending = true;
                                this.menuSprite.play(1, false);
                                return;
                            }
                            return;
                        }
                    }
                }
                return;
            }
            // Help pages by six lines. For example, with 14 lines (pageCount 3), down moves
            // menuIndex 0 to 6, then to 12 because 12 exceeds 14 - 6 and snaps to (3 - 1) * 6.
            // Further downs stay at 12, and up from 12 goes to 6. With six lines or fewer,
            // pageCount is 1 and down stays at 0.
            case 9: {
            	switch (keyCode) {
                    case -1: 
                    case KEY_NUM2: {
                        this.menuIndex -= 6;
                        if (this.menuIndex < 0) {
                            this.menuIndex = 0;
                            return;
                        }
                        return;
                    }
                    case -2: 
                    case KEY_NUM8: {
                        this.menuIndex += 6;
                        if (this.menuIndex > this.itemCount - 6) {
                            this.menuIndex = (this.pageCount - 1) * 6;
                            return;
                        }
                        return;
                    }
                    // Backs out of help; drawHelpScreen goes to the title menu once the frame
                    // animation ends.
                    case -7: {
                        if (!this.actionPending && this.isMenuAnimationDone()) {
                            this.actionPending = true;
                            this.menuSprite.play(1, false);
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            // Any key on credits backs out, but only once the menu frame has finished and no
            // choice is already pending.
            case 10: {
                if (!this.actionPending && this.isMenuAnimationDone()) {
                    this.actionPending = true;
                    this.menuSprite.play(1, false);
                    return;
                }
                return;
            }
            // How this code uses the rider state. crashed is 1 after a crash and blocks input.
            // motion is 0 on the ground, 1 in the air, and 2 while down is held. toolState 0
            // means no tool and 1–3 the tool from tile 14, 15 or 16. 4 and 5 are one-shot moves
            // started from 1 and 2 that fall back to 1 and 2 when finished.
            case 16: {
            	 // A select key turns a held tool 1 or 2 into its one-shot move 4 or 5, which run
            	 // plays and then reverts. It does nothing while crashed or crouching, with no
            	 // tool, with tool 3, or while a move is already running.
            	 switch (keyCode) {
                 case -5: 
                 case -6: 
                 case KEY_NUM5: 
                     if (this.player.crashed != 1 && this.player.motion != 2) {
                         if (this.player.toolState == 1) {
                             this.player.toolState = 4;
                             break;
                         }
                         if (this.player.toolState == 2) {
                             this.player.toolState = 5;
                         }
                         break;
                     }
                     break;

                 case -1: 
                 case KEY_NUM2: 
                     if (this.player.crashed != 1 && this.player.motion == 0) {
                         // A jump starts only from the ground (motion 0) and never after a
                         // crash. Both steps are negative so both boxes rise. updateRiderMotion
                         // applies them while motion is 1.
                         this.player.riderSpeedY = (byte)(-PlayerView.getJumpSpeed());
                         this.player.boardSpeedY = (byte)(-PlayerView.getBoardJumpSpeed());
                         this.player.boardSlows = false;
                         this.player.motion = 1;
                     }
                     break;

                 // Down starts a crouch only from the ground. The crouch animation is chosen by
                 // levelIndex and tool. The final else covers toolState 3, and also 4 or 5 if a
                 // move is mid-play.
                 case -2: 
                 case KEY_NUM8: 
                     if (this.player.crashed != 1 && this.player.motion == 0) {
                         this.player.motion = 2;
                         if (this.player.toolState == 0) {
                             switch (this.levelIndex) {
                                 case 0: {
                                	 this.player.animation.play(1, true);
                                     break;
                                 }
                                 case 1: {
                                	 this.player.animation.play(40, true);
                                     break;
                                 }
                                 case 2: {
                                	 this.player.animation.play(38, true);
                                     break;
                                 }
                             }
                         } else if (this.player.toolState == 1) {
                             switch (this.levelIndex) {
                                 case 0: {
                                	 this.player.animation.play(5, true);
                                     break;
                                 }
                                 case 1: {
                                	 this.player.animation.play(29, true);
                                     break;
                                 }
                                 case 2: {
                                	 this.player.animation.play(17, true);
                                     break;
                                 }
                             }
                         } else if (this.player.toolState == 2) {
                             switch (this.levelIndex) {
                                 case 0: {
                                	 this.player.animation.play(6, true);
                                     break;
                                 }
                                 case 1: {
                                	 this.player.animation.play(30, true);
                                     break;
                                 }
                                 case 2: {
                                	 this.player.animation.play(41, true);
                                     break;
                                 }
                             }
                         } else {
                             switch (this.levelIndex) {
                                 case 0: {
                                	 this.player.animation.play(7, true);
                                     break;
                                 }
                                 case 1: {
                                	 this.player.animation.play(31, true);
                                     break;
                                 }
                                 case 2: {
                                	 this.player.animation.play(18, true);
                                     break;
                                 }
                             }
                         }
                         // The crouch animation can differ in height, so y is rebuilt from the
                         // unchanged boardY. For instance, boardY 150 with a 40 px animation gives
                         // y 114.
                         this.player.y = this.player.boardY + 4 - this.player.animation.height;
                     }
                     break;

                     // Pause.
                 case -7: {
                     if (this.player.crashed != 1) {
                         this.paused = true;
                         this.setScreen((byte) 11);
                     }
                     break;
                 }
             }
            	
                return;
            }
            // On the ready screen, a key before the animation ends jumps to the second-to-last
            // frame, so the next paint's update reaches the last frame. A key after that starts
            // play.
            case 15: {
            	if (!this.isReadyDone()) {
                    this.readySprite.frameIndex = (short)(this.readySprite.frames.length - 2);
                    return;
                }
                this.paused = false;
                screen = 16;
                break;
            }
            // Any key on the saved notice confirms it, and drawSavedScreen returns to the pause
            // menu after the frame animation.
            case 12: {
                if (!this.actionPending && this.isMenuAnimationDone()) {
                    this.actionPending = true;
                    this.menuSprite.play(1, false);
                    return;
                }
                return;
            }
            // Only the select, up and down keys leave the demo for the title menu. They then fall
            // into the default return, so setScreen is not reached a second time.
            case 13: {
                switch (keyCode) {
                    case -5: 
                    case -6: 
                    case -2: 
                    case -1: 
                    case KEY_NUM2: 
                    case KEY_NUM5: 
                    case KEY_NUM8: {
                        this.setScreen((byte) 5);
                    }
                    default: {
                        return;
                    }
                }
    
            }
            case 11:{
            	this.handleMenuKey(GameConstants.pauseMenuItems, true, keyCode);
                return;
            }
            // Any key on the win screen returns to the title menu.
            case 17:{
                screen = 5;
                break;
            }
            default:
                return;
        }
        this.setScreen(screen);
    }
    
    /**
     * Releasing down ends a crouch. It applies when motion is 2, or 0 for a release that follows a
     * crouch already ended, and never after a crash or in the air.
     */
    public final void keyReleased(int keyCode) {
        switch (this.screenState) {
            case 16: {
                switch (keyCode) {
                    case -2: 
                    case KEY_NUM8: {
                        // toolState 4 and 5 match no branch below, so motion returns to 0 but the
                        // running move animation is kept until run reverts it.
                        if (this.player.crashed != 1 && (this.player.motion == 2 || this.player.motion == 0)) {
                            this.player.motion = 0;
                            if (this.player.toolState == 0) {
                                switch (this.levelIndex) {
                                    case 0: {
                                    	 this.player.animation.play(0, true);
                                        break;
                                    }
                                    case 1: {
                                    	 this.player.animation.play(25, true);
                                        break;
                                    }
                                    case 2: {
                                    	 this.player.animation.play(14, true);
                                        break;
                                    }
                                }
                            } else if (this.player.toolState == 1) {
                                switch (this.levelIndex) {
                                    case 0: {
                                    	 this.player.animation.play(2, true);
                                        break;
                                    }
                                    case 1: {
                                    	 this.player.animation.play(26, true);
                                        break;
                                    }
                                    case 2: {
                                    	 this.player.animation.play(39, true);
                                        break;
                                    }
                                }
                            } else if (this.player.toolState == 2) {
                                switch (this.levelIndex) {
                                    case 0: {
                                    	 this.player.animation.play(3, true);
                                        break;
                                    }
                                    case 1: {
                                    	 this.player.animation.play(27, true);
                                        break;
                                    }
                                    case 2: {
                                    	 this.player.animation.play(15, true);
                                        break;
                                    }
                                }
                            } else if (this.player.toolState == 3) {
                                switch (this.levelIndex) {
                                    case 0: {
                                    	 this.player.animation.play(4, true);
                                        break;
                                    }
                                    case 1: {
                                    	 this.player.animation.play(28, true);
                                        break;
                                    }
                                    case 2: {
                                    	 this.player.animation.play(16, true);
                                        break;
                                    }
                                }
                            }
                            // As on pressing down, y is rebuilt from boardY so the standing
                            // animation keeps its feet on the board.
                            this.player.y = this.player.boardY + 4 - this.player.animation.height;
                        }
                    }
                }
                return;
            }
        }
    }
    
    /**
     * Level loading, one step per frame of screen 14 so drawLevelLoading shows progress.
     * loadStep runs 0–5, and the run loop resets it to 0 at 5. Step 0 drops the previous backdrop
     * and collects before step 1 loads the next one, so two sets are never held together.
     */
    private void loadNextAssets() {
        if (this.loadStep == 0) {
            this.decorTopImage = null;
            this.decorBottomImage = null;
            this.groundImage = null;
            this.landImage = null;
            this.buildingImage = null;
            this.skyImage = null;
            System.gc();
            ++this.loadStep;
            System.out.println("OK1");
            System.out.println("Mem1 = " + Runtime.getRuntime().freeMemory() / 1024L);
            return;
        }
        // Loads the six backdrop layers for worldIndex 0 to 5. Any other index loads nothing and
        // leaves them null from step 0.
        if (this.loadStep == 1) {
            switch (this.worldIndex) {
                case 0: {
                    this.skyImage = loadImage("/res/NOKIA_S60_V2/sky_1.png");
                    this.buildingImage = loadImage("/res/NOKIA_S60_V2/building_1.png");
                    this.decorTopImage = loadImage("/res/NOKIA_S60_V2/dec1_1.png");
                    this.decorBottomImage = loadImage("/res/NOKIA_S60_V2/dec1_2.png");
                    this.landImage = loadImage("/res/NOKIA_S60_V2/land_1.png");
                    this.groundImage = loadImage("/res/NOKIA_S60_V2/fg1.png");
                    break;
                }
                case 1: {
                    this.skyImage = loadImage("/res/NOKIA_S60_V2/sky_2.png");
                    this.buildingImage = loadImage("/res/NOKIA_S60_V2/building_2.png");
                    this.decorTopImage = loadImage("/res/NOKIA_S60_V2/dec2_1.png");
                    this.decorBottomImage = loadImage("/res/NOKIA_S60_V2/dec2_2.png");
                    this.groundImage = loadImage("/res/NOKIA_S60_V2/fg2.png");
                    this.landImage = loadImage("/res/NOKIA_S60_V2/land_2.png");
                    break;
                }
                case 2: {
                    this.skyImage = loadImage("/res/NOKIA_S60_V2/sky_3.png");
                    this.buildingImage = loadImage("/res/NOKIA_S60_V2/building_3.png");
                    this.decorTopImage = loadImage("/res/NOKIA_S60_V2/dec3_1.png");
                    this.decorBottomImage = loadImage("/res/NOKIA_S60_V2/dec3_2.png");
                    this.groundImage = loadImage("/res/NOKIA_S60_V2/fg3.png");
                    this.landImage = loadImage("/res/NOKIA_S60_V2/land_3.png");
                    break;
                }
                case 3: {
                    this.skyImage = loadImage("/res/NOKIA_S60_V2/sky_4.png");
                    this.buildingImage = loadImage("/res/NOKIA_S60_V2/building_4.png");
                    this.decorTopImage = loadImage("/res/NOKIA_S60_V2/dec4_1.png");
                    this.decorBottomImage = loadImage("/res/NOKIA_S60_V2/dec4_2.png");
                    this.groundImage = loadImage("/res/NOKIA_S60_V2/fg4.png");
                    this.landImage = loadImage("/res/NOKIA_S60_V2/land_4.png");
                    break;
                }
                case 4: {
                    this.skyImage = loadImage("/res/NOKIA_S60_V2/sky_5.png");
                    this.buildingImage = loadImage("/res/NOKIA_S60_V2/building_5.png");
                    this.decorTopImage = loadImage("/res/NOKIA_S60_V2/dec5_1.png");
                    this.decorBottomImage = loadImage("/res/NOKIA_S60_V2/dec5_2.png");
                    this.groundImage = loadImage("/res/NOKIA_S60_V2/fg5.png");
                    this.landImage = loadImage("/res/NOKIA_S60_V2/land_5.png");
                    break;
                }
                case 5: {
                    this.skyImage = loadImage("/res/NOKIA_S60_V2/sky_6.png");
                    this.buildingImage = loadImage("/res/NOKIA_S60_V2/building_6.png");
                    this.decorTopImage = loadImage("/res/NOKIA_S60_V2/dec6_1.png");
                    this.decorBottomImage = loadImage("/res/NOKIA_S60_V2/dec6_2.png");
                    this.groundImage = loadImage("/res/NOKIA_S60_V2/fg6.png");
                    this.landImage = loadImage("/res/NOKIA_S60_V2/land_6.png");
                    break;
                }
            }
            System.out.println("OK2");
            ++this.loadStep;
            return;
        }
        // Step 2 clears the once-per-level sound flags and builds a fresh player for levelIndex 0
        // to 2, along with its starting animation and HUD image. The board's y, 176 minus its
        // height plus 4, is the same value updateRiderMotion uses on landing. For any other
        // levelIndex, player stays null and the following lines fail.
        if (this.loadStep == 2) {
            this.finishSoundPlayed = false;
            this.levelSoundPlayed = false;
            player = null;
            switch (this.levelIndex) {
                case 0: {
                	 
                        this.player = new PlayerView(30, 146, this.boardImage, 34, 176 - this.boardImage.getHeight() + 4);
                        this.player.animation.play(0, true);
                        this.riderImage = this.riderImages[0];
                      break;
                }
                case 1: {
                        this.player = new PlayerView(30, 146, this.boardImage, 32, 176 - this.boardImage.getHeight() + 4);
                        this.player.animation.play(25, true);
                        this.riderImage = this.riderImages[1];
                    break;
                }
                case 2: {
                        this.player = new PlayerView(30, 146, this.boardImage, 34, 176 - this.boardImage.getHeight() + 4);
                        this.player.animation.play(14, true);
                        this.riderImage = this.riderImages[2];
                    break;
                }
            }
            // Every level starts on the ground with no tool and no crash.
            this.player.motion = 0;
            this.player.toolState = 0;
            this.player.crashed = 0;
            System.out.println("OK3");
            ++this.loadStep;
            return;
        }
        // Step 3 empties the four lists, builds the map, and scans the grid row by row. Each
        // nonzero code becomes one object placed by (row, col): codes 1 to 5 and 20 are bonuses, 6
        // to 13 hazards, 14 to 16 tools, and 17 to 19 enemies. Codes outside those ranges are
        // skipped.
        if (this.loadStep == 3) {
        	this.bonuses.clear();
            this.tools.clear();
            this.enemies.clear();
            this.hazards.clear();
            level = new TileMapLoader(worldIndex, levelIndex);
            for (int row = 0; row < TileMapLoader.rowCount; ++row) {
                for (int col = 0; col < TileMapLoader.columnCount; ++col) {
                    if (TileMapLoader.tiles[row][col] != 0) {
                        switch (TileMapLoader.tiles[row][col]) {
                            case 20: {
                            	this.bonuses.add(new Sprite(this.bonusImages[0], (byte)20, row, col));
                                break;
                            }
                            case 1: {
                            	this.bonuses.add(new Sprite(this.bonusImages[1], (byte)1, row, col));
                                break;
                            }
                            case 2: {
                            	this.bonuses.add(new Sprite(this.bonusImages[2], (byte)2, row, col));
                                break;
                            }
                            case 3: {
                            	this.bonuses.add(new Sprite(this.bonusImages[3], (byte)3, row, col));
                                break;
                            }
                            case 4: {
                            	this.bonuses.add(new Sprite(this.bonusImages[4], (byte)4, row, col));
                                break;
                            }
                            case 5: {
                            	this.bonuses.add(new Sprite(this.bonusImages[5], (byte)5, row, col));
                                break;
                            }
                            case 6: {
                            	this.hazards.add(new TiledSprite(this.fraiseImages[0], (byte)6, row, col));
                                break;
                            }
                            case 7: {
                            	this.hazards.add(new TiledSprite(this.fraiseImages[1], (byte)7, row, col));
                                break;
                            }
                            case 8: {
                            	this.hazards.add(new TiledSprite(this.fraiseImages[2], (byte)8, row, col));
                                break;
                            }
                            case 9: {
                            	this.hazards.add(new TiledSprite(this.fraiseImages[3], (byte)9, row, col));
                                break;
                            }
                            case 10: {
                            	this.hazards.add(new TiledSprite(this.fraiseImages[4], (byte)10, row, col));
                                break;
                            }
                            case 11: {
                            	this.hazards.add(new TiledSprite(this.fraiseImages[5], (byte)11, row, col));
                                break;
                            }
                            case 12: {
                            	this.hazards.add(new TiledSprite(this.fraiseImages[6], (byte)12, row, col));
                                break;
                            }
                            case 13: {
                            	this.hazards.add(new TiledSprite(this.fraiseImages[7], (byte)13, row, col));
                                break;
                            }
                            case 14: {
                            	this.tools.add(new Tool(this.toolImages[0], (byte)14, row, col));
                                break;
                            }
                            case 15: {
                            	this.tools.add(new Tool(this.toolImages[1], (byte)15, row, col));
                                break;
                            }
                            case 16: {
                            	this.tools.add(new Tool(this.toolImages[2], (byte)16, row, col));
                                break;
                            }
                            case 17: {
                            	this.enemies.add(new Enemy(this.enemySprites[0], (byte)17, row, col));
                                break;
                            }
                            case 18: {
                            	this.enemies.add(new Enemy(this.enemySprites[1], (byte)18, row, col));
                                break;
                            }
                            case 19: {
                            	this.enemies.add(new Enemy(this.enemySprites[2], (byte)19, row, col));
                                break;
                            }
                        }
                    }
                }
            }
            System.out.println("OK4");
            ++this.loadStep;
            return;
        }
        if (this.loadStep == 4) {
            // Created only when null. enterGameState sets it to null, so in practice each level
            // load builds and rewinds a new ready animation.
            if (this.readySprite == null) {
                this.readySprite = new AnimatedSprite(loadImage("/res/NOKIA_S60_V2/ready.png"), "/res/NOKIA_S60_V2/ready.bin", (short)100, true);
                this.readySprite.play(0, false);
            }
            // Per-level reset. speed is the scroll in px per frame. dialogX restarts the banner
            // reveal. saveData gets the 2-byte buffer saveRecord fills. weatherSeed, drawn once
            // here, fixes the weather for the whole level.
            this.speed = 5;
            this.score = 0;
            this.levelComplete = false;
            this.saveData = new byte[2];
            this.viewPortX = 0;
            this.landOffsetX = 352;
            this.cloudX[0] = 20;
            this.cloudX[1] = 80;
            this.cloudX[2] = 150;
            this.weatherSeed = this.weatherRandom.nextInt();
            this.buildingOffsetX = 0;
            this.dialogX = 0;
            System.out.println("OK5");
            ++this.loadStep;
        }
    }
    
    /**
     * Screens without a case here, such as 0 and 8, leave the frame undrawn.
     */
    public final void paint(Graphics g) {
        switch (this.screenState) {
            case 16: {
                this.drawGame(g);
                break;
            }
            case 15: {
                this.drawReadyScreen(g);
                break;
            }
            case 3: {
                this.drawSplashScreen(g);
                break;
            }
            case 1: {
                this.drawLogo1(g);
                break;
            }
            case 2: {
                this.drawLogo2(g);
                break;
            }
            case 4: {
                this.drawLoadingBar(g);
                break;
            }
            case 11: {
                this.drawPauseMenu(g);
                break;
            }
            case 5: {
                this.drawTitleMenu(g);
                break;
            }
            case 6: {
                this.drawStartMenu(g);
                break;
            }
            case 7: {
                this.drawOptionsMenu(g);
                break;
            }
            case 9: {
                this.drawHelpScreen(g);
                break;
            }
            case 10: {
                this.drawCreditsScreen(g);
                break;
            }
            case 12: {
                this.drawSavedScreen(g);
                break;
            }
            case 14: {
                this.drawLevelLoading(g);
                break;
            }
            case 13: {
                this.drawDemoScreen(g);
                break;
            }
            case 17: {
                this.drawWinScreen(g);
                break;
            }
        }
    }
    
    /**
     * Level-loading screen. The ring sweeps 72 degrees per completed step. run advances a step
     * before each paint, so the screen shows 0 on its first frame and then 72, 144, 216 and 288
     * degrees. The fifth step switches to the ready screen rather than drawing 360.
     */
    private void drawLevelLoading(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        g.setColor(115, 200, 6);
        g.fillArc(48, 64, 80, 80, 0, 72 * this.loadStep);
        g.setColor(0);
        g.fillArc(68, 84, 40, 40, 0, 72 * this.loadStep);
        g.setColor(16777215);
        TextRenderer.drawOutlinedString(g, this.fontMedium, GameConstants.strings[12], 88, 104, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * The caption changes with the demo frame: frames up to 6, then 7 to 17, then 18 onward each
     * select their own string.
     */
    private void drawDemoScreen(Graphics g) {
        g.setColor(0);
        g.setFont(this.fontLarge);
        g.fillRect(0, 0, 176, 208);
        this.drawDemoPlayback(g);
        g.setColor(14737632);
        if (this.demoSprite.frameIndex <= 6) {
            g.drawString(GameConstants.strings[4], 88, 10, Graphics.TOP | Graphics.HCENTER);
        } else if (this.demoSprite.frameIndex >= 7 && this.demoSprite.frameIndex <= 17) {
            g.drawString(GameConstants.strings[5], 88, 10, Graphics.TOP | Graphics.HCENTER);
        } else if (this.demoSprite.frameIndex >= 18) {
            g.drawString(GameConstants.strings[6], 88, 10, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Layers are drawn back to front, so the board covers the rider and the foreground strip,
     * weather, HUD and banner cover all objects. Nothing is drawn unless the menu frame sits on
     * its last frame with no choice pending.
     */
    private void drawGame(Graphics g) {
        if (!this.actionPending && this.isMenuAnimationDone()) {
            this.drawBackground(g);
            this.drawBonuses(g);
            this.drawTools(g);
            this.drawHazards(g);
            this.drawEnemies(g);
            this.drawRider(g);
            this.drawBoard(g);
            this.drawForeground(g);
            this.drawWeather(g);
            this.drawHud(g);
            this.drawResultBanner(g);
        }
        if (this.actionPending && this.isMenuAnimationDone()) {
            this.setScreen((byte) 11);
        }
    }
    
    /**
     * run does no work on screen 17, so this method advances the player's animation itself. It
     * relies on player still being set from the finished level.
     */
    private void drawWinScreen(Graphics g) {
        g.setClip(0, 0, 176, 208);
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        this.player.animation.update();
        this.player.animation.draw(g, 0, 104, 0);
        g.setColor(16777215);
        TextRenderer.drawOutlinedString(g, this.fontLarge, GameConstants.strings[3], 88, 20, Graphics.HCENTER | Graphics.VCENTER);
    }
    
    /**
     * A crash shows its banner first, even after speed drops to 0. Otherwise, at speed 0 the score
     * decides between the under-goal and goal-met banners. The crash clip opens from the centre by
     * 4 px per side per frame: at dialogX 24 it spans x 64 to 112. The other banners widen by 6 px
     * per frame, leftward from x 156 or rightward from x 20. Vertically, every clip is centred on
     * y 104 and is the font height plus 4.
     */
    private void drawResultBanner(Graphics g) {
        if (this.player.crashed == 1) {
            g.setClip(88 - this.dialogX, (208 - this.fontMedium.getHeight()) / 2 - 2, this.dialogX * 2, this.fontMedium.getHeight() + 4);
            this.dialogX += 4;
            TextRenderer.drawOutlinedString(g, this.fontMedium, GameConstants.strings[0], 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        } else if (this.speed == 0) {
            if (this.score < GameConstants.levelGoals[this.worldIndex][this.levelIndex]) {
                g.setClip(88 + 68 - this.dialogX, (208 - this.fontMedium.getHeight()) / 2 - 2, this.dialogX, this.fontMedium.getHeight() + 4);
                this.dialogX += 6;
                TextRenderer.drawOutlinedString(g, this.fontMedium, GameConstants.strings[1], 88, 104, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.setClip(20, (208 - this.fontMedium.getHeight()) / 2 - 2, this.dialogX, this.fontMedium.getHeight() + 4);
                this.dialogX += 6;
                TextRenderer.drawOutlinedString(g, this.fontMedium, GameConstants.strings[2], 88, 104, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        g.setClip(0, 0, 176, 208);
    }
    
    /**
     * Pause menu, drawn without menuImage because leaveGameState drops it. Once a choice is
     * confirmed, row 0 saves and shows the saved notice. Row 1 resumes play; enterGameState
     * restarts the level music and paused is cleared afterwards. Row 2 frees the level and returns
     * to the title menu.
     */
    private void drawPauseMenu(Graphics g) {
        g.setClip(0, 0, 176, 208);
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        g.setColor(14737632);
        this.drawMenuFrame(g);
        if (!actionPending && isMenuAnimationDone()) {
	        this.drawMenuItems(GameConstants.pauseMenuItems, g);
	        for (int i = 0; i < GameConstants.pauseMenuItems.length; i++) {
	            TextRenderer.drawOutlinedString(g, this.fontMedium,
	            		GameConstants.pauseMenuItems[i], 88, 49 + i * 21);
	        }
        }

        if (this.actionPending && this.isMenuAnimationDone()) {
            switch (this.menuIndex) {
                case 0: {
                    this.saveRecord();
                    this.setScreen((byte) 12);
                    break;
                }
                case 1: {
                	this.setScreen((byte) 16);
                	this.paused = false;
                    break;
                }
                case 2: {
                    this.menuIndex = 0;
                	this.releaseResources();
                    this.setScreen((byte) 5);
                    break;
                }
            }
            return;
        }
        	
    }
    
    private void drawSavedScreen(Graphics g) {
        g.setClip(0, 0, 176, 208);
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        g.setColor(14737632);
        this.drawMenuFrame(g);
        if (!actionPending && isMenuAnimationDone()) {
	        TextRenderer.drawOutlinedString(g, this.fontMedium, "Saved", 88, 104);
        }

        if (this.actionPending && this.isMenuAnimationDone()) {
            this.setScreen((byte) 11);
        }
    }
    
    /**
     * True only on the frame animation's last frame. Every menu-like screen gates both item
     * drawing and acting on actionPending with it.
     */
    private boolean isMenuAnimationDone() {
    	if (this.menuSprite.frameIndex == this.menuSprite.frames.length - 1) {
            return true;
        }
    	return false;
    }
    
    private boolean isSplashDone() {
        if (this.splashSprite.frameIndex == this.splashSprite.frames.length - 1) {
            return true;
        }
        return false;
    }
    
    /**
     * Slides the highlight toward menuIndex by 4 px per frame and snaps once the slide reaches the
     * 21 px row pitch. Moving from row 0 to 1 takes slides of 4, 8, 12, 16, 20 and then 24, which
     * resets, so six frames. A scroll mark shows above or below while sliding. The arrows flank
     * the selected text at its half width. The thumb at x 157 is 120 / items.length tall, for
     * example 24 px for five items.
     */
    private void drawMenuItems(String[] items, Graphics g) {
        this.scrollSprite.setAnchor(Graphics.TOP | Graphics.LEFT);
        if (this.menuDrawIndex != this.menuIndex) {
            if (this.menuDrawIndex > this.menuIndex) {
                this.menuSlide -= 4;
            } else {
                this.menuSlide += 4;
            }
            if (Math.abs(this.menuSlide) >= 21) {
                this.menuSlide = 0;
                this.menuDrawIndex = this.menuIndex;
            }
            if (this.menuDrawIndex > this.menuIndex) {
                this.scrollSprite.draw(g, 4, 155, 33);
            }
            if (this.menuDrawIndex < this.menuIndex) {
                this.scrollSprite.draw(g, 6, 155, 164);
            }
        }
        this.arrowSprite.setAnchor(Graphics.VCENTER | Graphics.RIGHT);
        this.arrowSprite.draw(g, 0, 88 - this.fontMedium.stringWidth(items[this.menuIndex]) / 2 - 2, 49 + this.menuDrawIndex * 21 + this.menuSlide);
        this.arrowSprite.setAnchor(Graphics.VCENTER | Graphics.LEFT);
        this.arrowSprite.draw(g, 1, 88 + this.fontMedium.stringWidth(items[this.menuIndex]) / 2 + 4, 49 + this.menuDrawIndex * 21 + this.menuSlide);
        int color = g.getColor();
        g.setColor(16755200);
        g.fillRect(157, 49 + this.menuDrawIndex * 120 / items.length + this.menuSlide - 5, 7, 120 / items.length);
        g.setColor(color);
    }
    
    /**
     * Advances the menu frame one step per paint, so menu open and close animations run at the
     * paint rate.
     */
    private void drawMenuFrame(Graphics g) {
        this.menuSprite.update();
        this.menuSprite.draw(g, 88, 104, 0);
    }
    
    /**
     * Title menu. Once a confirmed choice's animation ends, rows 0 to 3 open the start, options,
     * help and credits screens, and row 4 clears running to end the game loop. Help lines load
     * here if absent; enterHelpState reloads them on entry.
     */
    private void drawTitleMenu(Graphics graphics) {
        graphics.setClip(0, 0, 176, 208);
        graphics.drawImage(menuImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        this.drawMenuFrame(graphics);
        if (!actionPending && isMenuAnimationDone()) {
	        this.drawMenuItems(GameConstants.mainMenuItems, graphics);
	        graphics.setColor(14737632);
	        for (int i = 0; i < GameConstants.mainMenuItems.length; i++) {
	            this.setItemColor(i, graphics);
	            TextRenderer.drawOutlinedString(graphics, this.fontMedium, GameConstants.mainMenuItems[i], 88, 49 + i * 21, Graphics.HCENTER | Graphics.VCENTER);
	        }
        }
        if (this.actionPending && this.isMenuAnimationDone()) {
            switch (this.menuIndex) {
                case 0: {
                    this.setScreen((byte) 6);
                    return;
                }
                case 1: {
                	 this.setScreen((byte) 7);
                    return;
                }
                case 2: {
                   if (this.helpLines == null) {
                        this.helpLines = TextRenderer.loadWrappedLines(this, "/res/NOKIA_S60_V2/help.txt", 126, this.fontSmall);
                    }
                    this.setScreen((byte) 9);
                    return;
                }
                case 3: {
                	this.setScreen((byte) 10);
                    return;
                }
                case 4: {
                    this.running = false;
                    return;
                }
            }
        }
    }
    
    private void drawLogo1(Graphics g) {
        g.setColor(0, 0, 0);
        g.setClip(0, 0, 176, 208);
        g.fillRect(0, 0, 176, 208);
        g.drawImage(this.logoImage1, (176 - this.logoImage1.getWidth()) / 2, (208 - this.logoImage1.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }
    
    private void drawLogo2(Graphics g) {
        g.setColor(16777215);
        g.setClip(0, 0, 176, 208);
        g.fillRect(0, 0, 176, 208);
        g.setClip(0, 0, 176, 208);
        g.drawImage(this.logoImage2, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
    }
    
    /**
     * The splash animation advances once per paint. run watches for its last frame to move on.
     */
    private void drawSplashScreen(Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, 176, 208);
        this.splashSprite.update();
        this.splashSprite.draw(g, 88, 104, 0);
    }
    
    private void drawLoadingBar(Graphics g) {
        g.setClip(0, 0, 176, 208);
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        g.setColor(7297756);
        // loadProgress is the bar width. At 0 the inner bars get widths -2 and -4, which
        // fillRoundRect does not draw. The loading image rides the bar's right end, bottom-left
        // anchored at y 114.
        g.fillRoundRect(0, 94, this.loadProgress, 20, 4, 4);
        g.setColor(7013764);
        g.fillRoundRect(2, 96, this.loadProgress - 2, 18, 3, 3);
        g.setColor(16777215);
        g.fillRoundRect(4, 100, this.loadProgress - 4, 4, 2, 2);
        g.setColor(255, 255, 255);
        g.drawString(GameConstants.strings[7], 88, 94, Graphics.BOTTOM | Graphics.HCENTER);
        g.drawImage(this.loadingImage, this.loadProgress, 114, Graphics.BOTTOM | Graphics.LEFT);
    }
    
    /**
     * Start menu. Row 0 begins world 0, level 0. Row 1 loads the saved indexes and begins there;
     * with no record, the current indexes are kept. Row 2 returns to the title menu.
     */
    private void drawStartMenu(Graphics g) {
    	g.setClip(0, 0, 176, 208);
        g.drawImage(menuImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        this.drawMenuFrame(g);
        if (!actionPending && isMenuAnimationDone()) {
	        this.drawMenuItems(GameConstants.startMenuItems, g);
	        for (int i = 0; i < GameConstants.startMenuItems.length; i++) {
	            this.setItemColor(i, g);
	            TextRenderer.drawOutlinedString(g, this.fontMedium, GameConstants.startMenuItems[i], 88, 49 + i * 21, Graphics.HCENTER | Graphics.VCENTER);
	        }
	    }

        if (this.actionPending && this.isMenuAnimationDone()) {
            switch (this.menuIndex) {
                case 0: {
                    this.worldIndex = 0;
                    this.levelIndex = 0;
                    this.setScreen((byte) 14);
                    return;
                }
                case 1: {
                    this.loadRecord();
                    this.setScreen((byte) 14);
                    return;
                }
                case 2: {
                    this.setScreen((byte) 5);
                    return;
                }
            }
            return;
        }
    }
    
    /**
     * Options menu. The sound on and sound off labels are coloured by soundPlayer.enabled rather
     * than by the cursor, so the active setting stands out. Only the back row confirms through
     * actionPending.
     */
    private void drawOptionsMenu(Graphics g) {
        g.setClip(0, 0, 176, 208);
        g.drawImage(menuImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        this.drawMenuFrame(g);
        if (!actionPending && isMenuAnimationDone()) {
	        this.drawMenuItems(GameConstants.optionsMenuItems, g);
	        if (this.soundPlayer.enabled) {
	            g.setColor(57344);
	        } else {
	            g.setColor(4210752);
	        }
	        TextRenderer.drawOutlinedString(g, this.fontMedium, GameConstants.optionLabels[0], 88, 49, Graphics.HCENTER | Graphics.VCENTER);
	        if (!this.soundPlayer.enabled) {
	        	g.setColor(57344);
	        } else {
	            g.setColor(4210752);
	        }
	        TextRenderer.drawOutlinedString(g, this.fontMedium, GameConstants.optionLabels[1], 88, 70, Graphics.HCENTER | Graphics.VCENTER);
	        g.setColor(14737632);
	        TextRenderer.drawOutlinedString(g, this.fontMedium, GameConstants.optionLabels[2], 88, 91, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (this.actionPending && this.isMenuAnimationDone()) {
            this.setScreen((byte) 5);
        }
    }
    
    private void drawHelpScreen(Graphics g) {
    	g.setColor(14737632);
        this.itemCount = this.helpLines.size();
        // pageCount rounds up: 14 lines give 14 / 6 * 6 = 12, which is below 14, so the count is
        // 3.
        if (this.helpLines.size() / 6 * 6 >= this.helpLines.size()) {
            this.pageCount = this.helpLines.size() / 6;
        } else {
            this.pageCount = this.helpLines.size() / 6 + 1;
        }
        // pageIndex is one-based. menuIndex is a multiple of 6 after paging, giving menuIndex / 6
        // + 1. Any other start, such as 1 from refreshMenu, counts as the following page: 1 / 6 +
        // 2 = 2.
        if (this.menuIndex / 6 * 6 >= this.menuIndex) {
            this.pageIndex = this.menuIndex / 6 + 1;
        } else {
            this.pageIndex = this.menuIndex / 6 + 2;
        }
        g.drawImage(menuImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        this.drawMenuFrame(g);
        if (!actionPending && isMenuAnimationDone()) {
	        // Draws up to six lines from menuIndex, 21 px apart starting at y 57.
	        for (int i = this.menuIndex; i < this.itemCount; ++i) {
	            if (i < this.menuIndex + 6) {
	                TextRenderer.drawOutlinedString(g, this.fontSmall, (String) this.helpLines.elementAt(i), 25, 57 + (i - this.menuIndex) * 21, Graphics.VCENTER | Graphics.LEFT);
	            }
	        }
	        g.setClip(0, 0, 176, 208);
	        this.arrowSprite.setAnchor(Graphics.BOTTOM | Graphics.RIGHT);
	        this.arrowSprite.draw(g, 3, 166, 204);
	        TextRenderer.drawOutlinedString(g, this.fontSmall, new StringBuffer().append(this.pageIndex).append("/").append(this.pageCount).toString(), 10, 204, Graphics.BOTTOM | Graphics.LEFT);
	        final int nColor = g.getColor();
	        g.setColor(4210752);
	        // The page thumb is 120 / pageCount tall and steps down one thumb height per page.
	        g.fillRect(157, 49 + (this.pageIndex - 1) * 120 / this.pageCount + this.menuSlide - 5, 7, 120 / this.pageCount);
	        g.setColor(nColor);
        }

        if (this.actionPending && this.isMenuAnimationDone()) {
            this.setScreen((byte) 5);
        }
    }
    
    /**
     * Credits cycle through creditsLines pages every 2000 ms, starting from whatever menuIndex
     * refreshMenu set. Lines are centred on y 104. With three lines, top is 63 / 2 - 10 = 21, so
     * they sit at 83, 104 and 125.
     */
    private void drawCreditsScreen(Graphics graphics) {
        graphics.setClip(0, 0, 176, 208);
        graphics.drawImage(menuImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        this.drawMenuFrame(graphics);
        if (!actionPending && isMenuAnimationDone()) {
	        graphics.drawImage(creditsImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
	        final int top = GameConstants.creditsLines[this.menuIndex].length * 21 / 2 - 10;
	        for (int i = 0; i < GameConstants.creditsLines[this.menuIndex].length; ++i) {
	            graphics.setColor(14737632);
	            TextRenderer.drawOutlinedString(graphics, this.fontLarge, 
	            		GameConstants.creditsLines[this.menuIndex][i], 88, 104 - top + i * 21);
	        }
	        if (System.currentTimeMillis() - this.creditsStartTime > 2000L) {
	            if (++this.menuIndex > GameConstants.creditsLines.length - 1) {
	                this.menuIndex = 0;
	            }
	            this.creditsStartTime = System.currentTimeMillis();
	        }
        }

        if (this.actionPending && this.isMenuAnimationDone()) {
            this.setScreen((byte) 5);
        }
    }
    
    /**
     * The ready animation advances once per paint. The level text appears only on its last frame,
     * the same frame keyPressed waits for before starting play.
     */
    private void drawReadyScreen(Graphics g) {
    	g.setClip(0, 0, 176, 208);
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        this.readySprite.update();
        this.readySprite.draw(g, 88, 104, 0);
        if (this.isReadyDone()) {
            this.drawReadyText(58, 57, g);
        }
    }

    /**
     * Stacks world name, a label, the rider image, a second label and the score goal from (x, y)
     * at 19 px steps. The last two lines are pushed down by the rider image's height. Only the
     * image draw is guarded; getHeight on a null riderImage would still throw.
     */
    private void drawReadyText(int x, int y, Graphics graphics) {
        graphics.setFont(this.fontSmall);
        graphics.setColor(255, 255, 0);
        graphics.drawString(GameConstants.worldNames[this.worldIndex], x, y - this.readyOffsetY, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(GameConstants.strings[9], x, y + 19 - this.readyOffsetY, Graphics.TOP | Graphics.LEFT);
        try {
            graphics.drawImage(this.riderImage, x + 15, y + 38 - this.readyOffsetY, Graphics.TOP | Graphics.LEFT);
        } catch (Exception ex) {
            System.out.println("This is drawReady");
        }
        graphics.drawString(GameConstants.strings[10], x, y + 38 + this.riderImage.getHeight() - this.readyOffsetY, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(new StringBuffer().append(" ").append(GameConstants.levelGoals[this.worldIndex][this.levelIndex]).append(GameConstants.strings[11]).toString(),
        		x, y + 57 + this.riderImage.getHeight() - this.readyOffsetY, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * One frame per pass: update for the current screen, then a synchronous repaint, then sleep
     * out the rest of 64 ms.
     */
    public final void run() {
        while (running) {
	        long startTimeMs = System.currentTimeMillis();
	        // break stateUpdate jumps straight to the repaint. In play it skips the feet restore
	        // after collectTool.
	        stateUpdate: 
	        switch (this.screenState) {
	            case 0: {
	                this.loadStartAssets();
	                this.setScreen((byte) 1);
	                break;
	            }
	            // Play frame order: distance and end check, scroll, rider movement by crash,
	            // motion and tool state, then the collision checks.
	            case 16: {
	            	if (!this.paused) {
	            		this.updateLevelProgress();
	            		this.updateScroll();
	            		if (this.player.crashed == 1) {
	            			this.updateRiderFall();
	                    } else {
		                    	if (this.player.crashed != 1) {
		                            // In the air, tools 0 to 3 only run physics. A one-shot move
		                            // (4 or 5) starts its animation once, updates until
		                            // isFinished, then reverts to holding tool 1 or 2, with
		                            // physics still applied every frame.
		                            if (this.player.motion == 1) {
		                                if (this.player.toolState == 0 || this.player.toolState == 1
		                                		|| this.player.toolState == 2 || this.player.toolState == 3) {
		                                    this.updateRiderMotion();
		                                } else if (this.player.toolState == 4) {
		                                    if (!this.rideAnimating) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(12, false);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(36, false);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(23, false);
		                                                break;
		                                            }
		                                        }
		                                        this.rideAnimating = true;
		                                    }
		                                    if (!this.player.animation.isFinished()) {
		                                    	this.player.animation.update();
		                                    } else {
		                                        this.rideAnimating = false;
		                                        this.player.toolState = 1;
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(2, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(26, false);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(39, false);
		                                                break;
		                                            }
		                                        }
		                                    }
		                                    this.updateRiderMotion();
		                                } else if (this.player.toolState == 5) {
		                                    if (!this.rideAnimating) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(13, false);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(37, false);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(24, false);
		                                                break;
		                                            }
		                                        }
		                                        this.rideAnimating = true;
		                                    }
		                                    if (!this.player.animation.isFinished()) {
		                                    	this.player.animation.update();
		                                    } else {
		                                        this.rideAnimating = false;
		                                        this.player.toolState = 2;
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(3, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(27, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(15, true);
		                                                break;
		                                            }
		                                        }
		                                    }
		                                    this.updateRiderMotion();
		                                }
		                            } else if (this.player.motion == 0) {
		                                if (this.player.toolState == 4) {
		                                    if (!this.rideAnimating) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(12, false);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(36, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(23, true);
		                                                break;
		                                            }
		                                        }
		                                        this.rideAnimating = true;
		                                    }
		                                    if (!this.player.animation.isFinished()) {
		                                    	this.player.animation.update();
		                                    } else {
		                                        this.rideAnimating = false;
		                                        this.player.toolState = 1;
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(2, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(26, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(39, true);
		                                                break;
		                                            }
		                                        }
		                                    }
		                                } else if (this.player.toolState == 5) {
		                                    if (!this.rideAnimating) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(13, false);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(37, false);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(24, false);
		                                                break;
		                                            }
		                                        }
		                                        this.rideAnimating = true;
		                                    }
		                                    if (!this.player.animation.isFinished()) {
		                                    	this.player.animation.update();
		                                    } else {
		                                        this.rideAnimating = false;
		                                        this.player.toolState = 2;
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(3, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(27, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(15, true);
		                                                break;
		                                            }
		                                        }
		                                    }
		                                }
		                            }
		                        }
		                    	// Any check may crash the rider, so crashed is tested again
		                    	// before each one.
		                    	if (this.player.crashed != 1) {
		                            this.isLeavingHazard();
		                        }
		                        if (this.player.crashed != 1) {
		                            this.checkHazardCollisions();
		                        }
		                        if (this.player.crashed != 1) {
		                            this.checkEnemyCollisions();
		                        }
		                        if (this.player.crashed != 1) {
		                            this.checkBonusCollisions();
		                        }
		                        if (this.player.crashed != 1) {
		                            // Feet line saved before a collected tool switches the
		                            // animation. It is applied again at the end so an animation of
		                            // another height keeps the feet in place. When no tool
		                            // arrives, or motion is outside 0–2, break stateUpdate
		                            // skips that step.
		                            final int playerOldY = this.player.y + this.player.animation.height;
		                            // A tool reaching the HUD sets toolState to its slot (14→1,
		                            // 15→2, 16→3) and switches to the holding animation, or the
		                            // crouching one when motion is 2.
		                            switch (this.collectTool()) {
		                                case 16: {
		                                    this.player.toolState = 3;
		                                    if (this.player.motion == 0 || this.player.motion == 1) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(4, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(28, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(16, true);
		                                                break;
		                                            }
		                                        }
		                                    } else if (this.player.motion == 2) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(7, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(31, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(18, true);
		                                                break;
		                                            }
		                                        }
		                                    } else {
		                                        break stateUpdate;
		                                    }
		                                    break;
		                                }
		                                case 15: {
		                                    this.player.toolState = 2;
		                                    if (this.player.motion == 0 || this.player.motion == 1) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(3, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(27, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(15, true);
		                                                break;
		                                            }
		                                        }
		                                    } else if (this.player.motion == 2) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(6, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(30, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(41, true);
		                                                break;
		                                            }
		                                        }
		                                    } else {
		                                        break stateUpdate;
		                                    }
		                                    break;
		                                }
		                                case 14: {
		                                    this.player.toolState = 1;
		                                    if (this.player.motion == 0 || this.player.motion == 1) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(2, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(26, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(39, true);
		                                                break;
		                                            }
		                                        }
		                                    } else if (this.player.motion == 2) {
		                                        switch (this.levelIndex) {
		                                            case 0: {
		                                            	 this.player.animation.play(5, true);
		                                                break;
		                                            }
		                                            case 1: {
		                                            	 this.player.animation.play(29, true);
		                                                break;
		                                            }
		                                            case 2: {
		                                            	 this.player.animation.play(17, true);
		                                                break;
		                                            }
		                                        }
		                                    } else {
		                                        break stateUpdate;
		                                    }
		                                    break;
		                                }
		                                default: {
		                                    break stateUpdate;
		                                }
		                            }
		                            this.player.y = playerOldY - this.player.animation.height;
		                        }
	            		}
	            	}
	                break;
	            }
	            // One load step per frame, so drawLevelLoading can show progress. After the fifth
	            // step, loadStep is rewound for the next level and the ready animation's delay is
	            // set to 0 before the ready screen opens.
	            case 14: {
	            	this.loadNextAssets();
	                if (this.loadStep == 5) {
	                	this.loadStep = 0;
	                    this.readySprite.setDelay((short)0);
	                    this.setScreen((byte) 15);
	                    break;
	                }
	                break;
	            }
	            // On the title menu, the demo sprite is released once it rests on its last frame.
	            case 5: {
	            	if (this.demoSprite != null && this.isDemoDone()) {
	                    this.demoSprite = null;
	                    break;
	                }
	                break;
	            }
	            // One asset group per frame. After the tenth group, the game moves to the demo
	            // screen and drops the loading image.
	            case 4: {
	                if (this.loadAssetGroup()) {
	                    this.setScreen((byte) 13);
	                    this.loadingImage = null;
	                    break;
	                }
	                break;
	            }
	            // The logo stays up for a 1000 ms sleep inside the frame. Its image is dropped
	            // only after setScreen, so the next paint draws the second logo instead.
	            case 1: {
	                try {
	                    Thread.sleep(1000L);
	                    this.setScreen((byte) 2);
	                    this.logoImage1 = null;
	                    break;
	                }
	                catch (Exception ex) {
	                    break;
	                }
	            }
	            case 2: {
	                try {
	                    Thread.sleep(2000L);
	                    this.setScreen((byte) 3);
	                    this.logoImage2 = null;
	                    break;
	                }
	                catch (Exception ex) {
	                    break;
	                }
	            }
	            // Once the splash sits on its last frame, it is held 1 s more. Then splash and
	            // cover are dropped and the loading image is read for the loading screen.
	            case 3: {
	                if (this.isSplashDone()) {
	                    try {
	                        Thread.sleep(1000L);
	                        this.setScreen((byte) 4);
	                        this.splashSprite = null;
	                        this.coverImage = null;
	                        this.loadingImage = loadImage("/res/NOKIA_S60_V2/loading.png");
	                    }
	                    catch (Exception ex) {
	                    }
	                    break;
	                }
	                break;
	            }
	        }
	        // serviceRepaints waits for paint to finish, so the frame time measured next includes
	        // drawing.
	        this.repaint();
	        this.serviceRepaints();
	        long elapsed = System.currentTimeMillis() - startTimeMs;
	        try {
	            // Pads frames to 64 ms. 20 ms of work sleeps 44 ms; work of 64 ms or more only
	            // yields and sleeps 1 ms.
	            if (elapsed < 64L) {
	                Thread.sleep(64L - elapsed);
	            } else {
	                Thread.yield();
	                Thread.sleep(1L);
	            }
	        }
	        catch (Exception ex) {
	        }
        }
        // Reached once running is false, after the last frame is painted.
        midlet.destroyApp(false);
    }
    
    /**
     * Parallax. Clouds move at speed / 3, buildings at speed / 2, the land image (groundOffsetX)
     * at speed, the front strip (landOffsetX) at speed * 2, and viewPortX, the world offset given
     * to every object, at speed. With speed 5 that is 1, 2, 5, 10 and 5 px. After a crash speed is
     * -2, so layers run backward. -2 / 3 is 0 in Java, so the clouds stop.
     */
    private void updateScroll() {
        this.viewPortX -= this.speed;
        for (int i = 0; i < 3; ++i) {
            this.cloudX[i] -= this.speed / 3;
            // A cloud fully past the left edge jumps right by its width plus 176. With a 40 px
            // cloud, x -41 becomes 175.
            if (this.cloudX[i] < -this.cloudImage.getWidth()) {
                this.cloudX[i] += this.cloudImage.getWidth() + 176;
            }
        }
        this.groundOffsetX -= this.speed;
        if (this.groundOffsetX + 176 <= 0) {
            this.groundOffsetX += 176;
        }
        // With speed -2 after a crash, the offset rises above 0 and is pulled back by 176, so the
        // land keeps tiling.
        if (this.groundOffsetX + 176 > 176) {
            this.groundOffsetX -= 176;
        }
        this.buildingOffsetX -= this.speed / 2;
        if (this.buildingOffsetX + 176 <= 0) {
            this.buildingOffsetX += 176;
        }
        if (this.buildingOffsetX + 176 >= 176) {
            this.buildingOffsetX -= 176;
        }
        this.landOffsetX -= this.speed * 2;
        // The strip wraps over an 880 px cycle, staying in (-176, 704). At 10 px per frame, -180
        // becomes 700, and the strip is off screen until it scrolls back in.
        if (this.landOffsetX + 176 <= 0) {
            this.landOffsetX += 880;
        }
        if (this.landOffsetX + 176 >= 880) {
            this.landOffsetX -= 880;
        }
    }
    
    /**
     * player.distance counts scrolled pixels. The level ends after rowCount rows of 16 px. From
     * then on speed is 0 and the end sound plays once when sound is on: 1 below the goal, 4 at or
     * above it. Clouds drift 1 px per frame by hand. The rider rolls right 5 px per frame until x
     * reaches 316, past the 176 px screen, and then advanceLevel runs.
     */
    private void updateLevelProgress() {
    	this.player.distance += this.speed;
        // distance also falls by 2 per frame after a crash, because speed is then -2. At speed 5,
        // a 200-row level ends after 3200 px, or 640 frames.
        if (this.player.distance >= TileMapLoader.rowCount * 16) {
        	if (this.soundPlayer.enabled && !levelSoundPlayed) {
        		levelSoundPlayed = true;
        		soundPlayer.stopAll();
        		if (score < levelGoals[worldIndex][levelIndex]) {
	                soundPlayer.play(1);
	            } else {
	                soundPlayer.play(4);
	            }
        	}
            this.levelComplete = true;
            this.speed = 0;
            for (int i = 0; i < 3; ++i) {
                --this.cloudX[i];
            }
            this.player.x += 5;
            this.player.boardX += 5;
            // From x 30 at 5 px per frame, x reaches 320 on the 58th frame. advanceLevel then
            // switches screens and the thread sleeps 1 s within this frame.
            if (this.player.x >= 316) {
                try {
                    advanceLevel();
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ex) {
                }
            }
        }
    }
    
    /**
     * Runs every frame after a crash (crashed is 1). The sound plays once per level because
     * finishSoundPlayed is reset only in loadNextAssets. The rider drops by fallSpeed, which grows
     * by getGravity() each frame.
     */
    private void updateRiderFall() {
    	if (this.soundPlayer.enabled && !finishSoundPlayed) {
    		finishSoundPlayed = true;
    		soundPlayer.stopAll();
            soundPlayer.play(3);
        }
        this.player.y += this.player.fallSpeed;
        this.player.fallSpeed += PlayerView.getGravity();
        // Flips visible every frame.
        this.player.visible = !this.player.visible;
        // When the falling rider's bottom reaches 176, it is parked 5 px above the ground, hidden
        // and painted once, and the thread holds 2 s. advanceLevel then reloads the same level
        // unless levelComplete was already set.
        if (this.player.y + this.player.animation.height >= 176) {
            this.player.y = 176 - this.player.animation.height - 5;
            this.player.fallSpeed = 0;
            this.speed = 0;
            this.player.visible = false;
            this.repaint();
            this.serviceRepaints();
            try {
                Thread.sleep(2000L);
            }
            catch (InterruptedException ex) {
            }
            this.advanceLevel();
        }
    }
    
    /**
     * Goal met at world 2, level 2: level becomes 3, which rolls over to world 3, level 0, then
     * saves and reloads. At world 5, level 2, it rolls to world 6, which wraps to 0; that is saved
     * and the win screen opens. Under the goal the indexes stay and are saved. Without
     * levelComplete, nothing is saved and the level reloads.
     */
    private void advanceLevel() {
        if (this.levelComplete) {
            if (this.score >= GameConstants.levelGoals[this.worldIndex][this.levelIndex]) {
                ++this.levelIndex;
            }
            if (this.levelIndex >= 3) {
                ++this.worldIndex;
                this.levelIndex = 0;
            }
            if (this.worldIndex >= 6) {
                this.worldIndex = 0;
                this.saveRecord();
                this.setScreen((byte) 17);
                return;
            }
            this.saveRecord();
        }
        this.setScreen((byte) 14);
    }
    
    /**
     * Lets the rider drop off the end of an 8 or 11 hazard. When its right edge is within boardX
     * - 1 to boardX + 3 and the rider is above its bottom, motion becomes 1 and
     * updateRiderMotion takes over.
     */
    private boolean isLeavingHazard() {
        int n = this.hazards.size;
        while (--n >= 0) {
            final TiledSprite hazard = (TiledSprite)this.hazards.items[n];
            // Only a rider whose top is at or above the hazard's bottom y is let fall; the 4 px
            // window, from boardX - 1 to boardX + 3, catches the right edge as it scrolls past.
            if (this.player.y <= hazard.y 
            		&& (hazard.kind == 8 || hazard.kind == 11)
                    && hazard.lastX + hazard.getWidth() <= this.player.boardX + 3
                    && hazard.lastX + hazard.getWidth() >= this.player.boardX - 1) {
                this.player.motion = 1;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Crash pose for the current levelIndex and toolState; steps 4 and 5 use the poses of 1 and 2.
     * The scroll then reverses at -2 px per frame.
     */
    private void setCrashPose() {
        switch (this.levelIndex) {
            case 0: {
                if (this.player.toolState == 1 || this.player.toolState == 4) {
                    this.player.animation.play(11, false);
                } else if (this.player.toolState == 2 || this.player.toolState == 5) {
                    this.player.animation.play(9, false);
                } else if (this.player.toolState == 3) {
                    this.player.animation.play(10, false);
                } else {
                    this.player.animation.play(8, false);
                }
                break;
            }
            case 1: {
                if (this.player.toolState == 1 || this.player.toolState == 4) {
                    this.player.animation.play(33, false);
                } else if (this.player.toolState == 2 || this.player.toolState == 5) {
                    this.player.animation.play(34, false);
                } else if (this.player.toolState == 3) {
                    this.player.animation.play(35, false);
                } else {
                    this.player.animation.play(32, false);
                }
                break;
            }
            case 2: {
                if (this.player.toolState == 1 || this.player.toolState == 4) {
                    this.player.animation.play(20, false);
                } else if (this.player.toolState == 2 || this.player.toolState == 5) {
                    this.player.animation.play(21, false);
                } else if (this.player.toolState == 3) {
                    this.player.animation.play(22, false);
                } else {
                    this.player.animation.play(19, false);
                }
                break;
            }
        }
        this.speed = -2;
    }
    
    /**
     * Hazards at lastX -130 or less are dropped. Overlap uses the larger right edge of the two
     * boxes, boardX + 4 on the left, and hazard.y as the bottom. Kinds 6, 7, 9 and 10 always
     * crash.
     */
    private void checkHazardCollisions() {
        int n = this.hazards.size;
        while (--n >= 0) {
            final TiledSprite hazard = (TiledSprite)this.hazards.items[n];
            // A hazard at lastX -130 or less is removed and not tested.
            if (hazard.lastX <= -130) {
                this.hazards.remove(n);
            } else if (hazard.lastX <= Math.max(this.player.x + this.player.animation.width, this.player.boardX + this.player.getWidth()) 
            		&& hazard.lastX + hazard.getWidth() >= this.player.boardX + 4
                    && hazard.y - hazard.getHeight() <= this.player.y + this.player.animation.height + this.player.getHeight() - 4 
                    && hazard.y >= this.player.y) {
                switch (hazard.kind) {
                    case 6:
                    case 7:
                    case 9:
                    case 10:{
                        this.player.crashed = 1;
                        this.setCrashPose();
                        break;
                    }
                    case 8:
                    case 11:{
                        // 8 and 11 can be stood on. They crash when riderSpeedY ≤ 0 (rising or
                        // level) or when the feet + 4 reach the hazard's bottom. Otherwise the
                        // rider lands with motion 0, and the lower box rests on the hazard's top: boardY +
                        // getHeight() = hazard.y - hazard height.
                        if (this.player.riderSpeedY <= 0) {
                            this.player.crashed = 1;
                            this.setCrashPose();
                            break;
                        }
                        if (this.player.y + this.player.animation.height + 4 >= hazard.y) {
                            this.player.crashed = 1;
                            this.setCrashPose();
                            break;
                        }
                        this.player.motion = 0;
                        this.player.y = hazard.y - hazard.getHeight() - this.player.getHeight() - this.player.animation.height + 4;
                        this.player.boardY = this.player.y + this.player.animation.height - 4;
                        break;
                    }
                    case 12:{
                        if (hazard.lastX <= this.player.x + this.player.animation.width - 16 && hazard.lastX + hazard.getWidth() - 16 >= this.player.boardX) {
                            // Kind 12 needs an overlap 16 px deeper. It moves the rider to x -100
                            // and sets crashed to 1 with speed 2, without a crash pose.
                            this.player.x = -100;
                            this.player.crashed = 1;
                            this.speed = 2;
                            break;
                        }
                        break;
                    }
                    // On levelIndex 2, kind 13 crashes only when its right edge minus 4 reaches x
                    // + 16, and a crouch avoids it. On other levels any overlap crashes unless
                    // crouching.
                    case 13: {
                        if (this.levelIndex == 2) {
                            if (hazard.lastX + hazard.getWidth() - 4 >= this.player.x + 16 
                            		&& this.player.motion != 2) {
                                this.player.crashed = 1;
                                this.setCrashPose();
                            }
                        } else if (this.player.motion != 2) {
                            this.player.crashed = 1;
                            this.setCrashPose();
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Returns the kind (14 to 16) of a tool that finishes flying to the HUD this frame, else 0.
     * Touch is tested against the rider's box only, not the board, using tool.x. A touched tool is
     * marked state 1 and flies by toolDriftX and toolDriftY. While it still overlaps, the drift is
     * recomputed from its new position. A tool at x 60, y 140 gets drifts 6 and 15 and reaches y
     * 5, at or below 16, after nine frames.
     */
    private int collectTool() {
        int n = this.tools.size;
        while (--n >= 0) {
            final Tool tool = (Tool)this.tools.items[n];
            if (tool.x <= this.player.x + this.player.animation.width 
            		&& tool.x + tool.getWidth() >= this.player.x 
            		&& tool.y <= this.player.y + this.player.animation.height 
            		&& tool.y + tool.getHeight() >= this.player.y) {
                tool.state = 1;
                this.tools.set(tool, n);
                this.toolDriftX = (111 - tool.x) / 8;
                this.toolDriftY = (tool.y - 13) / 8;
            }
            if (tool.state == 1) {
                tool.offsetX += this.speed + this.toolDriftX;
                tool.y -= this.toolDriftY;
                // At y 16 or above, the tool is removed and its kind returned at once, so at most
                // one tool is handed over per frame.
                if (tool.y <= 16) {
                    this.tools.remove(n);
                    return tool.kind;
                }
            }
        }
        return 0;
    }
    
    /**
     * Touching a bonus sets its kind to -1, which no tile code uses, and every bonus of kind -1
     * flies one eighth of the way toward x 80 and y 13 each frame. Score rises by 100 only when it
     * reaches y 16 or above, and then it is removed.
     */
    private void checkBonusCollisions() {
        int n = this.bonuses.size;
        while (--n >= 0) {
            final Sprite sprite = (Sprite)this.bonuses.items[n];
            // Touch uses lastX, but the flight moves baseX. A bonus at lastX 50, y 120 gets drifts
            // 3 and 13 and reaches exactly y 16 after eight frames.
            if (sprite.lastX <= this.player.x + this.player.animation.width 
            		&& sprite.lastX + sprite.getWidth() >= this.player.x 
            		&& sprite.y <= this.player.y + this.player.animation.height 
            		&& sprite.y + sprite.getHeight() >= this.player.y) {
                sprite.kind = -1;
                this.bonuses.set(sprite, n);
                this.bonusDriftX = (80 - sprite.lastX) / 8;
                this.bonusDriftY = (sprite.y - 13) / 8;
            }
            if (sprite.kind == -1) {
                sprite.baseX += this.speed + this.bonusDriftX;
                sprite.y -= this.bonusDriftY;
                if (sprite.y <= 16) {
                    this.score += 100;
                    this.bonuses.remove(n);
                }
            }
        }
    }
    
    /**
     * Enemies at x -60 or less are removed. Overlap takes the larger right edge of the rider and
     * board boxes, player.x on the left, and enemy.y as the bottom, matching the bottom-left
     * anchor drawEnemies sets.
     */
    private void checkEnemyCollisions() {
    	int n = this.enemies.size;
        while (--n >= 0) {
            final Enemy enemy = (Enemy)this.enemies.items[n];
            if (enemy.x <= -60) {
                this.enemies.remove(n);
            } else if (enemy.x <= Math.max(this.player.x + this.player.animation.width, this.player.boardX + this.player.getWidth()) 
            		&& enemy.x + enemy.getWidth() >= this.player.x 
            		&& enemy.y - enemy.getHeight() <= this.player.y + this.player.animation.height 
            		&& enemy.y >= this.player.y) {
                // In steps 3, 4 and 5 a live enemy is defeated: 50 points, toolState back to 0 with
                // the idle or crouch animation, and the enemy switched to its dead sheet with kind
                // 17–19 becoming 20–22. Dead kinds never count again.
                if (this.player.toolState == 3 || this.player.toolState == 4 || this.player.toolState == 5) {
                    if (enemy.kind == 20
                    		|| enemy.kind == 21
                    		|| enemy.kind == 22) {
                        continue;
                    }
                    this.player.toolState = 0;
                    this.score += 50;
                    if (this.player.motion == 0 || this.player.motion == 1) {
                        switch (this.levelIndex) {
                            case 0: {
                            	 this.player.animation.play(0, true);
                                break;
                            }
                            case 1: {
                            	 this.player.animation.play(25, true);
                                break;
                            }
                            case 2: {
                            	 this.player.animation.play(14, true);
                                break;
                            }
                        }
                    } else if (this.player.motion == 2) {
                        switch (this.levelIndex) {
                            case 0: {
                            	 this.player.animation.play(1, true);
                                break;
                            }
                            case 1: {
                            	 this.player.animation.play(40, true);
                                break;
                            }
                            case 2: {
                            	 this.player.animation.play(38, true);
                                break;
                            }
                        }
                    }
                    if (enemy.kind == 17) {
                        enemy.sheet = this.deadEnemySprites[0];
                        enemy.kind = 20;
                    } else if (enemy.kind == 18) {
                        enemy.sheet = this.deadEnemySprites[1];
                        enemy.kind = 21;
                    } else {
                        if (enemy.kind != 19) {
                            continue;
                        }
                        enemy.sheet = this.deadEnemySprites[2];
                        enemy.kind = 22;
                    }
                } else {
                    if (enemy.kind == 20
                    		|| enemy.kind == 21
                    		|| enemy.kind == 22) {
                        continue;
                    }
                    this.player.crashed = 1;
                    switch (this.levelIndex) {
                        case 0: {
                            if (this.player.toolState == 1) {
                                this.player.animation.play(11, false);
                            } else if (this.player.toolState == 2) {
                                this.player.animation.play(9, false);
                            } else {
                                this.player.animation.play(8, false);
                            }
                            break;
                        }
                        case 1: {
                            if (this.player.toolState == 1) {
                                this.player.animation.play(33, false);
                            } else if (this.player.toolState == 2) {
                                this.player.animation.play(34, false);
                            } else {
                                this.player.animation.play(32, false);
                            }
                            break;
                        }
                        case 2: {
                            if (this.player.toolState == 1) {
                                this.player.animation.play(20, false);
                            } else if (this.player.toolState == 2) {
                                this.player.animation.play(21, false);
                            } else {
                                this.player.animation.play(19, false);
                            }
                            break;
                        }
                    }
                    this.speed = -2;
                }
            }
        }
    }
    
    /**
     * One airborne frame. The rider moves by riderSpeedY, which grows by getGravity() every
     * frame. boardY moves by boardSpeedY, which grows only every second frame because boardSlows
     * toggles, so it slows at half the rate. Reaching y + height 176 lands the rider: motion
     * returns to 0, both steps reset to the values the up key uses, and y and boardY snap to the
     * ground.
     */
    private void updateRiderMotion() {
        // Position moves before the step grows. With a jump step of -12 and gravity 2, for
        // instance, the rider moves -12, -10, -8 and so on, rising then falling.
        this.player.y += this.player.riderSpeedY;
        this.player.riderSpeedY += PlayerView.getGravity();
        this.player.boardY += this.player.boardSpeedY;
        if (this.player.boardSlows) {
            this.player.boardSpeedY += PlayerView.getGravity();
            this.player.boardSlows = false;
        } else {
            this.player.boardSlows = true;
        }
        // boardY may not rise above y + height - 4, so the lower box never leaves the rider's
        // feet.
        if (this.player.boardY <= this.player.y + this.player.animation.height - 4) {
            this.player.boardY = this.player.y + this.player.animation.height - 4;
        }
        if (this.player.y + this.player.animation.height >= 176) {
            this.player.riderSpeedY = (byte)(-PlayerView.getJumpSpeed());  
            this.player.boardSpeedY = (byte)(-PlayerView.getBoardJumpSpeed());
            this.player.boardSlows = false;
            this.player.motion = 0;
            this.player.y = 176 - this.player.animation.height;
            this.player.boardY = 176 - this.player.getHeight() + 4;
        }
    }
    
    /**
     * After a crash the board is not drawn, only the falling rider. The shadow uses offset 4 so it
     * sits lower than the rider's.
     */
    private void drawBoard(Graphics g) {
        if (this.player.crashed != 1) {
            this.drawShadow(g, this.player.boardX, this.player.boardY, this.player.getWidth(), this.player.getHeight(), 4);
            this.player.drawBoard(g);
        }
    }
    
    private void drawRider(Graphics g) {
    	g.setClip(0, 0, 176, 208);
        this.drawShadow(g, this.player.x, this.player.y, this.player.animation.width, this.player.animation.height, 0);
        this.player.draw(g);
    }
    
    private void drawBackground(Graphics g) {
        g.setClip(0, 0, 176, 208);
        // The sky is fixed. Clouds, buildings and land follow the offsets from updateScroll.
        g.drawImage(this.skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.cloudImage, this.cloudX[0], 40, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.cloudImage, this.cloudX[1], 60, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.cloudImage, this.cloudX[2], 50, Graphics.TOP | Graphics.LEFT);
        // Buildings stand on y 91 and the land image on y 208. Each is drawn twice, 176 px apart.
        g.drawImage(this.buildingImage, this.buildingOffsetX, 91, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(this.buildingImage, this.buildingOffsetX + 176, 91, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(this.landImage, this.groundOffsetX, 208, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(this.landImage, this.groundOffsetX + 176, 208, Graphics.BOTTOM | Graphics.LEFT);
    }
    
    /**
     * The front strip is drawn once, bottom-aligned at y 192, at the x kept by updateScroll.
     */
    private void drawForeground(Graphics g) {
        g.setClip(0, 0, 176, 208);
        g.drawImage(this.groundImage, this.landOffsetX, 192, Graphics.BOTTOM | Graphics.LEFT);
    }
    
    /**
     * Weather is fixed per level by weatherSeed: remainder 0 gives rain, 1 gives stars except in
     * worlds 0 and 3. Java's % keeps the sign, so a negative seed gives no weather or a negative
     * count, which draws nothing. The count is at most 19.
     */
    private void drawWeather(Graphics g) {
        if (this.weatherSeed % 3 == 0) {
            this.drawRainLines(g, false, this.weatherSeed % 20);
        } else if (this.weatherSeed % 3 == 1 && this.worldIndex != 0 && this.worldIndex != 3) {
            this.drawStars(g, this.weatherSeed % 20);
        }
    }
    
    /**
     * HUD: decor frames, rider icon, progress bar coloured by worldIndex, score and held-tool
     * icon.
     */
    private void drawHud(Graphics g) {
        g.setClip(0, 0, 176, 208);
        g.drawImage(this.decorTopImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.decorBottomImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(this.riderImage, 24, 27, Graphics.HCENTER | Graphics.VCENTER);
        switch (this.worldIndex) {
            case 0: {
                g.setColor(16448000);
                break;
            }
            case 1: {
                g.setColor(16384250);
                break;
            }
            case 2: {
                g.setColor(64250);
                break;
            }
            case 3: {
                g.setColor(16384000);
                break;
            }
            case 4: {
                g.setColor(64000);
                break;
            }
            case 5: {
                g.setColor(250);
                break;
            }
            case 6: {
                g.setColor(250, 0, 0);
                break;
            }
        }
        // player.distance scaled to 117 px from x 51; halfway through the level the bar is 58 px
        // wide.
        g.fillRoundRect(51, 199, this.player.distance * 117 / (TileMapLoader.rowCount * 16), 9, 5, 3);
        g.setColor(15395562);
        g.fillRoundRect(52, 201, this.player.distance * 117 / (TileMapLoader.rowCount * 16) - 2, 2, 5, 3);
        // The score is centred assuming 10 px per digit: 1250 has four digits, so it starts at x
        // 68.
        this.digitFont.drawNumber(g, this.score, 88 - Integer.toString(this.score).length() * 10 / 2, 12);
        g.setClip(0, 0, 176, 208);
        // Moves 4 and 5 show the icons of tools 1 and 2, since they revert to those.
        switch (this.player.toolState) {
        	case 0: {
                break;
            }
            case 1:
            case 4: {
            	 g.drawImage(this.toolImages[0], 127, 18, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
            case 2:
            case 5: {
            	g.drawImage(this.toolImages[1], 127, 18, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
            case 3: {
            	g.drawImage(this.toolImages[2], 127, 18, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
        }
    }
    
    private void drawBonuses(Graphics g) {
        g.setClip(0, 0, 176, 208);
        int n = this.bonuses.size;
        while (--n >= 0) {
            final Sprite sprite = (Sprite)this.bonuses.items[n];
            sprite.draw(g, this.viewPortX);
        }
    }
    
    /**
     * Each hazard is drawn with its shadow, except kind 12.
     */
    private void drawHazards(Graphics g) {
        g.setClip(0, 0, 176, 208);
        int n = this.hazards.size;
        while (--n >= 0) {
            final TiledSprite tiledSprite = (TiledSprite)this.hazards.items[n];
            tiledSprite.draw(g, this.viewPortX);
            if (tiledSprite.kind != 12) {
                this.drawShadow(g, tiledSprite.lastX, tiledSprite.y - tiledSprite.getHeight(), tiledSprite.getWidth(), tiledSprite.getHeight(), 0);
            }
        }
    }
    
    private void drawTools(Graphics g) {
        g.setClip(0, 0, 176, 208);
        int n = this.tools.size;
        while (--n >= 0) {
            final Tool tool = (Tool)this.tools.items[n];
            tool.draw(g, this.viewPortX);
        }
    }
    
    private void drawEnemies(Graphics g) {
        g.setClip(0, 0, 176, 208);
        int n = this.enemies.size;
        while (--n >= 0) {
            final Enemy enemy = (Enemy)this.enemies.items[n];
            enemy.sheet.setAnchor(Graphics.BOTTOM | Graphics.LEFT);
            enemy.draw(g, this.viewPortX);
            this.drawShadow(g, enemy.x, enemy.y - enemy.getHeight(), enemy.getWidth(), enemy.getHeight(), 0);
        }
    }
    
    /**
     * Draws height / 4 stacked strips for a shadow on the ground. Each strip is 1 px lower, 3 px
     * narrower and 3 px further left. The stack is shifted left by half, and down by a third, of
     * the gap between the object's bottom and y 176. An object at y 100, 40 px tall, leaves a 36
     * px gap; its ten strips start at x - 18, y 188 + offset. World 2 uses its own shadow colour.
     */
    private void drawShadow(Graphics g, int x, int y, int width, int height, int offset) {
        if (this.worldIndex == 2) {
            g.setColor(11184878);
        } else {
            g.setColor(1118498);
        }
        int row = 0;
        while (row < height / 4) {
            g.fillRoundRect(x - row * 3 - (176 - y - height) / 2, 
            		176 + (176 - y - height) / 3 + offset + row, width - row * 3, 2, 2, 2);
            ++row;
        }
    }
    
    /**
     * If the canvas is hidden during play, the game pauses and the pause menu opens, so play does
     * not run unseen.
     */
    public final void hideNotify() {
        if (this.screenState == 16) {
            this.paused = true;
            this.setScreen((byte) 11);
        }
    }

    /**
     * Returns null when the image cannot be created, after printing the error. Callers store that
     * null as is.
     */
    public static Image loadImage(final String name) {
        try {
            return Image.createImage(name);
        }
        catch (Exception ex) {
            System.out.println("failed loading image!");
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Loads logos, cover, menu background and fonts. The demo, menu frame and splash sprites are
     * built only when null but are always rewound to their first sequence.
     */
    private void loadStartAssets() {
        this.logoImage1 = loadImage("/res/NOKIA_S60_V2/logo1.png");
        this.logoImage2 = loadImage("/res/NOKIA_S60_V2/logo2.png");
        this.coverImage = loadImage("/res/NOKIA_S60_V2/cover.png");
        this.menuImage = loadImage("/res/NOKIA_S60_V2/menu.png");
        this.fontMedium = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        this.fontSmall = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.fontLarge = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        if (this.demoSprite == null) {
            this.demoSprite = new AnimatedSprite(loadImage("/res/NOKIA_S60_V2/player.png"), "/res/NOKIA_S60_V2/demo.bin", (short)100, true);
        }
        this.demoSprite.play(0, true);
        if (this.menuSprite == null) {
            this.menuSprite = new AnimatedSprite(loadImage("/res/NOKIA_S60_V2/menuFrame.png"), "/res/NOKIA_S60_V2/gameframe.bin", (short)100, true);
        }
        this.menuSprite.play(0, false);
        if (this.splashSprite == null) {
            this.splashSprite = new AnimatedSprite(this.coverImage, "/res/NOKIA_S60_V2/splash.bin", (short)100, true);
        }
        this.splashSprite.play(0, false);
    }

    /**
     * Loads one group of shared assets per call, keyed by loadProgress; each group adds 18 px.
     * Thresholds fall between the 18-px marks, so 0, 18, 36 and so on up to 162 each select the
     * next group. The tenth call, at 162, returns true. Calls after that return false and load
     * nothing.
     */
    private boolean loadAssetGroup() {
        if (this.loadProgress <= 17) {
            this.boardImage = loadImage("/res/NOKIA_S60_V2/skateboard.png");
            this.digitFont = new NumberImage("/res/NOKIA_S60_V2/number.png");
            this.enemySprites[0] = new SpriteSheet(loadImage("/res/NOKIA_S60_V2/enemy_pig.png"), 2, 1);
            this.loadProgress += 18;
        } else if (this.loadProgress <= 35) {
            this.enemySprites[1] = new SpriteSheet(loadImage("/res/NOKIA_S60_V2/enemy_panda.png"), 2, 1);
            this.enemySprites[2] = new SpriteSheet(loadImage("/res/NOKIA_S60_V2/enemy_frog.png"), 2, 1);
            this.deadEnemySprites[0] = new SpriteSheet(loadImage("/res/NOKIA_S60_V2/enemy_pig_dead.png"), 1, 1);
            this.loadProgress += 18;
        } else if (this.loadProgress <= 52) {
            this.deadEnemySprites[1] = new SpriteSheet(loadImage("/res/NOKIA_S60_V2/enemy_panda_dead.png"), 1, 1);
            this.deadEnemySprites[2] = new SpriteSheet(loadImage("/res/NOKIA_S60_V2/enemy_frog_dead.png"), 1, 1);
            this.toolImages[0] = loadImage("/res/NOKIA_S60_V2/tool_bat.png");
            this.loadProgress += 18;
        } else if (this.loadProgress <= 70) {
            this.toolImages[1] = loadImage("/res/NOKIA_S60_V2/tool_bottle.png");
            this.toolImages[2] = loadImage("/res/NOKIA_S60_V2/tool_motohat.png");
            this.bonusImages[0] = loadImage("/res/NOKIA_S60_V2/bonus_shoe.png");
            this.loadProgress += 18;
        } else if (this.loadProgress <= 88) {
            this.bonusImages[1] = loadImage("/res/NOKIA_S60_V2/bonus_money.png");
            this.bonusImages[2] = loadImage("/res/NOKIA_S60_V2/bonus_glove.png");
            this.bonusImages[3] = loadImage("/res/NOKIA_S60_V2/bonus_key.png");
            this.loadProgress += 18;
        } else if (this.loadProgress <= 105) {
            this.bonusImages[4] = loadImage("/res/NOKIA_S60_V2/bonus_balloon.png");
            this.bonusImages[5] = loadImage("/res/NOKIA_S60_V2/bonus_banana.png");
            this.fraiseImages[0] = loadImage("/res/NOKIA_S60_V2/fraise_db.png");
            this.loadProgress += 18;
        } else if (this.loadProgress <= 123) {
            this.fraiseImages[1] = loadImage("/res/NOKIA_S60_V2/fraise_kxt.png");
            this.fraiseImages[2] = loadImage("/res/NOKIA_S60_V2/fraise_lg.png");
            this.fraiseImages[3] = loadImage("/res/NOKIA_S60_V2/fraise_ljt.png");
            this.loadProgress += 18;
        } else if (this.loadProgress <= 140) {
            this.fraiseImages[4] = loadImage("/res/NOKIA_S60_V2/fraise_lt.png");
            this.fraiseImages[5] = loadImage("/res/NOKIA_S60_V2/fraise_xz.png");
            this.fraiseImages[6] = loadImage("/res/NOKIA_S60_V2/fraise_xsd.png");
            this.loadProgress += 18;
        } else if (this.loadProgress <= 158) {
            this.fraiseImages[7] = loadImage("/res/NOKIA_S60_V2/fraise_ggp.png");
            this.riderImages[0] = loadImage("/res/NOKIA_S60_V2/boy.png");
            this.riderImages[1] = loadImage("/res/NOKIA_S60_V2/girl.png");
            this.loadProgress += 18;
        } else if (this.loadProgress <= 176) {
            this.riderImages[2] = loadImage("/res/NOKIA_S60_V2/ninja.png");
            this.cloudImage = loadImage("/res/NOKIA_S60_V2/cloud.png");
            this.arrowSprite = new SpriteSheet(loadImage("/res/NOKIA_S60_V2/menuIcon.png"), 2, 3);
            this.scrollSprite = new SpriteSheet(loadImage("/res/NOKIA_S60_V2/menuFrame.png"), 2, 6);
            this.loadProgress += 18;
            return true;
        }
        return false;
    }

    /**
     * Drops the level's backdrop, player and objects but keeps the shared assets from
     * loadAssetGroup, so a new level needs only loadNextAssets.
     */
    private void releaseResources() {
    	player = null;
    	decorTopImage = null;
    	decorBottomImage = null;
    	groundImage = null;
    	landImage = null;
    	buildingImage = null;
    	skyImage = null;
    	bonuses.clear();
    	tools.clear();
    	enemies.clear();
    	hazards.clear();
    	System.gc();
    }
    
    public final void stopGame() {
    	releaseResources();
    }
    
    /**
     * Sleeps 200 ms inside each demo paint; since run waits in serviceRepaints, that time adds to
     * the frame. The sprite is drawn twice, with its delay changed to 26 in between. frameIndex is
     * then put back to the value saved after update.
     */
    private void drawDemoPlayback(Graphics graphics) {
        this.demoSprite.update();
        try {
            Thread.sleep(200L);
        }
        catch (InterruptedException ex) {}
        this.savedFrameIndex = this.demoSprite.frameIndex;
        this.demoSprite.draw(graphics, 88, 104, 0);
        this.demoSprite.setDelay((short)26);
        this.demoSprite.draw(graphics, 88, 104, 0);
        this.demoSprite.frameIndex = this.savedFrameIndex;
    }
    
    private boolean isDemoDone() {
        if (this.demoSprite.frameIndex == this.demoSprite.frames.length - 1) {
            return true;
        }
        return false;
    }
    
    private boolean isReadyDone() {
        if (this.readySprite.frameIndex == this.readySprite.frames.length - 1) {
            return true;
        }
        return false;
    }
    
    /**
     * The selected row gets the highlight colour and every other row the dim one.
     */
    private void setItemColor(int index, Graphics g) {
        if (index == this.menuIndex) {
            g.setColor(14737632);
        } else {
        	g.setColor(4210752);
        }
    }
    
    /**
     * Does nothing when asked for the current screen. Otherwise it runs the leave hook of the old
     * screen (help or play), then the enter hook of the new one, and only then assigns
     * screenState. Enter hooks therefore still see the old value.
     */
    private void setScreen(byte screen) {
    	if (screen == screenState) {
            return;
        }
    	switch (screenState) {
    		case 9: {
    			leaveHelpState();
                break;
    		}
    		case 16:{
    			leaveGameState();
                break;
    		}
    	}
    	
    	switch (screen) {
			case 5: {
				enterMenuState();
				break;
			}
			case 6: {
				enterStartState();
				break;
			}
			case 7: {
				enterOptionsState();
				break;
			}
			case 8: {
				enterEmptyState();
				break;
			}
			case 9: {
				enterHelpState();
				break;
			}
			case 10:{
				enterCreditsState();
				break;
			}
			case 11:{
				enterPausedState();
				break;
			}
			case 12: {
				enterSavedState();
				break;
			}
			case 16:{
				enterGameState();
                break;
			}
			case 17:{
				enterWinState();
                break;
			}
    	}
    	screenState = screen;
    }
    private void enterSavedState() {
		refreshMenu();
	}
	/**
	 * Animation 42 shown by drawWinScreen on screen 17.
	 */
	private void enterWinState() {
		// player must still exist; advanceLevel reaches the win screen straight from a finished
		// level.
		player.animation.play(42, true);
	}
	/**
	 * Leaving play, for pause or a reload, stops all sound and drops the menu background.
	 * enterMenuState loads the background again when the title menu opens.
	 */
	private void leaveGameState() {
		this.menuImage = null;
		this.soundPlayer.stopAll();
	}
	private void enterPausedState() {
		refreshMenu();
	}
	/**
	 * Also runs on resume from pause, so the level music restarts from the beginning whenever
	 * sound is on.
	 */
	private void enterGameState() {
		this.readySprite = null;
        this.actionPending = false;
        this.menuDrawIndex = 0;
        clearMenuImage();
        if (this.soundPlayer.enabled) {
            this.soundPlayer.stopAll();
            this.soundPlayer.play(0);
        }
	}
	private void clearMenuImage() {
		this.menuImage = null;
	}
	private void enterEmptyState() {
		refreshMenu();
	}
	/**
	 * The credits image loads once and is kept. The page timer starts on every entry.
	 */
	private void enterCreditsState() {
		if (this.creditsImage == null) {
            this.creditsImage = loadImage("/res/NOKIA_S60_V2/creditscreen.png");
        }
		refreshMenu();
        this.creditsStartTime = System.currentTimeMillis();
	}
	/**
	 * Help text is reloaded and wrapped at 126 px on each entry. leaveHelpState empties the vector
	 * on exit.
	 */
	private void enterHelpState() {
		refreshMenu();
		this.helpLines = TextRenderer.loadWrappedLines(this, "/res/NOKIA_S60_V2/help.txt", 126, this.fontSmall);
	}
	private void enterMenuState() {
		if (menuImage == null) {
			menuImage = loadImage("/res/NOKIA_S60_V2/menu.png");
		}
		refreshMenu();
	}
	private void leaveHelpState() {
		helpLines.removeAllElements();
		System.gc();
	}
	private void enterStartState() {
		actionPending = false;
		refreshMenu();
	}
	
	/**
	 * Rewinds the menu frame and clears any pending choice. It runs from enter hooks before
	 * screenState changes, so this test sees the screen being left. Entering from the title menu
	 * opens the record store and sets menuIndex to 1 when a record exists, else 0. Any failure
	 * gives 0. menuDrawIndex then matches, so the new screen starts without a slide.
	 */
	private void refreshMenu() {
		menuSprite.play(0, false);
        if (screenState != 5) {
        	menuIndex = 0;
        } else {
        	try {
	            loadRecord();
	            if (recordStore.getNumRecords() == 0) {
	            	menuIndex = 0;
	            } else {
	            	menuIndex = 1;
	            }
	            recordStore.closeRecordStore();
        	} catch (Exception ex) {
	            menuIndex = 0;
	        }
        }
        actionPending = false;
        menuDrawIndex = menuIndex;
		
	}

	private void enterOptionsState() {
		refreshMenu();
	}
	
	/**
	 * Moves the cursor only once any slide has finished, wrapping at both ends. A wrap sets
	 * menuDrawIndex directly, so five items going down from row 4 jump to row 0 without sliding.
	 * Selecting needs canSelect, no slide, a finished frame animation and no choice already
	 * pending.
	 */
	private void handleMenuKey(final String[] array, final boolean canSelect, final int keyCode) {
        final int length = array.length;
        if (this.menuDrawIndex == this.menuIndex && (keyCode == -2 || keyCode == KEY_NUM8)) {
            if (++this.menuIndex > length - 1) {
                this.menuIndex = 0;
                this.menuDrawIndex = 0;
            }
        }
        else if (this.menuDrawIndex == this.menuIndex && (keyCode == -1 || keyCode == KEY_NUM2)) {
            if (--this.menuIndex < 0) {
                this.menuIndex = length - 1;
                this.menuDrawIndex = this.menuIndex;
            }
        }
        else if (canSelect && this.menuSlide == 0 && !this.actionPending && this.isMenuAnimationDone() && (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6)) {
            this.actionPending = true;
            this.menuSprite.play(1, false);
        }
    }
	
	/**
	 * Draws count white rain streaks at new random spots each frame: x 0 to 175 and y 0 to 164
	 * from the clip origin, each 8 px tall and slanted 3 px. drawWeather always passes slantRight
	 * false.
	 */
	private void drawRainLines(final Graphics graphics, final boolean slantRight, final int count) {
        graphics.setColor(16777215);
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        for (int i = 0; i < count; ++i) {
            final int x = clipX + Math.abs(this.random.nextInt()) % 176;
            final int y = clipY + Math.abs(this.random.nextInt()) % 165;
            if (slantRight) {
                graphics.drawLine(x, y, x + 3, y + 8);
            }
            else {
                graphics.drawLine(x, y, x - 3, y + 8);
            }
        }
    }
	
	/**
	 * The count is capped at 50, the size of the star arrays. Each star drifts sideways by -5 to 5
	 * (nextInt() % 6) and falls 2 px per frame, wrapping to 0 past y 165. starSize (1–3) sizes
	 * its four-line sparkle.
	 */
	private void drawStars(final Graphics graphics, final int count) {
        graphics.setColor(16777215);
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        int limit = count;
        if (limit > 50) {
            limit = 50;
        }
        for (int i = 0; i < limit; ++i) {
            // x has no wrap, so a star can drift past either edge and stay off screen. Only y
            // wraps.
            this.starX[i] += this.random.nextInt() % 6;
            this.starY[i] += 2;
            if (this.starY[i] > 165) {
                this.starY[i] = 0;
            }
            graphics.drawLine(clipX + this.starX[i], clipY + this.starY[i], clipX + this.starX[i] + this.starSize[i] * 2, clipY + this.starY[i]);
            graphics.drawLine(clipX + this.starX[i], clipY + this.starY[i] + this.starSize[i], clipX + this.starX[i] + this.starSize[i] * 2, clipY + this.starY[i] - this.starSize[i]);
            graphics.drawLine(clipX + this.starX[i], clipY + this.starY[i] - this.starSize[i], clipX + this.starX[i] + this.starSize[i] * 2, clipY + this.starY[i] + this.starSize[i]);
            graphics.drawLine(clipX + this.starX[i] + this.starSize[i], clipY + this.starY[i] - this.starSize[i], clipX + this.starX[i] + this.starSize[i], clipY + this.starY[i] + this.starSize[i]);
        }
    }
}
