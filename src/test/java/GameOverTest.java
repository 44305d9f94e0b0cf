/*
 * Plays two games through game over and checks the top-five table both in the session and in a
 * fresh SaveData read back from the record store. A boss win enters its score and pushes the
 * lowest entry, 200, off the end. A game lost when the clock runs out scores 0 and leaves the
 * table as it was. A proxy Player, put into MenuCanvas by reflection, records each call the menu
 * makes on the win tune.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void aWonScoreJoinsTheTopFiveAndAGameLostOnTheClockAfterItScoresNothing() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        GameCanvas game = midlet.gameCanvas;
        // With 99999 on top and 800 second, the expected table below places the won score between
        // them.
        midlet.session.stats = new int[] {99999, 800, 600, 400, 200};
        Phone.newGame();
        // The win tune, in a player that notes what the game asks of it: it plays on game over
        // and stops when # leaves it.
        List<String> tune = new CopyOnWriteArrayList<>();
        Field winPlayer = MenuCanvas.class.getDeclaredField("winPlayer");
        winPlayer.setAccessible(true);
        winPlayer.set(midlet.mainCanvas, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] {Player.class}, (player, method, args) -> {
            tune.add(method.getName());
            return null;
        }));
        Phone.beatTheBoss();
        int won = game.score;
        Phone.waitFor("the win tune", () -> tune.contains("start"));
        Phone.press(Canvas.KEY_POUND);
        assertEquals(1013, midlet.mainCanvas.state);
        Phone.waitForMainCanvasFrame();
        assertEquals("stop", tune.get(tune.size() - 1));
        // Expected order: the won score second, the old entries shifted down one place and 200
        // gone.
        int[] table = {99999, won, 800, 600, 400};
        assertArrayEquals(table, midlet.session.stats);
        assertArrayEquals(table, new SaveData(midlet).stats);
        Phone.press(Canvas.KEY_POUND);
        Phone.waitForMainCanvasFrame();

        Phone.newGame();
        Phone.press(Canvas.KEY_POUND);
        // With one second left, resuming with # lets the clock run out, which ends the game
        // without a boss win.
        game.minutesLeft = 0;
        game.tensLeft = 0;
        game.secondsLeft = 1;
        Phone.press(Canvas.KEY_POUND);
        Phone.waitFor("game over", () -> midlet.mainCanvas.state == 1011 && Phone.shows(midlet.mainCanvas));
        assertEquals(0, game.score);
        Phone.waitForMainCanvasFrame();
        Phone.press(Canvas.KEY_POUND);
        assertEquals(1013, midlet.mainCanvas.state);
        // The 0 score of the lost game stays out of the table, so both copies still equal the
        // table from the win.
        assertArrayEquals(table, midlet.session.stats);
        assertArrayEquals(table, new SaveData(midlet).stats);

        Phone.press(Canvas.KEY_POUND);
        Phone.waitForMainCanvasFrame();
        // Main menu entry 3 opens state 1008, which is painted once and left with #.
        midlet.mainCanvas.selectedIndex = 3;
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(1008, midlet.mainCanvas.state);
        Phone.paint(midlet.mainCanvas);
        Phone.press(Canvas.KEY_POUND);
        assertEquals(1002, midlet.mainCanvas.state);
    }
}
