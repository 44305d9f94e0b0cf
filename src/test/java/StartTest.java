/*
 * Starts the game and checks its states in order: 1000 while loading, 1001 once the intro shows,
 * then 1002 right after key 5, with seven main-menu entries.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
    @Test
    public void theLoadingBarFillsThenTheIntroThenKey5ShowsTheMainMenu() throws Exception {
        GMIDlet midlet = Phone.start();
        assertEquals(1000, midlet.mainCanvas.state);
        Phone.waitFor("the intro", () -> midlet.mainCanvas.state == 1001);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(1002, midlet.mainCanvas.state);
        Phone.waitForMainCanvasFrame();
        assertEquals(7, MenuText.mainMenuItems.length);
    }
}
