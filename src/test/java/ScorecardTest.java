/*
 * Drives the game from its main menu to the global scorecard and the score-submission form, with a
 * local HTTP server answering every /backend/ path; the proxy properties route the game's HTTP
 * requests to that server. The server's handler records each request's path and raw query, and
 * answers with the status and scorecard body the current test has set. Each test starts at the
 * main menu with no recorded requests, status 200 and a scorecard of zero rows. The tests check
 * what was sent, which rows get light pixels, and that failures return to main-menu state 1002.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The global scorecard and the score submission against a local HTTP server, which the JVM's
 * proxy settings put in the place of the game's fixed address.
 */
public class ScorecardTest {
    private static HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it, so the list
     * must allow concurrent access.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Written by the test thread and read by the handler thread, so both fields are volatile.
     */
    private static volatile int status;
    private static volatile String scorecard;
    private GMIDlet midlet;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when setting the proxy port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/backend/", exchange -> {
            // The raw query keeps percent-encoding, so a submit assertion can compare against
            // "name=ANNA%20LEE".
            requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            // Only the scorecard path gets the test's scorecard body; for example,
            // submitscore1.asp gets "OK".
            byte[] body = (exchange.getRequestURI().getPath().endsWith("globalhighscore1.asp") ? scorecard : "OK").getBytes(StandardCharsets.UTF_8);
            // A status of 500 still sends the body, so failures come only from the status code.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set after start() so the chosen port is known, and before any test makes the game
        // connect.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void mainMenu() throws Exception {
        // The static fields outlive each test, so they are reset here; "{0" is a scorecard with no
        // rows.
        midlet = Phone.mainMenu();
        requests.clear();
        status = 200;
        scorecard = "{0";
    }

    /** Main menu, GLOBLE SCORECARD, then * on the retrieval screen. */
    private void openScorecard() throws Exception {
        midlet.mainCanvas.selectedIndex = 4;
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_STAR);
        Phone.waitFor("the scorecard", () -> Phone.shows(GMIDlet.highScoreCanvas));
    }

    /** Whether the scorecard draws a score in its row: light text right of the middle line. */
    private static boolean drawsRow(int[] pixels, int row) {
        // Rows are 23 pixels apart from y=95, and each check spans ±8; row 1 covers y 110 to 125.
        for (int y = 95 + row * 23 - 8; y < 95 + row * 23 + 8; y++) {
            for (int x = 130; x < 230; x++) {
                // A pixel counts as light when each colour channel is at least 0xC0; the index
                // assumes a 240-pixel-wide screen.
                if ((pixels[y * 240 + x] & 0xC0C0C0) == 0xC0C0C0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theScorecardDrawsTheRowsItGets() throws Exception {
        // The count after "{" is 5, but only two rows are given, and the test expects exactly
        // those two to be drawn.
        scorecard = "1,ANNA-1640~~2,BOB-900~~{5";
        openScorecard();
        Phone.waitFor("the fetch", () -> requests.size() == 1);
        assertTrue(requests.get(0).startsWith("/backend/globalhighscore1.asp?game=AquaForce&series=N240_320"));
        // drawsRow indexes with a width of 240, so painting waits until the canvas has its full
        // 240×320 size.
        Phone.waitFor("the whole screen", () -> GMIDlet.highScoreCanvas.getWidth() == 240 && GMIDlet.highScoreCanvas.getHeight() == 320);
        // The fetch finishes asynchronously, so the test waits until the second row appears.
        Phone.waitFor("two rows", () -> drawsRow(Phone.paint(GMIDlet.highScoreCanvas), 1));
        int[] pixels = Phone.paint(GMIDlet.highScoreCanvas);
        assertTrue(drawsRow(pixels, 0));
        assertTrue(!drawsRow(pixels, 2));

        Phone.press(Canvas.KEY_POUND);
        Phone.waitFor("the main menu", () -> Phone.shows(midlet.mainCanvas));
        // A second, empty scorecard checks that the previous rows are not drawn again.
        scorecard = "{0";
        openScorecard();
        Phone.waitFor("the second fetch", () -> requests.size() == 2);
        // An empty screen gives no condition to wait on, so a fixed pause lets the response arrive
        // first.
        Thread.sleep(300);
        assertTrue(!drawsRow(Phone.paint(GMIDlet.highScoreCanvas), 0));
        Phone.press(Canvas.KEY_POUND);
        Phone.waitFor("the main menu", () -> Phone.shows(midlet.mainCanvas));
    }

    @Test
    public void aFailingFetchReturnsToTheMainMenu() throws Exception {
        status = 500;
        openScorecard();
        Phone.waitFor("the main menu", () -> Phone.shows(midlet.mainCanvas));
        assertEquals(1002, midlet.mainCanvas.state);
    }

    /** Game over's score goes to the submit screen (state 1013), whose * shows the form. */
    private ScoreSubmitForm openForm(int score) throws Exception {
        // The test sets the score and state directly, instead of playing a game to its end.
        midlet.gameCanvas.score = score;
        midlet.mainCanvas.state = 1013;
        Phone.press(Canvas.KEY_STAR);
        Phone.waitFor("the form", () -> Phone.shows(GMIDlet.scoreSubmitForm));
        return GMIDlet.scoreSubmitForm;
    }

    @Test
    public void submitWithoutANameSendsNothing() throws Exception {
        ScoreSubmitForm form = openForm(1640);
        form.nameField.setString("");
        form.commandAction(form.submitCommand, form);
        // The absence of a request can't be waited for, so the test pauses before checking.
        Thread.sleep(500);
        assertEquals(0, requests.size());
        assertEquals(MenuText.nameNeededText, form.statusItem.getText());
        assertTrue(Phone.shows(form));
        form.commandAction(form.backCommand, form);
        Phone.waitFor("the main menu", () -> Phone.shows(midlet.mainCanvas));
        assertEquals(1002, midlet.mainCanvas.state);
        Phone.waitForMainCanvasFrame();
    }

    @Test
    public void pausingAndResumingThePhoneKeepsTheForm() throws Exception {
        ScoreSubmitForm form = openForm(1640);
        // The form must still be showing after the app is paused and then resumed.
        midlet.pauseApp();
        midlet.startApp();
        assertTrue(Phone.shows(form));
        form.commandAction(form.backCommand, form);
        Phone.waitFor("the main menu", () -> Phone.shows(midlet.mainCanvas));
        Phone.waitForMainCanvasFrame();
    }

    @Test
    public void submitSendsNameEmailAndScoreThenShowsTheScorecard() throws Exception {
        scorecard = "1,ANNA LEE-1640~~{1";
        ScoreSubmitForm form = openForm(1640);
        form.nameField.setString("ANNA LEE");
        form.emailField.setString("anna@example.org");
        form.commandAction(form.submitCommand, form);
        Phone.waitFor("the scorecard", () -> Phone.shows(GMIDlet.highScoreCanvas));
        // The space is sent as %20 and the @ as %40.
        assertEquals("/backend/submitscore1.asp?game=AquaForce&series=N240_320&name=ANNA%20LEE&email=anna%40example.org&score=1640", requests.get(0));
        assertEquals("ANNA LEE", GMIDlet.playerName);
        Phone.waitFor("the scorecard's row", () -> drawsRow(Phone.paint(GMIDlet.highScoreCanvas), 0));
        Phone.press(Canvas.KEY_POUND);
        Phone.waitFor("the main menu", () -> Phone.shows(midlet.mainCanvas));
        Phone.waitForMainCanvasFrame();
    }

    @Test
    public void aFailingSubmitReturnsToTheMainMenu() throws Exception {
        status = 500;
        ScoreSubmitForm form = openForm(900);
        form.nameField.setString("BOB");
        form.commandAction(form.submitCommand, form);
        Phone.waitFor("the main menu", () -> Phone.shows(midlet.mainCanvas));
        assertEquals(1002, midlet.mainCanvas.state);
        // The failed submit is the only request; no scorecard fetch follows it.
        assertEquals(1, requests.size());
        Phone.waitForMainCanvasFrame();
    }
}
