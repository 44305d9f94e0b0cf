/*
 * Stand-in for the game's score server, which can't be had: it keeps submitted scores in memory
 * and serves the global scorecard. Run it as `java stubs/ScoreServer.java PORT`; the game reaches
 * it through the JVM settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, and it answers by
 * path:
 *   /backend/submitscore1.asp?game=G&series=S&name=N&email=E&score=N  records the score: 200,
 *       or 400 when the score is missing or not a number
 *   /backend/globalhighscore1.asp?game=G&series=S                     the six best scores of that
 *       game and series, best first, as "rank,name-score~~" rows then "{" and the row count
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ScoreServer {
    record Score(String game, String series, String name, String email, int score) {}

    private static final List<Score> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/backend/submitscore1.asp", ScoreServer::submit);
        server.createContext("/backend/globalhighscore1.asp", ScoreServer::scorecard);
        server.start();
        System.out.println("score server on 127.0.0.1:" + args[0]);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void submit(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        int score;
        try {
            score = Integer.parseInt(q.get("score"));
        } catch (NumberFormatException e) {
            answer(exchange, 400, "bad score");
            return;
        }
        synchronized (scores) {
            scores.add(new Score(q.get("game"), q.get("series"), q.get("name"), q.get("email"), score));
        }
        answer(exchange, 200, "OK");
    }

    private static void scorecard(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        List<Score> best = new ArrayList<>();
        synchronized (scores) {
            for (Score s : scores) {
                if (Objects.equals(s.game(), q.get("game")) && Objects.equals(s.series(), q.get("series"))) {
                    best.add(s);
                }
            }
        }
        best.sort(Comparator.comparingInt(Score::score).reversed());
        StringBuilder body = new StringBuilder();
        int rows = Math.min(6, best.size());
        for (int i = 0; i < rows; i++) {
            body.append(i + 1).append(',').append(best.get(i).name()).append('-').append(best.get(i).score()).append("~~");
        }
        answer(exchange, 200, body.append('{').append(rows).toString());
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
