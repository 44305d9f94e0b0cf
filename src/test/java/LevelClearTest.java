import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelClearTest {
    @Test
    public void beatingTheBossEndsOnGameOverWithTheClockScoreAndTheMenusKeepMoving() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        GameCanvas game = midlet.gameCanvas;
        Field bossField = GameCanvas.class.getDeclaredField("enemyA");
        bossField.setAccessible(true);
        for (int run = 0; run < 3; run++) {
            Phone.newGame();
            Phone.press(Canvas.KEY_POUND);
            game.levelId = 608;
            game.stageTicks = 0;
            game.transitioning = true;
            game.camera.offsetX = -200;
            game.playerX = 100;
            Phone.press(Canvas.KEY_POUND);
            Phone.waitFor("the boss room", () -> !game.transitioning);

            ((SceneState) bossField.get(game)).startedFlag = 0;
            Phone.waitFor("game over", () -> midlet.mainCanvas.state == 1011 && Phone.shows(midlet.mainCanvas));
            // A tick of the Timer may still reach the game before the switch to the menu lands.
            game.tick();
            assertTrue(game.score > 0);
            assertEquals(game.minutesLeft * 1000 + game.tensLeft * 20 + game.secondsLeft * 2, game.score);
            Phone.waitForMainCanvasFrame();

            Phone.press(Canvas.KEY_POUND);
            assertEquals(1013, midlet.mainCanvas.state);
            Phone.press(Canvas.KEY_POUND);
            assertEquals(1002, midlet.mainCanvas.state);
            Phone.waitForMainCanvasFrame();
        }
    }
}
