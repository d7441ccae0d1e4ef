/*
 * Runs a jump-board game on a full-screen canvas: a thread requests repaints at a world-dependent
 * rate and paint dispatches on the screen code, so each frame both draws and advances play. Key
 * handlers and frame code switch between splash, menu, loading, story, play and end screens,
 * loading each group's images lazily into static fields. Level grids are parsed from a text
 * resource, and high scores plus one saved game live in a record store as '*'- and ':'-separated
 * text. Shared fields such as score, scoreDelta, contact and the sprite modes link these steps,
 * and resetGame and resetLevelState clear most of them.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Extends FullCanvas so the game draws over the whole display and receives the soft keys as key
 * codes; Runnable supplies the repaint loop and CommandListener receives the command from the
 * name-entry text box.
 */
public class GameCanvas extends FullCanvas implements Runnable,   CommandListener {

    /** Reference to RiskyLove MIDlet class for quit method */
    private RiskyLove game = null;

    /** Textbox to receive username to be saved as highscore */
    private TextBox nameBox;

    /** Back Command of the namebox*/
    private Command backCommand;

    /** background image */
    private static Image menuBg = null;

    /** image for menu */
    private static Image menuItemScreen = null;

    /** navigator image */
    private static Image navigator = null;

    /** background image for level */
    private static Image bgLayer = null;

    /** buttons image */
    private static Image buttons = null;

    /**
     * Sheet for pickup bursts and obstacle hit effects, loaded at loading step 0 and dropped again
     * by unloadLevelImages.
     */
    private static Image effectsImage = null;

    /** score panel image */
    private static Image scoreImage = null;

    /** menu text */
    private static Image menuText = null;

    /** menu selected text */
    private static Image menuTextSelected = null;

    /** font main 8*9 image */
    private static Image font8x9 = null;

    /** font other image 7*9 */
    private static Image font7x9 = null;

    /** back buffer image for double buffering*/
    private static Image backBuffer = null;

    /**back graphics for back buffer*/
    private Graphics backGraphics;

    /** message image */
    private static Image messageImage = null;

    /** The key code mapped to the fire game action*/
    protected final int fireKeyCode = getKeyCode(Canvas.FIRE);

    /** Logo and splash screen image */
    private static Image logoImage = null;

    /**
     * Heart marker drawn beside the selected menu row; drawMenu takes one of two clips from it and
     * alternates them through heartAnim.
     */
    private static Image heartImage = null;

    /**
     * Cloud strip scrolled by drawCloudLayer; it is loaded only when world 1 is prepared, and
     * drawScreen draws it only in world 1.
     */
    private static Image cloudsImage = null;

    /**
     * Foreground overlay drawn over world 1 at the same camera-relative height as bgLayer, before
     * the tiles.
     */
    private static Image treeImage = null;

    /** Levelup screen image */
    private static Image levelUpImage = null;

    /** Game won image */
    private static Image gameWinImage = null;

    /** Record store for high scores and the saved game */
    private static RecordStore recordStore = null;

    /** contains the string for every line displayed in the screen */
    private static String[] textLines = null;

    /** Game over screen image */
    private static Image gameOverImage = null;

    /**
     * Sheet holding every tile item, pickup and obstacle frame; it is loaded at loading step 4, so
     * tiles have no image until the loading screen has passed that step.
     */
    private static Image elementsImage = null;

    /** Whether rose is active or not */
    public boolean roseActive = false;

    /** Whether cupid is active or not */
    public boolean cupidActive = false;

    /** Whether gift is active or not */
    public boolean giftActive = false;

    /** Whether player 2 hit an obstacle in world 1 */
    public boolean hitB1 = false;

    /** Whether player 1 hit an obstacle in world 1 */
    public boolean hitB0 = false;

    /** Whether player 2 hit an obstacle in world 2 */
    public boolean hitT1 = false;

    /** Whether player 1 hit an obstacle in world 2 */
    public boolean hitT0 = false;

    /** Whether player 2 hit an obstacle in world 5 */
    public boolean hitN1 = false;

    /** Whether player 1 hit an obstacle in world 5 */
    public boolean hitN0 = false;

    /** Whether player 2 hit an obstacle in world 3 */
    public boolean hitS1 = false;

    /** Whether player 1 hit an obstacle in world 3 */
    public boolean hitS0 = false;

    /** Whether player 2 hit an obstacle in world 4 */
    public boolean hitC1 = false;

    /** Whether player 1 hit an obstacle in world 4 */
    public boolean hitC0 = false;

    /** Allow next move */
    public boolean stepReady = true;

    /** Allow next step */
    public boolean stepAllowed = true;

    /** Whether the round is to be restarted after a miss */
    public boolean needsReset = false;

    /** Player 1 is on the board */
    public boolean touching0 = false;

    /** Player 2 is on the board */
    public boolean touching1 = false;

    /** Player 1 has missed the board */
    public boolean missed0 = false;

    /** Player 2 has missed the board */
    public boolean missed1 = false;

    /** Font used */
    public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Each Player field is created afresh by createPlayer when startSound starts its sound and is
     * closed and cleared by stopAllSounds, so through startSound at most one of them is open at a
     * time.
     */
    Player menuMusic;

    /**
     * Level-up tune, sound id 1 in createPlayer, startSound and stopSound.
     */
    Player levelUpMusic;

    /**
     * Game-over tune, sound id 2.
     */
    Player gameOverMusic;

    /**
     * Tune for finishing the last world, sound id 3.
     */
    Player gameWinMusic;

    /**
     * Effect played by drawBurst when a pickup is collected, sound id 4.
     */
    Player elementSound;

    /**
     * Effect played by drawHitEffect when an obstacle is struck, sound id 5.
     */
    Player obstacleSound;

    /**
     * Set true whenever createPlayer runs and false if creating a player fails; drawSoundMenu
     * marks ON only while this and soundEnabled both hold.
     */
    public static boolean soundReady = false;

    /**
     * User sound switch flipped in the sound menu; startSound and stopSound do nothing while it is
     * false, and a failing createPlayer clears it.
     */
    static boolean soundEnabled = true;

    // current screen state
    public static byte screen = 0;

    /**
     * Story scroll counter: startNewGame sets it to five sixths of the screen height, and
     * drawEndScreen lowers it by 5 on each story frame until it stops at -150.
     */
    private static int scrollOffset = 0;

    /**
     * Canvas size cached by the constructor; the static drawing helpers reset their clip to this
     * size, so it must be set before anything is drawn.
     */
    public static int screenW = 0;

    public static int screenH = 0;

    // board movement: -1 left, 1 right
    public static int moveDir = 0;

    /**
     * Frame size passed to both sprite constructors, this height and the width below.
     */
    public static int spriteH = 46;

    public static int spriteW = 23;

    /**
     * Time the current splash image was first loaded; loadLogoImage sets it only while logoImage
     * is null, and the splash cases clear both so the next splash starts its own timer.
     */
    private long startTime = 0;

    private long nowTime = 0;

    private long lastTick;

    private long pausedAt;

    /**
     * Top of the jump board in screen pixels; resets place it 20 px above the bottom edge, and the
     * landing, snapping and miss tests all measure against it.
     */
    public int boardY = 0;

    /**
     * Left edge of the board: the girl sprite stands at boardX and the shadow sprite at boardX +
     * platformOffset, and moveBoard shifts it 10 px per frame.
     */
    public int boardX = 0;

    /**
     * Repaint loop thread; run also uses it to sleep between frames.
     */
    Thread gameThread = null;

    /**
     * Loop flag for run, set by startThread; the loop ends once it is false.
     */
    private boolean running = true;

    /**
     * True while the menu is the pause menu: it adds row 0, resume, in drawMenu and widens the
     * wrap range in handleMenuKey.
     */
    private static boolean inGameMenu = false;

    /**
     * Permits one save from the level-complete screen; the left soft key clears it after saving,
     * and resetGame and resetLevelState set it again.
     */
    private static boolean bonusAvailable = true;

    /** Set when a player lands on the board */
    private static boolean boardTouched = false;

    /**
     * Current level, 1 to 5. It picks the frame delay in run, the sky colour and background, the
     * tile set and collision rules, and which end picture and tune follow a completed level.
     */
    public static byte world = 1;

    /**
     * Selected menu row: 0 resume (pause menu only), 1 new game, 2 load game, 3 top three, 4
     * sound, 5 help, 6 about; any other value quits in confirmMenuChoice.
     */
    public static byte menuSel = 1;

    /**
     * useSprite acts only while phase is below 2 and sets it to 1 after changing a sprite; a miss
     * also sets it to 1, and steerPlayer and resetGame put it back to 0.
     */
    public static byte phase = 0;

    /**
     * Frames since the current jump began; steerPlayer switches from full to half horizontal step
     * and starts scrolling down once it passes 6.
     */
    public static byte jumpTicks = 0;

    /**
     * Number of loading steps before play starts and the cell count of the loading bar; with 7 the
     * bar fills after eight loadLevelImages calls.
     */
    private static int playLoadTicks = 7;

    /**
     * Cell count and threshold of the loading screen that returns to the menu.
     */
    private static int menuLoadTicks = 3;

    /**
     * Next step loadLevelImages will run; each successful call advances it by one, and callers set
     * it to 0 before starting a new load.
     */
    private static int loadStep = 0;

    /**
     * Selects what screen 15 does: 0 start a new or loaded game, 1 resume, 2 game over, 3 back to
     * the menu, 4 level complete.
     */
    private static int loadTarget = 0;

    public byte startState = 1;

    /**
     * Jump direction handed to steerPlayer; drawScreen calls updateJump only when it is -1 or 1
     * and otherwise lets the players fall.
     */
    private int jumpState = 0;

    /**
     * Flips between 0 and 1 on every drawMenu call so the two heart clips alternate frame by
     * frame.
     */
    private int heartAnim = 0;

    int keyFlag = 0;

    // page of the intro story
    byte storyPage = 1;

    private int savedCamY;

    /**
     * Sprite positions set through setSpawnPoints; the landing and pickup tests use spawnY0 and
     * spawnY1 as the sprites' heights instead of the sprites' own posY.
     */
    public int spawnX0 = 0;

    public int spawnY0 = 0;

    public int spawnX1 = 0;

    public int spawnY1 = 0;

    /**
     * Cleared whenever a new jump may begin; updateJump records the start position on the first
     * frame it finds this false.
     */
    public boolean jumpStarted = false;

    /**
     * Frames counted after a miss; a life is lost only once it passes 10.
     */
    public int bubbleTicks = 0;

    /**
     * Set while updateJump runs and cleared on landing on the board or when the descent phase
     * begins.
     */
    public boolean jumpFlag = false;

    /**
     * False while the girl is rising after useSprite; steerPlayer sets it back once her y equals
     * startY.
     */
    public boolean onGround = true;

    /**
     * Chooses which sprite useSprite advances while launched and which board overlay drawScreen
     * draws; every reset sets it back to true.
     */
    public boolean girlTurn = true;

    /**
     * Level grid indexed [row][column], filled by parseLevelFile; items that are collected or
     * struck are overwritten with '.', so they stay gone until the grid is reloaded.
     */
    public char[][] tiles;

    /**
     * Grid size read from the level file; updateTileBounds clamps the visible range to it, and
     * updateJump and steerPlayer derive the camera limits from it.
     */
    public int levelRows;

    public int levelCols;

    public Random random = new Random();

    /**
     * One animation counter per animated item, each advanced by its draw method on every call;
     * resetGame puts giftFrame, roseFrame, frameB, frameF and frameE back to 1.
     */
    public int giftFrame = 1;

    public int roseFrame = 1;

    public int frameB = 1;

    public int frameF = 1;

    public int frameG = 1;

    public int frameC = 1;

    public int frameE = 1;

    /**
     * Cloud strip position; drawCloudLayer moves cloudX 3 px left per frame and wraps it.
     */
    public int cloudY = 15;

    public int cloudX = 0;

    /**
     * Last animation mode useSprite chose for the girl, cycling 1 to 4; mode1 does the same for
     * the shadow sprite.
     */
    public int mode0 = 1;

    public int mode1 = 1;

    public int ticks = 1;

    /**
     * Lives left; a miss with lives already at 0 ends the game, and drawScore uses the value as
     * the index of the lives digit clip.
     */
    public int lives = 3;

    /**
     * Position in the seven-step blink cycle of the on-board prompt; see drawMessageBubble.
     */
    public int messageFrame = 1;

    /**
     * Index 0 is the girl sprite and index 1 the shadow sprite; every method addresses them by
     * these indices.
     */
    Sprite[] sprites;

    protected Vector objects = null;

    /** Tile width in pixels */
    private byte tileWidth;

    /** Tile height in pixels */
    private byte tileHeight;

    /** Tileset scrolled to x-axis position of level*/
    public int camX = 0;

    /** Tileset scrolled to y-axis position of level*/
    public int camY = 0;

    /** Minimum X tile to be drawn*/
    public int tileMinX;

    /**Minimum Y tile to be drawn*/
    public int tileMinY;

    /** X position of the tile being drawn*/
    public int screenX;

    /** Y position of the tile being drawn*/
    public int drawY;

    /** Maximum x tile to be drawn*/
    public int tileMaxX;

    /** Maximum Y tile to be drawn*/
    public int tileMaxY;

    /** The total score achieved*/
    public int score = 0;

    /** Score gained in the current level*/
    public int scoreDelta = 0;

    // used to store cordinates so as to reset the sprite 2 position
    private int savedX;

    /**
     * Girl position recorded when a jump starts; startY is derived from savedY.
     */
    private int savedY;

    /**
     * True once a sprite has landed on the board; it enables tile collisions and the miss check,
     * and stops the landing test and the fall until a reset clears it.
     */
    private boolean contact = false;

    /**
     * Set by the up key while on the board; while it holds and neither sprite has missed,
     * drawScreen calls useSprite on every frame.
     */
    private boolean bubbleFlag = false;

    /**
     * Sprite mode for standing still; while both sprites have it, moveBoard carries them along
     * with the board.
     */
    private final int modeNone = 0;

    /**
     * Horizontal distance from the board's left edge to the shadow sprite's slot.
     */
    private final int platformOffset = 35;

    /**
     * Landing height of the current jump, 20 px above where it started.
     */
    private int startY;

    private static String tempScore;

    /**
     * Score in high-score record 1, refreshed by drawHighScores; paint shows the reset button on
     * the top-three screen only while it is above 0.
     */
    private static int topScore = 0;

    /**
     * Caches the canvas size, loads both sprite sheets before constructing the two sprites, and
     * starts the repaint thread. An exception in the sprite block is swallowed and the thread
     * still starts.
     */
    GameCanvas(RiskyLove game) {
        this.game = game;
        screenH = getHeight();
        screenW = getWidth();
        objects = new Vector();
        try {
            GirlSprite.loadImage();
            ShadowSprite.loadImage();

            sprites = new Sprite[2];
            sprites[0] = new GirlSprite(0, 0, spriteW, spriteH, 1, false,
                    screenW, screenH, this);
            sprites[1] = new ShadowSprite(0, 0, spriteW, spriteH, 1, false,
                    screenW, screenH, this);
        } catch (Exception e) {
        }
        startThread();
    }

    /**
     * This method start the thread of the game.
     *  @return boolean true if thread gets created else false
     */
    public boolean startThread() {
        // Marks the loop as running and starts the thread, which is created only on the first
        // call; starting the same Thread a second time throws, and the method then returns false.
        boolean result = false;
        try {
            running = true;
            if (gameThread == null) {
                gameThread = new Thread(this);
            }
            gameThread.start();
            result = true;
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Each pass requests a repaint and sleeps. Because paint also advances the game, the sleep
     * sets the game speed: 80 ms a frame in world 1 down to 45 ms in world 5, about 12 to 22
     * frames a second. Any exception, including an interrupt, ends the loop.
     */
    public void run() {
        try {
            // main loop
            while (running) {
                // repaint everything
                repaint();
                //for animation of sprites frame
                switch (world) {
                    case 1:
                        gameThread.sleep(80);
                        continue;
                    case 2:
                        gameThread.sleep(70);
                        continue;
                    case 3:
                        gameThread.sleep(60);
                        continue;
                    case 4:
                        gameThread.sleep(50);
                        continue;
                    case 5:
                        gameThread.sleep(45);
                        continue;
                    default:
                        gameThread.sleep(80);
                        continue;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Called when the canvas leaves the display; a game in progress becomes the pause menu with
     * resume selected, so play does not go on unseen. If loading the menu images throws, the title
     * menu is shown instead.
     */
    protected void hideNotify() {
        try {
            if (screen == 4) {
                loadMenuImages();
                screen = 8;
                inGameMenu = true;
                menuSel = 0;
                pausedAt = lastTick;
            }
        } catch (Exception ex) {
            screen = 2;
        }
        repaint();
    }

    /**
     * Dispatches on screen. Only the play, story, level-complete and game-over states go through
     * drawScreen's back buffer; the others draw straight onto the given Graphics.
     */
    public void paint(Graphics graphics) {
        switch (screen) {
            case 0:
                //splash screen 1 - logo
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, screenW, screenH);
                if (loadLogoImage("/logo.png") == false) {
                    // no logo image - just show logo text
                    textLines = wrapText("Bright Pixel Presents........", 0, 0);
                } // if no logo image
                else {
                    // show the logo image
                    graphics.drawImage(
                            logoImage, screenW / 2, screenH / 2,
                            Graphics.VCENTER | Graphics.HCENTER);
                } // if logo image - else

                // Whole seconds are compared: integer division makes the test true only after 3000
                // ms, so the logo stays about three seconds.
                nowTime = System.currentTimeMillis();
                if (((nowTime - startTime) / 1000) > 2) {
                    screen = 1;
                    // Clearing logoImage makes the next loadLogoImage call load the second splash
                    // picture and restart the timer.
                    logoImage = null;
                    startTime = 0;
                    nowTime = 0;
                    // Menu music starts during the second splash and keeps playing into the menu
                    // until another sound replaces it.
                    startSound(0);
                }

                break;

            case 1:
                //splash screen 2
                {
                    if (loadLogoImage("/splashScreen.png") == false) {
                        // no splash image - just show text
                        textLines = wrapText("Game Name........", 0, 0);
                    } // if no splash image
                    else {
                        // show the splash image
                        graphics.drawImage(logoImage, 0, 0, Graphics.TOP |
                                Graphics.LEFT);
                    } // if splash image - else

                    nowTime = System.currentTimeMillis();
                    // >= 3 also means at least 3000 ms, the same length as the logo.
                    if (((nowTime - startTime) / 1000) >= 3) {
                        screen = 2;
                        startTime = 0;
                        nowTime = 0;
                        logoImage = null;
                        // Case 2, drawn on the next frame, needs the menu images loaded here.
                        loadMenuImages();
                    }
                } // scope
                break;

            // The title menu and the pause menu share this painter; drawMenu reads inGameMenu to
            // decide whether to add the resume row.
            case 8:
            case 2:
                //title screen
                try {
                    graphics.setColor(255, 255, 0);
                    graphics.drawImage(menuBg, 0, 0, Graphics.TOP |
                            Graphics.LEFT);
                    drawMenu(graphics);
                } catch (Exception ex5) {
                }
                break;

            case 11:
                //completed level
            case 10:
                //intro story
            case 4:
                //Game in progress
            case 12:
                //game over
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, screenW, screenH);
                // These states clear to black first; drawScreen then copies its whole buffer over
                // it.
                drawScreen(graphics);

                break;
            case 5: //sound menu
            case 6: //help1 menu
            case 7: //help2 menu
            case 9: //top 3
            case 14: //No game
                try {
                    graphics.drawImage(menuBg, 0, 0, Graphics.TOP |
                            Graphics.LEFT);
                    // The panel is centred using its own size; for instance a 120 px wide panel on
                    // a 176 px screen starts at x 28.
                    graphics.drawImage(
                            menuItemScreen, screenW / 2 -
                                    menuItemScreen.getWidth() /
                                    2,
                            screenH / 2 - menuItemScreen.getHeight() / 2,
                            Graphics.TOP | Graphics.LEFT);
                    // draw the button to cancel
                    drawImageClip(
                            graphics, screenW - 30,
                            screenH - 13, buttons, 28, 14, 45, 0);

                    if (screen == 5) {
                        drawSoundMenu(graphics);
                    } else if (screen == 6) {
                        drawHelpText(graphics);
                    } else if (screen == 7) {
                        drawAboutText(graphics);
                    } else if (screen == 9) {
                        drawHighScores(graphics);
                        // The reset button appears only while record 1 holds a score above 0;
                        // drawHighScores, called just before, has refreshed topScore.
                        if (topScore > 0) {
                            drawImageClip(
                                    graphics, 2,
                                    screenH - 13, buttons, 28, 13, 103, 0);
                        }
                    }

                    else if (screen == 14) {
                        // drawNoGame fills the whole screen black, covering the backdrop and panel
                        // drawn above.
                        drawNoGame(graphics);
                    }

                } catch (Exception ex4) {
                }

                break;

            case 15:
                //animation screen for loading all other screens
                try {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, screenW, screenH);
                    // loadTarget picks what the loading screen leads to. Cases 0 and 1 load one
                    // level-image step per frame and switch to play once loadStep reaches
                    // playLoadTicks.
                    switch (loadTarget) {
                        case 0:
                            //to game screen
                            unloadMenuImages();
                            // loadLevelImages advances loadStep by one on every call. With
                            // playLoadTicks = 7 the bar fills over 8 frames, and steps 1 to 3 and 6
                            // to 7 load nothing.
                            loadLevelImages();
                            drawLoadingBar(
                                    graphics, playLoadTicks,
                                    loadStep, 4);
                            if (loadStep >= playLoadTicks) {
                                screen = 4;
                            }
                            break;
                        case 1:
                            //resume game
                            unloadMenuImages();
                            loadLevelImages();
                            drawLoadingBar(
                                    graphics, playLoadTicks,
                                    loadStep, 4);
                            if (loadStep >= playLoadTicks) {
                                screen = 4;
                            }
                            break;
                        // Game over and level complete need nothing loaded here: the state is
                        // switched and the next frame draws the end screen.
                        case 2:
                            //game over
                            screen = 12;
                            startSound(2);
                            break;
                        case 3:
                            //back to the menu
                            loadMenuImages();
                            // Case 3 never calls loadLevelImages, so loadStep must already be at
                            // or past menuLoadTicks, or this screen never leaves.
                            drawLoadingBar(
                                    graphics, menuLoadTicks,
                                    loadStep, 6);
                            if (loadStep >= menuLoadTicks) {
                                screen = 8;
                            }
                            break;
                        case 4:
                            //completed level
                            screen = 11;
                            break;
                    }
                }
                catch (Exception ex3) {
                }

                break;
            // Any state without a case, such as 3 or 13, is turned into play on the next frame.
            default: {
                screen = 4;
            }
        }
    }

    /**
     * Draws totalticks blue cells and then repaints the first tick of them red, so the red run
     * shows progress. Cells are 5 px wide on a 6 px pitch from x 35, 30 px above the bottom: with
     * 7 ticks they start at 35, 41 and so on up to 71.
     */
    public boolean drawLoadingBar(
            Graphics g, int totalticks, int tick,
            int totalheight) {
        boolean result = false;
        try {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenW, screenH);

            //i is the count
            g.setColor(0, 0, 255);
            int cellX = 30;
            for (int i = 0; i < totalticks; i++) {
                // The += inside the call moves cellX before the cell is drawn, giving the same
                // positions as the red loop, which adds 5 first.
                g.fillRect(cellX += 5, screenH - 30,
                        5, 5);
                cellX += 1;
            }

            drawCenteredText("Loading..", screenH - 50, g);
            // text
            cellX = 30;
            g.setColor(255, 0, 0); //red - level x

            for (int i = 0; i < tick; i++) {
                cellX += 5;
                g.fillRect(cellX, screenH - 30,
                        5, 5);
                cellX += 1;
            }
            result = true;
        } catch (Exception a) {
        }
        return result;
    } //end function

    /**
     * Loads each menu image only while its field is empty, so calling it on every loading frame
     * costs little; the first image that fails stops the rest and the method returns false.
     */
    public boolean loadMenuImages() {
        boolean result = false;
        try {

            if (menuItemScreen == null) {
                menuItemScreen = Image.createImage("/menuItemScreen.png");
            }
            if (buttons == null) {
                buttons = Image.createImage("/buttons.png");
            }

            if (menuBg == null) {
                menuBg = Image.createImage("/menuBg.png");
            }

            if (navigator == null) {
                navigator = Image.createImage("/navigator.png");
            }

            if (font8x9 == null) {
                font8x9 = Image.createImage("/font-main8by9.png");
            }

            if (menuText == null) {
                menuText = Image.createImage("/menuText.png");
            }

            if (menuTextSelected == null) {
                menuTextSelected = Image.createImage("/menuTextSelected.png");
            }

            if (font7x9 == null) {
                font7x9 = Image.createImage("/Font7x9.png");
            }

            if (heartImage == null) {
                heartImage = Image.createImage("/menu_heart.png");
            }
            result = true;

        } catch (Exception e) { // ignore
        }
        return result;
    }

    /**
     * Drops menu images to free memory before level images load; menuText and menuTextSelected
     * stay loaded. Screens that need buttons, font7x9 or menuBg again reload them themselves.
     */
    public boolean unloadMenuImages() {
        boolean result = false;
        try {
            menuItemScreen = null;
            buttons = null;
            menuBg = null;
            navigator = null;
            font8x9 = null;
            font7x9 = null;
            heartImage = null;
            // Collection is requested so the dropped images can be reclaimed before the next large
            // image is created.
            System.gc();
            result = true;
        } catch (Exception e) { // ignore
        }
        return result;
    }

    /**
     * Runs one step of level loading per call, chosen by loadStep, then advances loadStep; steps
     * without a case load nothing but still count. Spreading the work lets the loading screen
     * redraw between steps. If a step throws, loadStep stays put and the same step runs on the
     * next call.
     */
    public boolean loadLevelImages() {
        boolean result = false;

        try {
            switch (loadStep) {
                case 0:

                    if (scoreImage == null) {
                        scoreImage = Image.createImage("/score.png");
                    }

                    if (effectsImage == null) {
                        effectsImage = Image.createImage("/effects.png");
                    }
                    if (messageImage == null) {
                        messageImage = Image.createImage("/message.png");
                    }
                    // bgLayer is kept while already loaded; unloadLevelImages clears it at the end
                    // of each level and when pausing, so a new world loads its own picture.
                    switch (world) {
                        case 1:
                            if (bgLayer == null) {
                                bgLayer = Image.createImage("/bgLayer1.png");
                            }
                            if (cloudsImage == null) {
                                cloudsImage = Image.createImage("/clouds.png");
                            }
                            if (treeImage == null) {
                                treeImage = Image.createImage("/tree.png");
                            }
                            break;
                        case 2:
                            if (bgLayer == null) {
                                bgLayer = Image.createImage("/bgLayer2.png");
                            }
                            break;
                        case 3:
                            if (bgLayer == null) {
                                bgLayer = Image.createImage("/bgLayer3.png");
                            }
                            break;
                        case 4:
                            if (bgLayer == null) {
                                bgLayer = Image.createImage("/bgLayer4.png");
                            }
                            break;
                        // World 5, and any unknown world, reuses the first world's background.
                        case 5:
                            if (bgLayer == null) {
                                bgLayer = Image.createImage("/bgLayer1.png");
                            }
                            break;
                        default:
                            if (bgLayer == null) {
                                bgLayer = Image.createImage("/bgLayer1.png");
                            }
                            break;
                    }
                    break;

                case 4:
                    if (elementsImage == null) {
                        elementsImage = Image.createImage("/Elements.png");
                    }
                    break;

                case 5:
                    // The sprite sheets are loaded again because unloadLevelImages dropped them at
                    // the end of the previous level or on pausing.
                    GirlSprite.loadImage();
                    ShadowSprite.loadImage();
                    break;

            }
            result = true;
            loadStep++;
        } catch (Exception e) { // ignore
        }
        return result;
    }

    /**
     * Clears every level image and both sprite sheets. drawScreen calls it on every frame of the
     * level-complete and game-over screens, so those screens hold only their own pictures; font7x9
     * is cleared too and the text helpers reload it when needed.
     */
    public boolean unloadLevelImages() {
        boolean result = false;
        try {
            font7x9 = null;
            scoreImage = null;
            effectsImage = null;
            messageImage = null;
            bgLayer = null;
            cloudsImage = null;
            treeImage = null;
            elementsImage = null;

            GirlSprite.unloadImage();
            ShadowSprite.unloadImage();

            result = true;
        } catch (Exception e) { // ignore
        }
        System.gc();
        return result;
    }

    /** Loads the logo or splashscreen image
     *  @return boolean returns true if image loaded else returns false
     */
    public boolean loadLogoImage(String name) {
        // Loads the named image once and starts the splash timer at that moment; while logoImage
        // is set, the name is ignored and true is returned. On failure a blank 1×1 image is
        // stored, so the next call returns true and the timer keeps running.
        boolean result = false;
        try {
            if (logoImage == null) {
                startTime = System.currentTimeMillis();
                logoImage = Image.createImage(name);
            }
            result = true;
        } // try
        catch (Exception e) {
            // no logo image
            logoImage = Image.createImage(1, 1);
        } // catch
        return result;
    } // loadLogoImage

    /**
     * Draws rows 1 to 7, plus row 0 in the pause menu, 20 px apart at menuX + 6; unselected labels
     * come from menuText and the selected one from menuTextSelected with a heart to its left. On a
     * 176×208 screen menuX is 38 and menuY 20, so row 3 sits at y 80.
     */
    private boolean drawMenu(Graphics g) {
        boolean result = false;
        try {

            //to place the menu items in center
            int menuX = screenW - 138;
            int menuY = screenH - 188;
            int rowGap = 20;

            if (inGameMenu && menuSel != 0) {
                drawImageClip(
                        g, 30, 21, menuBg, 125, 17, 29, 61);
                drawImageClip(
                        g, menuX + 6, menuY, menuText, 82, 12, 0, 0);
            }
            if (menuSel != 1) {
                drawImageClip(
                        g, menuX + 6, menuY + rowGap * 1, menuText, 91, 12, 0, 20);
            }
            if (menuSel != 2) {
                drawImageClip(
                        g, menuX + 6, menuY + rowGap * 2, menuText, 99, 12, 0, 40);
            }
            // The label sheet is not in row order: row 3 takes its label from y 80 and row 4 from
            // y 60, matching the headings drawHighScores and drawSoundMenu draw.
            if (menuSel != 3) {
                drawImageClip(
                        g, menuX + 6, menuY + rowGap * 3, menuText, 102, 12, 0, 80);
            }
            if (menuSel != 4) {
                drawImageClip(
                        g, menuX + 6, menuY + rowGap * 4, menuText, 77, 12, 0, 60);
            }
            if (menuSel != 5) {
                drawImageClip(
                        g, menuX + 6, menuY + rowGap * 5, menuText, 44, 12, 0, 100);
            }
            if (menuSel != 6) {
                drawImageClip(
                        g, menuX + 6, menuY +
                                rowGap * 6, menuText, 84, 12, 0, 120);
            }
            if (menuSel != 7) {
                drawImageClip(
                        g, menuX + 6, menuY +
                                rowGap * 7, menuText, 39, 12, 0, 139);
            }

            // Only the selected row's case runs, drawing its highlighted label at the same width
            // as its plain one, plus the heart.
            switch (menuSel) {
                case 0:
                    drawImageClip(
                            g, 30, 21, menuBg, 125, 17, 29, 61);
                    drawImageClip(
                            g, menuX +
                                    6, menuY, menuTextSelected, 82, 12, 0, 0);
                    // The second heart clip is 4 px wider, so it starts 2 px further left to keep
                    // the same centre.
                    switch (heartAnim) {
                        case 0:
                            drawImageClip(
                                    g, menuX - 35, menuY, heartImage,
                                    28, 14, 0, 0);
                            heartAnim = 1;
                            break;
                        default:
                            drawImageClip(
                                    g, menuX - 37, menuY, heartImage,
                                    32, 14, 29, 0);
                            heartAnim = 0;
                            break;
                    }
                    break;
                case 1:
                    drawImageClip(
                            g, menuX +
                                    6, menuY +
                            rowGap * 1, menuTextSelected, 91, 12, 0, 20);
                    switch (heartAnim) {
                        case 0:
                            drawImageClip(
                                    g, menuX -
                                            35, menuY + rowGap * 1, heartImage, 28, 14, 0, 0);
                            heartAnim = 1;
                            break;
                        default:
                            drawImageClip(
                                    g, menuX -
                                            37, menuY + rowGap * 1, heartImage, 32, 14, 29, 0);
                            heartAnim = 0;
                            break;
                    }
                    break;
                case 2:
                    drawImageClip(
                            g, menuX +
                                    6, menuY +
                            rowGap * 2, menuTextSelected, 99, 12, 0, 40);
                    switch (heartAnim) {
                        case 0:
                            drawImageClip(
                                    g, menuX -
                                            35, menuY + rowGap * 2, heartImage, 28, 14, 0, 0);
                            heartAnim = 1;
                            break;
                        default:
                            drawImageClip(
                                    g, menuX -
                                            37, menuY + rowGap * 2, heartImage, 32, 14, 29, 0);
                            heartAnim = 0;
                            break;
                    }
                    break;
                case 3:
                    drawImageClip(
                            g, menuX +
                                    6, menuY +
                            rowGap * 3, menuTextSelected, 102, 12, 0, 80);
                    switch (heartAnim) {
                        case 0:
                            drawImageClip(
                                    g, menuX -
                                            35, menuY + rowGap * 3, heartImage, 28, 14, 0, 0);
                            heartAnim = 1;
                            break;
                        default:
                            drawImageClip(
                                    g, menuX -
                                            37, menuY + rowGap * 3, heartImage, 32, 14, 29, 0);
                            heartAnim = 0;
                            break;
                    }
                    break;
                case 4:
                    drawImageClip(
                            g, menuX +
                                    6, menuY +
                            rowGap * 4, menuTextSelected, 77, 12, 0, 60);
                    switch (heartAnim) {
                        case 0:
                            drawImageClip(
                                    g, menuX -
                                            35, menuY + rowGap * 4, heartImage, 28, 14, 0, 0);
                            heartAnim = 1;
                            break;
                        default:
                            drawImageClip(
                                    g, menuX -
                                            37, menuY + rowGap * 4, heartImage, 32, 14, 29, 0);
                            heartAnim = 0;
                            break;
                    }
                    break;
                case 5:
                    drawImageClip(
                            g, menuX +
                                    6, menuY +
                            rowGap * 5, menuTextSelected, 44, 12, 0, 100);
                    switch (heartAnim) {
                        case 0:
                            drawImageClip(
                                    g, menuX -
                                            35, menuY + rowGap * 5, heartImage, 28, 14, 0, 0);
                            heartAnim = 1;
                            break;
                        default:
                            drawImageClip(
                                    g, menuX -
                                            37, menuY + rowGap * 5, heartImage, 32, 14, 29, 0);
                            heartAnim = 0;
                            break;
                    }
                    break;

                case 6:
                    drawImageClip(
                            g, menuX +
                                    6, menuY +
                            rowGap * 6, menuTextSelected, 84, 12, 0, 120);
                    switch (heartAnim) {
                        case 0:
                            drawImageClip(
                                    g, menuX -
                                            35, menuY + rowGap * 6, heartImage, 28, 14, 0, 0);
                            heartAnim = 1;
                            break;
                        default:
                            drawImageClip(
                                    g, menuX -
                                            37, menuY + rowGap * 6, heartImage, 32, 14, 29, 0);
                            heartAnim = 0;
                            break;
                    }
                    break;
                case 7:
                    drawImageClip(
                            g, menuX +
                                    6, menuY +
                            rowGap * 7, menuTextSelected, 39, 12, 0, 139);
                    switch (heartAnim) {
                        case 0:
                            drawImageClip(
                                    g, menuX -
                                            35, menuY + rowGap * 7, heartImage, 28, 14, 0, 0);
                            heartAnim = 1;
                            break;
                        default:
                            drawImageClip(
                                    g, menuX -
                                            37, menuY + rowGap * 7, heartImage, 32, 14, 29, 0);
                            heartAnim = 0;
                            break;
                    }
                    break;
            }

            //draw the ok button to select
            drawImageClip(
                    g, 2, screenH - 13, buttons, 33, 13, 132, 0);

            result = true;
        } catch (Exception e) {
        } // catch

        return result;
    }

    /** Draws the sound menu items
     * @param g
     * @return boolean indicates status of the task
     */
    public boolean drawSoundMenu(Graphics g) {
        // Shows the sound heading, the ON and OFF choices and a status line. The >> marker and
        // status follow soundEnabled and soundReady together, so until createPlayer has run the
        // menu reports OFF.
        boolean result = false;
        try {
            drawImageClip(
                    g, screenW / 2 - 38, screenH / 6 + 15, menuTextSelected, 77, 12, 0, 60);
            int N = 80;
            // ON sits at y 80, OFF at 100 and the status line at 140, all near the centre column
            // soundX.
            int soundX = screenW / 2 - 8;
            int rowGap = 20;

            if (soundEnabled == true && soundReady) {
                //on is selected
                drawText(g, ">>".toCharArray(), soundX - 20, N);
                drawText(g, "ON".toCharArray(), soundX, N);
                drawText(g, "OFF".toCharArray(), soundX, N + rowGap);
                drawText(g, "SOUND ON".toCharArray(), soundX - 22, N + 3 * rowGap);
            } else {
                drawText(g, ">>".toCharArray(), soundX - 20, N + rowGap);
                drawText(g, "ON".toCharArray(), soundX, N);
                drawText(g, "OFF".toCharArray(), soundX, N + rowGap);
                g.setColor(255, 0, 0);
                drawText(g, "SOUND OFF".toCharArray(), soundX - 22, N + 3 * rowGap);
            }

            result = true;
        } catch (Exception e) { // ignore
        }
        return result;
    }

    public boolean drawHelpText(Graphics g) {
        boolean result = false;
        try {
            drawImageClip(
                    g, screenW - 138 + 25,
                    screenH / 6 + 15, menuTextSelected, 44, 12, 0, 100);
            int y = 80; //y for text
            int N = 15; //height
            int U = 0;
            int xD = 33;

            g.setColor(255, 255, 255);
            //reset the text string and clear memory
            if (textLines != null) {
                // The previous lines are released and collection requested before the new array is
                // built, so two copies are not held at once.
                textLines = null;
            }
            System.gc();
            Runtime.getRuntime().gc();

            textLines = wrapText(
                    "2/Up   : To start *     Jump *4/Left : Move Left  *6/Right: Move *     Right ", 0,
                    0);

            for (int i = 0; i < textLines.length; i++) {
                if (textLines[i] != null) {
                    drawText(
                            g, textLines[i].toCharArray(),
                            xD, y + U);
                    U += N;
                }
            }
            result = true;
        } //
        catch (Exception e) { // ignore
        }
        return result;
    }

    /**
     * Works like drawHelpText but centres each wrapped line, stepping 13 px from y 76, and prints
     * one fixed line after them. Its line cursor is the drawY field, which drawTiles also writes
     * for each tile.
     */
    public boolean drawAboutText(Graphics g) {
        boolean result = false;
        try {
            drawImageClip(
                    g, screenW - 138 + 10,
                    screenH / 6 + 15, menuTextSelected, 84, 12, 0, 120);
            drawY = 76; //y for text
            int N = 13; //height

            g.setColor(255, 255, 255);

            //reset the text data string and clear memory
            if (textLines != null) {
                textLines = null;
            }
            System.gc();
            Runtime.getRuntime().gc();

            textLines = wrapText(
                    "Bright Pixel  is a company  dedicated* to making fun  games . For   more   details *Log on to ", 0,
                    0);

            for (int i = 0; i < textLines.length; i++) {
                if (textLines[i] != null) {
                    drawCenteredText(textLines[i], drawY, g);
                    drawY += N;
                }
            }
            g.setColor(255, 255, 255);
            drawCenteredText("www.brightpixel.example.", drawY, g);

            result = true;
        } catch (Exception e) { // ignore
        }
        return result;
    }

    /**
     * Full black screen with a two-line notice and the cancel button, drawn over the panel paint
     * put down first.
     */
    public boolean drawNoGame(Graphics g) {
        boolean result = false;
        try {
            g.setColor(0x00000000); //black 0
            g.fillRect(0, 0, screenW, screenH);
            drawCenteredText(
                    "No game available", screenH / 2, g);
            drawCenteredText("to load.", screenH / 2 +
                    15, g);

            // draw the button to cancel
            drawImageClip(
                    g, screenW - 30, screenH - 13, buttons, 28, 14, 45, 0);
            result = true;
        } catch (Exception e) { // ignore
        }
        return result;
    }

    /** Draws the text content horizontally centered
     * @param text String to be drawn
     * @param y offset
     * @param g Graphics object
     */
    public boolean drawCenteredText(String text, int y, Graphics g) {
        // Centres by assuming 7 px per character, the width drawText advances: 'to load.' has 8
        // characters, 56 px, so on a 176 px screen it starts at x 60. font7x9 is reloaded here
        // because unloadLevelImages clears it.
        boolean result = false;
        try {
            if (font7x9 == null) {
                font7x9 = Image.createImage("/Font7x9.png");
            }
            drawText(
                    g, text.toCharArray(),
                    (screenW - text.length() * 7) / 2, y);
            result = true;
        } catch (Exception ex2) {

        }
        return result;
    }

    /**
     * Renders the play, story, level-complete and game-over states into a back buffer and copies
     * it to the screen; in play it also runs one step of the game. The buffer is created once at
     * screen size and reused, and the final copy happens even when a step throws.
     */
    public boolean drawScreen(Graphics g) {
        boolean result = false;
        if (backBuffer == null) {
            backBuffer = Image.createImage(screenW, screenH);
            backGraphics = backBuffer.getGraphics();
        }

        try {
            switch (screen) {
                case 4:
                    //game in progress
                    try {
                        if (font7x9 == null) {
                            font7x9 = Image.createImage("/Font7x9.png");
                        }
                        // Sky colour per world, filled first so any gap in bgLayer shows it.
                        switch (world) {
                            case 1:
                                backGraphics.setColor(0, 179, 254);
                                backGraphics.fillRect(
                                        0, 0, screenW,
                                        screenH);
                                break;
                            case 2:
                                backGraphics.setColor(33, 0, 82);
                                backGraphics.fillRect(
                                        0, 0, screenW,
                                        screenH);
                                break;
                            case 3:
                                backGraphics.setColor(0, 60, 255);
                                backGraphics.fillRect(
                                        0, 0, screenW,
                                        screenH);
                                break;
                            case 4:
                                backGraphics.setColor(189, 255, 255);
                                backGraphics.fillRect(
                                        0, 0, screenW,
                                        screenH);
                                break;
                            case 5:
                                backGraphics.setColor(0, 179, 254);
                                backGraphics.fillRect(
                                        0, 0, screenW,
                                        screenH);
                                break;
                            default:
                                backGraphics.setColor(0, 179, 254);
                                backGraphics.fillRect(
                                        0, 0, screenW,
                                        screenH);
                                break;
                        }

                        // resetGame leaves camY at 130, which puts the background at y 0; each 10
                        // px the camera scrolls down moves it up 10 px.
                        backGraphics.drawImage(
                                bgLayer, 0, 130 -
                                camY, Graphics.TOP | Graphics.LEFT);

                        // Until a sprite touches the board, every frame tests for landing; once
                        // contact is set, neither the landing test nor the fall runs again until a
                        // reset clears it.
                        if (contact == false) {
                            updatePlatforms(backGraphics);
                        }

                        if (jumpState != -1 && jumpState != 1) {
                            if (contact == false) {
                                dropPlayers();
                            }
                        } else {
                            if (sprites[0].frame != 1) {
                                updateJump();
                            }
                        }

                        // The visible tile range is recomputed with a two-tile margin after the
                        // camera moves above, so drawTiles works with this frame's camera.
                        updateTileBounds(levelRows, levelCols, tileWidth,
                                tileHeight, false);

                        // In world 1 clouds and the tree overlay lie behind the tiles; the other
                        // worlds draw tiles straight over bgLayer.
                        switch (world) {
                            case 1:
                                drawCloudLayer(backGraphics);
                                backGraphics.drawImage(
                                        treeImage, 0, 130 -
                                        camY, Graphics.TOP | Graphics.LEFT);
                                drawTiles(
                                        backGraphics,
                                        tileWidth, tileHeight);
                                break;

                            default:
                                drawTiles(
                                        backGraphics,
                                        tileWidth, tileHeight);
                                break;
                        }

                        drawMessageBubble(backGraphics);
                        drawScore(backGraphics, score);

                        moveBoard();

                        // Snapping runs only when neither sprite is standing still and at least
                        // one is in mode 1; that sprite is pulled back to its slot on the board.
                        if (sprites[0].mode != modeNone) {
                            if (sprites[1].mode != modeNone) {
                                if (sprites[0].mode == 1) {
                                    snapSprites(backGraphics);
                                } else {
                                    if (sprites[1].mode == 1) {
                                        snapSprites(backGraphics);
                                    }
                                }
                            }
                        }

                        // When the board is below the visible area, a marker is drawn in its
                        // column half way down the screen.
                        if (boardY >= screenH) {
                            drawImageClip(
                                    backGraphics, boardX +
                                    platformOffset -
                                    10, screenH / 2, elementsImage, 15, 14, 64, 54);

                        }

                        // A miss is tested only after landing and while boardY is no lower than
                        // its reset position. With lives already 0 the game ends at once;
                        // otherwise 11 more frames pass before a life is lost and needsReset asks
                        // for a restart at the end of the frame. From 3 lives, the fourth miss
                        // ends the game.
                        if (contact == true && boardY <=
                                screenH - 20) {
                            if (checkMiss(backGraphics) == true) {
                                if (lives == 0) {
                                    screen = 12;
                                    startSound(2);
                                } else {
                                    if (bubbleTicks > 10) {
                                        lives--;
                                        bubbleFlag = false;
                                        phase = 1;
                                        bubbleTicks = 0;
                                        needsReset = true;
                                    } else {
                                        bubbleTicks++;
                                    }
                                }
                            }
                        }

                        // While launched and nobody has missed, useSprite advances the sprite
                        // girlTurn selects on every frame and that sprite's board overlay is
                        // drawn.
                        if (bubbleFlag == true && missed0 == false &&
                                missed1 == false) {

                            if (girlTurn == true) {
                                useSprite((byte) 2, (byte) 1);
                                drawImageClip(
                                        backGraphics, boardX, boardY -
                                        4, GirlSprite.image, 60, 20, 61, 109);
                            } else {
                                useSprite((byte) 2, (byte) 2);
                                drawImageClip(
                                        backGraphics, boardX, boardY - 4,
                                        ShadowSprite.image, 60, 20, 0, 109);
                            }
                        }
                        // scoreDelta counts points in this level. Reaching exactly 800, for
                        // example eight 100-point pickups, reveals the rose, cupid and gift;
                        // collecting one of those sets scoreDelta to 1000 and, since collisions
                        // ran earlier in this frame, ends the level here. World 5 plays the win
                        // tune, the others the level-up tune.
                        if (scoreDelta == 1000) {
                            screen = 11;
                            if (world > 4) {
                                startSound(3);
                            } else {
                                startSound(1);
                            }
                            ticks = 1;
                            scoreDelta = 0;
                        } else if (scoreDelta == 800) {
                            roseActive = true;
                            cupidActive = true;
                            giftActive = true;
                        }

                        // A sprite is painted only while its active flag is false; one that missed
                        // is drawn in its fallen clip with the board overlays instead of its own
                        // paint.
                        if (sprites[0].active == false) {
                            if (missed0 == false) {
                                sprites[0].paint(backGraphics);
                            } else {
                                drawImageClip(
                                        backGraphics, sprites[0].posX, sprites[0].posY +
                                        (sprites[0].boundTop / 2),
                                        GirlSprite.image, 21, 40, 180, 55);
                                drawImageClip(
                                        backGraphics, boardX + 22
                                        , boardY + 6, GirlSprite.image, 13, 12, 62, 130);
                                drawImageClip(
                                        backGraphics, boardX, boardY -
                                        4, GirlSprite.image, 60, 20, 61, 109);
                            }
                        }
                        if (sprites[1].active == false) {
                            if (missed1 == false) {
                                sprites[1].paint(backGraphics);
                            } else {
                                drawImageClip(
                                        backGraphics, sprites[1].posX, sprites[1].posY +
                                        (sprites[1].boundTop / 2),
                                        ShadowSprite.image, 20, 37, 201, 9);
                                drawImageClip(
                                        backGraphics, boardX + 22
                                        , boardY + 6, GirlSprite.image, 13, 12, 62, 130);
                                drawImageClip(
                                        backGraphics, boardX, boardY -
                                        4, ShadowSprite.image, 60, 20, 0, 109);
                            }

                        }

                        // The reset runs last, so this frame still shows the missed state before
                        // positions return to the start.
                        if (needsReset == true) {
                            resetLevelState(backGraphics);

                        }

                    } catch (Exception ex) {
                    }

                    break;

                case 10:
                    //intro story screen
                    try {
                        // The story screen fills menuBg from the menu panel file when it is empty;
                        // drawEndScreen makes the same check.
                        if (menuBg == null) {
                            menuBg = Image.createImage("/menuItemScreen.png");
                        }
                    } catch (Exception ex6) {
                    }
                    result = drawEndScreen(backGraphics, world, (byte) 2);
                    break;

                // Level images are freed on every frame of this screen before the end pictures
                // load: the level-up picture for worlds 1 to 4, the win picture after world 5.
                case 11:
                    result = unloadLevelImages();
                    if (world <= 4) {
                        if (levelUpImage == null) {
                            levelUpImage = Image.createImage("/Levelup_screen.png");
                        }
                        if (buttons == null) {
                            buttons = Image.createImage("/buttons.png");
                        }
                        if (messageImage == null) {
                            messageImage = Image.createImage("/message.png");
                        }
                    } else {
                        if (buttons == null) {
                            buttons = Image.createImage("/buttons.png");
                        }
                        if (gameWinImage == null) {
                            gameWinImage = Image.createImage("/game-Win.png");
                        }
                    }

                    result = drawEndScreen(backGraphics, world, (byte) 1);
                    // The bonus-save button shows only while a save is still allowed and a next
                    // world exists.
                    if (bonusAvailable == true && world < 5) {
                        drawImageClip(
                                backGraphics, 2, screenH - 12, buttons, 25, 12, 0, 0);
                    }
                    break;

                case 12:
                    //game over screen
                    result = unloadLevelImages();
                    if (gameOverImage == null) {
                        gameOverImage = Image.createImage("/gameOver.png");
                    }
                    if (buttons == null) {
                        buttons = Image.createImage("/buttons.png");
                    }
                    result = drawEndScreen(backGraphics, world, (byte) 3);
                    break;
            }//
            result = true;
        } catch (Exception ex) { // ignore
        }
        g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        return result;
    } // public void drawScreen()

    /** Starts a new game
     * @return returns integer value which is not meaningfull
     */
    public int startNewGame() {
        // Sets what a fresh run needs before the story screen: world 1, zero score, three lives
        // and a centred board, boardX 58 on a 176 px screen. Level data and sprite state are
        // loaded later, by resetGame, when the story is left.
        world = 1;
        score = 0;
        scoreDelta = 0;
        lives = 3;
        scrollOffset = screenH / 6 * 5;
        bubbleFlag = false;
        girlTurn = true;
        boardY = screenH - 20;
        //       set platform position based on width
        boardX = (screenW) / 2 - 30;
        return 1;
    }

    /**
     * Parses the level grid, places the camera and sets 20×20 tiles. loadLevel has already set
     * levelCols and levelRows, so setLevelParams only writes the same sizes back; the tile size
     * set here is what drawing and the camera limits use.
     */
    public boolean startLevelWithValues(
            int startLevel, int levelX,
            int levelY) {
        boolean result = false;
        try {
            //start game block
            loadLevel(startLevel);
            camX = levelX;
            camY = levelY;
            setLevelParams(
                    (byte) 20, (byte) 20, levelCols, levelRows);
            result = true;
        } catch (Exception ex2) {
        }
        return result;
    }

    /** Resets the entire game
     * @return boolean task completion status
     */
    public boolean resetGame() {
        // Returns every per-level value to its start: sprite modes, jump state, pickup and hit
        // flags, animation counters and both sprite classes' stage counters, then reloads the grid
        // so collected items return, with the camera at x 0, y 130. Score, lives and world are
        // kept, so it serves a new level and a loaded game alike.
        boolean result = false;
        try {
            sprites[0].mode = modeNone; //to stand still
            sprites[1].mode = modeNone; //to stand still
            ticks = 0;
            scoreDelta = 0;
            jumpState = 0;
            jumpStarted = false;
            jumpTicks = 0;
            jumpFlag = false;
            ticks = 1;
            GirlSprite.pending = 0;
            ShadowSprite.pending = 0;
            bonusAvailable = true;
            onGround = true;
            bubbleFlag = false;
            girlTurn = true;
            stepReady = true;
            stepAllowed = true;
            missed1 = false;
            missed0 = false;
            // The old grid is released before parseLevelFile allocates the new one.
            tiles = null;
            boardY = screenH - 20;

            // set platform position based on width
            boardX = (screenW) / 2 - 30;
            // Both sprites start at y 0 above their board slots and fall 5 px per frame until
            // updatePlatforms sees them land.
            setSpawnPoints(
                    boardX + 0, 0, boardX +
                    platformOffset, 0);

            sprites[0].active = false;
            sprites[1].active = false;
            contact = false;

            roseActive = false;
            hitB1 = false;
            hitB0 = false;
            giftActive = false;
            hitT1 = false;
            hitT0 = false;
            cupidActive = false;
            hitN1 = false;
            hitN0 = false;
            hitS1 = false;
            hitS0 = false;
            hitC1 = false;
            hitC0 = false;

            touching0 = false;
            touching1 = false;

            bubbleFlag = false;

            giftFrame = 1;
            roseFrame = 1;
            frameB = 1;
            frameF = 1;
            frameE = 1;
            cloudY =
                    15;
            cloudX =
                    0;
            mode0 = 1;
            mode1 = 1;

            GirlSprite.stage1 = 1;
            GirlSprite.stage2 = 1;
            GirlSprite.stage3 = 1;
            GirlSprite.stage4 = 1;
            GirlSprite.stage5 = 1;

            ShadowSprite.stage1 = 1;
            ShadowSprite.stage2 = 1;
            ShadowSprite.stage3 = 1;
            ShadowSprite.stage4 = 1;
            ShadowSprite.stage5 = 1;

            lastTick = 0;
            pausedAt = 0;
            phase = 0;

            //reload the level
            startLevelWithValues(world, 0, 130);

            result = true;
        } catch (Exception ex) { //abnormal exit
        }
        return result;
    }

    /**
     * Handles only the name box's command: the name is saved into the high scores, the store is
     * opened again because saveHighScores closed it, and the top-three screen replaces the text
     * box. If saving fails the text box stays on screen.
     */
    public void commandAction(
            Command command, Displayable displayable) {
        if ((command == backCommand) && displayable == nameBox) {

            if (saveHighScores(
                    nameBox.getString()) == true) {

                inGameMenu = false;
                openRecordStore();
                loadMenuImages();
                screen = 9;
                menuSel = 1;
                game.display.setCurrent(this);
                repaint();

            }
        }
    }

    /** Draw the specific Screen
     *
     * @param graphics
     * @param level level data
     * @param status 1 -> "levelcomplete" screen, 2 -> intro story screen 3 -> GameOver screen.
     * @return boolean -> true -> no errors false -> errors
     */
    public boolean drawEndScreen(
            Graphics graphics, int level,
            byte status) {
        // Draws level complete (status 1), story (status 2) or game over (status 3) for the given
        // level. Worlds 2 to 4 and the default branch draw two message clips for status 1, world 5
        // the win picture; the story pages exist only in the default branch, so the story is shown
        // for world 1. The corner button is drawn for every status.
        boolean result = false;
        try {
            try {
                if (menuBg == null) {
                    menuBg = Image.createImage("/menuItemScreen.png");
                }
            } catch (Exception ex7) {
            }
            // Only the story draws the menu backdrop and panel; status 1 outside world 5 starts
            // from the level-up picture.
            if (status == 2) {
                graphics.drawImage(menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(
                        menuItemScreen, screenW / 2 -
                                menuItemScreen.getWidth() /
                                2,
                        screenH / 2 - menuItemScreen.getHeight() / 2,
                        Graphics.TOP | Graphics.LEFT);
            } else if (status == 1 && world != 5) {
                graphics.drawImage(
                        levelUpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            //draw text

            int N = 14; //height
            // Story lines are 14 px apart from y 46, so the ninth line lands at y 158, above the
            // navigator clips at y 170.
            int y = 46;

            switch (level) {
                case 2:
                    switch (status) {
                        case 1:
                            drawImageClip(
                                    graphics, screenW / 2 - 64, screenH / 2 - 40, messageImage,
                                    128, 21, 0, 134);
                            drawImageClip(
                                    graphics, screenW / 2 - 55, screenH / 2 - 10, messageImage,
                                    110, 26, 0, 80);
                            break;
                        case 3:
                            graphics.drawImage(
                                    gameOverImage, 0, 0, Graphics.TOP |
                                            Graphics.LEFT);
                            break;
                    }
                    break;
                case 3:
                    switch (status) {
                        case 1:
                            drawImageClip(
                                    graphics, screenW / 2 - 64, screenH / 2 - 40, messageImage,
                                    128, 21, 0, 134);
                            drawImageClip(
                                    graphics, screenW / 2 - 55, screenH / 2 - 10, messageImage,
                                    110, 26, 0, 80);
                            break;
                        case 3:
                            graphics.drawImage(
                                    gameOverImage, 0, 0, Graphics.TOP |
                                            Graphics.LEFT);
                            break;
                    }
                    break;
                case 4:
                    switch (status) {
                        case 1:
                            drawImageClip(
                                    graphics, screenW / 2 - 64, screenH / 2 - 40, messageImage,
                                    128, 21, 0, 134);
                            drawImageClip(
                                    graphics, screenW / 2 - 55, screenH / 2 - 10, messageImage,
                                    110, 26, 0, 80);
                            break;
                        case 3:
                            graphics.drawImage(
                                    gameOverImage, 0, 0, Graphics.TOP |
                                            Graphics.LEFT);
                            break;
                    }
                    break;
                case 5:
                    switch (status) {
                        case 1:
                            graphics.drawImage(
                                    gameWinImage, 0, 0, Graphics.TOP |
                                            Graphics.LEFT);
                            break;
                        case 3:
                            graphics.drawImage(
                                    gameOverImage, 0, 0, Graphics.TOP |
                                            Graphics.LEFT);
                            break;
                    }
                    break;
                default:
                    //level 1 and anything else
                    switch (status) {
                        case 2:
                            //Draw the game instructions
                            if (scrollOffset >= -145) {
                                scrollOffset -= 5;
                            }
                            String str;
                            str =
                                    "It is Valentines Day *again and love is in *the air. Play this *exciting game, find *your friends & collect *gifts for your Valentine *through various levels. *Beware, you have to *exchange the gifts *with a rose, so be *sure to collect enough *roses before you *reach out to your *friends for the gifts. *Your Valentine is *waiting for you - cross *all the hurdles, avoid *the Cupid's arrow and *clear the level *within a stipulated *time period. Who said *love is easy!!! Begin *your Love Hunt *now & reach your *Valentine!!! ";

                            textLines = wrapText(str, 0, 0);

                            // storyPage is moved between 1 and 4 by the up and down keys in
                            // handlePlayKey. Page 1 draws only the navigator clip from sheet y 7,
                            // page 4 only the one from y 0, and pages 2 and 3 draw both, one on
                            // each side of the centre.
                            switch (storyPage) {
                                case 1:
                                    drawCenteredText(
                                            "Whether you are", y, graphics);
                                    drawCenteredText(
                                            "looking for love,", y + N * 1,
                                            graphics);
                                    drawCenteredText(
                                            "found love or lost", y + N * 2,
                                            graphics);
                                    drawCenteredText(
                                            "your love, you", y + N * 3,
                                            graphics);
                                    drawCenteredText(
                                            "know love is risky…", y + N * 4,
                                            graphics);
                                    drawCenteredText(
                                            "Do you trust your", y + N * 5,
                                            graphics);
                                    drawCenteredText(
                                            "loved one? Do", y + N * 6,
                                            graphics);
                                    drawCenteredText(
                                            "they trust you?", y + N * 7,
                                            graphics);
                                    drawCenteredText(
                                            "This is a simple,", y + N * 8,
                                            graphics);
                                    drawImageClip(
                                            graphics, screenW / 2 -
                                                    5, 170, navigator, 11, 6, 0,
                                            7);

                                    break;
                                case 2:
                                    drawImageClip(
                                            graphics, screenW / 2 -
                                                    6, 170, navigator, 11, 6, 0,
                                            0);
                                    drawCenteredText(
                                            "but fun game that", y,
                                            graphics);
                                    drawCenteredText(
                                            "tests both your", y + N * 1,
                                            graphics);
                                    drawCenteredText(
                                            "trust in each other", y + N * 2,
                                            graphics);
                                    drawCenteredText(
                                            "and your ability to", y + N * 3,
                                            graphics);
                                    drawCenteredText(
                                            "be there for each", y + N * 4,
                                            graphics);
                                    drawCenteredText(
                                            "other when it", y + N * 5,
                                            graphics);
                                    drawCenteredText(
                                            "counts. Use the", y + N * 6,
                                            graphics);
                                    drawCenteredText(
                                            "jump board to", y + N * 7,
                                            graphics);
                                    drawCenteredText(
                                            "catch your lover,", y + N * 8,
                                            graphics);
                                    drawImageClip(
                                            graphics, screenW / 2 +
                                                    5, 170, navigator, 11, 6, 0,
                                            7);
                                    break;
                                case 3:
                                    drawImageClip(
                                            graphics, screenW / 2 -
                                                    5, 170, navigator, 11, 6, 0,
                                            0);
                                    drawCenteredText(
                                            "and then jump to", y,
                                            graphics);
                                    drawCenteredText(
                                            "collect gifts and", y + N * 1,
                                            graphics);
                                    drawCenteredText(
                                            "surprises for them…", y + N * 2,
                                            graphics);
                                    drawCenteredText(
                                            "It’s all in your", y + N * 3,
                                            graphics);
                                    drawCenteredText(
                                            "hands… Make sure", y + N * 4,
                                            graphics);
                                    drawCenteredText(
                                            "that the trust", y + N * 5,
                                            graphics);
                                    drawCenteredText(
                                            "placed in you is", y + N * 6,
                                            graphics);
                                    drawCenteredText(
                                            "not broken… No", y + N * 7,
                                            graphics);
                                    drawCenteredText(
                                            "one ever said", y + N * 8,
                                            graphics);
                                    drawImageClip(
                                            graphics, screenW / 2 +
                                                    5, 170, navigator, 11, 6, 0,
                                            7);
                                    break;
                                case 4:
                                    drawImageClip(
                                            graphics, screenW / 2 -
                                                    5, 170, navigator, 11, 6, 0,
                                            0);
                                    // The last page starts three lines down, at y 88, so its three
                                    // lines sit centred on the nine-line block above.
                                    drawCenteredText(
                                            "love was easy,",
                                            y + N * 3, graphics);
                                    drawCenteredText(
                                            "but for sure", y + N * 4,
                                            graphics);
                                    drawCenteredText(
                                            "Love is risky.", y + N * 5,
                                            graphics);
                                    break;
                            }

                            break;

                        case 3:
                            //draw game over screen
                            graphics.drawImage(
                                    gameOverImage, 0, 0, Graphics.TOP |
                                            Graphics.LEFT);
                            break;
                        case 1:
                            drawImageClip(
                                    graphics, screenW / 2 - 64, screenH / 2 - 40, messageImage,
                                    128, 21, 0, 134);
                            drawImageClip(
                                    graphics, screenW / 2 - 55, screenH / 2 - 10, messageImage,
                                    110, 26, 0, 80);
                            break;
                    }
                    break;
            } // switch (level)

            //draw the top and bottom bars
            if (status != 3 && status != 1) {
                // The top and bottom bars are copied from menuBg only for the story; on a 208 px
                // tall screen the bottom bar comes from the image's last 16 rows.
                drawImageClip(
                        graphics, 0, 0, menuBg, 176, 15, 0, 0);
                drawImageClip(
                        graphics, 0, 192, menuBg, 176, 16, 0, screenH -
                        16);
            }
            drawImageClip(
                    graphics, screenW - 18, screenH - 15, buttons, 18, 14, 26, 0);

            result = true;
        } catch (Exception ex1) { // ignore
        }
        return result;
    } // public void drawEndScreen

    /**
     * Stores both sprite positions and moves the sprites there; every caller places the girl at
     * the board's left edge and the shadow platformOffset to the right.
     */
    private int setSpawnPoints(
            int startX0, int startY0, int startX1,
            int startY1) {
        spawnX0 = startX0;
        spawnX1 = startX1;
        spawnY0 = startY0;
        spawnY1 = startY1;
        sprites[0].setPosition(spawnX0, spawnY0);
        sprites[1].setPosition(spawnX1, spawnY1);
        return 1;
    }

    /**
     * Maps a level number to its section name in the shared level resource; a number outside 1 to
     * 5 loads level 1.
     */
    public void loadLevel(int levelNum) {
        try {
            System.gc();
            switch (levelNum) {
                case 1:
                    parseLevelFile("Level 1", "/levelData.udi");
                    break;
                case 2:
                    parseLevelFile(
                            "Level 2", "/levelData.udi");
                    break;
                case 3:
                    parseLevelFile(
                            "Level 3", "/levelData.udi");
                    break;
                case 4:
                    parseLevelFile(
                            "Level 4", "/levelData.udi");
                    break;
                case 5:
                    parseLevelFile(
                            "Level 5", "/levelData.udi");
                    break;
                default:
                    parseLevelFile("Level 1", "/levelData.udi");
            } // swtich
        } // try
        catch (Exception e) { } // catch
    }

    /**
     * Reads the resource one character at a time, cutting lines at each carriage return and
     * trimming them, which removes the line feed that begins the next line. Lines are skipped
     * until one starts with levelName; then col= sets levelCols, row= sets the row count, and that
     * many following lines become grid rows. The rows are then copied into tiles.
     */
    public int parseLevelFile(
            String levelName, String filePath) {
        int levelRow = 0;
        int levelFound = 0;
        String levelInfo = "";
        String[] levelData = null;
        InputStream inStream = null;
        InputStreamReader inReader = null;
        StringBuffer strBuf = null;
        try {
            inStream = this.getClass().getResourceAsStream(filePath);
            inReader = new InputStreamReader(inStream);

            // read all level data
            strBuf = new StringBuffer();
            int i = 0;
            int j = 0;
            // read returns -1 at the end of the stream; a missing resource makes the reader's
            // constructor throw, so nothing is read and the grid sizes keep their old values.
            while ((i = inReader.read()) > -1) {
                strBuf.append((char) i);
                if (i == 0x0D) // end of line
                {
                    String thisLine = strBuf.toString().trim();
                    // reset buffer
                    strBuf = new StringBuffer();

                    // is this the level we want?
                    if (!thisLine.startsWith(levelName) && levelFound ==
                            0) {
                        continue;
                    }
                    // startsWith means a name such as 'Level 1' also matches a longer name
                    // beginning with it; the first matching section is used.
                    levelFound = 1;
                    // Order matters: col= is read while the row counter is not positive, so it is
                    // not stored, but a col= placed after row= would be taken as a grid row. The
                    // file must give col= before row=, with the grid lines directly after row=.
                    if (thisLine.startsWith("col")) {
                        int equalIndx;
                        equalIndx = thisLine.indexOf("=");
                        levelInfo = thisLine.substring(equalIndx + 1);
                        levelCols = Integer.parseInt(levelInfo);
                    } else if (thisLine.startsWith("row")) {
                        int equalIndx;
                        equalIndx = thisLine.indexOf("=");
                        levelInfo = thisLine.substring(equalIndx + 1);
                        levelRow = Integer.parseInt(levelInfo);
                        levelRows = levelRow;
                        levelData = new String[levelRow];
                        continue;
                    } // end else if col= else if row
                    // levelRow counts down the data lines still to be read
                    if (levelRow > 0) {
                        levelData[j] = thisLine;
                        j++;
                    }
                    // The header and col= lines also decrement levelRow, to -1 and -2, before row=
                    // sets it; only the count set by row= can reach 0. With row=3 the three
                    // following lines are stored and reading stops after the third.
                    levelRow--;
                    if (levelRow == 0) {
                        break;
                    }
                } // end if == 0x0D...
            } // end while()...
            // close input stream
            if (inReader != null) {
                inReader.close();
            }
        } // try
        catch (Exception ex) {
        }

        //for setting the tiles
        levelInfo = null;
        inStream = null;
        inReader = null;
        // Allocated from the sizes read above. A short row or missing data makes the copy below
        // throw, leaving the remaining cells as char 0, which drawTiles skips.
        tiles = new char[levelRows][levelCols];
        try {
            for (int n = 0; n < levelRows; n++) {
                for (int m = 0; m < levelCols;
                     m++) {
                    tiles[n][m] = levelData[n].charAt(m);
                } // for
            }
        } // try
        catch (Exception e) { } // catch
        return 1;
    } //parsleveldata

    /**
     * Stores tile and grid size; the tile size feeds setTileBounds, drawTiles and the camera
     * limits in updateJump and steerPlayer.
     */
    public int setLevelParams(
            byte newTileWidth, byte newTileHeight,
            int newCols, int newRows) {
        tileWidth = newTileWidth;
        tileHeight = newTileHeight;
        levelCols = newCols;
        levelRows = newRows;
        return 1;
    } // public int setLevelParams

    /*
     * set position of camera
     * @param newX int
     * @param newY int
     * @return int always 1
     */

    public final int setCameraBounds(int newX, int newY) {
        // Sets the camera in level pixels; drawTiles subtracts it from each tile's position and
        // bgLayer is drawn at y 130 - camY.
        camX = newX;
        camY = newY;
        return 1;
    }

    /**
     * Tests whether either sprite has reached the board, using spawnY as its height and boundLeft
     * and boundTop as its box width and height. The shadow's box is 20×20 at its slot, the girl's
     * 30×20 at the board's left edge. On a hit, contact is set and both sprites are placed so
     * their boxes end exactly at boardY.
     */
    public int updatePlatforms(Graphics graphics) {
        try {
            boolean onRight = collides(
                    sprites[1].posX, spawnY1,
                    sprites[1].boundLeft, sprites[1].boundTop, boardX +
                    platformOffset, boardY, 20, 20);
            boolean onLeft = collides(
                    sprites[0].posX, spawnY0,
                    sprites[0].boundLeft, sprites[0].boundTop, boardX + 0,
                    boardY, 30, 20);
            if (onRight || onLeft) {
                contact = true;
                jumpFlag = false;
                boardTouched = true;
                setSpawnPoints(boardX + 0, boardY - sprites[0].boundTop,
                        boardX + platformOffset, boardY - sprites[1].boundTop);
            }
        } // try
        catch (Exception e) { } // catch
        return 1;
    }

    /*
     * computes the visible tile range and clamps it to the level size
     * @param maxRows int
     * @param maxCols int
     * @param tileWidth int
     * @param tileHeight int
     * @return int always 1
     */

    public int updateTileBounds(
            int maxRows, int maxCols,
            int tileWidth, int tileHeight,
            boolean tight) {
        // Asks setTileBounds for the visible range with a margin of 1 tile when tight and 2
        // otherwise, then clamps it to the grid so drawTiles stays inside tiles. With camX 0, camY
        // 130, a 176×208 screen, 20 px tiles and margin 2, columns run from 0 up to 10 and rows
        // from 4 up to 18, before clamping to the level size.
        try {
            if (tight) {
                setTileBounds(1, tileWidth, tileHeight);
            } else {
                setTileBounds(2, tileWidth, tileHeight);
            }

            if (tileMaxX > maxCols) {
                tileMaxX = maxCols;
            }
            if (tileMaxY > maxRows) {
                tileMaxY = maxRows;
            }
            if (tileMinX < 0) {
                tileMinX = 0;
            }
            if (tileMinY < 0) {
                tileMinY = 0;
            }
        } // try
        catch (Exception e) { } // catch
        return 1;
    }

    /*
     * set tile bounds
     * @param offset int
     * @param offsetX int
     * @param offsetY int
     */

    public void setTileBounds(
            int offset, int offsetX,
            int offsetY) {
        // Converts the camera position to tile indices and widens the range by offset on each
        // side; the max values are exclusive ends in drawTiles. Math.abs keeps the far edge
        // positive for a camera left of or above the origin. While a tile size is still 0, the
        // division throws and the previous bounds are kept.
        try {
            tileMinX = (camX / offsetX) - offset;

            tileMinY = (camY / offsetY) - offset;

            tileMaxX = ((Math.abs(camX) + screenW) / offsetX) + offset;

            tileMaxY = ((Math.abs(camY) + screenH) / offsetY) + offset;

        } // try
        catch (Exception e) { } //catch
    } // public void setTileBounds()

    /*
     * draw tiles based on tile array and bounding box values
     * @param tileWidth int
     * @param tileHeight int
     * graphics g of the canvas
     */

    public boolean drawTiles(
            Graphics graphics, int tileWidth,
            int tileHeight) {
        // Walks the visible rows and columns, converts each tile to screen coordinates and sends
        // letter tiles to the current world's draw method and, once a sprite has landed, to its
        // collision method. '.', 'P' and every non-letter draw nothing. Collision methods may
        // overwrite a tile with '.', which it stays for the rest of the level.
        boolean result = false;

        try {
            for (int a = tileMinY; a < tileMaxY; a++) {
                for (int b = tileMinX; b < tileMaxX; b++) {
                    screenX = (b * tileWidth) - camX;
                    drawY = (a * tileHeight) - camY;

                    switch (tiles[a][b]) {
                        case '.':
                            //do nothing
                            continue;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                        case 'G':
                        case 'H':
                        case 'I':
                        case 'J':
                        case 'K':
                        case 'L':
                        case 'M':
                        case 'N':
                        case 'O':
                        case 'Q':
                        case 'R':
                        case 'S':
                        case 'T':
                        case 'U':
                        case 'V':
                        case 'W':
                        case 'X':
                        case 'Y':
                        case 'Z':
                            // it's an alphabet tile
                            switch (world) {
                                case 1:
                                    drawTileSet1(
                                            screenX, drawY, tiles[a][b], graphics);
                                    if (contact == true) {
                                        collideSet1(
                                                screenX, drawY, tiles[a][b], a, b,
                                                graphics);
                                    }
                                    break;

                                case 2:
                                    drawTileSet2(
                                            screenX, drawY, tiles[a][b], graphics);
                                    if (contact == true) {
                                        collideSet2(
                                                screenX, drawY, tiles[a][b], a, b,
                                                graphics);
                                    }
                                    break;

                                case 3:
                                    drawTileSet3(
                                            screenX, drawY, tiles[a][b], graphics);
                                    if (contact == true) {
                                        collideSet3(
                                                screenX, drawY, tiles[a][b], a, b,
                                                graphics);
                                    }
                                    break;

                                case 4:
                                    drawTileSet4(
                                            screenX, drawY, tiles[a][b], graphics);
                                    if (contact == true) {
                                        collideSet4(
                                                screenX, drawY, tiles[a][b], a, b,
                                                graphics);
                                    }
                                    break;

                                case 5:
                                    drawTileSet5(
                                            screenX, drawY, tiles[a][b], graphics);
                                    if (contact == true) {
                                        collideSet5(
                                                screenX, drawY, tiles[a][b], a, b,
                                                graphics);
                                    }
                                    break;

                                default:
                                    drawTileSet1(
                                            screenX, drawY, tiles[a][b], graphics);
                                    if (contact == true) {
                                        collideSet1(
                                                screenX, drawY, tiles[a][b], a, b,
                                                graphics);
                                    }
                                    break;
                            }
                            break;
                        default:
                            //do nothing
                            continue;
                    } // switch
                }
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 1: 'B' is the animated obstacle, 'H' the rose drawn only after roseActive is set, and
     * any other letter goes to drawPickup.
     */
    public boolean drawTileSet1(
            int x, int y,
            char tile, Graphics graphics) {
        boolean result = false;
        try {
            switch (tile) {
                case 'B':
                    drawSpark(x, y, graphics);
                    break;

                case 'H':
                    //for rose
                    if (roseActive == true) {
                        drawRose(x, y, graphics);
                    }
                    break;

                default:
                    drawPickup(
                            x, y, tile, graphics);
                    break;
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 2: 'T' is the animated obstacle, 'B', 'R', 'G', 'Z' and 'Y' this world's pickups, 'M'
     * the cupid drawn only while cupidActive, and other letters go to drawPickup. 'R' and 'M' are
     * taken here first, so drawPickup's clips for them do not appear in this world.
     */
    public boolean drawTileSet2(
            int x, int y,
            char tile, Graphics graphics) {
        boolean result = false;

        try {

            switch (tile) {
                case 'T':
                    drawFlower(x, y, graphics);
                    break;
                case 'B':
                    drawImageClip(
                            graphics, x, y, elementsImage,
                            15, 15,
                            150, 16);
                    break;

                case 'R':
                    drawImageClip(
                            graphics, x, y, elementsImage,
                            15, 15,
                            118, 16);
                    break;

                case 'G':
                    drawImageClip(
                            graphics, x, y, elementsImage,
                            15, 15,
                            134, 16);
                    break;

                case 'M':
                    //for cupid
                    if (cupidActive == true) {
                        drawImageClip(
                                graphics, x, y, elementsImage,
                                16, 18,
                                79, 33);
                    }
                    break;

                case 'Z':
                    drawImageClip(
                            graphics, x, y, elementsImage,
                            15, 15,
                            86, 16);
                    break;

                case 'Y':
                    drawImageClip(
                            graphics, x, y, elementsImage,
                            15, 15,
                            102, 16);
                    break;

                default:
                    drawPickup(
                            x, y, tile, graphics);
                    break;
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 3: 'S' is the animated obstacle and 'X' the gift, drawn only while giftActive.
     */
    public boolean drawTileSet3(
            int x, int y,
            char tile, Graphics graphics) {
        boolean result = false;

        try {

            switch (tile) {
                case 'S':
                    drawFlash(
                            x, y, graphics);
                    break;

                case 'X':
                    //for gift
                    if (giftActive == true) {
                        drawGift(
                                x, y, graphics);
                    }
                    break;

                default:
                    drawPickup(
                            x, y, tile, graphics);
                    break;
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 4: 'C' is the obstacle, drawn as one still clip, and 'H' the rose, drawn only while
     * roseActive.
     */
    public boolean drawTileSet4(
            int x, int y,
            char tile, Graphics graphics) {
        boolean result = false;

        try {

            switch (tile) {
                case 'C':
                    drawImageClip(
                            graphics, x, y, elementsImage,
                            14, 18,
                            145, 33);
                    break;
                case 'H':
                    //for rose
                    if (roseActive == true) {
                        drawRose(x, y, graphics);
                    }
                    break;

                default:
                    drawPickup(
                            x, y, tile, graphics);
                    break;
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 5: 'N' is the animated obstacle and 'X' the gift, drawn only while giftActive.
     */
    public boolean drawTileSet5(
            int x, int y,
            char tile, Graphics graphics) {
        boolean result = false;

        try {
            switch (tile) {
                case 'N':
                    drawBounce(
                            x, y, graphics);
                    break;

                case 'X':
                    //for gift
                    if (giftActive == true) {
                        drawGift(
                                x, y, graphics);
                    }
                    break;

                default:
                    drawPickup(
                            x, y, tile, graphics);
                    break;
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /** Lets both players fall towards the board */
    public boolean dropPlayers() {
        // Lowers both sprites' heights 5 px per frame and re-anchors them to the board's slots, so
        // moving the board during the fall carries the sprites sideways.
        boolean result = false;
        try {
            if (contact == false) {
                spawnY0 += 5;
                spawnY1 += 5;

                setSpawnPoints(
                        boardX + 0, spawnY0,
                        boardX + platformOffset, spawnY1);
                result =
                        true;
            }
        } catch (Exception ex2) {
        }
        return result;
    }

    /**
     * Runs one frame of the girl's jump. The first frame records her start and sets startY 20 px
     * above it as the landing height; later frames reuse those values until jumpStarted is
     * cleared. The camera follows horizontally once she passes the screen middle while it has
     * room: with 30 columns of 20 px on a 176 px screen it stops at 384.
     */
    public boolean updateJump() {
        boolean result = false;
        jumpFlag = true;
        try {
            if (jumpStarted == false) {
                savedX = sprites[0].posX;
                savedY = sprites[0].posY;
                savedCamY = camY;
                startY = savedY - 20;
                jumpTicks = 0;
                jumpStarted = true;
            }

            // the camera follows the player once she passes the middle of the screen
            boolean follow;
            if
                    (sprites[0].posX >= (screenW / 2) - 10 &&
                    camX < (levelCols * tileWidth -
                            (screenW + 40))) {
                follow = true;
            } else {
                follow = false;
            }

            steerPlayer(jumpState, 4, follow);

            result = true;
        } catch (Exception e2) { } // catch
        return result;
    }

    /**
     * Moves the girl or the camera by step × dir sideways. While she is airborne she rises at -10
     * per frame; afterwards, without board contact, she descends at full step for 6 frames, then
     * at half step while the camera scrolls down 10 px, until its bottom limit, when the sprite
     * moves down instead. With follow set, the camera takes the sideways motion. With contact, the
     * jump state is reset.
     */
    public boolean steerPlayer(
            int dir, int step,
            boolean follow) {
        boolean result = false;
        try {
            jumpTicks++;
            if (onGround == false) {
                if (follow == false) {
                    sprites[0].setVelocity(step * dir, -10);
                } // else
                else {
                    setCameraBounds(
                            camX + step * dir, camY);
                    sprites[0].setVelocity(0, -10);
                } // else
            } else if (contact == false) {
                if (follow == false) {
                    if (jumpTicks > 6) {
                        sprites[0].setVelocity(step / 2 * dir, 0);
                        // Bottom camera limit is the level height minus the screen height minus
                        // 30; 20 rows of 20 px on a 208 px screen give 162.
                        if (camY >= (levelRows * tileHeight -
                                (screenH + 30))) {
                            sprites[0].setVelocity(0, 10);
                        } else {
                            setCameraBounds(camX, camY + 10);
                        }
                        jumpFlag = false;
                    } else {
                        sprites[0].setVelocity(step * dir, 10);
                    }
                } //
                else {
                    if (jumpTicks > 6) {
                        setCameraBounds(
                                camX + 1 * step / 2 * dir, camY);
                        if (camY >= (levelRows * tileHeight -
                                (screenH + 30))) {
                            sprites[0].setVelocity(0, 10);
                        } else {
                            setCameraBounds(camX, camY + 10);
                        }
                        jumpFlag = false;
                    } else {
                        setCameraBounds(
                                camX + 1 * step * dir, camY);
                        sprites[0].setVelocity(0, 10);
                    }
                } // else
            } else {
                jumpState = 0;
                jumpTicks = 0;
                phase = 0;
            }

            // Landing is an exact comparison with startY, so it fires only on a frame where the
            // sprite's y equals it.
            if (sprites[0].posY == startY &&
                    onGround == false) {
                onGround = true;
                contact = false;
            } // if
            result = true;
        } // try
        catch (Exception e) { } // catch
        return result;
    } //steer player

    /**
     * Routes a key to the handler for the current screen; menu-like screens request a repaint so
     * the change shows without waiting for the next loop pass.
     */
    protected void keyPressed(int key) {
        try
        {
            switch (screen) {
                case 2:
                    //game menu
                    if (handleMenuKey(key) == false) {
                        screen = 2;
                    }
                    repaint();

                    break;
                //end scope

                case 5:
                    //sound menu (under menu)
                    if (handleSoundKey(key) == false) {
                        screen = 5;
                    }
                    repaint();

                    break;
                //end scope
                case 6:
                    //help screen
                    if (key == KEY_SOFTKEY2) {
                        screen = 2;
                        startState = 1;
                        keyFlag = 0;
                    }
                    repaint();

                    break;
                //end scope
                case 7:
                    //about screen
                    if (key ==
                            KEY_SOFTKEY2) {
                        screen = 2;
                    }
                    repaint();

                    break;
                //end scope
                case 8:
                    //pause mode
                    if (handlePauseMenuKey(key) == false) {
                        screen = 8;
                    }
                    break;

                case 9:
                    //HIGH SCORE
                    if (key == KEY_SOFTKEY2) {
                        screen = 2;

                        // Leaving the top-three screen closes the store that confirmMenuChoice or
                        // commandAction opened.
                        recordStore.closeRecordStore();
                    }
                    if (key == KEY_SOFTKEY1) {
                        //Empty the records
                        resetRecordStore();
                    }
                    repaint();

                    break;

                // Story, level-complete and game-over keys share the play handler, which checks
                // screen itself.
                case 4:
                    //game in progress
                case 10:
                    //intro story
                case 11:
                    //completed level
                case 12:
                    //handle the game keys
                    if (handlePlayKey(key) == false) {
                        screen = 4;
                    }
                    repaint();

                    break;

                // On this screen the left soft key leads to the story.
                case 13:
                    //enter name screen
                    switch (key) {
                        default:
                            if (key == KEY_SOFTKEY1) {
                                screen = 10;
                            }
                            repaint();
                            break;

                    }
                    //enter name screen scope ends

                    break;

                case 14:
                    //no saved game in storage

                    if (key == KEY_SOFTKEY2) {
                        screen = 2;
                    }

                    break;

            }
        } catch (Exception ex) { } // catch
    }

    /**
     * Moves the selection with up and down and wraps: the title menu runs from row 1 to
     * menuItems.length - 1 and skips row 0, the pause menu includes it. 5, the left soft key and
     * the fire key confirm through confirmMenuChoice.
     */
    public boolean handleMenuKey(int key) {
        boolean result = false;
        try {
            switch (key) {
                case KEY_NUM2:
                case KEY_UP_ARROW:
                    menuSel--;
                    if (inGameMenu && menuSel <
                            0) {
                        menuSel = (byte) (MenuStrings.menuItems.length - 1);
                    } else if (!
                            inGameMenu && menuSel <
                            1) {
                        menuSel = (byte) (MenuStrings.menuItems.length - 1);
                    }
                    break;
                case KEY_NUM8:
                case KEY_DOWN_ARROW:
                    menuSel++;
                    if (inGameMenu && menuSel >=
                            MenuStrings.menuItems.length) {
                        menuSel = 0;
                    } else if (!
                            inGameMenu && menuSel >=
                            MenuStrings.menuItems.length) {
                        menuSel = 1;
                    }
                    break;
                case KEY_SOFTKEY1:
                case KEY_NUM5:
                    confirmMenuChoice();
                    break;
            } // switch
            if (key == fireKeyCode) {
                confirmMenuChoice();
            }
            result = true;
        } // try
        catch (Exception e) { } // catch
        return result;
    }

    /**
     * Any up or down key flips the sound switch, stopping the menu music first when turning it
     * off; the right soft key returns to the title menu.
     */
    public boolean handleSoundKey(int key) {

        boolean result = false;
        try {
            switch (key) {
                case KEY_NUM2:
                case KEY_NUM8:
                case KEY_UP_ARROW:
                case KEY_DOWN_ARROW:
                    // stopSound does nothing once soundEnabled is false, so the music must be
                    // stopped before the flag flips.
                    if (soundEnabled) {
                        stopSound(0);
                    }
                    soundEnabled = !soundEnabled;
                    break;
                case KEY_SOFTKEY2:
                    screen = 2;
                    break;
            } // switch
            result = true;
        } // try
        catch (Exception e) { } // catch
        return result;
    }

    /**
     * Like handleMenuKey but always wrapping over every row from 0, since the pause menu offers
     * resume.
     */
    public boolean handlePauseMenuKey(int key) {
        boolean result = false;
        try {
            switch (key) {
                case KEY_DOWN_ARROW:
                case KEY_NUM8:
                    if (menuSel >=
                            MenuStrings.menuItems.length - 1) {
                        menuSel = 0;
                    } else {
                        menuSel++;
                    }
                    break;
                case KEY_UP_ARROW:
                case KEY_NUM2:
                    if (menuSel <= 0) {
                        menuSel = (byte) (MenuStrings.menuItems.length - 1);
                    } else {
                        menuSel--;
                    }
                    break;
                case KEY_SOFTKEY1:
                case KEY_NUM5:
                    confirmMenuChoice();
                    break;
            } // switch
            if (key == fireKeyCode) {
                confirmMenuChoice();
            }
            result = true;
        } // try
        catch (Exception e) { } // catch
        return result;
    }

    /**
     * Keys for play, story, level-complete and game over. Left and right set moveDir for
     * moveBoard; up turns a story page back or starts the launch; down turns a story page forward;
     * the right soft key leaves the current screen, and the left soft key saves the next level
     * from the level-complete screen.
     */
    public boolean handlePlayKey(int key) {
        boolean result = false;
        try {
            switch (key) {
                case KEY_NUM6:
                case KEY_RIGHT_ARROW:
                    moveDir = 1;
                    break;
                case KEY_NUM4:
                case KEY_LEFT_ARROW:
                    moveDir = -1;
                    break;
                case KEY_NUM8:
                case KEY_DOWN_ARROW:
                    //story page navigation
                    if (screen == 10 && world == 1) {
                        storyPage++;
                        if (storyPage == 5) {
                            storyPage = 4;
                        }
                    }
                    break;

                case KEY_NUM2:
                case KEY_UP_ARROW:
                    //story page navigation
                    if (screen == 10 && world == 1) {
                        storyPage--;
                        if (storyPage == 0) {
                            storyPage = 1;
                        }
                        // The break sits inside the story test, so on other screens up falls
                        // through to the launch check below.
                        break;
                    }
                    // Go
                    if (bubbleFlag == false) {
                        // A launch starts only after landing and only once, until a reset clears
                        // bubbleFlag.
                        if (contact == true) {
                            bubbleFlag = true;
                            sprites[1].mode = 1;
                        }
                    }
                    break;

                case KEY_SOFTKEY2:
                    switch (screen) {

                        case 4:
                            // Pausing unloads the level images to make room for the menu; resume
                            // goes through the loading screen, which loads them again.
                            result = unloadLevelImages();
                            result = loadMenuImages();
                            pausedAt = lastTick;
                            screen = 8;
                            inGameMenu = true;
                            menuSel = 0;
                            // in game menu goes here
                            break;
                        // Leaving the story stops the menu music and starts the game: resetGame
                        // loads the grid now, and the loading screen loads the images over the
                        // next frames.
                        case 10:

                            stopSound(0);
                            loadTarget = 0;
                            screen = 15;
                            playLoadTicks = 7;
                            loadStep = 0;
                            storyPage = 1;
                            resetGame();

                            break;
                        case 11:

                            scrollOffset = screenH - 20;

                            // Worlds 1 to 4 advance straight to play, ending the level-up tune,
                            // dropping the end pictures and loading every image step at once;
                            // after world 5 the run ends and the score may enter the high scores.
                            if (world != 5)
                            {
                                world++;
                                stopSound(1);
                                levelUpImage = null;
                                buttons = null;
                                messageImage = null;
                                System.gc();
                                loadStep = 0;

                                // The loop loads every step synchronously, up to loadStep =
                                // playLoadTicks + 1, without showing a loading bar.
                                do {
                                    result = loadLevelImages();
                                } while (loadStep <= playLoadTicks);
                                resetGame();

                                screen = 4;
                            } else {
                                stopSound(3);
                                buttons = null;
                                gameWinImage = null;
                                System.gc();

                                //check if high score
                                try {
                                    // The store is opened so isHighScore can read the three
                                    // records; a qualifying score hands over to the name box and
                                    // commandAction, otherwise the title menu is shown and the
                                    // store closed here.
                                    if (openRecordStore()) {
                                        if (isHighScore()) {
                                            showNameEntry();
                                        } else {
                                            result = loadMenuImages();
                                            inGameMenu = false;
                                            menuSel = 1;
                                            screen = 2;
                                            repaint();
                                            recordStore.closeRecordStore();
                                        }
                                    }
                                } catch (Exception ex1) {
                                }
                            }

                            break;
                        case 12:
                            //goes to menu
                            stopSound(2);
                            gameOverImage = null;
                            buttons = null;
                            System.gc();

                            //check if high score
                            try {
                                // Same high-score check as after the final world.
                                if (openRecordStore()) {
                                    if (isHighScore()) {
                                        showNameEntry();
                                    } else {
                                        result = loadMenuImages();
                                        inGameMenu = false;
                                        menuSel = 1;
                                        screen = 2;
                                        repaint();
                                        recordStore.closeRecordStore();

                                    }
                                }
                            } catch (Exception ex1) {
                            }

                            break;

                    }

                    break;

                case KEY_SOFTKEY1:

                    switch (screen) {

                        case 11:
                            //save the next level as bonus
                            if (bonusAvailable &&
                                    world < 5) {
                                // The save records the next world, so loading it later starts at
                                // the level after the one just finished; bonusAvailable allows one
                                // save per completed level.
                                result = saveGame(
                                        world + 1, score, lives);
                                bonusAvailable = false;
                            }
                            break;

                    }

                    break;

            }
            if (key == fireKeyCode) {
                onFireKey();

            }
            result = true;
        } // try
        catch (Exception e) {
            e.printStackTrace();
        } // catch
        return result;
    }

    public boolean onFireKey() {
        boolean result = false;
        try {

            result =
                    true;
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Holding left or right keeps moveDir set, and the key is passed on to keyPressed, so holding
     * up or down also steps through menus.
     */
    public void keyRepeated(int key) {
        switch (key) {

            case KEY_NUM6:
            case KEY_RIGHT_ARROW:
                moveDir = 1;
                break;
            case KEY_NUM4:
            case KEY_LEFT_ARROW:
                moveDir = -1;
                break;

        }
        keyPressed(key);
        repaint();

    }

    /**
     * Releasing any key stops the board, even a key other than left or right.
     */
    public void keyReleased(int key) {
        moveDir = 0;
        repaint();

    }

    /**
     * Keeps a sprite in mode 1 on its slot: if its box overlaps the 20×20 area just above the
     * slot, its x is set to the slot's x. Nothing happens after a miss or when the board is past
     * its right limit.
     */
    public void snapSprites(Graphics graphics) {

        if (missed0 == false && missed1 == false) {
            if (boardX <= screenW - 30) {
                if (collides(
                        sprites[0].posX, sprites[0].posY,
                        sprites[0].boundLeft, sprites[0].boundTop, boardX + 0,
                        boardY - 20, 20, 20) &&
                        sprites[0].mode == 1) {
                    sprites[0].posX = boardX + 0;
                }
                if (collides(
                        sprites[1].posX, sprites[1].posY,
                        sprites[1].boundLeft, sprites[1].boundTop, boardX +
                        platformOffset, boardY - 20, 20, 20) &&
                        sprites[1].mode == 1) {
                    sprites[1].posX = boardX + platformOffset;
                }
            }
        }
    }

    /**
     * Advances a launched sprite's animation: idToUse 1 is the girl, 2 the shadow. It acts only
     * after landing and while phase is below 2. A struck obstacle of the current world, with the
     * sprite class's stage counter at 1, switches the sprite to mode 5; otherwise, when both step
     * flags allow, the mode cycles 1, 2, 3, 4, 1. If the mode differed from the saved one on
     * entry, the frame restarts at 1.
     */
    public boolean useSprite(byte jump, byte idToUse) {
        if (contact == true && phase < 2) {
            onGround = false;
            jumpStarted = false;
            switch (idToUse) {
                //uses user1
                case 1:
                    if (sprites[0].mode != mode0) {
                        sprites[0].frame = 1;
                    }
                    switch (world) {
                        case 1:
                            // The break inside the hit test leaves only the world switch, so phase
                            // is still set to 1 below.
                            if (hitB0 && GirlSprite.stage1 == 1) {
                                sprites[0].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                // With mode0 at 3 this step makes it 4, and the next allowed step
                                // wraps it to 1.
                                switch (mode0) {
                                    case 1:
                                        mode0 = 2;
                                        break;
                                    case 2:
                                        mode0 = 3;
                                        break;
                                    case 3:
                                        mode0 = 4;
                                        break;
                                    default:
                                        mode0 = 1;
                                        break;
                                }
                                sprites[0].mode = mode0;
                            }
                            break;
                        case 2:
                            if (hitT0 && GirlSprite.stage2 == 1) {
                                sprites[0].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode0) {
                                    case 1:
                                        mode0 = 2;
                                        break;
                                    case 2:
                                        mode0 = 3;
                                        break;
                                    case 3:
                                        mode0 = 4;
                                        break;
                                    default:
                                        mode0 = 1;
                                        break;
                                }
                                sprites[0].mode = mode0;
                            }
                            break;
                        case 3:
                            if (hitS0 && GirlSprite.stage3 == 1) {
                                sprites[0].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode0) {
                                    case 1:
                                        mode0 = 2;
                                        break;
                                    case 2:
                                        mode0 = 3;
                                        break;
                                    case 3:
                                        mode0 = 4;
                                        break;
                                    default:
                                        mode0 = 1;
                                        break;
                                }
                                sprites[0].mode = mode0;
                            }
                            break;
                        case 4:
                            if (hitC0 && GirlSprite.stage4 == 1) {
                                sprites[0].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode0) {
                                    case 1:
                                        mode0 = 2;
                                        break;
                                    case 2:
                                        mode0 = 3;
                                        break;
                                    case 3:
                                        mode0 = 4;
                                        break;
                                    default:
                                        mode0 = 1;
                                        break;
                                }
                                sprites[0].mode = mode0;
                            }
                            break;
                        case 5:
                            if (hitN0 && GirlSprite.stage5 == 1) {
                                sprites[0].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode0) {
                                    case 1:
                                        mode0 = 2;
                                        break;
                                    case 2:
                                        mode0 = 3;
                                        break;
                                    case 3:
                                        mode0 = 4;
                                        break;
                                    default:
                                        mode0 = 1;
                                        break;
                                }
                                sprites[0].mode = mode0;
                            }
                            break;
                        // Outside worlds 1 to 5 the saved mode is applied without stepping.
                        default:

                            sprites[0].mode = mode0;
                            break;
                    }
                    phase = 1;
                    break;
                // Same rules for the shadow sprite, using mode1, the shadow class's stage counters
                // and the hit flags ending in 1.
                case 2:
                    if (sprites[1].mode != mode1) {
                        sprites[1].frame = 1;
                    }
                    switch (world) {
                        case 1:
                            if (hitB1 && ShadowSprite.stage1 == 1) {
                                sprites[1].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode1) {
                                    case 1:
                                        mode1 = 2;
                                        break;
                                    case 2:
                                        mode1 = 3;
                                        break;
                                    case 3:
                                        mode1 = 4;
                                        break;
                                    default:
                                        mode1 = 1;
                                        break;
                                }
                                sprites[1].mode = mode1;
                            }
                            break;
                        case 2:
                            if (hitT1 && ShadowSprite.stage2 == 1) {
                                sprites[1].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode1) {
                                    case 1:
                                        mode1 = 2;
                                        break;
                                    case 2:
                                        mode1 = 3;
                                        break;
                                    case 3:
                                        mode1 = 4;
                                        break;
                                    default:
                                        mode1 = 1;
                                        break;
                                }
                                sprites[1].mode = mode1;
                            }
                            break;
                        case 3:
                            if (hitS1 && ShadowSprite.stage3 == 1) {
                                sprites[1].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode1) {
                                    case 1:
                                        mode1 = 2;
                                        break;
                                    case 2:
                                        mode1 = 3;
                                        break;
                                    case 3:
                                        mode1 = 4;
                                        break;
                                    default:
                                        mode1 = 1;
                                        break;
                                }
                                sprites[1].mode = mode1;
                            }
                            break;
                        case 4:
                            if (hitC1 && ShadowSprite.stage4 == 1) {
                                sprites[1].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode1) {
                                    case 1:
                                        mode1 = 2;
                                        break;
                                    case 2:
                                        mode1 = 3;
                                        break;
                                    case 3:
                                        mode1 = 4;
                                        break;
                                    default:
                                        mode1 = 1;
                                        break;
                                }
                                sprites[1].mode = mode1;
                            }
                            break;
                        case 5:
                            if (hitN1 && ShadowSprite.stage5 == 1) {
                                sprites[1].mode = 5;
                                break;
                            }
                            if (stepAllowed == true && stepReady == true) {
                                switch (mode1) {
                                    case 1:
                                        mode1 = 2;
                                        break;
                                    case 2:
                                        mode1 = 3;
                                        break;
                                    case 3:
                                        mode1 = 4;
                                        break;
                                    default:
                                        mode1 = 1;
                                        break;
                                }
                                sprites[1].mode = mode1;
                            }
                            break;
                        default:

                            sprites[1].mode = mode1;
                            break;
                    }

                    phase = 1;
                    break;

                default:
                    break;
            }
        }

        return true;
    }

    /**
     * Acts on menuSel: resume goes through the loading screen, new game to the story, load reads
     * record 4, and any row past 6 quits the application.
     */
    public boolean confirmMenuChoice() {
        boolean result = false;
        try {
            switch (menuSel) {
                // resume from pause menu
                case 0:

                    // Resume reloads the level images dropped on pausing; the grid, camera and
                    // positions were kept.
                    loadTarget = 1;
                    screen = 15;
                    playLoadTicks = 7;
                    loadStep = 0;
                    repaint();

                    break;
                //new game
                case 1:

                    // The story screen comes first; the level is loaded when the story is left.
                    startNewGame();
                    screen = 10;
                    repaint();

                    break;

                //load saved game
                case 2:
                    try {
                        loadSavedGame();

                    } catch (Exception ex2) {
                    }

                    repaint();

                    break;
                //top 3
                case 3:
                    // Opened here and closed again when the top-three screen is left.
                    openRecordStore();
                    screen = 9;
                    repaint();

                    break;

                //sound
                case 4:
                    screen = 5;
                    repaint();

                    break;
                //help
                case 5:
                    screen = 6;
                    repaint();

                    break;

                //about
                case 6:
                    screen = 7;
                    repaint();

                    break;
                default:
                    //end game
                    game.quit();
                    break;
            } // switch
            result = true;
        } // try
        catch (Exception e) { } // catch
        return result;
    }

    // --------------------------------------------------------------------------------------------------
    // Utility Methods
    // --------------------------------------------------------------------------------------------------
    public static boolean drawImageClip(
            Graphics g, int x_dest, int y_dest, Image src, int w, int h,
            int xSrc, int ySrc) {
        // Draws the w×h region at (xSrc, ySrc) of src at (x_dest, y_dest) by clipping to the
        // destination and offsetting the whole image: a 9×12 clip from (27, 22) placed at (163, 2)
        // draws src at (136, -20). The clip is then reset to the full screen, so screenW and
        // screenH must be set.
        g.setClip(x_dest, y_dest, w, h);
        g.drawImage(src, x_dest - xSrc, y_dest - ySrc, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screenW, screenH);
        return true;
    }

    /** Draw the string on the canvas based of font (font7x9.png)
     *  @param g Graphics to draw the string
     *  @param str String that is to be drawn on screen
     *  @param x X-coordinate to draw at
     *  @param y Y-coordinate to draw at
     *  @return boolean returns true if text successfully drawn,else false
     */
    public static boolean drawText(
            Graphics g, char[] str, int x,
            int y) {
        // Draws characters from the 7×9 bitmap font, which holds 8 glyphs per row starting at the
        // space character. 'A' (65) is glyph 33, column 1 of row 4, so the sheet is shifted by (7,
        // 36). Each character advances x by 7 whether or not it draws, and a failure on one
        // character does not stop the rest.
        boolean result = false;
        int firstChar;
        int glyph;

        try {
            int cnt = 0;
            while (cnt++ < str.length) {
                firstChar = 32;
                glyph = str[cnt - 1] - firstChar;
                int glyphX = (glyph % 8) * 7;
                int glyphY =
                        (glyph / 8) * 9;
                try {
                    g.setClip(x, y, 7, 9);
                    g.drawImage(
                            font7x9, x - glyphX, y - glyphY, Graphics.TOP |
                                    Graphics.LEFT);
                    g.setClip(0, 0, screenW, screenH);
                    result = true;
                } catch (Exception ex) {
                }
                x += 7;
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * Splits str into lines using smallFont widths. '*' forces a line break and is never copied.
     * Text after the last space or '*' is dropped, so strings should end with one. The array size
     * is the estimated width / screenW + 8, and leftover slots stay null. start is the start index
     * and lineWidth the starting line width.
     */
    protected static String[] wrapText(
            String str, int start, int lineWidth) {

        StringBuffer word = new StringBuffer();
        byte line = 0;
        String[] lines = new String[
                smallFont.stringWidth(str) /
                screenW + 8];
        try {
            for (int i = start; i < str.length();
                 i++) {
                if (str.charAt(i) != '*') {
                    word.append(str.charAt(i));
                }

                if (str.charAt(i) == ' ' || str.charAt(i) ==
                        '*') {
                    // A word joins the current line only if it fits within screenW rounded down to
                    // a multiple of 6, 174 on a 176 px screen; a word that does not fit, or a '*',
                    // starts the next line.
                    if (lineWidth + smallFont.stringWidth(word.toString()) <
                            (screenW / 6) * 6 &&
                            str.charAt(i) != '*') {
                        lineWidth += smallFont.stringWidth(word.toString());
                        if (lines[line] != null && word != null) //add to same line
                        {
                            lines[line] = lines[line] + word;
                        } else {
                            lines[line] = word.toString();
                        }
                    } else //start a new line
                    {
                        // When '*' follows a space the buffer is empty and the new line starts
                        // blank; when it follows a letter, that word opens the new line.
                        lineWidth = smallFont.stringWidth(word.toString());
                        // line is a byte, so the array index comes from it. Overflowing the array
                        // ends wrapping through the catch, keeping the lines built so far.
                        line += 1;
                        if (lines[line] != null && word != null) {
                            lines[line] = lines[line] + word.toString();
                        } else {
                            lines[line] = word.toString();
                        }
                    }
                    // The buffer is cleared after each space or '*', so each pass handles one word
                    // with its trailing space.
                    word.delete(0, word.length());
                }
            }
        } catch (Exception e) { }
        return lines;
    }

    /**
     * Creates the player for one sound id from a bundled resource: ids 0 to 3 are MIDI tunes, 4
     * and 5 AMR effects. A failure switches sound off entirely, setting soundEnabled false so
     * later startSound calls do nothing until the sound menu turns it back on.
     */
    public boolean createPlayer(int id) {
        boolean result = false;
        // creates the player for the given id:
        // 0 intro, 1 level up, 2 game over, 3 game win, 4 element collision, 5 obstacle collision
        soundReady = true;
        try {
            String type = "audio/midi";
            switch (id) {
                case 0:
                    menuMusic =
                            Manager.createPlayer(
                                    this.getClass().
                                    getResourceAsStream("/sound/Intro_RL.mid"), type);
                    break;
                case 1:
                    levelUpMusic =
                            Manager.createPlayer(
                                    this.getClass().
                                    getResourceAsStream("/sound/Level Up_RL.mid"), type);
                    break;
                case 2:
                    gameOverMusic =
                            Manager.createPlayer(
                                    this.getClass().
                                    getResourceAsStream("/sound/GameOver.mid"), type);
                    break;
                case 3:
                    gameWinMusic =
                            Manager.createPlayer(
                                    this.getClass().
                                    getResourceAsStream("/sound/GameWin_RL.mid"), type);
                    break;

                case 4:
                    elementSound =
                            Manager.createPlayer(
                                    this.getClass().
                                    getResourceAsStream("/sound/Element Collision_RL.amr"),
                                    "audio/amr");
                    break;

                case 5:
                    obstacleSound =
                            Manager.createPlayer(
                                    this.getClass().
                                    getResourceAsStream("/sound/Opstacle Collision_RL.amr"),
                                    "audio/amr");
                    break;

                default:
                    break;
            } // switch

            result = true;
        } // try
        catch (Exception ex2) {
            soundReady = false;
            soundEnabled = false;
        }
        return result;
    }

    /**
     * Closes every player, creates a fresh one for id and starts it, so a new sound replaces
     * whatever was playing; a pickup effect, for example, ends the level music. Does nothing while
     * sound is disabled, and on failure closes everything again.
     */
    public boolean startSound(int id) {
        boolean result = false;
        // start playing a sound in the given id index if sound is enabled
        if (soundEnabled) {
            try {
                stopAllSounds();
                createPlayer(id);

                switch (id) {
                    case 0:
                        if (menuMusic.getState() !=
                                Player.STARTED) {
                            menuMusic.start();
                        }
                        break;
                    case 1:
                        if (levelUpMusic.getState() !=
                                Player.STARTED) {
                            levelUpMusic.start();
                        }
                        break;
                    case 2:
                        if (gameOverMusic.getState() !=
                                Player.STARTED) {
                            gameOverMusic.start();
                        }
                        break;
                    case 3:
                        if (gameWinMusic.getState() !=
                                Player.STARTED) {
                            gameWinMusic.start();
                        }
                        break;

                    case 4:
                        if (elementSound.getState() !=
                                Player.STARTED) {
                            elementSound.start();
                        }
                        break;

                    case 5:
                        if (obstacleSound.getState() !=
                                Player.STARTED) {
                            obstacleSound.start();
                        }
                        break;

                    default:
                        break;
                } // switch
                result = true;
            } // try
            catch (Exception e) {
                // cancel all other sounds that may be playing
                result = stopAllSounds();
            } // catch
        } // if sound
        return result;
    }

    /**
     * Stops the player for id if it is playing and does nothing while sound is disabled; the
     * player stays open until stopAllSounds closes it.
     */
    public boolean stopSound(int id) {
        boolean result = false;
        // stop playing a sound in the given id index if sound is enabled
        if (soundEnabled) {
            try {
                switch (id) {
                    case 0:
                        if (menuMusic.getState() ==
                                Player.STARTED &&
                                menuMusic !=
                                null) {
                            menuMusic.stop();
                        }
                        break;
                    case 1:
                        if (levelUpMusic.getState() ==
                                Player.STARTED &&
                                levelUpMusic !=
                                null) {
                            levelUpMusic.stop();
                        }
                        break;
                    case 2:
                        if (gameOverMusic.getState() ==
                                Player.STARTED &&
                                gameOverMusic !=
                                null) {
                            gameOverMusic.stop();
                        }
                        break;
                    case 3:
                        if (gameWinMusic.getState() ==
                                Player.STARTED &&
                                gameWinMusic !=
                                null) {
                            gameWinMusic.stop();
                        }
                        break;

                    case 4:
                        if (elementSound.getState() ==
                                Player.STARTED &&
                                elementSound !=
                                null) {
                            elementSound.stop();
                        }
                        break;

                    case 5:
                        if (obstacleSound.getState() ==
                                Player.STARTED &&
                                obstacleSound !=
                                null) {
                            obstacleSound.stop();
                        }
                        break;

                    default:
                        break;
                } // switch
                result = true;
            } // try
            catch (Exception e) {
            } // catch
        } // if sound
        return result;
    }

    /**
     * Closes and clears each player in its own try, so an empty field or a failing close does not
     * keep the others from being released.
     */
    public boolean stopAllSounds() {
        boolean result = false;

        try {
            try {
                menuMusic.close();
                menuMusic = null;
            } catch (Exception m) {
            }
            try {
                levelUpMusic.close();
                levelUpMusic = null;
            } catch (Exception m) {
            }
            try {
                gameOverMusic.close();
                gameOverMusic = null;
            } catch (Exception m) {
            }
            try {
                gameWinMusic.close();
                gameWinMusic = null;
            } catch (Exception m) {
            }
            try {
                elementSound.close();
                elementSound = null;
            } catch (Exception m) {
            }
            try {
                obstacleSound.close();
                obstacleSound = null;
            } catch (Exception m) {
            }

            result = true;
        } // try
        catch (Exception e) {
            // make garbage
            menuMusic = null;
            levelUpMusic = null;
            gameOverMusic = null;
            gameWinMusic = null;
            elementSound = null;
            obstacleSound = null;

        } // catch
        return result;
    }

    /** Opens the existing record store or creates a new one if not present.Also adds the
     *  highscores with default values
     *  @return boolean returns true if record store successfully opened, else false
     */
    public boolean openRecordStore() {
        // Opens the store, creating it if needed, and seeds an empty store with three 'Player*0:0'
        // high-score records and the saved-game record '1*1000:3'. Record ids start at 1, so high
        // scores are ids 1 to 3 and the saved game id 4; a saved level of 1 means no game, so a
        // fresh store reports none.
        boolean result = false;
        String data = "Player*0:0";
        try {
            final int noPlayers = 3;
            recordStore = RecordStore.openRecordStore(MenuStrings.recordName, true);
            if (recordStore.getNumRecords() == 0) {
                for (int i = 1; i <= noPlayers; i++) {
                    //Initialize the records with default values
                    recordStore.addRecord(data.getBytes(), 0, data.length());
                }
                data = "1*1000:3";

                //the saved game record
                recordStore.addRecord(data.getBytes(), 0, data.length());
            }

            result = true;
        } catch (Exception rce) {
            result = false;
        }
        return result;
    } //public method openRecordStore() end

    /** Returns the content of a record
     * @param recordId whose content is to be extracted
     * @return String the content of the specified record
     */
    public static String readRecord(int recordId) {
        // Returns the record's bytes as text; if reading fails, the initial 20-byte buffer is
        // converted instead, which holds neither '*' nor ':', so the callers' parsing throws into
        // their catch.
        byte[] data = new byte[20];
        try {
            data = recordStore.getRecord(recordId);
        } catch (Exception e) { }
        return (new String(data));
    } //public method readRecord() end

    /** Resets the high score records to the default values
     */
    public boolean resetRecordStore() {
        // Overwrites high-score records 1 to 3 with the default entry and leaves the saved game in
        // record 4; the store stays open, and leaving the top-three screen closes it.
        boolean result = false;
        String data = "Player*0:0";
        try {
            final int noPlayers = 3;
            recordStore = RecordStore.openRecordStore(MenuStrings.recordName, true);

            for (int i = 1; i <= noPlayers; i++) {
                recordStore.setRecord(i, data.getBytes(), 0, data.length());
            }
            result = true;

        } catch (Exception rce) {
            result = false;
        }
        return result;
    }

    /** Tests whether the current score is a highscore or not
     */
    public boolean isHighScore() {
        // True if the score is strictly above any of the three stored scores, read from
        // 'name*level:score' records. With stored 500, 300 and 0, a score of 100 qualifies by
        // beating the last. Any parse failure returns false.
        boolean result = false;
        byte noPlayers = 3;
        int i = 0;
        int highscore = 0;
        try {
            for (i = 1; i <= noPlayers; i++) {
                String data = readRecord(i);
                int intCh1 = data.indexOf('*');
                int intCh2 = data.indexOf(':');
                String levelText = data.substring(intCh1 + 1, intCh2);
                //level
                String scoreTemp = data.substring(intCh2 + 1);
                //score

                int level = Integer.parseInt(levelText);
                int scoretemp = Integer.parseInt(scoreTemp);
                if (score > scoretemp) {
                    result =
                            true; //High score returned
                }
            }
        } catch (Exception ex) {
            result = false;
        }
        return result;
    } //public method isHighScore() end

    /** Saves the name and score into recordstore
     * @param playerName name of the player
     */
    public boolean saveHighScores(String playerName) {
        // Reads the three records into slots 0 to 2, puts the new entry in slot 3, sorts all four
        // by level and then by score within a level, both highest first, and writes the top three
        // back to ids 1 to 3. Stored (level 3, 500), (2, 900), (1, 0) with a new (2, 1200) become
        // 3/500, 2/1200, 2/900; the store is closed afterwards.
        boolean result = false;
        byte noPlayers = 3;
        int i = 0;
        int ctr = 0;
        byte[] data1;
        int[] levels = new int[noPlayers + 1];
        long[] t = new long[noPlayers + 1];
        String[] strings = new String[noPlayers + 1];

        // The record separates its fields with '*' and ':', so neither may stand in the name.
        playerName = playerName.replace('*', ' ').replace(':', ' ');
        if (playerName.trim().length() ==
                0) {
            playerName = "Player";
        }

        String record = playerName + "*" + world + ":" + score;

        try {
            int intCh1, intCh2;

            for (i = 0;
                 i < noPlayers;
                 i++) {
                data1 = readRecord(
                        i + 1).getBytes();
                String ss = new String(data1);

                // Fields are found by position: the score follows ':' and the level lies between
                // '*' and ':'.
                intCh1 = ss.indexOf(':');
                intCh2 = ss.indexOf('*');
                String scoreTemp = ss.substring(intCh1 + 1);
                //score
                String levelText = ss.substring(intCh2 + 1, intCh1);
                //level
                t[i] = Integer.parseInt(scoreTemp);
                levels[i] = Integer.parseInt(levelText);
                strings[i] = ss; //store data to simplify resave
                ctr++;

            }
            // ctr is 3 once all records are read, so the new entry takes the last slot.
            i = ctr;
            t[i] = score;
            levels[i] = world;

            strings[i] = record;

            int j;
            int temp = 0;
            long tempTime = 0;
            String tempName = "";
            for (j = 0;
                 j < noPlayers + 1;
                 j++)

            {
                for (int k = j + 1; k < noPlayers + 1; k++) {
                    // Swapping on equal levels as well still leaves levels in descending order;
                    // only the order of ties changes.
                    if (levels[j] <= levels[k]) {
                        //sort by level -- highest first
                        temp = levels[j];
                        levels[j] = levels[k];
                        levels[k] = temp;

                        tempTime = t[j];
                        t[j] = t[k];
                        t[k] = tempTime;

                        tempName = strings[j];
                        strings[j] = strings[k];
                        strings[k] = tempName;
                    }

                }
            }

            for (j = 0;
                 j <
                    noPlayers + 1;
                 j++)

            {
                for (int k = j + 1; k < noPlayers + 1; k++) {
                    // The first pass placed equal levels next to each other, so comparing only
                    // entries of the same level sorts each group by score.
                    if (t[j] <= t[k] && levels[j] ==
                            levels[k]) {
                        //sort by score within a level -- highest first
                        temp = levels[j];
                        levels[j] = levels[k];
                        levels[k] = temp;

                        tempTime = t[j];
                        t[j] = t[k];
                        t[k] = tempTime;

                        tempName = strings[j];
                        strings[j] = strings[k];
                        strings[k] = tempName;
                    }

                }
            }

            //store the top 3 back
            for (j = 0; j < noPlayers; j++) {
                data1 = strings[j].getBytes();
                recordStore.setRecord(j + 1, data1, 0, data1.length);
            }

            recordStore.closeRecordStore();
            result = true;
        } //try ends
        catch (Exception e) { }
        return result;
    } //public method saveHighScores() end

    /** Shows the namebox
     */
    public boolean showNameEntry() {
        // Replaces the canvas with a text box of up to 6 characters, prefilled with a default
        // name; its single command reaches commandAction, which saves the score.
        boolean result = false;
        try {
            backCommand = new Command("Back", Command.OK, 1);
            nameBox = new TextBox("Enter Name", "Player", 6, TextField.ANY);
            nameBox.addCommand(backCommand);
            nameBox.setCommandListener(this);
            //Display Name Text Box
            game.display.setCurrent(nameBox);
            result =
                    true;

        } catch (Exception ex1) { }

        return result;
    }

    // Draw the top 3
    public boolean drawHighScores(Graphics g) {
        // Draws the heading, column titles and three stored entries, splitting each record at '*'
        // for the name and ':' for the score. Both the start row and the name column come from
        // screenH: on a 208 px screen both are 49, the titles sit at y 75 and the entries from y
        // 101 in steps of 26.
        boolean result = false;
        int rowY = screenH / 6 + 15;
        int nameX = screenH / 6 + 15;
        drawImageClip(
                g, screenW - 138 +
                6, screenH / 6 +
                15, menuTextSelected, 102, 12, 0, 80);
        g.setColor(255, 255, 0);
        drawText(
                g, "Name".toCharArray(), nameX,
                rowY + screenH / 8);
        drawText(
                g, "Score".toCharArray(), nameX + 65,
                rowY + screenH / 8);
        byte[] data = new byte[30];
        int i = 1;
        try {
            while (i <= 3) {
                try {
                    data = recordStore.getRecord(i);
                } catch (Exception r) {
                }

                String str = new String(data);

                String dName = str.substring(0, str.indexOf('*'));
                tempScore = str.substring(str.indexOf(':') + 1);

                if (i == 1) {
                    topScore = Integer.parseInt(tempScore);
                }
                g.setColor(0, 255, 255);

                drawText(
                        g, dName.toCharArray(), nameX,
                        rowY + screenH / 4);
                drawText(
                        g, tempScore.toCharArray(), nameX + 65,
                        rowY + screenH / 4);
                rowY += screenH / 8;
                i++;
            }
            result = true;
        } catch (Exception ex5) {

        }
        return result;
    } //public method drawHighScores()

    /**
     * Scrolls the clouds 3 px left per frame; once cloudX + 159 drops below 0 the strip restarts
     * at x 175.
     */
    public void drawCloudLayer(Graphics graphics) {
        if (cloudX + 159 < 0) {
            cloudX = 175;
        } else {
            cloudX -= 3;
        }
        graphics.drawImage(
                cloudsImage, cloudX, cloudY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Cycles through three gift clips, one per call.
     */
    public void drawGift(
            int i, int j, Graphics graphics) {
        switch (giftFrame) {
            case 1:
                drawImageClip(
                        graphics, i, j, elementsImage, 16, 9, 44, 0);
                giftFrame++;
                break;
            case 2:
                drawImageClip(
                        graphics, i, j, elementsImage, 16, 11, 61, 0);
                giftFrame++;
                break;
            case 3:
                drawImageClip(
                        graphics, i, j, elementsImage, 18, 12, 78, 0);
                giftFrame = 1;
                break;
            default:
                drawImageClip(
                        graphics, i, j, elementsImage, 18, 12, 78, 0);
                giftFrame = 1;
                break;
        }
    }

    /**
     * Pulses the rose through small, middle, large, middle and small clips; the negative offsets
     * keep each larger clip on the small one's centre, e.g. the 17 px clip moved 3 px left.
     */
    public void drawRose(int i, int j, Graphics graphics) {
        switch (roseFrame) {
            case 1:
                drawImageClip(
                        graphics, i, j, elementsImage, 11, 10, 0, 0);
                roseFrame++;
                break;
            case 2:
                drawImageClip(
                        graphics, i - 1, j - 1, elementsImage, 13, 12, 12, 0);
                roseFrame++;
                break;
            case 3:
                drawImageClip(
                        graphics, i - 3, j - 3, elementsImage, 17, 16, 26, 0);
                roseFrame++;
                break;
            case 4:
                drawImageClip(
                        graphics, i - 1, j - 1, elementsImage, 13, 12, 12, 0);
                roseFrame++;
                break;
            default:
                drawImageClip(
                        graphics, i, j, elementsImage, 11, 10, 0, 0);
                roseFrame = 1;
                break;
        }
    }

    /**
     * Tests both sprites against a world 5 tile: the 'N' obstacle takes 100 from score and
     * scoreDelta and sets the sprite's hit flag, and the gift adds 1000 and sets scoreDelta to
     * 1000, ending the level in drawScreen. Hit effects go to backGraphics, the buffer drawTiles
     * receives.
     */
    public boolean collideSet5(
            int temp1, int temp2, final char C,
            int a, int b, Graphics graphics) {
        boolean result = false;
        try {
            switch (C) {
                case 'N':

                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            16, 18)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitN0 = true;
                        score = score - 100;
                        scoreDelta = scoreDelta - 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            16, 18)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitN1 = true;
                        score = score - 100;
                        scoreDelta = scoreDelta - 100;
                    }
                    break;

                case 'X':
                    //for gift
                    if (giftActive == true) {

                        if (collides(
                                sprites[0].posX, spawnY0,
                                sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                                16, 12)) {
                            tiles[a][b] = '.';
                            drawBurst(
                                    temp1, temp2, graphics);
                            score = score + 1000;
                            scoreDelta = 1000;
                        }

                        if (collides(
                                sprites[1].posX, spawnY1,
                                sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                                16, 12)) {
                            tiles[a][b] = '.';
                            drawBurst(
                                    temp1, temp2, graphics);
                            score = score + 1000;
                            scoreDelta = 1000;
                        }
                    } // if

                    break;

                default:
                    collideBonus(
                            temp1, temp2, C, a, b, graphics);
                    break;
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 4: the rose adds 1000 and sets scoreDelta to 1000; 'C' is the obstacle with the same
     * 100-point penalty and hit flag as the other worlds; other letters go to collideBonus.
     */
    public boolean collideSet4(
            int temp1, int temp2, final char C,
            int a, int b, Graphics graphics) {
        boolean result = false;
        try {

            switch (C) {
                case 'H':
                    //for rose
                    if (roseActive == true) {
                        if (collides(
                                sprites[0].posX, spawnY0,
                                sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                                16, 17)) {
                            tiles[a][b] = '.';
                            drawBurst(
                                    temp1, temp2, graphics);
                            score = score + 1000;
                            scoreDelta = 1000;
                        }

                        if (collides(
                                sprites[1].posX, spawnY1,
                                sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                                16, 17)) {
                            tiles[a][b] = '.';
                            drawBurst(
                                    temp1, temp2, graphics);
                            score = score + 1000;
                            scoreDelta = 1000;
                        }
                    } // if
                    break;

                case 'C':

                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            14, 18)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitC0 = true;
                        score -= 100;
                        scoreDelta -= 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            14, 18)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitC1 = true;
                        score -= 100;
                        scoreDelta -= 100;
                    }
                    break;

                default:
                    collideBonus(
                            temp1, temp2, C, a, b, graphics);
                    break;
            }
            result =
                    true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 3: 'S' is the obstacle, tested with a 16×13 box for the girl and 15×23 for the shadow,
     * and 'X' the gift worth 1000, which ends the level.
     */
    public boolean collideSet3(
            int temp1, int temp2, final char C,
            int a, int b, Graphics graphics) {
        boolean result = false;
        try {

            switch (C) {
                case 'S':

                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            16, 13)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitS0 = true;
                        score -= 100;
                        scoreDelta -= 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            15, 23)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitS1 = true;
                        score -= 100;
                        scoreDelta -= 100;
                    }
                    break;

                case 'X':
                    //for gift
                    if (giftActive == true) {

                        if (collides(
                                sprites[0].posX, spawnY0,
                                sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                                16, 12)) {
                            tiles[a][b] = '.';
                            drawBurst(
                                    temp1, temp2, graphics);
                            score = score + 1000;
                            scoreDelta = 1000;
                        }

                        if (collides(
                                sprites[1].posX, spawnY1,
                                sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                                16, 12)) {
                            tiles[a][b] = '.';
                            drawBurst(
                                    temp1, temp2, graphics);
                            score = score + 1000;
                            scoreDelta = 1000;
                        }
                    } // if

                    break;

                default:
                    collideBonus(
                            temp1, temp2, C, a, b, graphics);
                    break;
            }
            result = true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 2: 'T' is the obstacle; 'G', 'B', 'R', 'Y' and 'Z' add 100 each; the cupid adds 500
     * but sets scoreDelta to 1000, so catching it also ends the level.
     */
    public boolean collideSet2(
            int temp1, int temp2, final char C,
            int a, int b, Graphics graphics) {
        boolean result = false;
        try {
            switch (C) {
                case 'T':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            26, 19)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitT0 = true;
                        score -= 100;
                        scoreDelta -= 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            26, 19)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitT1 = true;
                        score -= 100;
                        scoreDelta -= 100;
                    }
                    break;

                case 'G':

                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;

                case 'B':

                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;

                case 'R':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score =
                                score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;

                case 'M':
                    //for cupid
                    if (cupidActive == true) {
                        if (collides(
                                sprites[0].posX, spawnY0,
                                sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                                16, 18)) {
                            tiles[a][b] = '.';
                            score = score + 500;
                            scoreDelta = 1000;
                        }

                        if (collides(
                                sprites[1].posX, spawnY1,
                                sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                                16, 18)) {
                            tiles[a][b] = '.';
                            score = score + 500;
                            scoreDelta = 1000;
                        }
                    } // if

                    break;

                case 'Y':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;

                case 'Z':

                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            15, 15)) {
                        tiles[a][b] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;

                default:
                    collideBonus(
                            temp1, temp2, C, a, b, graphics);
                    break;
            }
            result =
                    true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * World 1: the rose adds 500, sets scoreDelta to 1000 and turns roseActive off; 'B' is the
     * obstacle with a 15×23 box.
     */
    public boolean collideSet1(
            int temp1, int temp2, final char C,
            int a, int b, Graphics graphics) {
        boolean result = false;
        try {

            switch (C) {
                case 'H':
                    //for rose
                    if (roseActive == true) {
                        if (collides(
                                sprites[0].posX, spawnY0,
                                sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                                16, 17)) {
                            tiles[a][b] = '.';
                            drawBurst(
                                    temp1, temp2, graphics);
                            score = score + 500;
                            scoreDelta = 1000;
                            roseActive = false;
                        }

                        if (collides(
                                sprites[1].posX, spawnY1,
                                sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                                16, 17)) {
                            tiles[a][b] = '.';
                            drawBurst(
                                    temp1, temp2, graphics);
                            score = score + 500;
                            scoreDelta = 1000;
                            roseActive = false;
                        }
                    } // if
                    break;

                case 'B':

                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            15, 23)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitB0 = true;
                        score -= 100;
                        scoreDelta -= 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            15, 23)) {
                        tiles[a][b] = '.';
                        drawHitEffect(
                                temp1, temp2, backGraphics);
                        hitB1 = true;
                        score -= 100;
                        scoreDelta -= 100;
                    }
                    break;

                default:
                    collideBonus(
                            temp1, temp2, C, a, b, graphics);
                    break;
            }
            result =
                    true;
        } catch (Exception e) { } // catch
        return result;
    }

    /**
     * Axis-aligned overlap test between a box at (x1, y1) of size w1×h1 and a box at (x2, y2) of
     * size w2×h2. Each axis passes if either box's start lies inside the other's span.
     */
    protected boolean collides(
            int x1, int y1, int w1,
            int h1, int x2, int y2,
            int w2, int h2) {
        // Edges that only touch do not count: a 10 px wide box at x 0 and a box at x 10 fail the x
        // test, while one at x 9 passes.
        boolean flag = false;
        if ((x2 >= x1 && x2 < x1 + w1 || x1 >= x2 &&
                x1 < x2 + w2)) {
            if ((y2 >= y1 && y2 < y1 + h1 || y1 >= y2 &&
                    y1 < y2 + h2)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Alternates two obstacle clips on each call.
     */
    public void drawSpark(
            int i, int j, Graphics graphics) {
        switch (frameB) {

            case 1:
                drawImageClip(
                        graphics, i, j, elementsImage, 15, 23, 0, 54);
                frameB = 2;
                break;

            default:
                drawImageClip(
                        graphics, i, j, elementsImage, 15, 23, 16, 54);
                frameB = 1;
                break;
        }
    }

    /**
     * Steps through four flower clips, each with its own offset so the differently sized clips
     * line up.
     */
    public void drawFlower(
            int i, int j, Graphics graphics) {
        switch (frameF) {
            case 1:
                drawImageClip(
                        graphics, i, j, elementsImage, 26, 12, 0, 41);
                frameF++;
                break;
            case 2:
                drawImageClip(
                        graphics, i + 5, j - 7, elementsImage, 16, 19, 26, 34);
                frameF++;
                break;
            case 3:
                drawImageClip(
                        graphics, i, j, elementsImage, 26, 12, 42, 41);
                frameF++;
                break;
            case 4:
                drawImageClip(
                        graphics, i + 8, j, elementsImage, 10, 20, 68, 33);
                frameF = 1;
                break;
            default:
                drawImageClip(
                        graphics, i, j, elementsImage, 26, 12, 0, 41);
                frameF = 1;
                break;
        }
    }

    /**
     * Alternates two obstacle clips on each call.
     */
    public void drawBounce(
            int i, int j, Graphics graphics) {
        switch (frameG) {

            case 1:
                drawImageClip(
                        graphics, i, j, elementsImage, 15, 18, 32, 54);
                frameG = 2;
                break;

            default:
                drawImageClip(
                        graphics, i, j, elementsImage, 16, 18, 47, 54);
                frameG = 1;
                break;
        }
    }

    /**
     * Alternates two obstacle clips on each call.
     */
    public void drawFlash(
            int i, int j, Graphics graphics) {
        switch (frameC) {

            case 1:
                drawImageClip(
                        graphics, i, j, elementsImage, 16, 13, 111, 33);
                frameC = 2;
                break;

            default:
                drawImageClip(
                        graphics, i, j, elementsImage, 16, 13, 128, 33);
                frameC = 1;
                break;
        }
    }

    /**
     * Plays the pickup sound and draws the next of five burst clips, each 1 px further right.
     * frameE is shared with drawHitEffect, so one continues from the frame the other left.
     */
    public void drawBurst(
            int i, int j, Graphics graphics) {

        stopSound(4);
        startSound(4);
        switch (frameE) {

            case 1:
                drawImageClip(
                        graphics, i + 5, j - 3, effectsImage, 23, 17, 37, 0);
                frameE++;
                break;
            case 2:
                drawImageClip(
                        graphics, i + 6, j - 3, effectsImage, 16, 16, 60, 0);
                frameE++;
                break;
            case 3:
                drawImageClip(
                        graphics, i + 7, j - 3, effectsImage, 21, 16, 77, 0);
                frameE++;
                break;
            case 4:
                drawImageClip(
                        graphics, i + 8, j - 3, effectsImage, 24, 16, 98, 0);
                frameE++;
                break;
            case 5:
                drawImageClip(
                        graphics, i + 9, j - 3, effectsImage, 22, 16, 122, 0);
                frameE = 1;
                break;

            default:
                break;
        }
    }

    /**
     * Plays the obstacle sound and draws one of two hit clips; a frameE above 2, as drawBurst may
     * leave it, draws the first clip and resets the counter.
     */
    public void drawHitEffect(
            int i, int j, Graphics graphics) {
        startSound(5);
        switch (frameE) {
            case 1:
                drawImageClip(
                        graphics, i + 5, j - 3, effectsImage, 13, 12, 0, 0);
                frameE++;
                break;
            case 2:
                drawImageClip(
                        graphics, i + 5, j - 3, effectsImage, 24, 23, 13, 0);
                frameE++;
                break;
            default:
                drawImageClip(
                        graphics, i + 5, j - 3, effectsImage, 13, 12, 0, 0);
                frameE = 1;
                break;
        }
    }

    /** Checks whether a player has missed the board
     * @return boolean true if one of the players fell past the board
     */
    public boolean checkMiss(Graphics graphics) {
        // A sprite in mode 1 whose y has reached the board's top line without its box overlapping
        // the 20×20 area above its slot has missed. The shadow is checked first and returns at
        // once, so one call sets at most one missed flag.
        boolean result = false;
        try {
            touching1 = collides(
                    sprites[1].posX, sprites[1].posY,
                    sprites[1].boundLeft, sprites[1].boundTop, boardX +
                    platformOffset, boardY - 20, 20, 20);
            if (!touching1 && sprites[1].posY >= boardY - sprites[1].boundTop &&
                    sprites[1].mode == 1) {
                result = true;
                missed1 = true;
                return result;
            }
            touching0 = collides(
                    sprites[0].posX, sprites[0].posY,
                    sprites[0].boundLeft, sprites[0].boundTop, boardX + 0,
                    boardY - 20, 20, 20);
            if (touching0 || sprites[0].posY < boardY - sprites[0].boundTop ||
                    sprites[0].mode != 1) {
                return result;
            }
            result = true;
            missed0 = true;
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /** Draws the score panel, the lives and the score digits */
    public void drawScore(Graphics graphics, int value) {
        // Draws the score label, the lives panel, the lives digit and the score digits; digit n is
        // the 9×12 clip at x 9n, y 22 of the score sheet. Score 1200 draws its digits at x 47, 56,
        // 65 and 74.
        try {
            String text = "" + value;
            int digitH = 12;
            int digitW = 9;
            int digitY = 22;
            int startX = 38;
            drawImageClip(graphics, 2, 0, scoreImage, 38, 15, 0, 0);
            drawImageClip(graphics, screenW - 50, 0, scoreImage, 29, 21, 39, 0);
            drawImageClip(graphics, screenW - 13, 2, scoreImage, digitW, digitH,
                    lives * digitW, digitY);
            for (int i = 1; i <= text.length(); i++) {
                int digit = text.charAt(i - 1) - 48;
                drawImageClip(graphics, startX + digitW * i, 0, scoreImage, digitW,
                        digitH, digit * digitW, digitY);
            }
        } catch (Exception e) { }
    }

    /** Puts the board and both players back to the start of the round */
    public boolean resetLevelState(Graphics graphics) {
        // Returns the board and sprites to the start of the round after a miss and clears jump,
        // launch, contact and miss state. Unlike resetGame it keeps the grid, camera, score,
        // scoreDelta and the rose, cupid, gift and hit flags, so items already taken stay gone.
        boolean result = false;
        try {
            boardY = screenH - 20;
            boardX = screenW / 2 - 30;
            setSpawnPoints(boardX + 0, 0, boardX + platformOffset, 0);
            sprites[0].mode = modeNone;
            sprites[1].mode = modeNone;
            needsReset = false;
            jumpState = 0;
            jumpStarted = false;
            jumpTicks = 0;
            jumpFlag = false;
            bonusAvailable = true;
            onGround = true;
            bubbleFlag = false;
            girlTurn = true;
            stepReady = true;
            stepAllowed = true;
            contact = false;
            missed1 = false;
            missed0 = false;
            mode1 = 1;
            mode0 = 1;
            GirlSprite.pending = 0;
            ShadowSprite.pending = 0;
            sprites[0].active = false;
            sprites[1].active = false;
            lastTick = 0;
            pausedAt = 0;
            result = true;
        } catch (Exception e) { }
        return result;
    }

    /** Moves the board with the left and right keys */
    public void moveBoard() {
        // Moves the board 10 px per frame in moveDir and carries both sprites while they stand
        // still. It stops after a miss and at the limits: it moves right only from boardX at most
        // screenW - 30 and left only from at least -22, so it ends between -32 and screenW - 20.
        try {
            if (moveDir == 1 && !missed0 && !missed1 && boardX <= screenW - 30) {
                boardX += 10;
                if (sprites[0].mode == modeNone && sprites[1].mode == modeNone) {
                    sprites[0].posX = boardX + 0;
                    sprites[1].posX = boardX + platformOffset;
                }
            }
            if (moveDir == -1 && !missed0 && !missed1 && boardX >= -22) {
                boardX -= 10;
                if (sprites[0].mode == modeNone && sprites[1].mode == modeNone) {
                    sprites[0].posX = boardX + 0;
                    sprites[1].posX = boardX + platformOffset;
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Draws the shared pickups I, U, L, M, D, R and F; any other letter draws nothing.
     */
    public boolean drawPickup(
            int temp1, int temp2, final char C,
            Graphics g) {
        boolean result = false;
        try {
            switch (C) {
                case 'I':
                    drawImageClip(
                            g, temp1, temp2, elementsImage, 12, 14, 111, 0);
                    break;
                case 'U':
                    drawImageClip(
                            g, temp1, temp2, elementsImage, 11, 11, 136, 0);
                    break;
                case 'L':
                    drawImageClip(
                            g, temp1, temp2, elementsImage, 16, 11, 61, 0);
                    break;
                case 'M':
                    drawImageClip(
                            g, temp1, temp2, elementsImage, 11, 10, 124, 0);
                    break;
                case 'D':
                    drawImageClip(
                            g, temp1, temp2, elementsImage, 13, 12,
                            12, 0);
                    break;
                case 'R':
                    drawImageClip(
                            g, temp1, temp2, elementsImage, 13, 15,
                            97, 0);
                    break;
                case 'F':
                    drawImageClip(
                            g, temp1, temp2, elementsImage, 17, 15, 51, 16);
                    break;
            }
            result = true;
        } catch (Exception ex) { } // catch
        return result;
    }

    /**
     * Collects the shared pickups for either sprite, each worth 100 to score and scoreDelta, and
     * clears the tile; 'F' gives no burst or sound.
     */
    public boolean collideBonus(
            int temp1, int temp2, final char C,
            int tempa, int tempb, Graphics graphics) {
        boolean result = false;
        try {
            switch (C) {
                case 'I':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            12, 14)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            12, 14)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;
                case 'U':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            11, 10)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            11, 10)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;
                case 'L':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            16, 11)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            16, 11)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;
                case 'M':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            11, 10)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            11, 10)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;
                case 'R':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            13, 15)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1 + 10, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            13, 15)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;
                case 'D':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            13, 12)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            13, 12)) {
                        tiles[tempa][tempb] = '.';
                        drawBurst(
                                temp1, temp2, graphics);
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;

                case 'F':
                    if (collides(
                            sprites[0].posX, spawnY0,
                            sprites[0].boundLeft, sprites[0].boundTop, temp1, temp2,
                            17, 15)) {
                        tiles[tempa][tempb] = '.';
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    if (collides(
                            sprites[1].posX, spawnY1,
                            sprites[1].boundLeft, sprites[1].boundTop, temp1, temp2,
                            17, 15)) {
                        tiles[tempa][tempb] = '.';
                        score = score + 100;
                        scoreDelta = scoreDelta + 100;
                    }
                    break;

                default:
                    break;
            }
            result =
                    true;
        } catch (Exception e) { } // catch
        return result;
    }

    /** Draws the message bubble frames at certain intervals.
     * @param graphics Graphics -
     */
    public void drawMessageBubble(Graphics graphics) {
        // While a sprite has landed and the girl stands still, the prompt shows on frames 1 to 3
        // of a seven-frame cycle; frames 4 to 6 and the reset frame draw nothing, so it blinks.
        if (contact == true && sprites[0].mode ==
                modeNone) {
            switch (messageFrame) {
                case 1:
                    drawImageClip(
                            graphics, screenW / 2 - 55, screenH / 2, messageImage,
                            110, 18, 0, 183);
                    messageFrame++;
                    break;
                case 2:
                    drawImageClip(
                            graphics, screenW / 2 - 55, screenH / 2, messageImage,
                            110, 18, 0, 183);
                    messageFrame++;
                    break;
                case 3:
                    drawImageClip(
                            graphics, screenW / 2 - 55, screenH / 2, messageImage,
                            110, 18, 0, 183);
                    messageFrame++;
                    break;
                case 4:
                    messageFrame++;
                    break;
                case 5:
                    messageFrame++;
                    break;
                case 6:
                    messageFrame++;
                    break;
                default:
                    messageFrame = 1;
                    break;
            }
        }
    } //

    /**
     * Writes the saved game to record 4 in the order "level*score:lives". The store is opened here
     * and closed again.
     */
    public boolean saveGame(
            int level, int score, int lives) {
        boolean result = false;
        try {
            // Opening first also seeds an empty store, so record 4 exists before setRecord writes
            // it.
            openRecordStore();
            String record = level + "*" + score + ":" + lives;
            byte[] data1 = record.getBytes();

            try {
                recordStore.setRecord(4, data1, 0 , data1.length);
                recordStore.closeRecordStore();
                result = true;
            } catch (Exception ex) { }
        } catch (Exception ex1) { }
        return result;
    }

    /**
     * Reads record 4 as 'level*score:lives'. Level 1 shows the no-saved-game screen; any other
     * level restores world, score and lives, resets the level and starts the loading screen. The
     * store is closed right after reading.
     */
    public boolean loadSavedGame() {
        boolean result = false;

        try {
            // restore game progress
            openRecordStore();
            String thisRecord = readRecord(4);
            try {
                recordStore.closeRecordStore();
            } catch (Exception ex2) {
            }

            int intCh1 = thisRecord.indexOf('*');
            int intCh2 = thisRecord.indexOf(':');

            String levelS =
                    thisRecord.substring(0, intCh1);
            String scoreS = thisRecord.substring(intCh1 + 1, intCh2);
            //score
            String livesS = thisRecord.substring(
                    intCh2 + 1,
                    thisRecord.length());
            int savedLevel = Integer.parseInt(levelS); //
            int savedScore = Integer.parseInt(scoreS);
            int savedLives = Integer.parseInt(livesS);

            if (savedLevel == 1) // level 1 means there is no saved game
            {
                screen = 14;
                result = true;
            } else {
                world = (byte) savedLevel;
                score = savedScore;
                lives = savedLives;
                loadTarget = 0;
                screen = 15;
                playLoadTicks = 7;
                // resetGame loads the grid for the restored world; loadStep is zeroed afterwards
                // so the loading screen runs every image step.
                resetGame();
                loadStep = 0;
            }
            result = true;
        } catch (Exception exaa) { } //catch
        return result;
    } //loadsavedgame

}
