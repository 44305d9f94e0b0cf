/*
 * Run by GMIDlet's timer every 60 ms on the timer thread, it repaints the menu or high-score
 * canvas, or calls tick on the game canvas, whichever is current; any other screen is left alone.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;

public final class RepaintTask extends TimerTask {
    private Displayable currentCanvas;

    public final void run() {
        currentCanvas = GMIDlet.instance.display.getCurrent();
        if (currentCanvas == GMIDlet.instance.mainCanvas) {
            GMIDlet.instance.mainCanvas.repaint();
        }  else if (currentCanvas == GMIDlet.instance.gameCanvas) {
            GMIDlet.instance.gameCanvas.tick();
        } else if(currentCanvas == GMIDlet.highScoreCanvas) {
            GMIDlet.highScoreCanvas.repaint();
        }
    }
}
