/*
 * Collects a name and an e-mail beside the score and, on submit, stores both in GMIDlet's static
 * player fields and sends them with the score as query parameters of one HTTP request on a
 * background thread. The constructor fills the text fields from the stored name and e-mail.
 * saveScore refreshes the shown score and clears the status line. run picks the next screen from
 * the outcome: the scorecard on a 200 answer, otherwise the main menu in state 1002, which is also
 * where the back command leads.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Form that sends the player's name, e-mail and score to the global scorecard. The request runs on
 * its own thread; a 200 answer shows the scorecard, anything else goes back to the main menu.
 */
final class ScoreSubmitForm extends Form implements CommandListener, Runnable {
    /**
     * Never assigned in this class: saveScore shows it and run sends it, so it must hold the final
     * score before either runs.
     */
    int score;
    private StringItem scoreItem;
    StringItem statusItem;
    TextField nameField;
    TextField emailField;
    Command submitCommand;
    Command backCommand;

    ScoreSubmitForm() {
        super(MenuText.submitTitle);
        scoreItem = new StringItem(MenuText.scoreLabel + ": ", "");
        nameField = new TextField(MenuText.nameLabel, GMIDlet.playerName, 32, TextField.ANY);
        emailField = new TextField(MenuText.emailLabel, GMIDlet.playerEmail, 64, TextField.EMAILADDR);
        statusItem = new StringItem("", "");
        append(scoreItem);
        append(nameField);
        append(emailField);
        append(statusItem);
        submitCommand = new Command(MenuText.submitLabel, Command.OK, 1);
        backCommand = new Command(MenuText.backLabel, Command.BACK, 1);
        addCommand(submitCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Call after score changes, so the form shows the value that will be sent; clearing the status
     * also removes an earlier name-needed hint.
     */
    void saveScore() {
        scoreItem.setText(String.valueOf(score));
        statusItem.setText("");
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            GMIDlet.instance.mainCanvas.state = 1002;
            GMIDlet.instance.display.setCurrent(GMIDlet.instance.mainCanvas);
        } else if (command == submitCommand) {
            // An empty name stops the submit here with a hint in the status line and no request;
            // an empty e-mail is still sent.
            if (nameField.getString().length() == 0) {
                statusItem.setText(MenuText.nameNeededText);
                return;
            }
            GMIDlet.playerName = nameField.getString();
            GMIDlet.playerEmail = emailField.getString();
            // The request runs on its own thread because getResponseCode blocks until the server
            // answers, which would freeze the form's event thread.
            new Thread(this).start();
        }
    }

    public void run() {
        HttpConnection connection = null;
        boolean sent = false;
        try {
            // Name and e-mail go through HighScoreCanvas.encodeParam before entering the query
            // string; the score is appended as a plain int.
            String url = "http://www.acmegames.example/backend/submitscore1.asp"+"?game=AquaForce"+"&series=N240_320"+"&name="+HighScoreCanvas.encodeParam(GMIDlet.playerName)+"&email="+HighScoreCanvas.encodeParam(GMIDlet.playerEmail)+"&score="+score;
            connection = (HttpConnection) Connector.open(url);
            // Only HTTP 200 counts as sent; any other code, or an exception from opening or
            // reading, leaves sent false.
            sent = connection.getResponseCode() == HttpConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception xe) {}
            }
        }
        if (sent) {
            GMIDlet.highScoreCanvas.requestState = 1;
            GMIDlet.instance.display.setCurrent(GMIDlet.highScoreCanvas);
        } else {
            GMIDlet.instance.mainCanvas.state = 1002;
            GMIDlet.instance.display.setCurrent(GMIDlet.instance.mainCanvas);
        }
    }
}
