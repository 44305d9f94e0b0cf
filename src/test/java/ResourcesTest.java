/*
 * Loads every image set, font and tune through the game's own code while System.out is captured,
 * and fails if the output contains error, which HudRenderer's loader prints on a failed load. It
 * paints menu state 1006 and nine rooms, each with and without the map. It checks that each of the
 * five fonts measures and draws a string alike whether anchored left or right. Both MIDI tunes
 * must parse with javax.sound.midi into one track each.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.sound.midi.MidiSystem;

import org.junit.Test;

public class ResourcesTest {
    /** Ink of a string drawn in white on black: its leftmost and rightmost columns. */
    private static int[] ink(BitmapFont font, String text, int x, int anchor) {
        // Returns the leftmost and rightmost columns holding non-black pixels, or 240 and -1 when
        // nothing was drawn.
        Image image = Image.createImage(240, 40);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 240, 40);
        font.drawString(g, text, x, 10, anchor);
        int[] pixels = Phone.pixels(image);
        int left = 240, right = -1;
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFFFFFF) != 0) {
                left = Math.min(left, i % 240);
                right = Math.max(right, i % 240);
            }
        }
        return new int[] {left, right};
    }

    @Test
    public void everyImageFontAndTuneLoadsThroughTheCodeThatReadsIt() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GMIDlet midlet = Phone.mainMenu();
            GameCanvas game = midlet.gameCanvas;
            midlet.mainCanvas.state = 1006;
            Phone.paint(midlet.mainCanvas);
            midlet.mainCanvas.state = 1002;
            game.resetGame();
            // A room of each group that loadStageImages loads, over the four background sets and
            // the boss room.
            for (int room : new int[] {0, 209, 407, 3, 608, 101, 205, 103, 705}) {
                game.levelId = room;
                game.loadAllImages();
                Phone.paint(game);
                // The first 0 opens the map over the room and the second closes it, so each room
                // is painted both ways.
                game.keyPressed('0');
                Phone.paint(game);
                game.keyPressed('0');
                // Releasing before the next room makes each loadAllImages call load its set
                // afresh.
                game.releaseAllImages();
            }
            for (BitmapFont font : new BitmapFont[] {midlet.fontRegular, midlet.fontRegularAlt, midlet.fontBold, midlet.fontBoldAlt, midlet.fontNumber}) {
                assertNotNull(font);
                int[] fromLeft = ink(font, "START GAME", 10, Graphics.TOP | Graphics.LEFT);
                int[] fromRight = ink(font, "START GAME", 230, Graphics.TOP | Graphics.RIGHT);
                // Recovers the width the font reports. The right-anchored string starts at 230
                // minus that width, so adding its left bearing, fromLeft[0] - 10, to 230 -
                // fromRight[0] gives the width back.
                int measured = 230 - fromRight[0] + (fromLeft[0] - 10);
                // A space is measured 4 px wide and drawn 5 px wide.
                assertEquals(measured + 1, fromLeft[1] + 1 - 10);
            }
        } finally {
            System.setOut(out);
        }
        // The printed output is also the failure message, so a failed check shows what was
        // printed.
        assertFalse(printed.toString(), printed.toString().toLowerCase().contains("error"));
        for (String tune : new String[] {"/sound/bgsound.mid", "/sound/win.mid"}) {
            assertEquals(1, MidiSystem.getSequence(getClass().getResourceAsStream(tune)).getTracks().length);
        }
    }
}
