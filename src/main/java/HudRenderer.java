import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the bottom bar with the countdown clock and, while a game event is showing, the story
 * panel at the top of the screen. The bar's height is the bottom band that the play area excludes.
 */
public final class HudRenderer {
    public GMIDlet midlet;
    public Image backgroundImage;

    public HudRenderer(GMIDlet midlet) {
        this.midlet = midlet;
    }

    public final void loadImages() {
        try {
            backgroundImage = Image.createImage("/hud.png");
        } catch (Exception e) {
            System.out.println("loading hud is error!");
        }
    }

    public final void releaseImages() {
        backgroundImage = null;
    }

    /**
     * The clock reads minutesLeft:tensLeft:secondsLeft, the last two with two digits, so a new
     * game shows 2:00:00.
     */
    public final void drawScoreBar(Graphics g) {
        GameCanvas game = midlet.gameCanvas;
        // The bar sits flush with the bottom edge. It needs loadImages to have succeeded since the
        // last releaseImages.
        g.drawImage(backgroundImage, 0, MenuText.screenHeight - backgroundImage.getHeight(), MenuText.anchorTopLeft);
        // The clock is centred in the bar, so a 30 px bar on a 320 px screen puts it at y 305.
        midlet.fontNumber.drawString(g, game.minutesLeft + ":" + twoDigits(game.tensLeft) + ":" + twoDigits(game.secondsLeft),
                MenuText.centerX, MenuText.screenHeight - (backgroundImage.getHeight() >> 1), MenuText.anchorCenter);
    }

    private static String twoDigits(int value) {
        // Pads single digits, so 5 becomes "05".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Events 3000 to 3009 each have two lines in MenuText.eventLines; Dr. Doom speaks 3004, 3006
     * and 3009, the agent the rest. A panel stays for 40 frames, then eventId 3010 hides it.
     * Picking a key (3003, 3007) uses it up at once, which hides it and opens its gate room.
     */
    public final void drawStoryPanel(Graphics g) {
        GameCanvas game = midlet.gameCanvas;
        String[] lines = game.eventId < 3000 || game.eventId >= 3010 ? null : MenuText.eventLines[game.eventId - 3000];
        if (lines == null) {
            return;
        }
        if (game.eventId == 3003) {
            // This runs on every frame the key panel shows. Slot A is checked before B, so if both
            // hold the current level, A is cleared on the first frame and B on the next.
            if (game.bonusLevelA == game.levelId) {
                game.bonusLevelA = 0;
            } else if (game.bonusLevelB == game.levelId) {
                game.bonusLevelB = 0;
            }
        } else if (game.eventId == 3007) {
            game.bonusLevelC = 0;
        }
        boolean doom = game.eventId == 3004 || game.eventId == 3006 || game.eventId == 3009;
        g.setColor(0x2A2A2A);
        g.fillRect(0, 0, MenuText.screenWidth, 48);
        g.drawImage(doom ? game.bossImage : game.playerImage, 4, 4, MenuText.anchorTopLeft);
        midlet.fontRegular.drawString(g, lines[0], 50, 6, MenuText.anchorTopLeft);
        midlet.fontRegular.drawString(g, lines[1], 50, 26, MenuText.anchorTopLeft);
        // eventFrame is not reset here, so it must start at 0 for a panel to stay the full 40
        // frames.
        if (++game.eventFrame >= 40) {
            game.eventId = 3010;
        }
    }
}
