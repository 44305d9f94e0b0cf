/*
 * Beats the boss three times, each from a new game, and checks that every score is positive and
 * equals minutes × 1000 + tens × 20 + seconds × 2 of the clock left, so 1:30:00 would give 1600.
 * Two presses of # then go through state 1013 back to the main menu 1002.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelClearTest {
    @Test
    public void beatingTheBossEndsOnGameOverWithTheClockScoreAndTheMenusKeepMoving() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        GameCanvas game = midlet.gameCanvas;
        for (int run = 0; run < 3; run++) {
            Phone.newGame();
            Phone.beatTheBoss();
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
