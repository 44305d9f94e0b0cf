/*
 * Checks that continuing from the main menu restores a save in a room other than the first. The
 * test writes room 305, clock and keys straight into the session, then presses 5, 8, 5 from the
 * first menu entry, choosing the entry below NEW GAME. It expects room 305 with its bottom exit
 * and the saved minute, then lets at least six Timer frames run before painting once more.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ContinueTest {
    @Test
    public void continuingASaveInAnotherRoomDrawsThatRoom() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        GameCanvas game = midlet.gameCanvas;
        assertEquals(0, game.levelId);
        SaveData save = midlet.session;
        save.savedLevelId = 305;
        save.savedPlayerState = 2000;
        save.savedInputDelay = 40;
        save.savedPlayerX = 60;
        save.savedMinutesLeft = 1;
        save.savedTensLeft = 30;
        save.savedSecondsLeft = 0;
        save.savedBonusLevelA = 401;
        save.savedBonusLevelB = 308;
        save.savedBonusLevelC = 605;
        save.savedCameraOffset = 0;
        save.savedStageIndex = 0;

        midlet.mainCanvas.selectedIndex = 0;
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM8);
        Phone.press(Canvas.KEY_NUM5);
        Phone.waitFor("the game screen", () -> Phone.shows(game));

        assertEquals(305, game.levelId);
        assertTrue(game.bottomExit);
        assertEquals(1, game.minutesLeft);
        int frame = game.animTick;
        Phone.waitFor("frames of the game", () -> game.animTick > frame + 5);
        Phone.paint(game);
    }
}
