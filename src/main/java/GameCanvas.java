/*
 * Runs one game screen as a fixed-step loop. tick() moves the player, the shots and the enemies,
 * runs the countdown and changes rooms, then asks for a repaint. paint() draws the background, the
 * fish, the walls, the enemies, the shots, the player, the ball animations and the HUD, all from
 * the same fields. The key handlers only set held-direction flags and the playerState pose codes,
 * and tick and paint act on those. A room change sets levelId and transitioning, and six ticks
 * later tick frees and reloads that room's images, exits and enemies. loadAllImages must run
 * before the first paint, and releaseAllImages undoes it.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas
{
    /**
     * Shared application object. Through it this class reaches the main menu canvas (music player,
     * menu state), the display used to switch screens, the fonts and the session sound setting.
     */
    private GMIDlet midlet;
    /**
     * Guard against showNotify re-entering itself while it is building the music player.
     */
    private boolean inNotify;
    /**
     * Set when the player leaves for the main menu with the star or -6 key. This class only writes
     * it.
     */
    public boolean exiting;
    /**
     * While true, tick only repaints and paint draws just the pause band, so the countdown and
     * every movement freeze. hideNotify, the pound/-7 key and the level-clear path set it, and the
     * same key clears it.
     */
    public boolean paused;
    /**
     * Set by tick when the countdown reaches zero. While it is set, tick only counts deathTimer up
     * to 20 and then either restarts a room or returns to the menu. drawEnemy also stops drawing
     * enemy shots.
     */
    public boolean gameOver;
    /**
     * When true, the next tick computes score, hands the display to the main menu and frees every
     * image.
     */
    public boolean levelClear;
    /**
     * True while a room change is pending. paint shows the loading screen instead of the room, and
     * tick reloads the room on its sixth tick and then clears the flag.
     */
    public boolean transitioning;
    /**
     * Toggled by KEY_NUM0. While true, paint draws only the room map and tick only repaints.
     */
    private boolean mapShown;
    /**
     * Counts unpaused play ticks. Past 600 it resets and may raise a random event. Room-entry
     * events also reset it.
     */
    private int idleTicks;
    /**
     * Frame counter for the current eventId. It is set to 0 every time this class assigns a new
     * eventId.
     */
    public int eventFrame;
    /**
     * Event code in the 3000 range. resetGame sets 3000, startStage 3001, room entries
     * 3002/3004/3009, the key pickup 3003 or 3007, and idle time 3005 or 3006.
     */
    public int eventId;
    /**
     * Written only on level clear, from the time left on the clock.
     */
    public int score;
    /**
     * Ticks spent in the game-over state. The decision to restart or quit is taken when it reaches
     * exactly 20.
     */
    public int deathTimer;
    /**
     * Three bonus room ids drawn at random in resetGame. Non-zero values grey out map cells and
     * draw a lock, show the key image in that room, make checkBossJump active there, and pick the
     * event raised on entry.
     */
    public int bonusLevelA;
    public int bonusLevelB;
    public int bonusLevelC;
    /**
     * Selects the restart room after a game over: 0 restarts in 104, 1 in 106 and 2 in 702.
     * Walking right into 206 sets 1, right into 603 sets 2, and left into 205 or 602 sets 0.
     */
    public int stageIndex;
    /**
     * Counters for the second and third segments of the player's shot. They start at 1 when the
     * previous segment's counter hits a set value, and each segment ends when its counter reaches
     * 10.
     */
    private int fireTimer1;
    private int fireTimer2;
    /**
     * Non-zero while a player shot is in flight. It blocks another shot and makes paint draw the
     * segments. Only the end of the third segment clears it.
     */
    public int firing;
    /**
     * 0 moves every shot segment 10 px right per tick, 1 moves it 10 px left. It is set where the
     * shot's origin is fixed, in drawPlayerSprite.
     */
    private int fireDirection;
    /**
     * Counter for the first shot segment. The fire key sets it to 1, tick raises it by one per
     * tick, and at 10 it goes back to 0. Only this segment takes part in hit tests.
     */
    public int fireTicks;
    /**
     * The player's position in screen pixels, not room pixels. Room coordinates of the player are
     * playerX - camera.offsetX, which is why enemy tests add the camera offset to enemy room
     * positions.
     */
    public int playerX;
    public int playerY;
    /**
     * Player animation counter. Swimming and bobbing loop it over 0..11, dives and rises loop it
     * over 4..11 after the first pass, and the turn slides hold it at 9.
     */
    private int animFrame;
    /**
     * Set to 1 when the player passes the right doorway and to 2 when he has gone past x -110
     * through the left one. The room switch at the end of tick fires only once the player is fully
     * off screen on that side.
     */
    private int scrollDirection;
    public int diving;
    /**
     * Ticks spent on the loading screen. The room reload happens when this reaches 6.
     */
    public int stageTicks;
    /**
     * Screen x of the three shot segments and their shared y. Segments 1 and 2 start from the same
     * origin as segment 0 but begin moving later, so they trail it by 20 px each.
     */
    private int fireX1;
    private int fireX2;
    private int fireX0;
    private int fireY;
    /**
     * Keys are handled only while this is above zero. resetGame and startStage set it to 40.
     */
    public int inputDelay;
    /**
     * Ticks since the last clock step. Every tenth tick one unit comes off secondsLeft.
     */
    public int secondTicks;
    /**
     * Countdown digits. resetGame starts them at 2, 0, 0. On the first clock step secondsLeft and
     * tensLeft are both zero, so minutesLeft drops to 1 and the other two become 59. After that
     * secondsLeft counts down, and each time it is 0 tensLeft drops by one and secondsLeft refills
     * to 59.
     */
    public int minutesLeft;
    public int tensLeft;
    public int secondsLeft;
    /**
     * 53 in the boss room 608 and 52 everywhere else. paint and tick branch on it for how enemies
     * are drawn and which ones are updated.
     */
    private int modeState;
    public int levelId;
    /**
     * Set to 1 by the fire key and cleared by the first hit. A shot therefore removes at most one
     * hit from one enemy, even if it passes through several.
     */
    private int pressCount;
    /**
     * Counts paint calls from 0 up to 2000 and then wraps to 0.
     */
    public int animTick;
    /**
     * Height of the bottom band (the HUD bar) that the play area excludes.
     */
    public int hudHeight = 30;
    /**
     * Player pose code, starting at 2000 (idle facing right). Codes 2000-2008 use right-facing
     * images and 2010-2018 left-facing ones. 2002/2012 dive, 2006/2016 rise, 2007/2017 and
     * 2008/2018 are the landings after them, 2009 is the pick-up pose, and 2019/2029 are the turn
     * slides to the left and to the right.
     */
    public int playerState = 2000;
    /**
     * Held-key flags for swimming up and down. The up/down press sets them, and tick reads them
     * only in the 2001 and 2011 swim states.
     */
    private boolean swimUpHeld;
    private boolean swimDownHeld;
    /**
     * Set to 1 when a rise enters the room above. While it is 1, tick waits for the player to
     * cross the middle of the play area and then starts the 2008/2018 arrival.
     */
    private int jumpPhase;
    /**
     * The dive counterpart of jumpPhase. Set to 1 on entering the room below, and it starts the
     * 2007/2017 landing once the player has fallen past the middle.
     */
    private int landingPhase;
    /**
     * Which of the three enemies is active in this room. pickEnemyMode sets them. paint and tick
     * skip an enemy whose flag is off, except that the boss mode draws enemyA without checking its
     * flag.
     */
    private boolean enemyAOn;
    private boolean enemyBOn;
    private boolean enemyCOn;
    /**
     * playerX when a 2019 turn starts. The non-leapingRight slide ends at this x plus the distance
     * the camera had scrolled.
     */
    private int jumpStartX;
    /**
     * playerX when a 2029 turn starts. It sets the per-tick step of the retreating slide and the
     * end x of the other slide.
     */
    private int retreatStartX;
    /**
     * camera.offsetX saved when a 2019 turn starts. Its absolute value is the distance the slide
     * moves camera and player, in steps of one twentieth.
     */
    private int leapDistance;
    /**
     * camera.offsetX saved when a 2029 turn starts. Its distance from the camera's right limit,
     * screenWidth - 700, sets that slide's step.
     */
    private int scrollStart;
    /**
     * Chooses the 2019 slide that moves the player right to the resting x screenWidth - 120. It is
     * chosen when the camera had scrolled more than centerX to the left.
     */
    private boolean leapingRight;
    /**
     * Chooses the 2029 slide that moves the player left to x 10. It is chosen while the camera is
     * still more than centerX short of its right limit.
     */
    private boolean retreating;
    /**
     * Idle bob state. bobOffset runs from 12 down to 0 while the player drifts up 1 px per tick,
     * then back up to 12 while he drifts down, so the bob spans 12 px.
     */
    private int bobOffset = 12;
    private boolean bobDown;
    private Random random;
    private SceneState enemyA;
    private SceneState enemyB;
    private SceneState enemyC;
    public HudRenderer hud;
    public RoomRenderer scene;
    /**
     * paint's map view reads only this object's midlet field.
     */
    private AppRef mapPanel;
    /**
     * Viewport over a room 700 px wide and 290 px high, stepping 5 px per scroll. offsetX runs
     * from 0 (left edge of the room on screen) down to screenWidth - 700 (right edge on screen),
     * and every room-space draw adds it.
     */
    public Scroller camera;
    /**
     * Which walls of the current room have an opening. The transition reload clears all four
     * before it calls scene.setStateFlags, and movement, diving and the room switches test them.
     */
    public boolean leftExit;
    public boolean rightExit;
    public boolean topExit;
    public boolean bottomExit;
    /**
     * Directions currently held, passed to camera.applyScroll every tick. The up/down handlers
     * also set the horizontal flags when the room has no exit that way, and their release clears
     * all of them.
     */
    private boolean scrollLeftHeld;
    private boolean scrollRightHeld;
    private boolean scrollUpHeld;
    private boolean scrollDownHeld;
    public Image bossImage;
    public Image playerImage;
    public Image lockImage;
    private Image keyImage;
    private Image fireImage;
    private Image fire1Image;
    private Image fire2Image;
    public Image mapImage;
    public Image hintImage;
    /**
     * Two images drawn rising from y 290 at fixed screen x, independent of the camera.
     */
    private Image[] bigBallImages;
    /**
     * Nine animation frames each, loaded from files numbered 1 to 9. The left set is drawn beside
     * left-facing sprites and the right set beside right-facing ones.
     */
    private Image[] leftBallImages;
    private Image[] rightBallImages;
    /**
     * Rise offsets of the four images drawn from bigBallImages, advanced every paint.
     */
    private int[] scrollOffsets = new int[4];
    /**
     * Ball animation counters, looping 0..17 and advanced once per draw call. Each image in the
     * nine-image set shows for two steps, so image index = counter / 2. ballFrameR is shared by
     * all enemies and advances once per enemy drawn.
     */
    private int ballFrameL;
    private int ballFrameR;
    private Image[] playerRightImages;
    private Image[] playerLeftImages;
    private Image[] playerRightDownImages;
    private Image[] playerRightUpImages;
    private Image[] playerLeftDownImages;
    private Image[] playerLeftUpImages;
    private Image[] leftToDownImages;
    private Image[] leftToUpImages;
    private Image[] rightToDownImages;
    private Image[] rightToUpImages;
    private Image[] rightUpDownImages;
    private Image[] leftUpDownImages;
    private Image[] manPickingImages;
    private Image[] manTurningImages;
    /**
     * Enemy frames, filled by loadEnemyImages with the boss set in room 608 and the ordinary set
     * elsewhere.
     */
    private Image[] enemyRightImages;
    private Image[] enemyLeftImages;
    private Image[] enemyRightDeadImages;
    private Image[] enemyLeftDeadImages;
    private Image enemyLeftDownImage;
    private Image enemyRightDownImage;
    
    public GameCanvas(final GMIDlet midlet) {
        // The canvas takes the whole screen, and layout uses MenuText.screenWidth and
        // screenHeight, with 30 px at the bottom kept for the HUD.
        this.setFullScreenMode(true);
        this.midlet = midlet;
        this.hud = new HudRenderer(this.midlet);
        this.scene = new RoomRenderer(this.midlet);
        this.mapPanel = new AppRef(this.midlet);
        this.enemyA = new SceneState(this.midlet);
        this.enemyB = new SceneState(this.midlet);
        this.enemyC = new SceneState(this.midlet);
        this.random = new Random();
        // Enemy room x positions are randomised once here and again at every room reload.
        this.placeEnemies();
        final int scrollStepY = 5;
        final int scrollStepX = 5;
        final int roomHeight = 290;
        final int roomWidth = 700;
        // Every room is scrolled as a 700 x 290 area, matching the 700 px tile span and right-wall
        // position used in paint.
        this.camera = new Scroller(roomWidth, roomHeight, scrollStepX, scrollStepY);
    }
    
    private void placeEnemies() {
        // Math.abs(nextInt() % n) gives 0..n-1, so enemyB starts at room x 180..209, enemyA at
        // 330..349 and enemyC at 500..539. The y values are fixed: A and C near the top, B near
        // the bottom.
        this.enemyB.posX = 180 + Math.abs(this.random.nextInt() % 30);
        this.enemyA.posX = 330 + Math.abs(this.random.nextInt() % 20);
        this.enemyC.posX = 500 + Math.abs(this.random.nextInt() % 40);
        this.enemyA.posY = 5;
        this.enemyB.posY = 250;
        this.enemyC.posY = 10;
    }
    
    @Override
    public final void showNotify() {
        if (this.inNotify) {
            return;
        }
        // The flag is cleared after the try/catch, so a failing load does not leave the guard set.
        this.inNotify = true;
        InputStream openStream = null;
        try {
            // Builds a new looping MIDI player only when there is none, or when the current one is
            // CLOSED or UNREALIZED. A player that is prefetched or started is kept, so
            // the music does not restart.
            if (this.midlet.mainCanvas.bgPlayer == null || this.midlet.mainCanvas.bgPlayer.getState() == Player.CLOSED || this.midlet.mainCanvas.bgPlayer.getState() == Player.UNREALIZED) {
                // Stops the old player first so that it is not left running beside its
                // replacement.
                this.midlet.mainCanvas.stopMusic();
                openStream = this.getClass().getResourceAsStream("/sound/bgsound.mid");
                this.midlet.mainCanvas.bgPlayer = Manager.createPlayer(openStream, "audio/midi");
                // The player is prefetched and set to loop forever, with a loop count of -1. This
                // method never calls start().
                this.midlet.mainCanvas.bgPlayer.prefetch();
                this.midlet.mainCanvas.bgPlayer.setLoopCount(-1);
            }
        }
        catch (Exception ex) {}
        this.inNotify = false;
    }
    
    @Override
    public final void hideNotify() {
        // Along with pausing play, it stops the menu canvas's music player so it does not keep
        // sounding while hidden.
        this.paused = true;
        this.midlet.mainCanvas.stopMusic();
    }
    
    private void fallStep() {
        // Shift binds more loosely than minus, so the test is against (screenHeight - 30) >> 1,
        // the middle of the play area above the HUD. Above the middle the player moves 5 px down.
        // Below it he moves only once camera.offsetY equals screenHeight - 30 - contentHeight, the
        // offset at which the room's bottom meets the HUD. Until then he stays put and the camera
        // scroll supplies the motion.
        if (this.playerY < MenuText.screenHeight - 30 >> 1) {
            this.playerY += 5;
        }
        else if (this.camera.offsetY == MenuText.screenHeight - 30 - this.camera.contentHeight) {
            this.playerY += 5;
        }
    }
    
    private void riseStep() {
        // Mirror of fallStep. Below the middle the player moves 5 px up. Above it he moves only
        // once camera.offsetY is 0, which puts the room's top at the screen's top.
        if (this.playerY > MenuText.screenHeight - 30 >> 1) {
            this.playerY -= 5;
        }
        else if (this.camera.offsetY == 0) {
            this.playerY -= 5;
        }
    }
    
    private void drawPlayerBall(final Graphics graphics) {
        // The counter advances on every call, that is once per paint, and loops 0..17.
        ++this.ballFrameL;
        if (this.ballFrameL == 18) {
            this.ballFrameL = 0;
        }
        // Each pose has its own offset from the player's top-left corner. For example, 2000/2001
        // put the ball 20 px right and 90 px up. Poses not listed here, such as 2009, 2019 and
        // 2029, draw no ball. With ballFrameL 7, the test chain picks rightBallImages[3].
        switch (this.playerState) {
            case 2000:
            case 2001: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.rightBallImages[0], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.rightBallImages[1], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.rightBallImages[2], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.rightBallImages[3], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.rightBallImages[4], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.rightBallImages[5], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.rightBallImages[6], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.rightBallImages[7], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.rightBallImages[8], this.playerX + 20, this.playerY - 90, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            // During a dive to the right the ball sits 20 px left of and 12 px above the sprite
            // corner.
            case 2002: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.rightBallImages[0], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.rightBallImages[1], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.rightBallImages[2], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.rightBallImages[3], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.rightBallImages[4], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.rightBallImages[5], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.rightBallImages[6], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.rightBallImages[7], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.rightBallImages[8], this.playerX - 20, this.playerY - 12, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2004:
            case 2007: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.rightBallImages[0], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.rightBallImages[1], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.rightBallImages[2], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.rightBallImages[3], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.rightBallImages[4], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.rightBallImages[5], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.rightBallImages[6], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.rightBallImages[7], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.rightBallImages[8], this.playerX + 20, this.playerY - 57, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2006: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.rightBallImages[0], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.rightBallImages[1], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.rightBallImages[2], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.rightBallImages[3], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.rightBallImages[4], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.rightBallImages[5], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.rightBallImages[6], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.rightBallImages[7], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.rightBallImages[8], this.playerX - 20, this.playerY - 56, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2008: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.rightBallImages[0], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.rightBallImages[1], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.rightBallImages[2], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.rightBallImages[3], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.rightBallImages[4], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.rightBallImages[5], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.rightBallImages[6], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.rightBallImages[7], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.rightBallImages[8], this.playerX + 20, this.playerY - 79, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            // Left-facing poses use leftBallImages. These are offsets from the same top-left
            // corner, so the ball is drawn straight above the sprite.
            case 2010:
            case 2011: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.leftBallImages[0], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.leftBallImages[1], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.leftBallImages[2], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.leftBallImages[3], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.leftBallImages[4], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.leftBallImages[5], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.leftBallImages[6], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.leftBallImages[7], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.leftBallImages[8], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2012: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.leftBallImages[0], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.leftBallImages[1], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.leftBallImages[2], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.leftBallImages[3], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.leftBallImages[4], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.leftBallImages[5], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.leftBallImages[6], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.leftBallImages[7], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.leftBallImages[8], this.playerX - 35, this.playerY - 10, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2014:
            case 2017: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.leftBallImages[0], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.leftBallImages[1], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.leftBallImages[2], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.leftBallImages[3], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.leftBallImages[4], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.leftBallImages[5], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.leftBallImages[6], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.leftBallImages[7], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.leftBallImages[8], this.playerX - 35, this.playerY - 49, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2016: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.leftBallImages[0], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.leftBallImages[1], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.leftBallImages[2], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.leftBallImages[3], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.leftBallImages[4], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.leftBallImages[5], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.leftBallImages[6], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.leftBallImages[7], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.leftBallImages[8], this.playerX - 25, this.playerY - 53, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2018: {
                if (this.ballFrameL < 2) {
                    graphics.drawImage(this.leftBallImages[0], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 2 && this.ballFrameL < 4) {
                    graphics.drawImage(this.leftBallImages[1], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 4 && this.ballFrameL < 6) {
                    graphics.drawImage(this.leftBallImages[2], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 6 && this.ballFrameL < 8) {
                    graphics.drawImage(this.leftBallImages[3], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 8 && this.ballFrameL < 10) {
                    graphics.drawImage(this.leftBallImages[4], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 10 && this.ballFrameL < 12) {
                    graphics.drawImage(this.leftBallImages[5], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 12 && this.ballFrameL < 14) {
                    graphics.drawImage(this.leftBallImages[6], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 14 && this.ballFrameL < 16) {
                    graphics.drawImage(this.leftBallImages[7], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameL >= 16 && this.ballFrameL < 18) {
                    graphics.drawImage(this.leftBallImages[8], this.playerX, this.playerY - 80, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
        }
    }
    
    private void drawBallsAt(final Graphics graphics, final int sprite, final int x, final int y) {
        ++this.ballFrameR;
        if (this.ballFrameR == 18) {
            this.ballFrameR = 0;
        }
        // The same frame scheme and offsets as drawPlayerBall, for an enemy. x is a room position
        // shifted by camera.offsetX, and y is drawn as given. Only the idle, swim and flinch codes
        // draw a ball, so dying enemies (2003/2013) lose theirs.
        switch (sprite) {
            case 2000:
            case 2001: {
                if (this.ballFrameR < 2) {
                    graphics.drawImage(this.rightBallImages[0], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 2 && this.ballFrameR < 4) {
                    graphics.drawImage(this.rightBallImages[1], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 4 && this.ballFrameR < 6) {
                    graphics.drawImage(this.rightBallImages[2], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 6 && this.ballFrameR < 8) {
                    graphics.drawImage(this.rightBallImages[3], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 8 && this.ballFrameR < 10) {
                    graphics.drawImage(this.rightBallImages[4], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 10 && this.ballFrameR < 12) {
                    graphics.drawImage(this.rightBallImages[5], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 12 && this.ballFrameR < 14) {
                    graphics.drawImage(this.rightBallImages[6], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 14 && this.ballFrameR < 16) {
                    graphics.drawImage(this.rightBallImages[7], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 16 && this.ballFrameR < 18) {
                    graphics.drawImage(this.rightBallImages[8], x + 20 + this.camera.offsetX, y - 90, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2004: {
                if (this.ballFrameR < 2) {
                    graphics.drawImage(this.rightBallImages[0], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 2 && this.ballFrameR < 4) {
                    graphics.drawImage(this.rightBallImages[1], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 4 && this.ballFrameR < 6) {
                    graphics.drawImage(this.rightBallImages[2], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 6 && this.ballFrameR < 8) {
                    graphics.drawImage(this.rightBallImages[3], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 8 && this.ballFrameR < 10) {
                    graphics.drawImage(this.rightBallImages[4], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 10 && this.ballFrameR < 12) {
                    graphics.drawImage(this.rightBallImages[5], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 12 && this.ballFrameR < 14) {
                    graphics.drawImage(this.rightBallImages[6], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 14 && this.ballFrameR < 16) {
                    graphics.drawImage(this.rightBallImages[7], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 16 && this.ballFrameR < 18) {
                    graphics.drawImage(this.rightBallImages[8], x + this.camera.offsetX + 20, y - 57, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2010:
            case 2011: {
                if (this.ballFrameR < 2) {
                    graphics.drawImage(this.leftBallImages[0], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 2 && this.ballFrameR < 4) {
                    graphics.drawImage(this.leftBallImages[1], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 4 && this.ballFrameR < 6) {
                    graphics.drawImage(this.leftBallImages[2], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 6 && this.ballFrameR < 8) {
                    graphics.drawImage(this.leftBallImages[3], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 8 && this.ballFrameR < 10) {
                    graphics.drawImage(this.leftBallImages[4], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 10 && this.ballFrameR < 12) {
                    graphics.drawImage(this.leftBallImages[5], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 12 && this.ballFrameR < 14) {
                    graphics.drawImage(this.leftBallImages[6], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 14 && this.ballFrameR < 16) {
                    graphics.drawImage(this.leftBallImages[7], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 16 && this.ballFrameR < 18) {
                    graphics.drawImage(this.leftBallImages[8], x + this.camera.offsetX, y - 80, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2014: {
                if (this.ballFrameR < 2) {
                    graphics.drawImage(this.leftBallImages[0], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 2 && this.ballFrameR < 4) {
                    graphics.drawImage(this.leftBallImages[1], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 4 && this.ballFrameR < 6) {
                    graphics.drawImage(this.leftBallImages[2], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 6 && this.ballFrameR < 8) {
                    graphics.drawImage(this.leftBallImages[3], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 8 && this.ballFrameR < 10) {
                    graphics.drawImage(this.leftBallImages[4], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 10 && this.ballFrameR < 12) {
                    graphics.drawImage(this.leftBallImages[5], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 12 && this.ballFrameR < 14) {
                    graphics.drawImage(this.leftBallImages[6], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 14 && this.ballFrameR < 16) {
                    graphics.drawImage(this.leftBallImages[7], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                if (this.ballFrameR >= 16 && this.ballFrameR < 18) {
                    graphics.drawImage(this.leftBallImages[8], x + this.camera.offsetX - 35, y - 49, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
        }
    }
    
    private void loadEnemyImages() {
        try {
            // The boss room 608 swaps in the boss file set. Both sets have four moving frames, two
            // death frames and one down frame, so the drawing code is the same for either.
            if (this.levelId == 608) {
                for (int index = 0; index < 4; ++index) {
                    // These writes go into arrays that loadAllImages allocates. After
                    // releaseEnemyImages has nulled the arrays, the first write throws, and the
                    // catch below only prints.
                    this.enemyRightImages[index] = Image.createImage(new StringBuffer().append("/person/enemyboss_right").append(index).append(".png").toString());
                    this.enemyLeftImages[index] = Image.createImage(new StringBuffer().append("/person/enemyboss_left").append(index).append(".png").toString());
                }
                for (int index = 0; index < 2; ++index) {
                    this.enemyRightDeadImages[index] = Image.createImage(new StringBuffer().append("/person/enemyboss_right_dead").append(index).append(".png").toString());
                    this.enemyLeftDeadImages[index] = Image.createImage(new StringBuffer().append("/person/enemyboss_left_dead").append(index).append(".png").toString());
                }
                this.enemyRightDownImage = Image.createImage("/person/enemyboss_right_down.png");
                this.enemyLeftDownImage = Image.createImage("/person/enemyboss_left_down.png");
            }
            else {
                for (int index = 0; index < 4; ++index) {
                    this.enemyRightImages[index] = Image.createImage(new StringBuffer().append("/person/enemy_right").append(index).append(".png").toString());
                    this.enemyLeftImages[index] = Image.createImage(new StringBuffer().append("/person/enemy_left").append(index).append(".png").toString());
                }
                for (int index = 0; index < 2; ++index) {
                    this.enemyRightDeadImages[index] = Image.createImage(new StringBuffer().append("/person/enemy_right_dead").append(index).append(".png").toString());
                    this.enemyLeftDeadImages[index] = Image.createImage(new StringBuffer().append("/person/enemy_left_dead").append(index).append(".png").toString());
                }
                this.enemyRightDownImage = Image.createImage("/person/enemy_right_down.png");
                this.enemyLeftDownImage = Image.createImage("/person/enemy_left_down.png");
            }
        }
        catch (Exception ex) {
            System.out.println("loading enmeyImage is Error!");
        }
    }
    
    /**
     * Nulls each frame and then the arrays themselves. loadAllImages must therefore run again
     * before loadEnemyImages or any enemy drawing.
     */
    public final void releaseEnemyImages() {
        for (int index = 0; index < 4; ++index) {
            this.enemyRightImages[index] = null;
            this.enemyLeftImages[index] = null;
        }
        for (int index = 0; index < 2; ++index) {
            this.enemyRightDeadImages[index] = null;
            this.enemyLeftDeadImages[index] = null;
        }
        this.enemyRightDownImage = null;
        this.enemyLeftDownImage = null;
        this.enemyRightImages = null;
        this.enemyLeftImages = null;
        this.enemyRightDeadImages = null;
        this.enemyLeftDeadImages = null;
    }
    
    public final void loadAllImages() {
        // Every array is allocated before loading, at the sizes the drawing code indexes:
        // four-frame sets, two-frame transitions, three picking and five turning frames.
        this.enemyRightImages = new Image[4];
        this.enemyLeftImages = new Image[4];
        this.enemyRightDeadImages = new Image[2];
        this.enemyLeftDeadImages = new Image[2];
        this.playerRightImages = new Image[4];
        this.playerLeftImages = new Image[4];
        this.playerRightDownImages = new Image[4];
        this.playerLeftDownImages = new Image[4];
        this.leftToDownImages = new Image[2];
        this.leftToUpImages = new Image[2];
        this.rightToDownImages = new Image[2];
        this.rightToUpImages = new Image[2];
        this.playerRightUpImages = new Image[4];
        this.playerLeftUpImages = new Image[4];
        this.manPickingImages = new Image[3];
        this.manTurningImages = new Image[5];
        this.rightUpDownImages = new Image[4];
        this.leftUpDownImages = new Image[4];
        int index = 0;
        // One try covers all player images, so a missing file stops the rest of this block. The
        // ball and room images in the next block are still attempted.
        try {
            while (index < 3) {
                this.manPickingImages[index] = Image.createImage(new StringBuffer().append("/person/man_picking_").append(index).append(".png").toString());
                ++index;
            }
            for (int index2 = 0; index2 < 5; ++index2) {
                this.manTurningImages[index2] = Image.createImage(new StringBuffer().append("/person/man_turning_").append(index2).append(".png").toString());
            }
            for (int index2 = 0; index2 < 4; ++index2) {
                this.playerRightImages[index2] = Image.createImage(new StringBuffer().append("/person/player_right").append(index2).append(".png").toString());
                this.playerLeftImages[index2] = Image.createImage(new StringBuffer().append("/person/player_left").append(index2).append(".png").toString());
                this.playerRightDownImages[index2] = Image.createImage(new StringBuffer().append("/person/player_right_down").append(index2).append(".png").toString());
                this.playerLeftDownImages[index2] = Image.createImage(new StringBuffer().append("/person/player_left_down").append(index2).append(".png").toString());
                this.playerRightUpImages[index2] = Image.createImage(new StringBuffer().append("/person/player_right_up").append(index2).append(".png").toString());
                this.playerLeftUpImages[index2] = Image.createImage(new StringBuffer().append("/person/player_left_up").append(index2).append(".png").toString());
                this.rightUpDownImages[index2] = Image.createImage(new StringBuffer().append("/person/player_right_upanddown").append(index2).append(".png").toString());
                this.leftUpDownImages[index2] = Image.createImage(new StringBuffer().append("/person/player_left_upanddown").append(index2).append(".png").toString());
            }
            for (int index2 = 0; index2 < 2; ++index2) {
                this.leftToDownImages[index2] = Image.createImage(new StringBuffer().append("/person/player_leftTodown").append(index2).append(".png").toString());
                this.leftToUpImages[index2] = Image.createImage(new StringBuffer().append("/person/player_leftToup").append(index2).append(".png").toString());
                this.rightToDownImages[index2] = Image.createImage(new StringBuffer().append("/person/player_rightTodown").append(index2).append(".png").toString());
                this.rightToUpImages[index2] = Image.createImage(new StringBuffer().append("/person/player_rightToup").append(index2).append(".png").toString());
            }
        }
        catch (Exception ex) {
            System.out.println("loading player is Error!");
        }
        // The ball arrays are allocated after the player block, so they exist even if player
        // loading failed.
        this.bigBallImages = new Image[2];
        this.leftBallImages = new Image[9];
        this.rightBallImages = new Image[9];
        int index2 = 0;
        try {
            while (index2 < 9) {
                // The files are numbered from 1, so array slot n holds file n + 1.
                this.leftBallImages[index2] = Image.createImage(new StringBuffer().append("/leftball/b").append(index2 + 1).append(".png").toString());
                this.rightBallImages[index2] = Image.createImage(new StringBuffer().append("/rightball/rb").append(index2 + 1).append(".png").toString());
                ++index2;
            }
            for (int index3 = 0; index3 < 2; ++index3) {
                this.bigBallImages[index3] = Image.createImage(new StringBuffer().append("/bigball").append(index3 + 1).append(".png").toString());
            }
            // Enemy, stage and fish choices all depend on levelId, so it must already hold the
            // room to show before this runs.
            this.loadEnemyImages();
            this.hintImage = Image.createImage("/hint.png");
            this.keyImage = Image.createImage("/key.png");
            this.lockImage = Image.createImage("/lock.png");
            this.mapImage = Image.createImage("/map.png");
            this.fireImage = Image.createImage("/fire.png");
            this.fire1Image = Image.createImage("/fire1.png");
            this.fire2Image = Image.createImage("/fire2.png");
            this.bossImage = Image.createImage("/boss.png");
            this.playerImage = Image.createImage("/player.png");
            this.hud.loadImages();
            this.loadStageImages();
            // setStateFlags runs after the room images are in place, matching the order in the
            // transition reload in tick.
            this.scene.setStateFlags();
        }
        catch (Exception ex2) {
            System.out.println("ImageInstallForGameCanvas  is error...");
        }
    }
    
    private void loadStageImages() {
        final RoomRenderer room = this.scene;
        try {
            // Three background panels are drawn side by side in paint, so three slots are needed.
            if (room.backgroundImages == null) {
                room.backgroundImages = new Image[3];
            }
            // The id range selects the file family. 0-3 loads room01-03, 100-108 room11-13,
            // 200-310 room21-23 and 400-708 room31-33. For example, levelId 205 loads
            // /sea_bg/room21.png to room23.png. Any other id leaves the previous panels in place.
            if (room.midlet.gameCanvas.levelId >= 0 && room.midlet.gameCanvas.levelId < 4) {
                if (room.backgroundImages != null) {
                    for (int index = 0; index < room.backgroundImages.length; ++index) {
                        room.backgroundImages[index] = Image.createImage(new StringBuffer().append("/sea_bg/room0").append(index + 1).append(".png").toString());
                    }
                }
            }
            else if (room.midlet.gameCanvas.levelId >= 100 && room.midlet.gameCanvas.levelId < 109) {
                if (room.backgroundImages != null) {
                    for (int index = 0; index < room.backgroundImages.length; ++index) {
                        room.backgroundImages[index] = Image.createImage(new StringBuffer().append("/sea_bg/room1").append(index + 1).append(".png").toString());
                    }
                }
            }
            else if (room.midlet.gameCanvas.levelId >= 200 && room.midlet.gameCanvas.levelId <= 310) {
                if (room.backgroundImages != null) {
                    for (int index = 0; index < room.backgroundImages.length; ++index) {
                        room.backgroundImages[index] = Image.createImage(new StringBuffer().append("/sea_bg/room2").append(index + 1).append(".png").toString());
                    }
                }
            }
            else if (room.midlet.gameCanvas.levelId >= 400 && room.midlet.gameCanvas.levelId < 709 && room.backgroundImages != null) {
                for (int index = 0; index < room.backgroundImages.length; ++index) {
                    room.backgroundImages[index] = Image.createImage(new StringBuffer().append("/sea_bg/room3").append(index + 1).append(".png").toString());
                }
            }
        }
        catch (Exception ex) {
            System.out.println("loading Images of sea_bg is Error!");
        }
        this.scene.loadRoomBackgrounds();
        final RoomRenderer fishRoom = this.scene;
        try {
            // These room groups must match the fish groups in paint. A fish image that paint draws
            // but that was never loaded here would fail there. Each image is loaded only if still
            // null, so fish from earlier rooms stay loaded. Ids found in no group load no fish,
            // and paint then draws none.
            switch (fishRoom.midlet.gameCanvas.levelId) {
                case 0:
                case 106:
                case 208:
                case 300:
                case 405:
                case 604: {
                    if (fishRoom.fish1Image == null) {
                        fishRoom.fish1Image = Image.createImage("/fish/fish1.png");
                    }
                    if (fishRoom.fish2Image == null) {
                        fishRoom.fish2Image = Image.createImage("/fish/fish2.png");
                    }
                    if (fishRoom.fish3Image == null) {
                        fishRoom.fish3Image = Image.createImage("/fish/fish3.png");
                    }
                    if (fishRoom.fish4Image == null) {
                        fishRoom.fish4Image = Image.createImage("/fish/fish4.png");
                    }
                    if (fishRoom.fish5Image == null) {
                        fishRoom.fish5Image = Image.createImage("/fish/fish5.png");
                    }
                    break;
                }
                case 1:
                case 107:
                case 209:
                case 301:
                case 404:
                case 406:
                case 605: {
                    if (fishRoom.fish5Image == null) {
                        fishRoom.fish5Image = Image.createImage("/fish/fish5.png");
                    }
                    if (fishRoom.fish6Image == null) {
                        fishRoom.fish6Image = Image.createImage("/fish/fish6.png");
                    }
                    if (fishRoom.fish8Image == null) {
                        fishRoom.fish8Image = Image.createImage("/fish/fish8.png");
                    }
                    break;
                }
                case 2:
                case 108:
                case 210:
                case 302:
                case 407:
                case 606: {
                    if (fishRoom.fish9Image == null) {
                        fishRoom.fish9Image = Image.createImage("/fish/fish9.png");
                    }
                    if (fishRoom.fish10Image == null) {
                        fishRoom.fish10Image = Image.createImage("/fish/fish10.png");
                    }
                    if (fishRoom.fish11Image == null) {
                        fishRoom.fish11Image = Image.createImage("/fish/fish11.png");
                    }
                    if (fishRoom.fish12Image == null) {
                        fishRoom.fish12Image = Image.createImage("/fish/fish12.png");
                    }
                    break;
                }
                case 3:
                case 200:
                case 303:
                case 403:
                case 408:
                case 607: {
                    if (fishRoom.fish5Image == null) {
                        fishRoom.fish5Image = Image.createImage("/fish/fish5.png");
                    }
                    if (fishRoom.fish6Image == null) {
                        fishRoom.fish6Image = Image.createImage("/fish/fish6.png");
                    }
                    if (fishRoom.fish7Image == null) {
                        fishRoom.fish7Image = Image.createImage("/fish/fish7.png");
                    }
                    if (fishRoom.fish8Image == null) {
                        fishRoom.fish8Image = Image.createImage("/fish/fish8.png");
                    }
                    break;
                }
                case 100:
                case 203:
                case 304:
                case 402:
                case 409:
                case 608: {
                    if (fishRoom.fish2Image == null) {
                        fishRoom.fish2Image = Image.createImage("/fish/fish2.png");
                    }
                    if (fishRoom.fish5Image == null) {
                        fishRoom.fish5Image = Image.createImage("/fish/fish5.png");
                    }
                    if (fishRoom.fish11Image == null) {
                        fishRoom.fish11Image = Image.createImage("/fish/fish11.png");
                    }
                    break;
                }
                case 101:
                case 204:
                case 305:
                case 401:
                case 410:
                case 702:
                case 706: {
                    if (fishRoom.fish5Image == null) {
                        fishRoom.fish5Image = Image.createImage("/fish/fish5.png");
                    }
                    if (fishRoom.fish6Image == null) {
                        fishRoom.fish6Image = Image.createImage("/fish/fish6.png");
                    }
                    if (fishRoom.fish7Image == null) {
                        fishRoom.fish7Image = Image.createImage("/fish/fish7.png");
                    }
                    if (fishRoom.fish8Image == null) {
                        fishRoom.fish8Image = Image.createImage("/fish/fish8.png");
                    }
                    if (fishRoom.fish9Image == null) {
                        fishRoom.fish9Image = Image.createImage("/fish/fish9.png");
                    }
                    if (fishRoom.fish10Image == null) {
                        fishRoom.fish10Image = Image.createImage("/fish/fish10.png");
                    }
                    break;
                }
                case 102:
                case 205:
                case 307:
                case 400:
                case 502:
                case 703:
                case 707: {
                    if (fishRoom.fish8Image == null) {
                        fishRoom.fish8Image = Image.createImage("/fish/fish8.png");
                    }
                    if (fishRoom.fish9Image == null) {
                        fishRoom.fish9Image = Image.createImage("/fish/fish9.png");
                    }
                    if (fishRoom.fish10Image == null) {
                        fishRoom.fish10Image = Image.createImage("/fish/fish10.png");
                    }
                    if (fishRoom.fish11Image == null) {
                        fishRoom.fish11Image = Image.createImage("/fish/fish11.png");
                    }
                    if (fishRoom.fish12Image == null) {
                        fishRoom.fish12Image = Image.createImage("/fish/fish12.png");
                    }
                    break;
                }
                case 103:
                case 206:
                case 308:
                case 310:
                case 602:
                case 704: {
                    if (fishRoom.fish2Image == null) {
                        fishRoom.fish2Image = Image.createImage("/fish/fish2.png");
                    }
                    if (fishRoom.fish8Image == null) {
                        fishRoom.fish8Image = Image.createImage("/fish/fish8.png");
                    }
                    if (fishRoom.fish11Image == null) {
                        fishRoom.fish11Image = Image.createImage("/fish/fish11.png");
                    }
                    break;
                }
                case 104:
                case 207:
                case 306:
                case 309:
                case 603:
                case 705: {
                    if (fishRoom.fish5Image == null) {
                        fishRoom.fish5Image = Image.createImage("/fish/fish5.png");
                    }
                    if (fishRoom.fish6Image == null) {
                        fishRoom.fish6Image = Image.createImage("/fish/fish6.png");
                    }
                    if (fishRoom.fish7Image == null) {
                        fishRoom.fish7Image = Image.createImage("/fish/fish7.png");
                    }
                    if (fishRoom.fish8Image == null) {
                        fishRoom.fish8Image = Image.createImage("/fish/fish8.png");
                    }
                    break;
                }
            }
        }
        catch (Exception ex) {
            System.out.println("loadingFish is Error!");
        }
        final RoomRenderer thingsRoom = this.scene;
        try {
            // Unlike the fish, each room decoration here is reloaded every time, replacing
            // whatever the field held. The groups use the same room ids as the fish groups.
            switch (thingsRoom.midlet.gameCanvas.levelId) {
                case 0:
                case 106:
                case 208:
                case 300:
                case 405:
                case 604: {
                    thingsRoom.hoseImage = Image.createImage("/things/hose.png");
                    thingsRoom.threeLightImage = Image.createImage("/things/3light.png");
                    thingsRoom.threeVentImage = Image.createImage("/things/3vent.png");
                    thingsRoom.lightBoxImage = Image.createImage("/things/lightBox.png");
                    thingsRoom.conduitImage = Image.createImage("/things/conduit.png");
                    break;
                }
                case 1:
                case 107:
                case 209:
                case 301:
                case 404:
                case 406:
                case 605: {
                    thingsRoom.car4Image = Image.createImage("/things/car4.png");
                    thingsRoom.car5Image = Image.createImage("/things/car5.png");
                    thingsRoom.pillarImage = Image.createImage("/things/pillar.png");
                    thingsRoom.conduitImage = Image.createImage("/things/conduit.png");
                    thingsRoom.threeVent2Image = Image.createImage("/things/3vent2.png");
                    break;
                }
                case 2:
                case 108:
                case 210:
                case 302:
                case 407:
                case 606: {
                    thingsRoom.lightBoxImage = Image.createImage("/things/lightBox.png");
                    thingsRoom.conduitImage = Image.createImage("/things/conduit.png");
                    thingsRoom.threeVentImage = Image.createImage("/things/3vent.png");
                    thingsRoom.threeLightImage = Image.createImage("/things/3light.png");
                    break;
                }
                case 3:
                case 200:
                case 303:
                case 403:
                case 408:
                case 607: {
                    thingsRoom.lightBoxImage = Image.createImage("/things/lightBox.png");
                    thingsRoom.threeVentImage = Image.createImage("/things/3vent.png");
                    thingsRoom.conduitImage = Image.createImage("/things/conduit.png");
                    thingsRoom.threeLightImage = Image.createImage("/things/3light.png");
                    break;
                }
                case 100:
                case 203:
                case 304:
                case 402:
                case 409:
                case 608: {
                    thingsRoom.pillarImage = Image.createImage("/things/pillar.png");
                    thingsRoom.car4Image = Image.createImage("/things/car4.png");
                    thingsRoom.car5Image = Image.createImage("/things/car5.png");
                    break;
                }
                case 101:
                case 204:
                case 305:
                case 401:
                case 410:
                case 702:
                case 706: {
                    thingsRoom.pillarImage = Image.createImage("/things/pillar.png");
                    thingsRoom.lightBoxImage = Image.createImage("/things/lightBox.png");
                    thingsRoom.threeVent2Image = Image.createImage("/things/3vent2.png");
                    thingsRoom.car4Image = Image.createImage("/things/car4.png");
                    thingsRoom.car5Image = Image.createImage("/things/car5.png");
                    thingsRoom.threeLightImage = Image.createImage("/things/3light.png");
                    break;
                }
                case 102:
                case 205:
                case 307:
                case 400:
                case 502:
                case 703:
                case 707: {
                    thingsRoom.hoseImage = Image.createImage("/things/hose.png");
                    thingsRoom.threeVentImage = Image.createImage("/things/3vent.png");
                    break;
                }
                case 103:
                case 206:
                case 308:
                case 310:
                case 602:
                case 704: {
                    thingsRoom.pillarImage = Image.createImage("/things/pillar.png");
                    thingsRoom.conduitImage = Image.createImage("/things/conduit.png");
                    thingsRoom.threeVent2Image = Image.createImage("/things/3vent2.png");
                    thingsRoom.threeLightImage = Image.createImage("/things/3light.png");
                    break;
                }
                case 104:
                case 207:
                case 306:
                case 309:
                case 603:
                case 705: {
                    thingsRoom.conduitImage = Image.createImage("/things/conduit.png");
                    thingsRoom.threeVentImage = Image.createImage("/things/3vent.png");
                    thingsRoom.threeVent2Image = Image.createImage("/things/3vent2.png");
                    thingsRoom.car4Image = Image.createImage("/things/car4.png");
                    thingsRoom.car5Image = Image.createImage("/things/car5.png");
                    break;
                }
            }
        }
        catch (Exception ex) {
            System.out.println("loadingRoom_things is Error!");
        }
    }
    
    private void reloadStage() {
        // Frees the current room's backgrounds, floor and tile images through the renderer. It
        // runs before loadStageImages on every room change, and on level clear.
        this.scene.releaseRoomBackgrounds();
        this.scene.clearFloorImages();
        this.scene.clearTilesFirstGroup();
        this.scene.clearTilesSecondGroup();
    }
    
    public final void releaseAllImages() {
        // Nulls every player, ball and enemy frame and the arrays themselves. After this, paint
        // cannot run until loadAllImages has been called again.
        for (int index = 0; index < 3; ++index) {
            this.manPickingImages[index] = null;
        }
        for (int index = 0; index < 5; ++index) {
            this.manTurningImages[index] = null;
        }
        for (int index = 0; index < 2; ++index) {
            this.bigBallImages[index] = null;
        }
        for (int index = 0; index < 9; ++index) {
            this.leftBallImages[index] = null;
            this.rightBallImages[index] = null;
        }
        this.bigBallImages = null;
        this.leftBallImages = null;
        this.rightBallImages = null;
        for (int index = 0; index < 4; ++index) {
            this.playerRightImages[index] = null;
            this.playerLeftImages[index] = null;
            this.playerRightDownImages[index] = null;
            this.playerLeftDownImages[index] = null;
            this.playerRightUpImages[index] = null;
            this.rightUpDownImages[index] = null;
            this.leftUpDownImages[index] = null;
        }
        for (int index = 0; index < 2; ++index) {
            this.leftToDownImages[index] = null;
            this.leftToUpImages[index] = null;
            this.rightToDownImages[index] = null;
            this.rightToUpImages[index] = null;
        }
        this.playerRightImages = null;
        this.playerLeftImages = null;
        this.playerRightDownImages = null;
        this.playerLeftDownImages = null;
        this.leftToDownImages = null;
        this.leftToUpImages = null;
        this.rightToDownImages = null;
        this.rightToUpImages = null;
        this.playerRightUpImages = null;
        this.playerLeftUpImages = null;
        this.rightUpDownImages = null;
        this.leftUpDownImages = null;
        this.releaseEnemyImages();
        this.hintImage = null;
        this.keyImage = null;
        this.lockImage = null;
        this.mapImage = null;
        this.fireImage = null;
        this.fire1Image = null;
        this.fire2Image = null;
        this.bossImage = null;
        this.playerImage = null;
        this.hud.releaseImages();
        this.reloadStage();
        // Asks the VM to collect now that the images are unreachable from this canvas.
        System.gc();
    }
    
    public final void resetGame() {
        // A new game starts in room 0, at x 10, y 100, facing right, on a clock of 2,0,0 and with
        // an empty score. The camera x goes back to its left edge.
        this.playerX = 10;
        this.idleTicks = 0;
        this.playerY = 100;
        this.playerState = 2000;
        this.camera.offsetX = 0;
        this.deathTimer = 0;
        this.levelId = 0;
        this.stageIndex = 0;
        this.diving = 0;
        this.transitioning = false;
        this.levelClear = false;
        this.gameOver = false;
        this.stageTicks = 0;
        this.secondTicks = 0;
        this.eventId = 3000;
        this.minutesLeft = 2;
        this.tensLeft = 0;
        this.secondsLeft = 0;
        this.inputDelay = 40;
        this.eventFrame = 0;
        this.fireTicks = 0;
        this.firing = 0;
        this.score = 0;
        // levelId is already 0 here, so this always picks the ordinary enemy mode 52 with one to
        // three enemies.
        this.pickEnemyMode();
        // Picks one of three fixed bonus room sets. Every set is non-zero, so after a reset the
        // map's grey cells and locks are always drawn.
        switch (Math.abs(this.random.nextInt() % 3)) {
            case 0: {
                this.bonusLevelA = 401;
                this.bonusLevelB = 308;
                this.bonusLevelC = 605;
                break;
            }
            case 1: {
                this.bonusLevelA = 302;
                this.bonusLevelB = 309;
                this.bonusLevelC = 705;
                break;
            }
            case 2: {
                this.bonusLevelA = 402;
                this.bonusLevelB = 409;
                this.bonusLevelC = 706;
                break;
            }
        }
    }
    
    // side 0 draws the player; 1 to 4 draw an enemy shifted by the camera
    private void drawPlayerSprite(final Graphics graphics, final int sprite, final int x, final int y, final int frame, final int flag, final int timer, final int side) {
        // For the player (side 0), the idle and swim poses read the animFrame field, and the other
        // poses read frame, which paint passes as animFrame anyway. For enemies, frame is the
        // enemy's own counter. Enemy x is a room position, so every enemy draw adds
        // camera.offsetX.
        switch (sprite) {
            case 2000: {
                if (side == 0) {
                    if (this.animFrame < 3) {
                        graphics.drawImage(this.rightUpDownImages[0], x, y, MenuText.anchorTopLeft);
                    }
                    else if (this.animFrame >= 3 && this.animFrame < 6) {
                        graphics.drawImage(this.rightUpDownImages[1], x, y, MenuText.anchorTopLeft);
                    }
                    else if (this.animFrame >= 6 && this.animFrame < 9) {
                        graphics.drawImage(this.rightUpDownImages[2], x, y, MenuText.anchorTopLeft);
                    }
                    else if (this.animFrame >= 9 && this.animFrame < 12) {
                        graphics.drawImage(this.rightUpDownImages[3], x, y, MenuText.anchorTopLeft);
                    }
                }
                else {
                    graphics.drawImage(this.enemyRightImages[1], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                }
                // flag is the firer's firing value and timer its first-segment counter. The muzzle
                // image shows for timer 1..4, and at timer == 2 the shot origin is fixed. Setting
                // the origin here ties it to a paint happening while timer is exactly 2; tick
                // moves the segments only afterwards.
                if (flag != 0) {
                    if (timer > 0 && timer < 5) {
                        if (side == 0) {
                            graphics.drawImage(this.fire2Image, x + 113, y + 12, MenuText.anchorTopLeft);
                        }
                        else {
                            graphics.drawImage(this.fire2Image, x + 113 + this.camera.offsetX, y + 12, MenuText.anchorTopLeft);
                        }
                    }
                    if (timer == 2) {
                        switch (side) {
                            case 0: {
                                // A right-facing shot starts 113 px right and 15 px below the
                                // sprite corner. The player's origin is in screen x, and an
                                // enemy's is in room x, to which drawEnemy adds the camera offset.
                                final int fireX = x + 113;
                                this.fireX0 = fireX;
                                this.fireX2 = fireX;
                                this.fireX1 = fireX;
                                this.fireY = y + 15;
                                this.fireDirection = 0;
                                break;
                            }
                            case 1:
                            case 4: {
                                final int fireX = x + 113;
                                this.enemyA.fireX0 = fireX;
                                this.enemyA.fireX2 = fireX;
                                this.enemyA.fireX1 = fireX;
                                this.enemyA.fireY = y + 15;
                                this.enemyA.fireDirection = 0;
                                break;
                            }
                            case 2: {
                                final int fireX = x + 113;
                                this.enemyB.fireX0 = fireX;
                                this.enemyB.fireX2 = fireX;
                                this.enemyB.fireX1 = fireX;
                                this.enemyB.fireY = y + 15;
                                this.enemyB.fireDirection = 0;
                                break;
                            }
                            case 3: {
                                final int fireX = x + 113;
                                this.enemyC.fireX0 = fireX;
                                this.enemyC.fireX2 = fireX;
                                this.enemyC.fireX1 = fireX;
                                this.enemyC.fireY = y + 15;
                                this.enemyC.fireDirection = 0;
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 2001: {
                if (side == 0) {
                    if (this.animFrame < 3) {
                        graphics.drawImage(this.playerRightImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (this.animFrame >= 3 && this.animFrame < 6) {
                        graphics.drawImage(this.playerRightImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (this.animFrame >= 6 && this.animFrame < 9) {
                        graphics.drawImage(this.playerRightImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (this.animFrame >= 9 && this.animFrame < 12) {
                        graphics.drawImage(this.playerRightImages[3], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    break;
                }
                // Enemy swim frames step every 3 counts. frame 0-2 shows image 0 and 9-11 shows
                // image 3, so frame must stay below 12.
                if (frame < 3) {
                    graphics.drawImage(this.enemyRightImages[0], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                    break;
                }
                if (frame >= 3 && frame < 6) {
                    graphics.drawImage(this.enemyRightImages[1], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                    break;
                }
                if (frame >= 6 && frame < 9) {
                    graphics.drawImage(this.enemyRightImages[2], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                    break;
                }
                if (frame >= 9 && frame < 12) {
                    graphics.drawImage(this.enemyRightImages[3], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            // Dive frames 0-3 show the two turn-down images once, and 4-11 loop the four dive
            // images. tick sends animFrame from 12 back to 4, so the turn plays only at the start.
            // Frames 7 and 11 shift right by 2 and 1 px.
            case 2002: {
                if (side == 0) {
                    if (frame < 2) {
                        graphics.drawImage(this.rightToDownImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 2 && frame < 4) {
                        graphics.drawImage(this.rightToDownImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 4 && frame < 6) {
                        graphics.drawImage(this.playerRightDownImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 8) {
                        graphics.drawImage(this.playerRightDownImages[1], x + 2, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 8 && frame < 10) {
                        graphics.drawImage(this.playerRightDownImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 10 && frame < 12) {
                        graphics.drawImage(this.playerRightDownImages[3], x + 1, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            // Enemy death sequence: the down image and then the two dead images, with the last one
            // held for frames 9-11. Side 0 draws nothing for this code.
            case 2003: {
                if (side > 0) {
                    if (frame < 3) {
                        graphics.drawImage(this.enemyRightDownImage, x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 3 && frame < 6) {
                        graphics.drawImage(this.enemyRightDeadImages[0], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 9) {
                        graphics.drawImage(this.enemyRightDeadImages[1], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 9 && frame < 12) {
                        graphics.drawImage(this.enemyRightDeadImages[1], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            // Hit flinch pose, a single image. tick turns the player's 2004 back into 2000 on the
            // next tick, so for the player it shows only briefly.
            case 2004: {
                if (side == 0) {
                    graphics.drawImage(this.rightToDownImages[0], x, y, MenuText.anchorTopLeft);
                    break;
                }
                graphics.drawImage(this.enemyRightDownImage, x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                break;
            }
            case 2006: {
                if (side == 0) {
                    if (frame < 2) {
                        graphics.drawImage(this.rightToUpImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 2 && frame < 4) {
                        graphics.drawImage(this.rightToUpImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 4 && frame < 6) {
                        graphics.drawImage(this.playerRightUpImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 8) {
                        // Two of the rising frames are drawn 9 and 11 px further right.
                        graphics.drawImage(this.playerRightUpImages[1], x + 9, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 8 && frame < 10) {
                        graphics.drawImage(this.playerRightUpImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 10 && frame < 12) {
                        graphics.drawImage(this.playerRightUpImages[3], x + 11, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            // The landing after a dive plays the turn-down images in reverse over frames 0-5,
            // which the 2007 step in tick covers before returning to 2000.
            case 2007: {
                if (side == 0) {
                    if (frame < 3) {
                        graphics.drawImage(this.rightToDownImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 3 && frame < 6) {
                        graphics.drawImage(this.rightToDownImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            case 2008: {
                if (side == 0) {
                    if (frame < 3) {
                        graphics.drawImage(this.rightToUpImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 3 && frame < 6) {
                        graphics.drawImage(this.rightToUpImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            // Pick-up pose frames 0-8, three counts per image. It is entered from checkBossJump.
            case 2009: {
                if (side == 0) {
                    if (frame < 3) {
                        graphics.drawImage(this.manPickingImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 3 && frame < 6) {
                        graphics.drawImage(this.manPickingImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 9) {
                        graphics.drawImage(this.manPickingImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            case 2010: {
                if (side == 0) {
                    if (this.animFrame < 3) {
                        graphics.drawImage(this.leftUpDownImages[0], x, y, MenuText.anchorTopLeft);
                    }
                    else if (this.animFrame >= 3 && this.animFrame < 6) {
                        graphics.drawImage(this.leftUpDownImages[1], x, y, MenuText.anchorTopLeft);
                    }
                    else if (this.animFrame >= 6 && this.animFrame < 9) {
                        graphics.drawImage(this.leftUpDownImages[2], x, y, MenuText.anchorTopLeft);
                    }
                    else if (this.animFrame >= 9 && this.animFrame < 12) {
                        graphics.drawImage(this.leftUpDownImages[3], x, y, MenuText.anchorTopLeft);
                    }
                }
                else {
                    graphics.drawImage(this.enemyLeftImages[1], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                }
                if (flag != 0) {
                    if (timer > 0 && timer < 5) {
                        if (side == 0) {
                            // A left-facing muzzle sits 5 px left of the sprite. The player's shot
                            // starts 10 px inside the sprite with direction 1, while an enemy's
                            // starts at its own x.
                            graphics.drawImage(this.fire1Image, x - 5, y + 10, MenuText.anchorTopLeft);
                        }
                        else {
                            graphics.drawImage(this.fire1Image, x - 5 + this.camera.offsetX, y + 10, MenuText.anchorTopLeft);
                        }
                    }
                    if (timer == 2) {
                        switch (side) {
                            case 0: {
                                final int fireX = x + 10;
                                this.fireX0 = fireX;
                                this.fireX2 = fireX;
                                this.fireX1 = fireX;
                                this.fireY = y + 15;
                                this.fireDirection = 1;
                                break;
                            }
                            case 1:
                            case 4: {
                                this.enemyA.fireX0 = x;
                                this.enemyA.fireX2 = x;
                                this.enemyA.fireX1 = x;
                                this.enemyA.fireY = y + 15;
                                this.enemyA.fireDirection = 1;
                                break;
                            }
                            case 2: {
                                this.enemyB.fireX0 = x;
                                this.enemyB.fireX2 = x;
                                this.enemyB.fireX1 = x;
                                this.enemyB.fireY = y + 15;
                                this.enemyB.fireDirection = 1;
                                break;
                            }
                            case 3: {
                                this.enemyC.fireX0 = x;
                                this.enemyC.fireX2 = x;
                                this.enemyC.fireX1 = x;
                                this.enemyC.fireY = y + 15;
                                this.enemyC.fireDirection = 1;
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 2011: {
                if (side == 0) {
                    if (this.animFrame < 3) {
                        graphics.drawImage(this.playerLeftImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (this.animFrame >= 3 && this.animFrame < 6) {
                        graphics.drawImage(this.playerLeftImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (this.animFrame >= 6 && this.animFrame < 9) {
                        graphics.drawImage(this.playerLeftImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (this.animFrame >= 9 && this.animFrame < 12) {
                        graphics.drawImage(this.playerLeftImages[3], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    break;
                }
                if (frame < 3) {
                    graphics.drawImage(this.enemyLeftImages[0], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                    break;
                }
                if (frame >= 3 && frame < 6) {
                    graphics.drawImage(this.enemyLeftImages[1], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                    break;
                }
                if (frame >= 6 && frame < 9) {
                    graphics.drawImage(this.enemyLeftImages[2], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                    break;
                }
                if (frame >= 9 && frame < 12) {
                    graphics.drawImage(this.enemyLeftImages[3], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                    break;
                }
                break;
            }
            case 2012: {
                if (side == 0) {
                    if (frame < 2) {
                        graphics.drawImage(this.leftToDownImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 2 && frame < 4) {
                        graphics.drawImage(this.leftToDownImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 4 && frame < 6) {
                        graphics.drawImage(this.playerLeftDownImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 8) {
                        graphics.drawImage(this.playerLeftDownImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 8 && frame < 10) {
                        graphics.drawImage(this.playerLeftDownImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 10 && frame < 12) {
                        graphics.drawImage(this.playerLeftDownImages[3], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            case 2013: {
                if (side > 0) {
                    if (frame < 3) {
                        graphics.drawImage(this.enemyLeftDownImage, x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 3 && frame < 6) {
                        graphics.drawImage(this.enemyLeftDeadImages[0], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 9) {
                        graphics.drawImage(this.enemyLeftDeadImages[1], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 9 && frame < 12) {
                        graphics.drawImage(this.enemyLeftDeadImages[1], x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            case 2014: {
                if (side == 0) {
                    graphics.drawImage(this.leftToDownImages[0], x, y, MenuText.anchorTopLeft);
                    break;
                }
                graphics.drawImage(this.enemyLeftDownImage, x + this.camera.offsetX, y, MenuText.anchorTopLeft);
                break;
            }
            case 2016: {
                if (side == 0) {
                    if (frame < 2) {
                        graphics.drawImage(this.leftToUpImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 2 && frame < 4) {
                        graphics.drawImage(this.leftToUpImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 4 && frame < 6) {
                        graphics.drawImage(this.playerLeftUpImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 8) {
                        graphics.drawImage(this.playerLeftUpImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 8 && frame < 10) {
                        graphics.drawImage(this.playerLeftUpImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 10 && frame < 12) {
                        graphics.drawImage(this.playerLeftUpImages[3], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            case 2017: {
                if (side == 0) {
                    if (frame < 3) {
                        graphics.drawImage(this.leftToDownImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 3 && frame < 6) {
                        graphics.drawImage(this.leftToDownImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            case 2018: {
                if (side == 0) {
                    if (frame < 3) {
                        graphics.drawImage(this.leftToUpImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 3 && frame < 6) {
                        graphics.drawImage(this.leftToUpImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            // The turn to the left plays the five turning images over frames 0-9. The 2019 step in
            // tick caps animFrame at 9, so the last image holds until the slide ends.
            case 2019: {
                if (side == 0) {
                    if (frame < 2) {
                        graphics.drawImage(this.manTurningImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 2 && frame < 4) {
                        graphics.drawImage(this.manTurningImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 4 && frame < 6) {
                        graphics.drawImage(this.manTurningImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 8) {
                        graphics.drawImage(this.manTurningImages[3], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 8 && frame < 10) {
                        graphics.drawImage(this.manTurningImages[4], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
            // The turn to the right plays the same five images in reverse order.
            case 2029: {
                if (side == 0) {
                    if (frame < 2) {
                        graphics.drawImage(this.manTurningImages[4], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 2 && frame < 4) {
                        graphics.drawImage(this.manTurningImages[3], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 4 && frame < 6) {
                        graphics.drawImage(this.manTurningImages[2], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 6 && frame < 8) {
                        graphics.drawImage(this.manTurningImages[1], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                    if (frame >= 8 && frame < 10) {
                        graphics.drawImage(this.manTurningImages[0], x, y, MenuText.anchorTopLeft);
                        break;
                    }
                }
                break;
            }
        }
    }
    
    /**
     * The boss room (608) is mode 53, with a single enemyA that needs 10 hits. Every other room is
     * mode 52 with one, two or three enemies at random, each needing 3 hits. hitsLeft is their
     * hit count and is set after reset().
     */
    public final void pickEnemyMode() {
        if (this.levelId == 608) {
            this.modeState = 53;
        }
        else {
            this.modeState = 52;
        }
        switch (this.modeState) {
            case 53: {
                this.enemyAOn = true;
                this.enemyBOn = false;
                this.enemyCOn = false;
                this.enemyA.reset();
                this.enemyA.hitsLeft = 10;
                break;
            }
            case 52: {
                switch (Math.abs(this.random.nextInt() % 3)) {
                    case 0: {
                        this.enemyAOn = true;
                        this.enemyBOn = false;
                        this.enemyCOn = false;
                        this.enemyA.reset();
                        this.enemyA.hitsLeft = 3;
                        break;
                    }
                    case 1: {
                        this.enemyAOn = true;
                        this.enemyBOn = true;
                        this.enemyCOn = false;
                        this.enemyA.reset();
                        this.enemyA.hitsLeft = 3;
                        this.enemyB.reset();
                        this.enemyB.hitsLeft = 3;
                        break;
                    }
                    case 2: {
                        this.enemyAOn = true;
                        this.enemyBOn = true;
                        this.enemyCOn = true;
                        this.enemyA.reset();
                        this.enemyA.hitsLeft = 3;
                        this.enemyB.reset();
                        this.enemyB.hitsLeft = 3;
                        this.enemyC.reset();
                        this.enemyC.hitsLeft = 3;
                        break;
                    }
                }
                break;
            }
        }
    }
    
    private void drawEnemy(final Graphics graphics, final SceneState enemy, final int enemyIndex) {
        // The enemy index doubles as the side argument, so 1, 2 and 3 route the muzzle and shot
        // origin into enemyA, enemyB and enemyC.
        this.drawPlayerSprite(graphics, enemy.stateCode, enemy.posX, enemy.posY, enemy.frame, enemy.firing, enemy.fireTicks, enemyIndex);
        // The three segments follow the player's timing: the first shows while fireTicks > 2, and
        // the others while their counters are non-zero.
        if (enemy.firing != 0 && !this.gameOver) {
            if (enemy.fireTicks > 2) {
                graphics.drawImage(this.fireImage, enemy.fireX0 + this.camera.offsetX, enemy.fireY, MenuText.anchorTopLeft);
            }
            if (enemy.fireTimer1 > 0) {
                graphics.drawImage(this.fireImage, enemy.fireX1 + this.camera.offsetX, enemy.fireY, MenuText.anchorTopLeft);
            }
            if (enemy.fireTimer2 > 0) {
                graphics.drawImage(this.fireImage, enemy.fireX2 + this.camera.offsetX, enemy.fireY, MenuText.anchorTopLeft);
            }
        }
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        // Counts paints up to 2000 and then restarts at 0.
        if (this.animTick < 2000) {
            ++this.animTick;
        }
        else {
            this.animTick = 0;
        }
        if (this.paused) {
            // Draws only a grey band with the pause title centred on the screen.
            graphics.setColor(158, 158, 158);
            graphics.fillRect(5, MenuText.centerY - 10, MenuText.screenWidth - 10, 20);
            this.midlet.fontBoldAlt.drawString(graphics, MenuText.pauseTitle, MenuText.centerX, MenuText.centerY, MenuText.anchorCenter);
            return;
        }
        if (this.mapShown) {
            final AppRef mapPanel = this.mapPanel;
            final int levelId = this.levelId;
            final Graphics graphics2 = graphics;
            final Graphics g = graphics2;
            // Map cells are 18 px squares on a 19 px pitch. A room's column is levelId % 100 and
            // its row levelId / 100, giving x = 16 + 19 * column and y = 66 + 19 * row, shifted by
            // the menu cursor and offset. For example, 502 is at (54, 161) and 210 at (206, 104).
            // Ids without a case, such as 105 or 600, draw no highlight.
            g.drawImage(mapPanel.midlet.gameCanvas.mapImage, 15 + MenuText.menuCursor, 65 + MenuText.menuOffset, 20);
            g.setColor(13526076);
            switch (levelId) {
                case 0: {
                    graphics2.fillRect(16 + MenuText.menuCursor, 66 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 1: {
                    graphics2.fillRect(35 + MenuText.menuCursor, 66 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 2: {
                    graphics2.fillRect(54 + MenuText.menuCursor, 66 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 3: {
                    graphics2.fillRect(73 + MenuText.menuCursor, 66 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 100: {
                    graphics2.fillRect(16 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 101: {
                    graphics2.fillRect(35 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 102: {
                    graphics2.fillRect(54 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 103: {
                    graphics2.fillRect(73 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 104: {
                    graphics2.fillRect(92 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 106: {
                    graphics2.fillRect(130 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 107: {
                    graphics2.fillRect(149 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 108: {
                    graphics2.fillRect(168 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 200: {
                    graphics2.fillRect(16 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 201: {
                    graphics2.fillRect(35 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 202: {
                    graphics2.fillRect(54 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 203: {
                    graphics2.fillRect(73 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 204: {
                    graphics2.fillRect(92 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 205: {
                    graphics2.fillRect(111 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 206: {
                    graphics2.fillRect(130 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 207: {
                    graphics2.fillRect(149 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 208: {
                    graphics2.fillRect(168 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 209: {
                    graphics2.fillRect(187 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 210: {
                    graphics2.fillRect(206 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 300: {
                    graphics2.fillRect(16 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 301: {
                    graphics2.fillRect(35 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 302: {
                    graphics2.fillRect(54 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 303: {
                    graphics2.fillRect(73 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 304: {
                    graphics2.fillRect(92 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 305: {
                    graphics2.fillRect(111 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 306: {
                    graphics2.fillRect(130 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 307: {
                    graphics2.fillRect(149 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 308: {
                    graphics2.fillRect(168 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 309: {
                    graphics2.fillRect(187 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 310: {
                    graphics2.fillRect(206 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 400: {
                    graphics2.fillRect(16 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 401: {
                    graphics2.fillRect(35 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 402: {
                    graphics2.fillRect(54 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 403: {
                    graphics2.fillRect(73 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 404: {
                    graphics2.fillRect(92 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 405: {
                    graphics2.fillRect(111 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 406: {
                    graphics2.fillRect(130 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 407: {
                    graphics2.fillRect(149 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 408: {
                    graphics2.fillRect(168 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 409: {
                    graphics2.fillRect(187 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 410: {
                    graphics2.fillRect(206 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 502: {
                    graphics2.fillRect(54 + MenuText.menuCursor, 161 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 602: {
                    graphics2.fillRect(54 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 603: {
                    graphics2.fillRect(73 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 604: {
                    graphics2.fillRect(92 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 605: {
                    graphics2.fillRect(111 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 606: {
                    graphics2.fillRect(130 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 607: {
                    graphics2.fillRect(149 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 608: {
                    graphics2.fillRect(168 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 702: {
                    graphics2.fillRect(54 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 703: {
                    graphics2.fillRect(73 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 704: {
                    graphics2.fillRect(92 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 705: {
                    graphics2.fillRect(111 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 706: {
                    graphics2.fillRect(130 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                    break;
                }
                case 707: {
                    graphics2.fillRect(149 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                    break;
                }
            }
            // bonusLevelA greys rooms 106-108, 206-210, 305-310 and 405-410 and puts a lock near
            // 106. bonusLevelB greys 603-607 and 702-707, and bonusLevelC greys 608. These cells
            // follow the same grid formula as the highlight.
            if (mapPanel.midlet.gameCanvas.bonusLevelA != 0) {
                g.setColor(102, 102, 102);
                graphics2.fillRect(130 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(149 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(168 + MenuText.menuCursor, 85 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(130 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(149 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(168 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(187 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(206 + MenuText.menuCursor, 104 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(111 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(130 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(149 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(168 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(187 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(206 + MenuText.menuCursor, 123 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(111 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(130 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(149 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(168 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(187 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(206 + MenuText.menuCursor, 142 + MenuText.menuOffset, 18, 18);
                g.drawImage(mapPanel.midlet.gameCanvas.lockImage, 124 + MenuText.menuCursor, 105 + MenuText.menuOffset, 20);
            }
            if (mapPanel.midlet.gameCanvas.bonusLevelB != 0) {
                g.setColor(102, 102, 102);
                graphics2.fillRect(73 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(92 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(111 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(130 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(149 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(54 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(73 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(92 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(111 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(130 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                graphics2.fillRect(149 + MenuText.menuCursor, 199 + MenuText.menuOffset, 18, 18);
                g.drawImage(mapPanel.midlet.gameCanvas.lockImage, 67 + MenuText.menuCursor, 181 + MenuText.menuOffset, 20);
            }
            if (mapPanel.midlet.gameCanvas.bonusLevelC != 0) {
                g.setColor(102, 102, 102);
                graphics2.fillRect(168 + MenuText.menuCursor, 180 + MenuText.menuOffset, 18, 18);
                g.drawImage(mapPanel.midlet.gameCanvas.lockImage, 162 + MenuText.menuCursor, 181 + MenuText.menuOffset, 20);
            }
            g.drawImage(mapPanel.midlet.gameCanvas.hintImage, 15 + MenuText.menuCursor, 105 + MenuText.menuOffset, 20);
            g.drawImage(mapPanel.midlet.gameCanvas.hintImage, 146 + MenuText.menuCursor, 107 + MenuText.menuOffset, 20);
            g.drawImage(mapPanel.midlet.gameCanvas.hintImage, 80 + MenuText.menuCursor, 154 + MenuText.menuOffset, 20);
            // The map replaces the whole room view, so paint returns before any room drawing.
            return;
        }
        if (this.transitioning) {
            // Black screen with the loading text, shown for the ticks before tick reloads the
            // room.
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, MenuText.screenWidth, MenuText.screenHeight);
            this.midlet.fontRegular.drawString(graphics, MenuText.loadingText, MenuText.centerX, MenuText.centerY, MenuText.anchorCenter);
            return;
        }
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, MenuText.screenWidth, MenuText.screenHeight);
        final RoomRenderer room = this.scene;
        // Three panels laid side by side, each placed at a multiple of the first panel's width and
        // shifted by both camera offsets. With 240 px panels they start at room x 0, 240 and 480.
        graphics.drawImage(room.backgroundImages[0], 0 + room.midlet.gameCanvas.camera.offsetX, 0 + room.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        graphics.drawImage(room.backgroundImages[1], 0 + room.backgroundImages[0].getWidth() + room.midlet.gameCanvas.camera.offsetX, 0 + room.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        graphics.drawImage(room.backgroundImages[2], 0 + (room.backgroundImages[0].getWidth() << 1) + room.midlet.gameCanvas.camera.offsetX, 0 + room.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        // Each of the four rise offsets grows by its own speed every paint and drops to 0 once
        // past 300. The images are drawn at y = 290 - offset, so the first one steps from y 285 up
        // to -10 in 5 px jumps and then starts again at 290.
        this.scrollOffsets[0] += 5;
        this.scrollOffsets[1] += 8;
        this.scrollOffsets[2] += 8;
        this.scrollOffsets[3] += 6;
        if (this.scrollOffsets[0] > 300) {
            this.scrollOffsets[0] = 0;
        }
        if (this.scrollOffsets[1] > 300) {
            this.scrollOffsets[1] = 0;
        }
        if (this.scrollOffsets[2] > 300) {
            this.scrollOffsets[2] = 0;
        }
        if (this.scrollOffsets[3] > 300) {
            this.scrollOffsets[3] = 0;
        }
        graphics.drawImage(this.bigBallImages[0], 50, 290 - this.scrollOffsets[0], MenuText.anchorTopLeft);
        graphics.drawImage(this.bigBallImages[0], 100, 290 - this.scrollOffsets[1], MenuText.anchorTopLeft);
        graphics.drawImage(this.bigBallImages[1], 140, 290 - this.scrollOffsets[2], MenuText.anchorTopLeft);
        graphics.drawImage(this.bigBallImages[1], 200, 290 - this.scrollOffsets[3], MenuText.anchorTopLeft);
        final RoomRenderer fishRoom = this.scene;
        // Fish x ignores camera.offsetX. A fish moving left is drawn at base - counter + 600 and
        // one moving right at base + counter, with counters advanced in tick. For example, the
        // fish at base 81 starts at x 681, off to the right, and reaches x 81 when its counter is
        // 600. Only y follows camera.offsetY.
        switch (fishRoom.midlet.gameCanvas.levelId) {
            case 0:
            case 106:
            case 208:
            case 300:
            case 405:
            case 604: {
                graphics.drawImage(fishRoom.fish1Image, 81 - fishRoom.counters[0] + 600, 37 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish2Image, 251 - fishRoom.counters[1] + 600, 74 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish3Image, 515 - fishRoom.counters[2] + 600, 92 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish3Image, 562 - fishRoom.counters[3] + 600, 92 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish3Image, 537 - fishRoom.counters[4] + 600, 109 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish4Image, 147 - fishRoom.counters[5] + 600, 177 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish5Image, 225 - fishRoom.counters[6] + 600, 205 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish5Image, 319 - fishRoom.counters[7] + 600, 183 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish5Image, 511 - fishRoom.counters[8] + 600, 198 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
            case 1:
            case 107:
            case 209:
            case 301:
            case 404:
            case 406:
            case 605: {
                graphics.drawImage(fishRoom.fish6Image, 143 - fishRoom.counters[0] + 600, 93 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish5Image, 244 - fishRoom.counters[1] + 600, 99 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish6Image, 333 - fishRoom.counters[2] + 600, 140 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish8Image, 217 - fishRoom.counters[0] + 600, 165 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
            case 2:
            case 108:
            case 210:
            case 302:
            case 407:
            case 606: {
                graphics.drawImage(fishRoom.fish9Image, 92 + fishRoom.counters[0], 123 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish10Image, 173 + fishRoom.counters[1], 162 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish11Image, 319 - fishRoom.counters[2] + 600, 98 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish11Image, 406 - fishRoom.counters[2] + 600, 156 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish12Image, 512 - fishRoom.counters[3] + 600, 127 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
            case 3:
            case 200:
            case 303:
            case 403:
            case 408:
            case 607: {
                graphics.drawImage(fishRoom.fish5Image, 151 - fishRoom.counters[0] + 600, 30 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish6Image, 251 - fishRoom.counters[1] + 600, 69 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish7Image, 341 - fishRoom.counters[2] + 600, 161 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish8Image, 493 - fishRoom.counters[0] + 600, 45 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
            case 100:
            case 203:
            case 304:
            case 402:
            case 409:
            case 608: {
                graphics.drawImage(fishRoom.fish2Image, 91 - fishRoom.counters[0] + 600, 49 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish2Image, 313 - fishRoom.counters[1] + 600, 105 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish5Image, 520 - fishRoom.counters[2] + 600, 203 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish5Image, 585 - fishRoom.counters[3] + 600, 96 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish11Image, 97 - fishRoom.counters[4] + 600, 194 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
            case 101:
            case 204:
            case 305:
            case 401:
            case 410:
            case 702:
            case 706: {
                graphics.drawImage(fishRoom.fish5Image, 67 - fishRoom.counters[0] + 600, 120 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish6Image, 93 - fishRoom.counters[1] + 600, 63 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish7Image, 221 - fishRoom.counters[2] + 600, 151 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish8Image, 261 - fishRoom.counters[3] + 600, 26 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish9Image, 165 + fishRoom.counters[4], 114 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish10Image, 161 + fishRoom.counters[5], 19 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
            case 102:
            case 205:
            case 307:
            case 400:
            case 502:
            case 703:
            case 707: {
                graphics.drawImage(fishRoom.fish8Image, 77 - fishRoom.counters[0] + 600, 125 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish9Image, 190 + fishRoom.counters[1], 77 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish10Image, 259 + fishRoom.counters[2], 23 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish11Image, 397 - fishRoom.counters[3] + 600, 118 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish12Image, 522 - fishRoom.counters[4] + 600, 149 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
            case 103:
            case 206:
            case 308:
            case 310:
            case 602:
            case 704: {
                graphics.drawImage(fishRoom.fish2Image, 112 - fishRoom.counters[3] + 600, 73 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish8Image, 242 - fishRoom.counters[4] + 600, 175 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish8Image, 361 - fishRoom.counters[5] + 600, 111 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish11Image, 517 - fishRoom.counters[3] + 600, 96 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish11Image, 501 - fishRoom.counters[4] + 600, 160 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish11Image, 601 - fishRoom.counters[5] + 600, 142 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
            case 104:
            case 207:
            case 306:
            case 309:
            case 603:
            case 705: {
                graphics.drawImage(fishRoom.fish5Image, 348 - fishRoom.counters[3] + 600, 48 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish6Image, 470 - fishRoom.counters[4] + 600, 48 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish6Image, 507 - fishRoom.counters[4] + 600, 23 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish6Image, 507 - fishRoom.counters[4] + 600, 60 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish6Image, 552 - fishRoom.counters[4] + 600, 44 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish7Image, 217 - fishRoom.counters[6] + 600, 171 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish8Image, 85 - fishRoom.counters[5] + 600, 53 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                graphics.drawImage(fishRoom.fish8Image, 201 - fishRoom.counters[5] + 600, 86 + fishRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            }
        }
        final RoomRenderer tileRoom = this.scene;
        // The floor tile repeats across the 700 px room, with 700 / width + 1 copies so any
        // remainder is covered. A 64 px tile gives 11 copies spanning 704 px.
        for (int index = 0; index < 700 / tileRoom.tileImages[0].getWidth() + 1; ++index) {
            graphics.drawImage(tileRoom.tileImages[0], 0 + tileRoom.midlet.gameCanvas.camera.offsetX + tileRoom.tileImages[0].getWidth() * index, 0 + tileRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        }
        final int roomId = tileRoom.midlet.gameCanvas.levelId;
        // Draws the right-edge wall only when rightExit is set and the room is not in this list. The
        // list presumably marks rooms with no right exit art.
        if (tileRoom.midlet.gameCanvas.levelId != 3 && tileRoom.midlet.gameCanvas.levelId != 104 && tileRoom.midlet.gameCanvas.levelId != 200 && tileRoom.midlet.gameCanvas.levelId != 203 && tileRoom.midlet.gameCanvas.levelId != 108
                && tileRoom.midlet.gameCanvas.levelId != 210 && tileRoom.midlet.gameCanvas.levelId != 304 && tileRoom.midlet.gameCanvas.levelId != 310 && tileRoom.midlet.gameCanvas.levelId != 404
                && tileRoom.midlet.gameCanvas.levelId != 410 && tileRoom.midlet.gameCanvas.levelId != 502 && tileRoom.midlet.gameCanvas.levelId != 603 && tileRoom.midlet.gameCanvas.levelId != 608
                && tileRoom.midlet.gameCanvas.levelId != 707 && tileRoom.midlet.gameCanvas.rightExit) {
            // The right wall image is placed at room x 663, near the end of the 700 px room.
            graphics.drawImage(tileRoom.tileImages[1], 663 + tileRoom.midlet.gameCanvas.camera.offsetX, 0 + tileRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        }
        // The same rule applies to the left wall, which depends on leftExit.
        if (tileRoom.midlet.gameCanvas.levelId != 0 && tileRoom.midlet.gameCanvas.levelId != 100 && tileRoom.midlet.gameCanvas.levelId != 106 && tileRoom.midlet.gameCanvas.levelId != 203 && tileRoom.midlet.gameCanvas.levelId != 200
                && tileRoom.midlet.gameCanvas.levelId != 204 && tileRoom.midlet.gameCanvas.levelId != 300 && tileRoom.midlet.gameCanvas.levelId != 305 && tileRoom.midlet.gameCanvas.levelId != 400
                && tileRoom.midlet.gameCanvas.levelId != 405 && tileRoom.midlet.gameCanvas.levelId != 502 && tileRoom.midlet.gameCanvas.levelId != 602 && tileRoom.midlet.gameCanvas.levelId != 604
                && tileRoom.midlet.gameCanvas.levelId != 702 && tileRoom.midlet.gameCanvas.leftExit) {
            graphics.drawImage(tileRoom.tileImages[2], 0 + tileRoom.midlet.gameCanvas.camera.offsetX, 0 + tileRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        }
        // For the listed rooms, tileImages[4] is drawn at room position (414, 254).
        if (roomId == 2 || roomId == 100 || roomId == 103 || roomId == 107 || roomId == 200
                || roomId == 203 || roomId == 204 || roomId == 210 || roomId == 304
                || roomId == 305 || roomId == 402 || roomId == 502 || roomId == 603
                || roomId == 605) {
            graphics.drawImage(tileRoom.tileImages[4], 414 + tileRoom.midlet.gameCanvas.camera.offsetX, 254 + tileRoom.midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        }
        // The draw order sets the layering: room layers, then enemies, the player's shots, the
        // player and the balls, then the overlays, the key and finally the HUD on top.
        this.scene.drawRoomLayers(graphics);
        switch (this.modeState) {
            case 52: {
                if (this.enemyAOn) {
                    this.drawEnemy(graphics, this.enemyA, 1);
                }
                if (this.enemyBOn) {
                    this.drawEnemy(graphics, this.enemyB, 2);
                }
                if (this.enemyCOn) {
                    this.drawEnemy(graphics, this.enemyC, 3);
                }
                break;
            }
            case 53: {
                // Boss mode draws enemyA with side 4, which drawPlayerSprite treats like side 1
                // for the shot origin.
                this.drawPlayerSprite(graphics, this.enemyA.stateCode, this.enemyA.posX, this.enemyA.posY, this.enemyA.frame, this.enemyA.firing, this.enemyA.fireTicks, 4);
                if (this.enemyA.firing != 0) {
                    if (this.enemyA.fireTicks > 2) {
                        graphics.drawImage(this.fireImage, this.enemyA.fireX0 + this.camera.offsetX, this.enemyA.fireY, MenuText.anchorTopLeft);
                    }
                    if (this.enemyA.fireTimer1 > 0) {
                        graphics.drawImage(this.fireImage, this.enemyA.fireX1 + this.camera.offsetX, this.enemyA.fireY, MenuText.anchorTopLeft);
                    }
                    if (this.enemyA.fireTimer2 > 0) {
                        graphics.drawImage(this.fireImage, this.enemyA.fireX2 + this.camera.offsetX, this.enemyA.fireY, MenuText.anchorTopLeft);
                    }
                }
                break;
            }
        }
        // The player's shots are in screen coordinates, so no camera offset is added. They are
        // drawn before the player sprite, which covers them where the two overlap.
        if (this.firing != 0) {
            if (this.fireTicks > 2) {
                graphics.drawImage(this.fireImage, this.fireX0, this.fireY, MenuText.anchorTopLeft);
            }
            if (this.fireTimer1 > 0) {
                graphics.drawImage(this.fireImage, this.fireX1, this.fireY, MenuText.anchorTopLeft);
            }
            if (this.fireTimer2 > 0) {
                graphics.drawImage(this.fireImage, this.fireX2, this.fireY, MenuText.anchorTopLeft);
            }
        }
        this.drawPlayerSprite(graphics, this.playerState, this.playerX, this.playerY, this.animFrame, this.firing, this.fireTicks, 0);
        this.drawPlayerBall(graphics);
        // drawBallsAt advances ballFrameR once per call, so with more enemies drawn the shared
        // ball animation steps faster per paint.
        if (this.enemyAOn) {
            this.drawBallsAt(graphics, this.enemyA.stateCode, this.enemyA.posX, this.enemyA.posY);
        }
        if (this.enemyBOn) {
            this.drawBallsAt(graphics, this.enemyB.stateCode, this.enemyB.posX, this.enemyB.posY);
        }
        if (this.enemyCOn) {
            this.drawBallsAt(graphics, this.enemyC.stateCode, this.enemyC.posX, this.enemyC.posY);
        }
        this.scene.drawRoomOverlays(graphics);
        // The key image marks a bonus room at room x 54, y 244. checkBossJump tests the player's x
        // against 54 to 54 plus the key width.
        if ((this.levelId == this.bonusLevelA && this.bonusLevelA != 0) || (this.levelId == this.bonusLevelB && this.bonusLevelB != 0) || (this.levelId == this.bonusLevelC && this.bonusLevelC != 0)) {
            graphics.drawImage(this.keyImage, 54 + this.camera.offsetX, 244, MenuText.anchorTopLeft);
        }
        // The score bar and story panel come last so nothing in the room covers them.
        this.hud.drawScoreBar(graphics);
        this.hud.drawStoryPanel(graphics);
    }
    
    /**
     * Keys work only while inputDelay > 0. Each key is accepted as either a device soft/arrow code
     * (negative) or a keypad key. For example -5 or KEY_NUM5 is fire, and KEY_NUM0 toggles the
     * map.
     */
    @Override
    public final void keyPressed(final int keyCode) {
        if (this.inputDelay > 0) {
            switch (keyCode) {
                case -7:
                case Canvas.KEY_POUND: {
                    // A second press of either key resumes play. tick then runs normally again.
                    this.paused = !this.paused;
                    break;
                }
                case -6:
                case Canvas.KEY_STAR: {
                    // Leaves for the main menu in state 1003. The first menu item is relabelled
                    // and selected, and the music is restored from the session setting. This
                    // canvas keeps its game state.
                    this.midlet.mainCanvas.setMusicPlaying(this.midlet.session.soundState);
                    this.exiting = true;
                    MenuText.mainMenuItems[0] = MenuText.continueGameLabel;
                    this.midlet.mainCanvas.selectedIndex = 0;
                    this.midlet.mainCanvas.state = 1003;
                    this.midlet.display.setCurrent(this.midlet.mainCanvas);
                    break;
                }
                case -5:
                case Canvas.KEY_NUM5: {
                    // A shot starts only from the idle poses 2000 and 2010, never while swimming,
                    // diving, paused or with a shot already in flight. It starts the first
                    // segment's counter at 1 and arms one hit through pressCount.
                    if (this.diving == 0 && this.firing == 0 && !this.paused) {
                        switch (this.playerState) {
                            case 2000:
                            case 2010: {
                                this.pressCount = 1;
                                this.firing = 1;
                                this.fireTicks = 1;
                                break;
                            }
                        }
                    }
                    break;
                }
                case -4:
                case Canvas.KEY_NUM6: {
                    if (this.diving == 0 && !this.paused) {
                        // During a turn slide the right key does not scroll the camera, so the
                        // slide alone controls the view.
                        if (this.playerState != 2019 && this.playerState != 2029) {
                            this.scrollRightHeld = true;
                        }
                        // Facing left (2010, 2011, or mid-turn 2019) starts the 2029 turn to the
                        // right and records the player x and camera offset. retreating is chosen
                        // when the offset is above screenWidth - 700 + centerX. For example, with
                        // width 240 and centerX 120 the threshold is -340, so an offset of -100
                        // picks retreating. Any other pose, including 2029 itself, becomes 2001,
                        // swimming right.
                        if (this.playerState == 2011 || this.playerState == 2010 || this.playerState == 2019) {
                            this.playerState = 2029;
                            this.retreatStartX = this.playerX;
                            this.scrollStart = this.camera.offsetX;
                            if (this.scrollStart > MenuText.screenWidth - 700 + MenuText.centerX) {
                                this.retreating = true;
                            }
                            this.animFrame = 0;
                            break;
                        }
                        this.playerState = 2001;
                        this.animFrame = 0;
                    }
                    break;
                }
                case -3:
                case Canvas.KEY_NUM4: {
                    if (this.diving == 0 && !this.paused) {
                        if (this.playerState != 2019 && this.playerState != 2029) {
                            this.scrollLeftHeld = true;
                        }
                        // Facing right (2000, 2001, or mid-turn 2029) starts the 2019 turn to the
                        // left. leapingRight is chosen when the camera has scrolled more than
                        // centerX left. With centerX 120, an offset of -200 picks it. Any other
                        // pose, including 2019, becomes 2011, swimming left.
                        if (this.playerState == 2000 || this.playerState == 2001 || this.playerState == 2029) {
                            this.playerState = 2019;
                            this.jumpStartX = this.playerX;
                            this.leapDistance = this.camera.offsetX;
                            if (this.leapDistance < -MenuText.centerX) {
                                this.leapingRight = true;
                            }
                            this.animFrame = 0;
                            break;
                        }
                        this.playerState = 2011;
                        this.animFrame = 0;
                    }
                    break;
                }
                case -2:
                case Canvas.KEY_NUM8: {
                    this.scrollDownHeld = true;
                    switch (this.playerState) {
                        case 2000:
                        case 2001: {
                            this.swimDownHeld = true;
                            this.playerState = 2001;
                            this.animFrame = 0;
                            // Without a bottom exit, holding down also scrolls right, so down
                            // while facing right keeps the view moving that way.
                            if (!this.bottomExit) {
                                this.scrollRightHeld = true;
                                break;
                            }
                            // A dive starts only when the player's right edge (x + 110) is over
                            // the room gap, between 425 and 505 in room x, of a room with a bottom
                            // exit.
                            if (this.playerX + 110 > 425 + this.camera.offsetX && this.playerX + 110 < 505 + this.camera.offsetX) {
                                // The dive pose is drawn 70 px further right, so x is moved to
                                // match. diving then blocks the fire and horizontal keys until the
                                // landing ends.
                                this.playerState = 2002;
                                this.playerX += 70;
                                this.diving = 1;
                            }
                            break;
                        }
                        case 2010:
                        case 2011: {
                            this.swimDownHeld = true;
                            this.playerState = 2011;
                            this.animFrame = 0;
                            if (this.bottomExit) {
                                // Facing left, the gap test uses the left edge: playerX between
                                // 405 and 485 in room x, which covers the same 425-505 band when
                                // shifted by the 70 px dive offset minus the 110 px body... Facing
                                // left, the gap test uses the player's left edge, requiring
                                // playerX between room x 405 and 485, and no x shift is applied
                                // before the dive.
                                if (this.playerX > 405 + this.camera.offsetX && this.playerX < 485 + this.camera.offsetX) {
                                    this.playerState = 2012;
                                    this.diving = 1;
                                }
                                break;
                            }
                            this.scrollLeftHeld = true;
                            break;
                        }
                    }
                    break;
                }
                case -1:
                case Canvas.KEY_NUM2: {
                    this.scrollUpHeld = true;
                    switch (this.playerState) {
                        case 2000:
                        case 2001: {
                            this.swimUpHeld = true;
                            this.playerState = 2001;
                            this.animFrame = 0;
                            // Without a top exit, holding up also scrolls right. With one, a rise
                            // into the room above starts when the player's right edge is over the
                            // same 425-505 room band used for diving.
                            if (!this.topExit) {
                                this.scrollRightHeld = true;
                                break;
                            }
                            if (this.playerX + 110 > 425 + this.camera.offsetX && this.playerX + 110 < 505 + this.camera.offsetX) {
                                this.playerState = 2006;
                                this.playerX += 70;
                                this.diving = 1;
                            }
                            break;
                        }
                        case 2010:
                        case 2011: {
                            this.swimUpHeld = true;
                            this.playerState = 2011;
                            this.animFrame = 0;
                            if (this.topExit) {
                                if (this.playerX > 405 + this.camera.offsetX && this.playerX < 485 + this.camera.offsetX) {
                                    this.playerState = 2016;
                                    this.diving = 1;
                                }
                                break;
                            }
                            this.scrollLeftHeld = true;
                            break;
                        }
                    }
                    break;
                }
                case Canvas.KEY_NUM0: {
                    // Toggles the map. tick stops advancing the game while it is shown.
                    this.mapShown = !this.mapShown;
                    break;
                }
            }
        }
    }
    
    @Override
    public final void keyReleased(final int keyCode) {
        if (this.inputDelay > 0) {
            switch (keyCode) {
                case -4:
                case Canvas.KEY_NUM6: {
                    // Releasing right returns to idle facing right, except during a dive and
                    // during the 2029 turn, which must finish its slide.
                    if (this.diving == 0 && this.playerState != 2029) {
                        this.playerState = 2000;
                    }
                    this.scrollRightHeld = false;
                    break;
                }
                case -3:
                case Canvas.KEY_NUM4: {
                    // Releasing left returns to idle facing left, except during a dive and during
                    // the 2019 turn.
                    if (this.diving == 0 && this.playerState != 2019) {
                        this.playerState = 2010;
                    }
                    this.scrollLeftHeld = false;
                    break;
                }
                case -2:
                case Canvas.KEY_NUM8: {
                    // Releasing down ends swimming in either direction and clears every held flag,
                    // including the horizontal scroll the down press may have set.
                    if (this.playerState == 2001) {
                        this.playerState = 2000;
                    }
                    if (this.playerState == 2011) {
                        this.playerState = 2010;
                    }
                    this.swimDownHeld = false;
                    this.scrollDownHeld = false;
                    this.scrollRightHeld = false;
                    this.scrollLeftHeld = false;
                    break;
                }
                case -1:
                case Canvas.KEY_NUM2: {
                    if (this.playerState == 2001) {
                        this.playerState = 2000;
                    }
                    if (this.playerState == 2011) {
                        this.playerState = 2010;
                    }
                    this.swimUpHeld = false;
                    this.scrollUpHeld = false;
                    this.scrollRightHeld = false;
                    this.scrollLeftHeld = false;
                    break;
                }
            }
        }
    }
    
    private void tryHitEnemy(final SceneState enemy) {
        // Hit test for right-moving shots. The first segment's screen x must fall strictly inside
        // the enemy's room x + 30 to + 140, shifted by the camera. With posX 330 and offset -100
        // that is 260 < x < 370. Its y must fall strictly inside posY to posY + 33.
        if (enemy.hitsLeft > 0 && this.fireX0 > enemy.posX + 30 + this.camera.offsetX && this.fireX0 < enemy.posX + 30 + 110 + this.camera.offsetX && this.fireY > enemy.posY && this.fireY < enemy.posY + 33) {
            // A hit removes one from hitsLeft. A surviving enemy switches to its flinch pose for
            // its facing. An enemy brought to zero keeps its state code, and only its frame
            // resets. Clearing pressCount makes later overlap ticks of the same shot skip this
            // branch.
            if (this.pressCount == 1) {
                --enemy.hitsLeft;
                if (enemy.hitsLeft > 0) {
                    switch (enemy.stateCode) {
                        case 2000:
                        case 2001: {
                            enemy.stateCode = 2004;
                            break;
                        }
                        case 2010:
                        case 2011: {
                            enemy.stateCode = 2014;
                            break;
                        }
                    }
                }
                enemy.frame = 0;
                this.pressCount = 0;
                return;
            }
            // While the spent shot still overlaps, each tick advances the flinch frame. At 12 the
            // enemy returns to swimming, 2001 or 2011, whichever way it was facing.
            if (enemy.hitsLeft > 0) {
                switch (enemy.stateCode) {
                    case 2004: {
                        if (++enemy.frame == 12) {
                            enemy.stateCode = 2001;
                            enemy.frame = 0;
                            break;
                        }
                        break;
                    }
                    case 2014: {
                        ++enemy.frame;
                        if (enemy.frame == 12) {
                            enemy.stateCode = 2011;
                            enemy.frame = 0;
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }
    
    private void tryHitEnemyRight(final SceneState enemy) {
        // Hit test for left-moving shots (fireDirection 1). The box runs from the enemy's screen x
        // to x + 80, with the same 33 px height and the same hit and flinch handling as
        // tryHitEnemy.
        if (enemy.hitsLeft > 0 && this.fireX0 < enemy.posX + this.camera.offsetX + 110 - 30 && this.fireX0 > enemy.posX + this.camera.offsetX && this.fireY > enemy.posY && this.fireY < enemy.posY + 33) {
            if (this.pressCount == 1) {
                --enemy.hitsLeft;
                if (enemy.hitsLeft > 0) {
                    switch (enemy.stateCode) {
                        case 2000:
                        case 2001: {
                            enemy.stateCode = 2004;
                            break;
                        }
                        case 2010:
                        case 2011: {
                            enemy.stateCode = 2014;
                            break;
                        }
                    }
                }
                enemy.frame = 0;
                this.pressCount = 0;
                return;
            }
            if (enemy.hitsLeft > 0) {
                switch (enemy.stateCode) {
                    case 2004: {
                        if (++enemy.frame == 12) {
                            enemy.stateCode = 2001;
                            enemy.frame = 0;
                            break;
                        }
                        break;
                    }
                    case 2014: {
                        ++enemy.frame;
                        if (enemy.frame == 12) {
                            enemy.stateCode = 2011;
                            enemy.frame = 0;
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }
    
    private void startStage(final int stage) {
        // Puts the player into the given room through the normal loading path. transitioning makes
        // tick run the full reload six ticks later, and the enemy mode is picked for the new
        // levelId.
        this.diving = 0;
        this.transitioning = true;
        this.levelId = stage;
        this.pickEnemyMode();
        this.inputDelay = 40;
        this.firing = 0;
        this.eventId = 3001;
        this.eventFrame = 0;
        this.idleTicks = 0;
    }
    
    private void checkBossJump(final int triggered, final int nextEvent) {
        // Triggers only with the player facing left (2010 or 2011), x within 54 to 54 plus the key
        // image width, and y deeper than 80 px above the HUD line. A non-zero room id switches to
        // the 2009 pick-up pose. A zero id advances animFrame instead and returns to 2010 at frame
        // 9. Either way nextEvent is raised with its frame at 0.
        if (this.playerX >= 54 && this.playerX <= 54 + this.keyImage.getWidth() && this.playerY > MenuText.screenHeight - 30 - 80 && (this.playerState == 2010 || this.playerState == 2011)) {
            if (triggered != 0) {
                this.animFrame = 0;
                this.playerState = 2009;
            }
            else {
                ++this.animFrame;
                if (this.animFrame == 9) {
                    this.playerState = 2010;
                    this.animFrame = 0;
                }
            }
            this.eventId = nextEvent;
            this.eventFrame = 0;
        }
    }
    
    public final void tick() {
        System.out.println(new StringBuffer().append("playerX+playerW============").append(this.playerX + 110).toString());
        // While paused or showing the map, nothing advances, including the clock.
        if (this.paused || this.mapShown) {
            this.repaint();
            return;
        }
        if (this.gameOver) {
            ++this.deathTimer;
            // The outcome is decided once, on the twentieth tick of the game-over state. A clock
            // that reads exactly zero ends the run and shows the main menu in state 1011.
            if (this.deathTimer == 20) {
                if (this.minutesLeft == 0 && this.tensLeft == 0 && this.secondsLeft == 0) {
                    MenuText.mainMenuItems[0] = MenuText.startGameLabel;
                    this.midlet.mainCanvas.state = 1011;
                    this.midlet.display.setCurrent(this.midlet.mainCanvas);
                }
                else {
                    // Otherwise a restart costs time. With tensLeft below 10 and a minute left,
                    // one minute becomes 50 tens: for example, 1, 5 becomes 0, 55. With tensLeft
                    // of 10 or more, and minutes or seconds left, it drops by 10. Any other clock
                    // returns to the menu.
                    if (this.tensLeft < 10 && this.minutesLeft != 0) {
                        --this.minutesLeft;
                        this.tensLeft += 50;
                        this.gameOver = false;
                        this.deathTimer = 0;
                    }
                    else if ((this.tensLeft >= 10 && this.minutesLeft != 0) || (this.tensLeft >= 10 && this.secondsLeft != 0)) {
                        this.tensLeft -= 10;
                        this.gameOver = false;
                        this.deathTimer = 0;
                    }
                    else {
                        MenuText.mainMenuItems[0] = MenuText.startGameLabel;
                        this.midlet.mainCanvas.page = 0;
                        this.midlet.mainCanvas.state = 1011;
                        this.midlet.display.setCurrent(this.midlet.mainCanvas);
                    }
                    // The restart below runs after every branch above, including the one that
                    // returns to the menu. Stage 0 enters room 104 at the right edge facing left.
                    // Stages 1 and 2 enter 106 and 702 at the left edge facing right.
                    switch (this.stageIndex) {
                        case 0: {
                            this.playerX = MenuText.screenWidth - 110 - 10;
                            this.camera.offsetX = MenuText.screenWidth - 700;
                            this.playerY = 100;
                            this.playerState = 2010;
                            this.startStage(104);
                            break;
                        }
                        case 1: {
                            this.playerX = 10;
                            this.camera.offsetX = 0;
                            this.playerY = 100;
                            this.playerState = 2000;
                            this.startStage(106);
                            break;
                        }
                        case 2: {
                            this.playerX = 10;
                            this.camera.offsetX = 0;
                            this.playerY = 100;
                            this.playerState = 2000;
                            this.startStage(702);
                            break;
                        }
                    }
                }
            }
            this.repaint();
            return;
        }
        if (this.levelClear) {
            // Score from the remaining clock. For example, 1, 30, 10 gives 1000 + 600 + 20 = 1620.
            this.score = this.minutesLeft * 1000 + this.tensLeft * 20 + (this.secondsLeft << 1);
            MenuText.mainMenuItems[0] = MenuText.startGameLabel;
            this.midlet.mainCanvas.state = 1011;
            // Paused until a path shows the game again, so a tick that comes before the switch
            // lands does not run this block a second time on released images.
            this.paused = true;
            this.midlet.display.setCurrent(this.midlet.mainCanvas);
            // Frees the room images, the HUD images and then everything else. releaseAllImages
            // repeats the first two calls, which only null fields again.
            this.reloadStage();
            this.hud.releaseImages();
            this.releaseAllImages();
            this.repaint();
            return;
        }
        if (this.transitioning) {
            ++this.stageTicks;
            // Gives five repaints of the loading screen, then reloads on the sixth tick. Each step
            // depends on the new levelId: the room and enemy image sets, the enemy count, and the
            // enemy positions. The exits are cleared before setStateFlags runs.
            if (this.stageTicks == 6) {
                this.reloadStage();
                this.leftExit = false;
                this.rightExit = false;
                this.topExit = false;
                this.bottomExit = false;
                this.loadStageImages();
                this.loadEnemyImages();
                this.scene.setStateFlags();
                this.pickEnemyMode();
                this.placeEnemies();
                this.stageTicks = 0;
                // Zeroing the fish counters puts every fish back at its start position for the new
                // room.
                for (int index = 0; index < this.scene.counters.length; ++index) {
                    this.scene.counters[index] = 0;
                }
                this.transitioning = false;
            }
            this.repaint();
            return;
        }
        // The scroll runs before any movement this tick. The swim code below moves the player only
        // when the camera can no longer scroll that way. The last two arguments are the player's
        // resting x range, 10 to screenWidth - 120.
        this.camera.applyScroll(this.scrollUpHeld, this.scrollDownHeld, this.scrollLeftHeld, this.scrollRightHeld, this.playerX, this.playerY, 10, MenuText.screenWidth - 110 - 10);
        switch (this.playerState) {
            case 2019: {
                // All four turn slides move camera and player by the same step, so the player
                // keeps his room x while the view re-centres.
                if (this.leapingRight) {
                    // The turn slide covers the distance to the right resting x in 20 equal steps
                    // of at least 1 px. Integer division can leave a remainder, and the else
                    // branch snaps to the end.
                    this.camera.offsetX += Math.max(1, Math.abs(MenuText.screenWidth - 10 - 110 - this.jumpStartX) / 20);
                    if (this.playerX < MenuText.screenWidth - 10 - 110) {
                        this.playerX += Math.max(1, Math.abs(MenuText.screenWidth - 10 - 110 - this.jumpStartX) / 20);
                    }
                    else {
                        this.animFrame = 0;
                        this.playerX = MenuText.screenWidth - 10 - 110;
                        this.playerState = 2010;
                        this.leapingRight = false;
                    }
                }
                else {
                    // Moves the camera back toward 0 and the player right by the same step, one
                    // twentieth of the saved offset, until the player is |offset| further right.
                    // For example, offset -100 and x 10 step 5 px to x 110 with the camera at 0,
                    // and the room x stays 110.
                    if (this.camera.offsetX < -5) {
                        this.camera.offsetX += Math.max(1, Math.abs(this.leapDistance) / 20);
                    }
                    else {
                        this.camera.offsetX = 0;
                    }
                    if (this.playerX < this.jumpStartX + Math.abs(this.leapDistance)) {
                        this.playerX += Math.max(1, Math.abs(this.leapDistance) / 20);
                    }
                    else {
                        this.animFrame = 0;
                        this.playerX = this.jumpStartX + Math.abs(this.leapDistance);
                        this.playerState = 2010;
                        this.camera.offsetX = 0;
                    }
                }
                if (this.animFrame < 9) {
                    ++this.animFrame;
                }
                break;
            }
            case 2029: {
                if (this.retreating) {
                    // Retreating steps the player to x 10 in twentieths of the distance. For
                    // example, a start at 120 moves 5 px per tick, and the camera moves left by
                    // the same amount.
                    this.camera.offsetX -= Math.abs(10 - this.retreatStartX) / 20;
                    if (this.playerX > 10) {
                        this.playerX -= Math.abs(10 - this.retreatStartX) / 20;
                    }
                    else {
                        this.playerX = 10;
                        this.animFrame = 0;
                        this.playerState = 2000;
                        this.retreating = false;
                    }
                }
                else {
                    // Scrolls the camera toward its right limit, screenWidth - 700, and the player
                    // left by the same step, one twentieth of the saved distance to that limit.
                    // With width 240 and a saved offset of -400, that is 60 / 20 = 3 px per tick.
                    if (this.camera.offsetX > MenuText.screenWidth - 700 + 10) {
                        this.camera.offsetX -= (this.scrollStart - MenuText.screenWidth + 700) / 20;
                    }
                    else {
                        this.camera.offsetX = MenuText.screenWidth - 700;
                    }
                    if (this.playerX > this.retreatStartX - Math.abs(this.scrollStart - MenuText.screenWidth + 700)) {
                        this.playerX -= (this.scrollStart - MenuText.screenWidth + 700) / 20;
                    }
                    else {
                        this.playerX = this.retreatStartX - Math.abs(this.scrollStart - MenuText.screenWidth + 700);
                        this.camera.offsetX = MenuText.screenWidth - 700;
                        this.animFrame = 0;
                        this.playerState = 2000;
                    }
                }
                if (this.animFrame < 9) {
                    ++this.animFrame;
                }
                break;
            }
        }
        // After a dive into the room below, the player starts at y 0 still diving. Once past the
        // middle of the play area he switches to the landing pose, shifted to line up with the new
        // images, and landingPhase returns to 0.
        if (this.landingPhase == 1) {
            switch (this.playerState) {
                case 2002: {
                    if (this.playerY > MenuText.screenHeight - 30 >> 1) {
                        this.animFrame = 0;
                        this.playerState = 2007;
                        this.playerY += 15;
                        this.playerX -= 25;
                        this.landingPhase = 0;
                    }
                    break;
                }
                case 2012: {
                    if (this.playerY > MenuText.screenHeight - 30 >> 1) {
                        this.animFrame = 0;
                        this.playerState = 2017;
                        this.playerY += 15;
                        this.landingPhase = 0;
                    }
                    break;
                }
            }
        }
        // This block runs in the same tick that landingPhase drops to 0, so the landing's first
        // step happens at once. It takes six steps: a 10 px drop at step 3, then a final 15 px,
        // after which diving clears and the idle pose returns.
        if (this.landingPhase == 0) {
            switch (this.playerState) {
                case 2007: {
                    ++this.animFrame;
                    if (this.animFrame == 3) {
                        this.playerY += 10;
                    }
                    if (this.animFrame >= 6) {
                        this.playerY += 15;
                        this.playerState = 2000;
                        this.animFrame = 0;
                        this.diving = 0;
                    }
                    break;
                }
                case 2017: {
                    ++this.animFrame;
                    if (this.animFrame == 3) {
                        this.playerX -= 15;
                        this.playerY += 10;
                    }
                    if (this.animFrame >= 6) {
                        this.playerY += 15;
                        this.playerState = 2010;
                        this.animFrame = 0;
                        this.diving = 0;
                    }
                    break;
                }
            }
        }
        // After a rise into the room above, the player starts at y 210. Once riseStep takes him
        // above the middle he switches to the arrival pose, shifted 20 px left when facing right.
        if (this.jumpPhase == 1) {
            switch (this.playerState) {
                case 2006: {
                    if (this.playerY < MenuText.screenHeight - 30 >> 1) {
                        this.animFrame = 0;
                        this.playerState = 2008;
                        this.playerX -= 20;
                        this.jumpPhase = 0;
                    }
                    break;
                }
                case 2016: {
                    if (this.playerY < MenuText.screenHeight - 30 >> 1) {
                        this.animFrame = 0;
                        this.playerState = 2018;
                        this.jumpPhase = 0;
                    }
                    break;
                }
            }
        }
        // The arrival lasts six steps and then clears diving. The left-facing one also shifts 20
        // px left at step 3.
        if (this.jumpPhase == 0) {
            switch (this.playerState) {
                case 2008: {
                    ++this.animFrame;
                    if (this.animFrame >= 6) {
                        this.playerState = 2000;
                        this.animFrame = 0;
                        this.diving = 0;
                    }
                    break;
                }
                case 2018: {
                    ++this.animFrame;
                    if (this.animFrame == 3) {
                        this.playerX -= 20;
                    }
                    if (this.animFrame >= 6) {
                        this.playerState = 2010;
                        this.animFrame = 0;
                        this.diving = 0;
                    }
                    break;
                }
            }
        }
        final RoomRenderer room = this.scene;
        // Ten fish counters advance at fixed speeds of 2 to 10 px per tick. When counters[0], the
        // fastest, reaches 3000 after 300 ticks, all of them restart together on the next tick.
        if (room.counters[0] < 3000) {
            room.counters[0] += 10;
            room.counters[1] += 10;
            room.counters[2] += 10;
            room.counters[3] += 8;
            room.counters[4] += 9;
            room.counters[5] += 9;
            room.counters[6] += 2;
            room.counters[7] += 2;
            room.counters[8] += 8;
            room.counters[9] += 8;
        }
        else {
            room.counters[0] = 0;
            room.counters[1] = 0;
            room.counters[2] = 0;
            room.counters[3] = 0;
            room.counters[4] = 0;
            room.counters[5] = 0;
            room.counters[6] = 0;
            room.counters[7] = 0;
            room.counters[8] = 0;
            room.counters[9] = 0;
        }
        // The player's flinch pose is cleared one tick after it is set.
        if (this.playerState == 2004) {
            this.playerState = 2000;
        }
        if (this.playerState == 2014) {
            this.playerState = 2010;
        }
        ++this.idleTicks;
        // Every 601 unpaused ticks, one of three random outcomes: event 3005, event 3006, or
        // nothing.
        if (this.idleTicks > 600) {
            this.idleTicks = 0;
            switch (Math.abs(this.random.nextInt() % 3)) {
                case 1: {
                    this.eventId = 3005;
                    this.eventFrame = 0;
                    break;
                }
                case 2: {
                    this.eventId = 3006;
                    this.eventFrame = 0;
                    break;
                }
            }
        }
        ++this.secondTicks;
        // Ten ticks make one clock step. For example, 1, 0, 0 steps to 0, 59, 59, and 0, 3, 0
        // steps to 0, 2, 59.
        if (this.secondTicks == 10) {
            if (this.secondsLeft == 0) {
                if (this.tensLeft == 0) {
                    --this.minutesLeft;
                    this.tensLeft = 59;
                    this.secondsLeft = 59;
                }
                else {
                    --this.tensLeft;
                    this.secondsLeft = 59;
                }
            }
            else {
                --this.secondsLeft;
            }
            if (this.minutesLeft <= 0 && this.tensLeft <= 0 && this.secondsLeft <= 0) {
                this.gameOver = true;
            }
            this.secondTicks = 0;
        }
        // Checks only the first bonus id that matches the room. Rooms A and B raise event 3003 on
        // pickup, and room C raises 3007.
        if (this.levelId == this.bonusLevelA) {
            this.checkBossJump(this.bonusLevelA, 3003);
        }
        else if (this.levelId == this.bonusLevelB) {
            this.checkBossJump(this.bonusLevelB, 3003);
        }
        else if (this.levelId == this.bonusLevelC) {
            this.checkBossJump(this.bonusLevelC, 3007);
        }
        // A shot's timeline from the key press: the first segment starts moving, and on the third
        // tick it reaches 4 and starts segment 1. Segment 1 reaches 3 two ticks later and starts
        // segment 2. Segment 2 is updated before segment 1, so it moves from the following tick.
        // Counters 10, 10 and 10 end the segments on ticks 9, 12 and 14, and firing clears on tick
        // 14.
        if (this.firing != 0) {
            if (this.fireTimer2 > 0) {
                ++this.fireTimer2;
                if (this.fireDirection == 0) {
                    this.fireX2 += 10;
                }
                else {
                    this.fireX2 -= 10;
                }
                if (this.fireTimer2 == 10) {
                    this.fireTimer2 = 0;
                    this.firing = 0;
                    this.fireX2 = 0;
                }
            }
            if (this.fireTimer1 > 0) {
                ++this.fireTimer1;
                if (this.fireTimer1 == 3) {
                    ++this.fireTimer2;
                }
                if (this.fireDirection == 0) {
                    this.fireX1 += 10;
                }
                else {
                    this.fireX1 -= 10;
                }
                if (this.fireTimer1 == 10) {
                    this.fireTimer1 = 0;
                    this.fireX1 = 0;
                }
            }
            if (this.fireTicks > 0) {
                ++this.fireTicks;
                if (this.fireTicks == 4) {
                    ++this.fireTimer1;
                }
                if (this.fireDirection == 0) {
                    this.fireX0 += 10;
                }
                else {
                    this.fireX0 -= 10;
                }
                final GameCanvas gameCanvas = this;
                switch (this.modeState) {
                    case 52:
                    case 53: {
                        if (gameCanvas.firing != 0) {
                            // The shot's own direction picks the test, whatever pose the player
                            // has taken since it was fired.
                            switch (gameCanvas.fireDirection) {
                                case 0: {
                                    if (gameCanvas.enemyAOn) {
                                        gameCanvas.tryHitEnemy(gameCanvas.enemyA);
                                    }
                                    if (gameCanvas.enemyBOn) {
                                        gameCanvas.tryHitEnemy(gameCanvas.enemyB);
                                    }
                                    if (gameCanvas.enemyCOn) {
                                        gameCanvas.tryHitEnemy(gameCanvas.enemyC);
                                    }
                                    break;
                                }
                                case 1: {
                                    if (gameCanvas.enemyAOn) {
                                        gameCanvas.tryHitEnemyRight(gameCanvas.enemyA);
                                    }
                                    if (gameCanvas.enemyBOn) {
                                        gameCanvas.tryHitEnemyRight(gameCanvas.enemyB);
                                    }
                                    if (gameCanvas.enemyCOn) {
                                        gameCanvas.tryHitEnemyRight(gameCanvas.enemyC);
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                if (this.fireTicks == 10) {
                    this.fireTicks = 0;
                    this.fireX0 = 0;
                }
            }
        }
        // An enemy updates only once the player's x + 150 reaches its screen x, so enemies further
        // right stay still until the player comes near. The update order is B, A, C.
        switch (this.modeState) {
            case 52:
            case 53: {
                if (this.enemyBOn && this.playerX + 150 >= this.enemyB.posX + this.camera.offsetX) {
                    this.enemyB.update();
                }
                if (this.enemyAOn && this.playerX + 150 >= this.enemyA.posX + this.camera.offsetX) {
                    this.enemyA.update();
                }
                if (this.enemyCOn && this.playerX + 150 >= this.enemyC.posX + this.camera.offsetX) {
                    this.enemyC.update();
                }
                break;
            }
        }
        if (this.diving != 0) {
            switch (this.playerState) {
                case 2002:
                case 2012: {
                    ++this.animFrame;
                    // The dive pose loops frames 4..11 after its first pass.
                    if (this.animFrame == 12) {
                        this.animFrame = 4;
                    }
                    this.fallStep();
                    // Reaching the HUD line moves to the room below, which is 100 higher, for
                    // example 106 to 206. The player enters at the top with the camera at its top,
                    // and landingPhase finishes the dive there.
                    if (this.playerY >= MenuText.screenHeight - 30) {
                        this.levelId += 100;
                        this.camera.offsetY = 0;
                        this.playerY = 0;
                        this.transitioning = true;
                        this.stageTicks = 0;
                        this.landingPhase = 1;
                    }
                    break;
                }
                case 2006:
                case 2016: {
                    ++this.animFrame;
                    if (this.animFrame == 12) {
                        this.animFrame = 4;
                    }
                    this.riseStep();
                    // The threshold is (-screenHeight - 30) >> 1, which with a height of 320 is
                    // -175. Passing it moves to the room above, 100 lower. The camera is placed at
                    // its bottom and the player at y 210, from where jumpPhase finishes the rise.
                    if (this.playerY <= -MenuText.screenHeight - 30 >> 1) {
                        this.levelId -= 100;
                        this.camera.offsetY = MenuText.screenHeight - this.camera.contentHeight - 30;
                        this.playerY = 210;
                        this.transitioning = true;
                        this.stageTicks = 0;
                        this.jumpPhase = 1;
                    }
                    break;
                }
            }
        }
        else {
            switch (this.playerState) {
                case 2000:
                case 2010: {
                    ++this.animFrame;
                    if (this.animFrame == 12) {
                        this.animFrame = 0;
                    }
                    // Idle bob: 1 px per tick in one direction for 12 ticks, then 12 ticks back,
                    // as bobOffset counts between 0 and 12.
                    if (!this.bobDown) {
                        --this.playerY;
                        --this.bobOffset;
                        if (this.bobOffset == 0) {
                            this.bobDown = true;
                        }
                        break;
                    }
                    ++this.playerY;
                    ++this.bobOffset;
                    if (this.bobOffset == 12) {
                        this.bobDown = false;
                    }
                    break;
                }
                case 2001: {
                    ++this.animFrame;
                    if (this.animFrame == 12) {
                        this.animFrame = 0;
                    }
                    if (this.swimUpHeld) {
                        if (this.topExit) {
                            // Rising is limited by where the body is. At the right doorway (right
                            // edge past screenWidth - 20) the ceiling is its top at 70. Over the
                            // room band 405-515, under a top exit, it is 50. Elsewhere it is 0.
                            // riseStep does the motion, and the assignments snap to the limit.
                            if (this.rightExit) {
                                if (this.playerX + 110 > MenuText.screenWidth - 20) {
                                    if (this.playerY > 70 + this.camera.offsetY) {
                                        this.riseStep();
                                    }
                                    else {
                                        this.playerY = 70;
                                    }
                                }
                                else if (this.playerX + 110 >= 405 + this.camera.offsetX && (this.playerX <= 515 + this.camera.offsetX || this.playerX + 110 >= MenuText.screenWidth - 20)) {
                                    if (this.playerY > 50 + this.camera.offsetY) {
                                        this.riseStep();
                                    }
                                    else {
                                        this.playerY = 50;
                                    }
                                }
                                else if (this.playerY > 0) {
                                    this.riseStep();
                                }
                                else {
                                    this.playerY = 0;
                                }
                            }
                            else if (this.playerX + 110 >= 405 + this.camera.offsetX && this.playerX <= 515 + this.camera.offsetX) {
                                if (this.playerY > 50 + this.camera.offsetY) {
                                    this.riseStep();
                                }
                                else {
                                    this.playerY = 50;
                                }
                            }
                            else if (this.playerY > 0) {
                                this.riseStep();
                            }
                            else {
                                this.playerY = 0;
                            }
                        }
                        else if (this.rightExit) {
                            if (this.playerX + 110 <= MenuText.screenWidth - 20) {
                                if (this.playerY > 0) {
                                    this.riseStep();
                                }
                                else {
                                    this.playerY = 0;
                                }
                            }
                            else if (this.playerY > 70 + this.camera.offsetY) {
                                this.riseStep();
                            }
                            else {
                                this.playerY = 70;
                            }
                        }
                        else if (this.playerY > 0) {
                            this.riseStep();
                        }
                        else {
                            this.playerY = 0;
                        }
                    }
                    if (this.swimDownHeld) {
                        if (this.bottomExit) {
                            if (this.rightExit) {
                                // At the right doorway the player may sink only while his 40 px
                                // body stays above 185, which is why the snap value is 145.
                                // Elsewhere the floor is 50 px (with a bottom exit) or 40 px above
                                // the HUD line.
                                if (this.playerX + 110 >= MenuText.screenWidth - 20) {
                                    if (this.playerY + 40 < 185 + this.camera.offsetY) {
                                        this.fallStep();
                                    }
                                    else {
                                        this.playerY = 145;
                                    }
                                }
                                else if (this.playerX > 515 + this.camera.offsetX && this.playerX + 110 < 405 + this.camera.offsetX) {
                                    this.fallStep();
                                }
                                else if (this.playerY < MenuText.screenHeight - 30 - 50) {
                                    this.fallStep();
                                }
                                else {
                                    this.playerY = MenuText.screenHeight - 30 - 50;
                                }
                            }
                            else if (this.playerX > 515 + this.camera.offsetX && this.playerX + 110 < 405 + this.camera.offsetX) {
                                this.fallStep();
                            }
                            else if (this.playerY < MenuText.screenHeight - 30 - 50) {
                                this.fallStep();
                            }
                            else {
                                this.playerY = MenuText.screenHeight - 30 - 50;
                            }
                        }
                        else if (this.rightExit) {
                            if (this.playerX + 110 >= MenuText.screenWidth - 20) {
                                if (this.playerY + 40 < 185 + this.camera.offsetY) {
                                    this.fallStep();
                                }
                                else {
                                    this.playerY = 145 + this.camera.offsetY;
                                }
                            }
                            else if (this.playerY + 40 < MenuText.screenHeight - 30) {
                                this.fallStep();
                            }
                            else {
                                this.playerY = MenuText.screenHeight - 30 - 40;
                            }
                        }
                        else if (this.playerY < MenuText.screenHeight - 30 - 40) {
                            this.fallStep();
                        }
                        else {
                            this.playerY = MenuText.screenHeight - 30 - 40;
                        }
                    }
                    // While the player is at or right of x 10 and the camera can still scroll
                    // right, the player does not move sideways. The camera scroll applied at the
                    // start of the tick carries the motion instead.
                    if (this.playerX >= 10 && this.camera.offsetX > MenuText.screenWidth - 700) {
                        break;
                    }
                    if (this.topExit) {
                        // Near the top of a room with a top exit, the player moves right only
                        // outside the 405-515 gap columns, and stops 20 px short of the screen
                        // edge when there is a right exit.
                        if (this.playerY < 50) {
                            if (this.playerX + 110 < 405 + this.camera.offsetX || this.playerX > 515 + this.camera.offsetX) {
                                if (this.rightExit) {
                                    if (this.playerX + 110 < MenuText.screenWidth - 20) {
                                        this.playerX += 5;
                                    }
                                }
                                else if (this.playerX + 110 < MenuText.screenWidth) {
                                    this.playerX += 5;
                                }
                            }
                        }
                        else if (!this.rightExit) {
                            if (this.playerX + 110 < MenuText.screenWidth) {
                                this.playerX += 5;
                            }
                            else {
                                this.playerX = MenuText.screenWidth - 110;
                            }
                        }
                        else if (this.playerX + 110 >= MenuText.screenWidth - 20) {
                            // Passing through the right doorway needs the whole body inside its
                            // opening, y 70 to 145. Then the player keeps moving and
                            // scrollDirection 1 arms the room switch once he is off screen.
                            if (this.playerY > 70 + this.camera.offsetY && this.playerY + 40 < 185 + this.camera.offsetY) {
                                this.playerX += 5;
                                this.scrollDirection = 1;
                            }
                        }
                        else if (this.playerX + 110 < MenuText.screenWidth - 20) {
                            this.playerX += 5;
                        }
                        else {
                            this.playerX = MenuText.screenWidth - 110 - 20;
                        }
                    }
                    else if (!this.rightExit) {
                        // With no right exit, it is the player's left edge that is capped at
                        // screenWidth - 20.
                        if (this.playerX < MenuText.screenWidth - 20) {
                            this.playerX += 5;
                        }
                        else {
                            this.playerX = MenuText.screenWidth - 20;
                        }
                    }
                    else if (this.playerX + 110 >= MenuText.screenWidth - 20) {
                        if (this.playerY >= 70 + this.camera.offsetY && this.playerY + 40 < 185 + this.camera.offsetY) {
                            this.playerX += 5;
                            this.scrollDirection = 1;
                        }
                    }
                    else if (this.playerX + 110 < MenuText.screenWidth - 20) {
                        this.playerX += 5;
                    }
                    else {
                        this.playerX = MenuText.screenWidth - 110 - 20;
                    }
                    break;
                }
                case 2011: {
                    ++this.animFrame;
                    if (this.animFrame == 12) {
                        this.animFrame = 0;
                    }
                    if (this.swimUpHeld) {
                        if (this.topExit) {
                            if (this.leftExit) {
                                if (this.playerX >= 20) {
                                    if (this.playerX > 405 + this.camera.offsetX && this.playerX < 515 + this.camera.offsetX) {
                                        this.riseStep();
                                    }
                                    else if (this.playerY > 0) {
                                        this.riseStep();
                                    }
                                    else {
                                        this.playerY = 0;
                                    }
                                }
                                else if (this.playerY > 70 + this.camera.offsetY) {
                                    this.riseStep();
                                }
                                else {
                                    this.playerY = 70;
                                }
                            }
                            else if (this.playerX > 405 + this.camera.offsetX && this.playerX < 515 + this.camera.offsetX) {
                                this.riseStep();
                            }
                            else if (this.playerY > 0) {
                                this.riseStep();
                            }
                            else {
                                this.playerY = 0;
                            }
                        }
                        else if (this.leftExit) {
                            if (this.playerX >= 20) {
                                if (this.playerY > 0) {
                                    this.riseStep();
                                }
                                else {
                                    this.playerY = 0;
                                }
                            }
                            else if (this.playerY > 70 + this.camera.offsetY) {
                                this.riseStep();
                            }
                            else {
                                this.playerY = 70;
                            }
                        }
                        else if (this.playerY > 0) {
                            this.riseStep();
                        }
                        else {
                            this.playerY = 0;
                        }
                    }
                    if (this.swimDownHeld) {
                        if (this.bottomExit) {
                            if (this.leftExit) {
                                if (this.playerX >= 20) {
                                    if (this.playerX > 405 + this.camera.offsetX && this.playerX < 515 + this.camera.offsetX) {
                                        this.fallStep();
                                    }
                                    else if (this.playerY < MenuText.screenHeight - 30 - 40) {
                                        this.fallStep();
                                    }
                                    else {
                                        this.playerY = MenuText.screenHeight - 30 - 40;
                                    }
                                }
                                else if (this.playerY + 40 < 185 + this.camera.offsetY) {
                                    this.fallStep();
                                }
                                else {
                                    this.playerY = 145;
                                }
                            }
                            else if (this.playerX > 405 + this.camera.offsetX && this.playerX < 515 + this.camera.offsetX) {
                                this.fallStep();
                            }
                            else if (this.playerY < MenuText.screenHeight - 30 - 40) {
                                this.fallStep();
                            }
                            else {
                                this.playerY = MenuText.screenHeight - 30 - 40;
                            }
                        }
                        else if (this.leftExit) {
                            if (this.playerX > 20) {
                                if (this.playerY < MenuText.screenHeight - 30 - 40) {
                                    this.fallStep();
                                }
                                else {
                                    this.playerY = MenuText.screenHeight - 30 - 40;
                                }
                            }
                            else if (this.playerY + 40 < 185 + this.camera.offsetY) {
                                this.fallStep();
                            }
                            else {
                                this.playerY = 145 + this.camera.offsetY;
                            }
                        }
                        else if (this.playerY < MenuText.screenHeight - 30 - 40) {
                            this.fallStep();
                        }
                        else {
                            this.playerY = MenuText.screenHeight - 30 - 40;
                        }
                    }
                    // Mirror of the right-swim rule: while the camera can still scroll left and
                    // the player has not reached the right resting x, the camera carries the
                    // motion. Within 5 px of 0 the camera snaps to 0 before the player moves.
                    if (this.camera.offsetX < 0 && this.playerX < MenuText.screenWidth - 10 - 110) {
                        break;
                    }
                    if (this.camera.offsetX > -5) {
                        this.camera.offsetX = 0;
                    }
                    if (this.topExit) {
                        if (this.leftExit) {
                            if (this.playerX >= 20) {
                                // At this point the camera is at 0, so screen x equals room x. 295
                                // is 405 minus the 110 px body, so a player left of 295 is clear
                                // of the gap's columns.
                                if (this.playerX < 295) {
                                    this.playerX -= 5;
                                }
                                else if (this.playerX > 515) {
                                    this.playerX -= 5;
                                }
                                else if (this.playerY > 60 + this.camera.offsetY) {
                                    this.playerX -= 5;
                                }
                            }
                            else if (this.playerY > 70 + this.camera.offsetY && this.playerY + 40 < 185 + this.camera.offsetY) {
                                this.playerX -= 5;
                                // The left switch arms only once the player is fully off screen,
                                // with x below -110, the body width.
                                if (this.playerX < -110) {
                                    this.scrollDirection = 2;
                                }
                            }
                        }
                        else if (this.playerX < 295) {
                            if (this.playerX > 0) {
                                this.playerX -= 5;
                            }
                            else {
                                this.playerX = 0;
                            }
                        }
                        else if (this.playerX > 515) {
                            this.playerX -= 5;
                        }
                        else if (this.playerY > 60 + this.camera.offsetY) {
                            this.playerX -= 5;
                        }
                    }
                    else if (this.leftExit) {
                        if (this.playerX > 20) {
                            this.playerX -= 5;
                        }
                        else if (this.playerY > 70 + this.camera.offsetY && this.playerY + 40 < 185 + this.camera.offsetY) {
                            this.playerX -= 5;
                            if (this.playerX < -110) {
                                this.scrollDirection = 2;
                            }
                        }
                    }
                    else if (this.playerX > 0) {
                        this.playerX -= 5;
                    }
                    else {
                        this.playerX = 0;
                    }
                    break;
                }
            }
            switch (this.scrollDirection) {
                case 1: {
                    if (this.playerX > MenuText.screenWidth && this.rightExit) {
                        // Walking out of the right edge enters the next room in the same row.
                        // Entering 205, 602 or 607 with the matching bonus set raises 3004.
                        // Otherwise entering bonus room A or B raises 3002, and C raises 3009. The
                        // player restarts at x 10 with the camera at its left edge.
                        ++this.levelId;
                        if ((this.levelId == 205 && this.bonusLevelA != 0) || (this.levelId == 602 && this.bonusLevelB != 0) || (this.levelId == 607 && this.bonusLevelC != 0)) {
                            this.eventId = 3004;
                            this.eventFrame = 0;
                            this.idleTicks = 0;
                        }
                        else if ((this.levelId == this.bonusLevelA && this.bonusLevelA != 0) || (this.levelId == this.bonusLevelB && this.bonusLevelB != 0)) {
                            this.eventId = 3002;
                            this.eventFrame = 0;
                            this.idleTicks = 0;
                        }
                        else if (this.levelId == this.bonusLevelC && this.bonusLevelC != 0) {
                            this.eventId = 3009;
                            this.eventFrame = 0;
                            this.idleTicks = 0;
                        }
                        this.playerX = 10;
                        this.camera.offsetX = 0;
                        this.transitioning = true;
                        this.stageTicks = 0;
                        if (this.levelId == 206) {
                            this.stageIndex = 1;
                            break;
                        }
                        if (this.levelId == 603) {
                            this.stageIndex = 2;
                        }
                    }
                    break;
                }
                case 2: {
                    if (this.playerX < -110 && this.leftExit) {
                        // Walking out of the left edge enters the previous room, with the same
                        // entry events. The player appears at the right resting x with the camera
                        // at its right limit. Entering 205 or 602 from this side resets the
                        // restart stage to 0.
                        --this.levelId;
                        if ((this.levelId == 205 && this.bonusLevelA != 0) || (this.levelId == 602 && this.bonusLevelB != 0) || (this.levelId == 607 && this.bonusLevelC != 0)) {
                            this.eventId = 3004;
                            this.eventFrame = 0;
                            this.idleTicks = 0;
                        }
                        else if ((this.levelId == this.bonusLevelA && this.bonusLevelA != 0) || (this.levelId == this.bonusLevelB && this.bonusLevelB != 0)) {
                            this.eventId = 3002;
                            this.eventFrame = 0;
                            this.idleTicks = 0;
                        }
                        else if (this.levelId == this.bonusLevelC && this.bonusLevelC != 0) {
                            this.eventId = 3009;
                            this.eventFrame = 0;
                            this.idleTicks = 0;
                        }
                        this.playerX = MenuText.screenWidth - 110 - 10;
                        this.camera.offsetX = MenuText.screenWidth - 700;
                        this.transitioning = true;
                        this.stageTicks = 0;
                        if (this.levelId == 205) {
                            this.stageIndex = 0;
                            break;
                        }
                        if (this.levelId == 602) {
                            this.stageIndex = 0;
                        }
                    }
                    break;
                }
            }
        }
        // Every unpaused tick that gets this far ends with one repaint, which in turn advances the
        // paint-driven animations and may fix a shot origin.
        this.repaint();
    }
}
