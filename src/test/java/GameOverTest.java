import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void theClockRunningOutEndsTheGameAndTheScoreJoinsTheTopFive() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        GameCanvas game = midlet.gameCanvas;
        Phone.newGame();
        Phone.press(Canvas.KEY_POUND);
        game.minutesLeft = 0;
        game.tensLeft = 0;
        game.secondsLeft = 1;
        Phone.press(Canvas.KEY_POUND);
        Phone.waitFor("game over", () -> midlet.mainCanvas.state == 1011 && Phone.shows(midlet.mainCanvas));

        midlet.session.stats = new int[] {1000, 800, 600, 400, 200};
        game.score = 900;
        Phone.press(Canvas.KEY_POUND);
        assertEquals(1013, midlet.mainCanvas.state);
        int[] table = {1000, 900, 800, 600, 400};
        assertArrayEquals(table, midlet.session.stats);
        assertArrayEquals(table, new SaveData(midlet).stats);

        Phone.press(Canvas.KEY_POUND);
        Phone.waitForMainCanvasFrame();
        midlet.mainCanvas.selectedIndex = 3;
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(1008, midlet.mainCanvas.state);
        Phone.paint(midlet.mainCanvas);
        Phone.press(Canvas.KEY_POUND);
        assertEquals(1002, midlet.mainCanvas.state);
    }
}
