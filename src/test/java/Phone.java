import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * The phone of the tests: starts GMIDlet in MicroEmulator's headless launcher (one MIDlet per JVM,
 * so each test class runs in a JVM of its own) and presses keys on the screen that shows.
 */
final class Phone {
    /**
     * Only one MIDlet can run per JVM, so it is started once and kept for every test in the class.
     */
    static GMIDlet midlet;

    static GMIDlet start() {
        if (midlet == null) {
            // Record stores are kept in memory and the screen is 240x320, the size every paint and
            // pixel check assumes.
            Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "GMIDlet"});
            midlet = GMIDlet.instance;
        }
        return midlet;
    }

    /** Starts the MIDlet if needed and, the first time, goes from the intro to the main menu with 5. */
    static GMIDlet mainMenu() throws InterruptedException {
        start();
        // States up to 1001 belong to the intro. 1001 waits for 5 to open the main menu, so this
        // runs only the first time.
        if (midlet.mainCanvas.state <= 1001) {
            waitFor("the intro", () -> midlet.mainCanvas.state == 1001);
            press(Canvas.KEY_NUM5);
        }
        return midlet;
    }

    /** From the main menu: START GAME, NEW GAME, then # through story, controls and map. */
    static void newGame() throws InterruptedException {
        midlet.mainCanvas.selectedIndex = 0;
        press(Canvas.KEY_NUM5);
        press(Canvas.KEY_NUM5);
        press(Canvas.KEY_POUND);
        press(Canvas.KEY_POUND);
        press(Canvas.KEY_POUND);
        waitFor("the game screen", () -> shows(midlet.gameCanvas));
    }

    /** From the game screen: enters the boss room 608, beats the boss and waits for GAME OVER. */
    static void beatTheBoss() throws Exception {
        GameCanvas game = midlet.gameCanvas;
        // # pauses, so the Timer leaves these fields alone while they are set. The second #
        // resumes, and the Timer then loads room 608.
        press(Canvas.KEY_POUND);
        game.levelId = 608;
        game.stageTicks = 0;
        game.transitioning = true;
        game.camera.offsetX = -200;
        game.playerX = 100;
        press(Canvas.KEY_POUND);
        waitFor("the boss room", () -> !game.transitioning);

        // Taking away the boss's last hits ends the fight.
        enemyA(game).hitsLeft = 0;
        waitFor("game over", () -> midlet.mainCanvas.state == 1011 && shows(midlet.mainCanvas));
        // A tick of the Timer may still reach the game before the switch to the menu lands.
        game.tick();
    }

    /** The game's first enemy, the one every room has (the boss in room 608). */
    static SceneState enemyA(GameCanvas game) throws ReflectiveOperationException {
        Field field = GameCanvas.class.getDeclaredField("enemyA");
        field.setAccessible(true);
        return (SceneState) field.get(game);
    }

    static boolean shows(Displayable screen) {
        return midlet.display.getCurrent() == screen;
    }

    /** Presses and releases a key on the screen that shows, as the player's keypad does. */
    static void press(int keyCode) {
        Displayable current = midlet.display.getCurrent();
        // The menu and high score canvases get only a press. The game canvas also gets a release,
        // because a held key keeps moving the player.
        if (current == midlet.mainCanvas) {
            midlet.mainCanvas.keyPressed(keyCode);
        } else if (current == midlet.gameCanvas) {
            midlet.gameCanvas.keyPressed(keyCode);
            midlet.gameCanvas.keyReleased(keyCode);
        } else if (current == GMIDlet.highScoreCanvas) {
            GMIDlet.highScoreCanvas.keyPressed(keyCode);
        } else {
            fail("no canvas shows: " + current);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds, polling every 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the Timer has had the main canvas paint a whole frame (its paint sets screenWidth first). */
    static void waitForMainCanvasFrame() throws InterruptedException {
        // Two rounds, because the first may end on a frame that was already being painted before
        // the reset.
        for (int start = 0; start < 2; start++) {
            // 0 marks the start of the wait. Paint sets it to 240 on this screen.
            MenuText.screenWidth = 0;
            waitFor("a frame of the main canvas", () -> MenuText.screenWidth == 240);
        }
    }

    /** Paints a canvas the way the phone does, onto a 240x320 image, and returns its pixels. */
    static int[] paint(Canvas canvas) {
        Image image = Image.createImage(240, 320);
        if (canvas == midlet.gameCanvas) {
            midlet.gameCanvas.paint(image.getGraphics());
        } else if (canvas == midlet.mainCanvas) {
            midlet.mainCanvas.paint(image.getGraphics());
        } else {
            GMIDlet.highScoreCanvas.paint(image.getGraphics());
        }
        return pixels(image);
    }

    static int[] pixels(Image image) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }
}
