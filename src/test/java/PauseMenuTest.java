/*
 * Drives the pause menu that * opens during play (main canvas state 1003) through successive
 * entries in one game. The cursor keeps its place between visits, so each pauseMenu(1) moves one
 * entry further than the last. In turn they resume the same room and position, lead to state 1004
 * (a new game there restores 2 minutes), return to the main menu where START GAME resumes the
 * paused game, and end the MIDlet after soundState is stored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseMenuTest {
    private GMIDlet midlet;

    /** * in the game, then 8 down to the entry and 5 on it. */
    private void pauseMenu(int entry) throws InterruptedException {
        Phone.press(Canvas.KEY_STAR);
        Phone.waitFor("the pause menu", () -> Phone.shows(midlet.mainCanvas));
        assertEquals(1003, midlet.mainCanvas.state);
        for (int i = 0; i < entry; i++) {
            Phone.press(Canvas.KEY_NUM8);
        }
        Phone.press(Canvas.KEY_NUM5);
    }

    @Test
    public void thePauseMenuContinuesRestartsResumesAndExits() throws Exception {
        midlet = Phone.mainMenu();
        GameCanvas game = midlet.gameCanvas;
        Phone.newGame();

        game.playerX = 60;
        pauseMenu(1);
        Phone.waitFor("the game again", () -> Phone.shows(game));
        assertEquals(0, game.levelId);
        assertEquals(60, game.playerX);

        game.minutesLeft = 1;
        // Entries are counted from CONTINUE GAME, where the cursor stays.
        pauseMenu(1);
        assertEquals(1004, midlet.mainCanvas.state);
        Phone.newGame();
        assertEquals(2, game.minutesLeft);

        game.minutesLeft = 1;
        pauseMenu(1);
        assertEquals(1002, midlet.mainCanvas.state);
        midlet.mainCanvas.selectedIndex = 0;
        Phone.press(Canvas.KEY_NUM5);
        Phone.waitFor("the game again", () -> Phone.shows(game));
        assertEquals(1, game.minutesLeft);
        // Resuming through START GAME keeps the 1 minute set before pausing and leaves the game
        // unpaused.
        assertTrue(!game.paused);
        Phone.paint(game);

        // Set in the session only, so the read after exit shows that ending the MIDlet writes it
        // to the record store.
        midlet.session.soundState = 1;
        pauseMenu(1);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(1, new SaveData(midlet).soundState);
    }
}
