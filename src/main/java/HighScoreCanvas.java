/*
 * Fetches a global score table over HTTP on its own thread and draws it. The worker started by the
 * constructor wakes every 60 ms. Once requestState is 1, it sends a GET carrying the encoded
 * player name and email and reads the whole body, which parseResponse splits into rows. paint
 * draws up to six of those rows as rank and score lines. A failed request, or # or -7 in
 * keyPressed, shows the menu canvas with its state set to 1002. rows and rowCount are written by
 * the worker and read by paint.
 */
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class HighScoreCanvas extends Canvas implements Runnable {
    private int rowCount;
    private String[] rows;
    /**
     * 0 means idle; the worker fetches while it equals 1.
     */
    int requestState;
    private String responseBody;
    private HttpConnection httpConnection;
    private Thread worker;
    private int rowHeight;
    private int listTop;
    HighScoreCanvas() {
        requestState = 0;
        setFullScreenMode(true);
        worker = new Thread(this);
        worker.start();
    }

    // Response format: rows separated by "~~", row count after '{'.
    private void parseResponse() {
        try {
            // The count is the text after the first '{', capped at the number of "~~" separators.
            // Each separator ends a row and the body is cut after it, and i stops at the last
            // slot, so extra rows overwrite that slot. For "1,Ann-500~~2,Bob-400~~{2" the rows
            // become "1,Ann-500" and "2,Bob-400", leaving the body as "{2". A body without a valid
            // count throws and leaves rows as they were.
            int count = Integer.parseInt(responseBody.substring(responseBody.indexOf('{')+1,responseBody.length()));
            int available = 0;
            int from = 0;
            while ((from = responseBody.indexOf("~~", from)) != -1) {
                available++;
                from += 2;
            }
            if (count < 0 || count > available) {
                count = available;
            }
            rows = new String[count];
            rowCount = count;
            int i=0;
            while(responseBody.indexOf("~~")!=-1) {
                rows[i] = responseBody.substring(0,responseBody.indexOf("~~"));
                responseBody = responseBody.substring(responseBody.indexOf("~~")+2);
                if(i<rowCount-1) {
                    i++;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the row at the given index, or null if there is none.
    private String rowAt(int index) {
        String[] current = rows;
        if (current == null || index < 0 || index >= current.length) {
            return null;
        }
        return current[index];
    }

    // Percent-encodes a query parameter value as UTF-8.
    static String encodeParam(String value) throws UnsupportedEncodingException {
        // Letters, digits and - _ . * pass through and every other UTF-8 byte becomes %XX, so a
        // space gives %20 and "é" gives %C3%A9; null becomes the text null.
        if (value == null) {
            return "null";
        }
        String hex = "0123456789ABCDEF";
        StringBuffer out = new StringBuffer();
        byte[] bytes = value.getBytes("UTF-8");
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '*') {
                out.append((char) b);
            } else {
                out.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 0x0F));
            }
        }
        return out.toString();
    }

    public void run() {
        while (true) {
            if (requestState == 1) {
                InputStream inputStream = null;
                try {
                    responseBody = "";
                    String url = "http://www.acmegames.example/backend/globalhighscore1.asp"+"?game=AquaForce"+"&series=N240_320"+"&name="+encodeParam(GMIDlet.playerName)+"&email="+encodeParam(GMIDlet.playerEmail);
                    httpConnection = (HttpConnection) Connector.open(url);
                    inputStream = httpConnection.openInputStream();
                    int ch = 0;
                    while ( (ch = inputStream.read()) != -1) {
                        // Each byte becomes one char, so the body is read as single-byte text.
                        responseBody += (char)ch;
                    }
                    parseResponse();
                } catch (Exception e) {
                    // A failed open or read returns to the menu with state 1002.
                    GMIDlet.instance.mainCanvas.state = 1002;
                    GMIDlet.instance.display.setCurrent(GMIDlet.instance.mainCanvas);
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception xe) {}
                    }
                    if (httpConnection != null) {
                        try {
                            httpConnection.close();
                        } catch (Exception xe) {}
                    }
                }
            }

            // Moving past 1 after each poll keeps the fetch from repeating; a positive value keeps
            // counting up, while 0 stays idle.
            if (requestState > 0) {
                requestState++;
            }

            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public void paint(Graphics g) {
        g.setClip(0, 0, MenuText.screenWidth, MenuText.screenHeight);
        g.drawImage(GMIDlet.instance.mainCanvas.menuImage, 0, 0, MenuText.anchorTopLeft);

        rowHeight = 23;
        listTop = 70;

        // Seven 23 px stripes alternate from y 61 to 222: the lighter four at 61, 107, 153 and
        // 199, and the darker three between them. A 1 px divider at centerX spans all seven.
        for(int i=0; i<4; i++) {
            g.setColor(0x3E3E3E);
            g.fillRect(MenuText.centerX-105,(listTop-9)+((i*rowHeight)<<1), 210, rowHeight);

        }
        for(int i=0; i<3; i++) {
            g.setColor(0x2A2A2A);
            g.fillRect(MenuText.centerX-105,(listTop-9)+rowHeight+((i*rowHeight)<<1), 210, rowHeight);
        }

        g.setColor(0xFFFFFF);
        g.fillRect(MenuText.centerX, (listTop-9), 1,rowHeight*7);

        GMIDlet.instance.fontRegular.drawString(g, "Rank", MenuText.centerX-50, listTop, MenuText.anchorCenter);
        GMIDlet.instance.fontRegular.drawString(g, "Score", MenuText.centerX+55, listTop, MenuText.anchorCenter);
        for(int i=0; i<rowCount; i++) {
            if(i<6) {
                String first = rowAt(0);
                if(first==null) {
                    continue;
                }
                // When the first row has no comma it acts as a heading, and line i shows
                // rowAt(i+2). That row's rank is cut at ',' when rowAt(i+1) has a comma, and at
                // '-' otherwise. Rows outside the array are skipped.
                if(first.indexOf(",")==-1) {
                    String next = rowAt(i+1);
                    String row = rowAt(i+2);
                    if(next==null || row==null) {
                        continue;
                    }
                    if(next.indexOf(",")!=-1) {
                        if(row.indexOf(",")!=-1) {
                            GMIDlet.instance.fontRegular.drawString(g, row.substring(0,row.indexOf(",")), MenuText.centerX-52, 95+(i*rowHeight), MenuText.anchorCenter);
                        }
                    } else {
                        if(row.indexOf("-")!=-1) {
                            GMIDlet.instance.fontRegular.drawString(g, row.substring(0,row.indexOf("-")), MenuText.centerX-52, 95+(i*rowHeight), MenuText.anchorCenter);
                        }
                    }
                    // The score is the text after the first '-', or the whole row when there is
                    // none.
                    GMIDlet.instance.fontRegular.drawString(g, row.substring(row.indexOf("-")+1), MenuText.centerX+52, 95+(i*rowHeight), MenuText.anchorCenter);
                } else {
                    String row = rowAt(i);
                    if(row==null) {
                        continue;
                    }
                    // For "1,Ann-500" the rank column shows "1" and the score column "500".
                    if(row.indexOf(",")!=-1) {
                        GMIDlet.instance.fontRegular.drawString(g, row.substring(0,row.indexOf(",")), MenuText.centerX-52, 95+(i*rowHeight), MenuText.anchorCenter);
                    } else {
                        if(row.indexOf("-")!=-1) {
                            GMIDlet.instance.fontRegular.drawString(g, row.substring(0,row.indexOf("-")), MenuText.centerX-52, 95+(i*rowHeight), MenuText.anchorCenter);
                        }
                    }
                    GMIDlet.instance.fontRegular.drawString(g, row.substring(row.indexOf("-")+1), MenuText.centerX+52, 95+(i*rowHeight), MenuText.anchorCenter);
                }
            }
        }
        // RIGHT|BOTTOM pins the label to the lower-right corner.
        GMIDlet.instance.fontRegular.drawString(g, "Back(#)", MenuText.screenWidth-2, MenuText.screenHeight-2, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public void keyPressed(int keyCode) {
        switch (keyCode) {
            // -7 is commonly the right soft key.
            case Canvas.KEY_POUND:
            case -7:
                // Closes any open connection, then shows the menu with state 1002, the same exit
                // the worker takes on failure; exceptions are ignored.
                try {
                    if (httpConnection != null) {
                        httpConnection.close();
                    }
                    System.gc();
                    GMIDlet.instance.mainCanvas.state = 1002;
                    GMIDlet.instance.display.setCurrent(GMIDlet.instance.mainCanvas);
                } catch (Exception ex) {

                }
                break;
        }
    }
}
