/*
 * Entry point that builds the app's shared objects and routes lifecycle calls to the current
 * screen. The constructor publishes itself in the static instance and loads five bitmap fonts. It
 * then creates the menu and game canvases, runs ResourceLoader.load, builds SaveData, the
 * high-score canvas and the score form, and starts a 60 ms RepaintTask timer before showing the
 * menu full screen. startApp creates a looping MIDI player once and sends showNotify to the game
 * or menu canvas. pauseApp sends hideNotify, and destroyApp saves, stops music and cancels the
 * timer.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

public class GMIDlet extends MIDlet {
    public static GMIDlet instance;
    public Display display;
    public MenuCanvas mainCanvas;
    public GameCanvas gameCanvas;
    public SaveData session;
    public static HighScoreCanvas highScoreCanvas;
    public static ScoreSubmitForm scoreSubmitForm;
    public static String playerName="",playerEmail="";
    public BitmapFont fontBold;
    public BitmapFont fontBoldAlt;
    public BitmapFont fontNumber;
    public BitmapFont fontRegular;
    public BitmapFont fontRegularAlt;
    public Timer timer;
    public GMIDlet() {
        instance = this;
        // The fonts load in order inside one try, so a failure leaves the failing font and each
        // later one null.
        try {
        	fontRegular = BitmapFont.create("/font/17_0_Fugu.fnt",17);
			fontRegularAlt = BitmapFont.create("/font/17_r_Fugu.fnt",17);
			fontBold = BitmapFont.create("/font/17b_0_Fugu.fnt",17);
			fontBoldAlt = BitmapFont.create("/font/17b_r_Fugu.fnt",17);
			fontNumber = BitmapFont.create("/font/number_0_Fugu.fnt",21);
        } catch (Exception e) {
           System.out.println("Font IS error...");
        }
        display = Display.getDisplay(this);
        mainCanvas = new MenuCanvas(this);
        gameCanvas = new GameCanvas(this);
        ResourceLoader.load();
        session = new SaveData(this);
        GMIDlet.highScoreCanvas =  new HighScoreCanvas();
        GMIDlet.scoreSubmitForm =  new ScoreSubmitForm();
        timer = new Timer();
        // Runs at once, then every 60 ms; RepaintTask reads instance, which is already set at this
        // point.
        timer.schedule(new RepaintTask(), 0, 60);

        instance.mainCanvas.setFullScreenMode(true);
        display.setCurrent(mainCanvas);
    }


    public void startApp() {
        try {
            // Checked so that a startApp after a pause reuses the player; setLoopCount(-1) loops
            // it without end, and errors are printed before the canvas notify still runs.
            if (mainCanvas.bgPlayer == null) {
                InputStream reader = getClass().getResourceAsStream("/sound/bgsound.mid");
                mainCanvas.bgPlayer = Manager.createPlayer(reader,"audio/midi");
                mainCanvas.bgPlayer.prefetch();
                mainCanvas.bgPlayer.realize();
                mainCanvas.bgPlayer.setLoopCount(-1);
            }
        } catch (IOException ex) {
            System.out.println(""+ex);
        } catch (MediaException e) {
            e.printStackTrace();
        }
        Displayable current = display.getCurrent();
        if(current==gameCanvas) {
            gameCanvas.showNotify();
        } else if(current==mainCanvas) {
            mainCanvas.showNotify();
        }
    }

    public void pauseApp() {
        Displayable current = display.getCurrent();
        if(current==gameCanvas) {
            gameCanvas.hideNotify();
        } else if(current==mainCanvas) {
            mainCanvas.hideNotify();
        }
    }

    public void destroyApp(boolean unconditional) {
        session.save();
        mainCanvas.stopMusic();
        timer.cancel();
    }

}
