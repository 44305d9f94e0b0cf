/*
 * Walks the help screens of the main menu by key presses. From entry 1 the screen starts in state
 * 10101 and each # moves on through 1005 and 1006 and back to 10101, so the sequence loops. *
 * returns to the main menu 1002 in mode 0. Entry 5 opens state 1009, where 8 moves to page 1 and
 * two presses of 2 leave it there, and # goes back to the main menu.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HelpScreensTest {
    @Test
    public void instructionsLoopStoryControlsAndMapUntilStar() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        MenuCanvas menu = midlet.mainCanvas;
        menu.selectedIndex = 1;
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(10101, menu.state);
        int[] loop = {1005, 1006, 10101, 1005};
        for (int state : loop) {
            Phone.press(Canvas.KEY_POUND);
            assertEquals(state, menu.state);
        }
        Phone.press(Canvas.KEY_STAR);
        assertEquals(1002, menu.state);
        assertEquals(0, menu.mode);
    }

    @Test
    public void aboutPagesWithinItsOnePageAndPoundReturns() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        MenuCanvas menu = midlet.mainCanvas;
        menu.selectedIndex = 5;
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(1009, menu.state);
        Phone.press(Canvas.KEY_NUM8);
        Phone.waitForMainCanvasFrame();
        assertEquals(1, menu.page);
        Phone.press(Canvas.KEY_NUM2);
        Phone.press(Canvas.KEY_NUM2);
        Phone.waitForMainCanvasFrame();
        assertEquals(1, menu.page);
        Phone.press(Canvas.KEY_POUND);
        assertEquals(1002, menu.state);
    }
}
