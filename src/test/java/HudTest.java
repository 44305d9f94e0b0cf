/*
 * Tests the HUD and some in-game rules by calling tick, paint and the HudRenderer methods directly
 * on a freshly reset game. The clock bar is compared pixel for pixel with a bar drawn by hand from
 * a given clock text. The story panel is counted frame by frame, and key pickups, an enemy left
 * behind by the camera and the camera's limits are each driven through single frames.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The game canvas is loaded but not shown, so the Timer leaves it alone and the test calls tick
 * and paint itself, frame by frame.
 */
public class HudTest {
    private GMIDlet midlet;
    private GameCanvas game;

    @Before
    public void loadAGame() throws Exception {
        midlet = Phone.mainMenu();
        game = midlet.gameCanvas;
        game.resetGame();
        game.loadAllImages();
    }

    /**
     * With null the bar comes from drawScoreBar. Otherwise the HUD image goes at y 290 and the
     * text is centred at y 305, which matches only if the image is 30 px high, since drawScoreBar
     * uses 320 minus the height and half the height up from the bottom.
     */
    private int[] bar(String clock) {
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        if (clock == null) {
            game.hud.drawScoreBar(g);
        } else {
            g.drawImage(game.hud.backgroundImage, 0, 290, Graphics.TOP | Graphics.LEFT);
            midlet.fontNumber.drawString(g, clock, 120, 305, Graphics.HCENTER | Graphics.VCENTER);
        }
        return Phone.pixels(image);
    }

    @Test
    public void theBarShowsTheClockCountingDownTenTicksASecond() {
        assertArrayEquals(bar("2:00:00"), bar(null));
        // After 25 ticks the clock has dropped two steps in its last field, to 1:59:58; the check
        // against 1:59:59 proves that neighbouring times draw differently.
        for (int i = 0; i < 25; i++) {
            game.tick();
        }
        assertArrayEquals(bar("1:59:58"), bar(null));
        assertFalse(Arrays.equals(bar("1:59:58"), bar("1:59:59")));
    }

    @Test
    public void theNewGamePanelLeavesAfterFortyFrames() {
        Graphics g = Image.createImage(240, 320).getGraphics();
        assertEquals(3000, game.eventId);
        // From the frame count of a reset game, 39 draws keep event 3000 up; the 40th brings
        // eventFrame to 40 and sets 3010.
        for (int i = 0; i < 39; i++) {
            game.hud.drawStoryPanel(g);
        }
        assertEquals(3000, game.eventId);
        game.hud.drawStoryPanel(g);
        assertEquals(3010, game.eventId);
    }

    /**
     * Puts the player on a fixed spot in the given room with playerState 2010 and runs one frame,
     * in which the key there is expected to be picked up.
     */
    private void standOnTheKey(int room) {
        game.levelId = room;
        game.loadAllImages();
        game.playerX = 54;
        game.playerY = 240;
        game.playerState = 2010;
        frame();
    }

    @Test
    public void pickingKeyAUsesUpOnlyKeyAAndOpensItsGate() {
        game.bonusLevelA = 401;
        game.bonusLevelB = 308;
        standOnTheKey(401);
        assertEquals(0, game.bonusLevelA);
        assertEquals(308, game.bonusLevelB);
        // Room 205's right exit depends on bonusLevelA, so it opens once key A is used up.
        game.levelId = 205;
        game.scene.setStateFlags();
        assertTrue(game.rightExit);
    }

    @Test
    public void pickingKeyCUsesUpKeyC() {
        game.bonusLevelC = 605;
        standOnTheKey(605);
        assertEquals(0, game.bonusLevelC);
    }

    private void frame() {
        game.tick();
        Phone.paint(game);
    }

    @Test
    public void anEnemyThatTheShooterLeavesBehindFiresItsShotToTheEnd() throws Exception {
        // The enemy starts 130 px in front of the player on the same row; up to eight frames let
        // it reach stateCode 2010.
        SceneState enemy = Phone.enemyA(game);
        game.playerX = 10;
        game.playerY = 100;
        game.playerState = 2000;
        enemy.posX = 140;
        enemy.posY = 100;
        for (int i = 0; i < 8 && enemy.stateCode != 2010; i++) {
            frame();
        }
        assertEquals(2010, enemy.stateCode);
        // The room scrolls on, and the enemy is far behind the player.
        game.camera.offsetX = -300;
        boolean thirdPuff = false;
        for (int i = 0; i < 40; i++) {
            frame();
            thirdPuff |= enemy.fireTimer2 > 0;
        }
        assertTrue(thirdPuff);
        assertEquals(0, enemy.firing);
    }

    @Test
    public void theCameraStopsAtTheRoomsEdges() {
        game.playerX = 10;
        game.playerState = 2000;
        // From -458 one step right stops at -460, the room's far edge. From -3 one step left stops
        // at 0.
        game.camera.offsetX = -458;
        game.keyPressed(Canvas.KEY_NUM6);
        game.tick();
        assertEquals(-460, game.camera.offsetX);
        game.keyReleased(Canvas.KEY_NUM6);

        game.playerState = 2010;
        game.camera.offsetX = -3;
        game.keyPressed(Canvas.KEY_NUM4);
        game.tick();
        assertEquals(0, game.camera.offsetX);
        game.keyReleased(Canvas.KEY_NUM4);
    }
}
