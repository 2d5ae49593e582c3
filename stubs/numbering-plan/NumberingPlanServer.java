/*
 * Stand-in for the numbering-plan data service the app queried (mLab's data API, which no longer exists).
 * A small HTTP server on 127.0.0.1, on the JDK alone. It answers
 *   GET /api/1/databases/numbering_plan/collections/tbl_numbering_plan?apiKey=...&q={"cc":"91","prefix":{"$regex":"^9820"}}
 * with a JSON array of the records of numbering-plan.txt (beside this file) whose cc equals the query's cc and
 * whose prefix matches the query's $regex; no match gives [], a q it cannot read gives 400.
 * Run: java stubs/numbering-plan/NumberingPlanServer.java PORT [DATA_FILE]
 */
package numberingplan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The data file is read once in start, where each line that is neither blank nor starting with #
 * is split on | into a record, and all requests share that list without changing it. Each request
 * finds the first "cc" and "$regex" strings in q with two patterns instead of a JSON parser, so
 * other keys in q are ignored. The apiKey parameter is never read, and records are returned in
 * file order.
 */
public class NumberingPlanServer {
    public static final String PATH = "/api/1/databases/numbering_plan/collections/tbl_numbering_plan";
    private static final String[] FIELDS = {"cc", "prefix", "location", "operator", "cn"};
    private static final Pattern CC = Pattern.compile("\"cc\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern REGEX = Pattern.compile("\"\\$regex\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/numbering-plan/numbering-plan.txt");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("Numbering-plan server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    // Starts the server on 127.0.0.1 (port 0: a free one) with the records of the data file
    public static HttpServer start(int port, Path data) throws IOException {
        final List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                records.add(line.split("\\|", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> answer(exchange, records));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String[]> records) throws IOException {
        String q = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("q=")) {
                q = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
            }
        }
        Matcher cc = CC.matcher(q == null ? "" : q);
        Matcher regex = REGEX.matcher(q == null ? "" : q);
        Pattern prefix;
        try {
            prefix = cc.find() && regex.find() ? Pattern.compile(unescape(regex.group(1))) : null;
        } catch (PatternSyntaxException e) {
            prefix = null;
        }
        if (prefix == null) {
            send(exchange, 400, "{\"message\":\"Cannot read the query q\"}");
            return;
        }
        String wantedCc = unescape(cc.group(1));
        StringBuilder json = new StringBuilder("[");
        for (String[] record : records) {
            if (record[0].equals(wantedCc) && prefix.matcher(record[1]).find()) {
                json.append(json.length() > 1 ? ",{" : "{");
                for (int i = 0; i < FIELDS.length; i++) {
                    json.append(i > 0 ? "," : "").append('"').append(FIELDS[i]).append("\":\"")
                            .append(record[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                }
                json.append('}');
            }
        }
        send(exchange, 200, json.append(']').toString());
    }

    // Undoes a JSON string's escapes
    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                c = text.charAt(++i);
                if (c == 'u' && i + 4 < text.length()) {
                    c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
