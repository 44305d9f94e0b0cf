import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {
    private GameCanvas game;

    /**
     * animTick counts Timer frames, so this waits for that many frames to pass.
     */
    private void waitTicks(int ticks) throws InterruptedException {
        int frame = game.animTick;
        Phone.waitFor(ticks + " frames", () -> game.animTick >= frame + ticks);
    }

    /** Pauses with #, moves the game to a room and lets the Timer load it after the next #. */
    private void enterRoom(int room) throws InterruptedException {
        Phone.press(Canvas.KEY_POUND);
        game.levelId = room;
        game.stageTicks = 0;
        game.transitioning = true;
        Phone.press(Canvas.KEY_POUND);
        Phone.waitFor("room " + room, () -> !game.transitioning);
    }

    @Test
    public void playingANewGame() throws Exception {
        GMIDlet midlet = Phone.mainMenu();
        game = midlet.gameCanvas;
        Phone.newGame();
        assertEquals(0, game.levelId);
        assertEquals(2, game.minutesLeft);
        assertEquals(0, game.tensLeft);
        assertEquals(0, game.secondsLeft);

        // Holding 6 scrolls the room, or moves the player once it is scrolled to its end.
        game.keyPressed(Canvas.KEY_NUM6);
        waitTicks(10);
        game.keyReleased(Canvas.KEY_NUM6);
        assertTrue(game.camera.offsetX < 0 || game.playerX > 10);

        // # pauses, 0 shows the map with the current room's cell filled.
        Phone.press(Canvas.KEY_POUND);
        assertTrue(game.paused);
        // The pixel at x 6, y 152 of the paused screen must be this grey.
        assertEquals(0x9E9E9E, Phone.paint(game)[152 * 240 + 6] & 0xFFFFFF);
        Phone.press(Canvas.KEY_POUND);
        Phone.press(Canvas.KEY_NUM0);
        // The pixel at x 20, y 70 of the map must show the current room's cell filled.
        assertEquals(13526076, Phone.paint(game)[70 * 240 + 20] & 0xFFFFFF);
        Phone.press(Canvas.KEY_NUM0);

        // A shot from the idle player that meets the enemy in front takes one of its three hits.
        SceneState enemy = Phone.enemyA(game);
        enterRoom(1);
        Phone.press(Canvas.KEY_POUND);
        // Set while paused so that no tick sees a half-made layout. The enemy stands 90 px ahead
        // of the player on the same row.
        game.camera.offsetX = 0;
        game.playerX = 10;
        game.playerY = 100;
        game.playerState = 2000;
        enemy.posX = 100;
        enemy.posY = 100;
        Phone.press(Canvas.KEY_POUND);
        assertEquals(3, enemy.hitsLeft);
        // Up to five shots, each waited out, until one of them hits.
        for (int shot = 0; shot < 5 && enemy.hitsLeft == 3; shot++) {
            Phone.press(Canvas.KEY_NUM5);
            Phone.waitFor("the shot to end", () -> game.firing == 0);
        }
        assertEquals(2, enemy.hitsLeft);

        // Room 2 has an exit down (bottomExit): 8 over the floor gap dives into room 102.
        enterRoom(2);
        assertTrue(game.bottomExit);
        // These values put the player over room 2's floor gap.
        game.camera.offsetX = -300;
        game.playerX = 50;
        game.playerState = 2000;
        Phone.press(Canvas.KEY_NUM8);
        // diving must be 1 straight after the key, before any tick.
        assertEquals(1, game.diving);
        Phone.waitFor("the room below", () -> game.levelId == 102);
    }
}
