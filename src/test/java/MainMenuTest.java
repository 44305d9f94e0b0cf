/*
 * Checks the main menu cursor and the sound setting. The cursor wraps from 0 up to 6 with 2 and
 * back to 0 with 8. Entry 2 flips soundState between 0 and 1, and its label between SOUND OFF and
 * SOUND ON. The setting is only written when entry 6 ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest {
    @Test
    public void theCursorWrapsAtBothEnds() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        midlet.mainCanvas.selectedIndex = 0;
        Phone.press(Canvas.KEY_NUM2);
        assertEquals(6, midlet.mainCanvas.selectedIndex);
        Phone.press(Canvas.KEY_NUM8);
        assertEquals(0, midlet.mainCanvas.selectedIndex);
    }

    @Test
    public void soundTogglesItsLabelAndExitSavesTheSetting() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        assertEquals(0, midlet.session.soundState);
        midlet.mainCanvas.selectedIndex = 2;
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(1, midlet.session.soundState);
        Phone.waitForMainCanvasFrame();
        assertEquals("SOUND OFF", MenuText.mainMenuItems[2]);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(0, midlet.session.soundState);
        Phone.waitForMainCanvasFrame();
        assertEquals("SOUND ON", MenuText.mainMenuItems[2]);

        // A third press sets sound to 1 in the session only; the stored record still holds 0 until
        // exit saves it.
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(0, new SaveData(midlet).soundState);
        midlet.mainCanvas.selectedIndex = 6;
        Phone.press(Canvas.KEY_NUM5);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(1, new SaveData(midlet).soundState);
    }
}
