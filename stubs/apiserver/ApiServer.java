/*
 * Stand-in for the app's API server, which can't be had here. It answers
 * GET /getdata.aspx?ActionName=<Action> with the file <Action>.json of its data folder (an empty
 * body where there is none), records each Submit and answers {"Submit":"1"} when account, money
 * and payment are all given, else {"Submit":"0"}, and serves the other files of the folder (the
 * pictures that the data points at). The app reaches it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so the request names the app's own host.
 *
 * Start: java -cp target/classes apiserver.ApiServer <port> <data folder>
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer implements HttpHandler {

    private final HttpServer server;
    private final File dataDir;
    private final List<Map<String, String>> submissions = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Each Submit received, in order: its account, money and payment.
     */
    public List<Map<String, String>> getSubmissions() {
        return submissions;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[0];
        String type = "application/json; charset=utf-8";
        if (path.endsWith("/getdata.aspx")) {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String action = String.valueOf(query.get("ActionName"));
            if (action.equals("Submit")) {
                body = submit(query).getBytes(StandardCharsets.UTF_8);
            } else {
                body = read(action + ".json");
            }
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1);
            body = read(name);
            type = name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + body.length + " bytes");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String submit(Map<String, String> query) {
        Map<String, String> submission = new HashMap<>();
        boolean complete = true;
        for (String key : new String[]{"account", "money", "payment"}) {
            String value = query.get(key);
            submission.put(key, value);
            complete &= value != null && !value.isEmpty();
        }
        submissions.add(submission);
        System.out.println("Submit " + submission);
        return "{\"Submit\":\"" + (complete ? 1 : 0) + "\"}";
    }

    private byte[] read(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in API server on 127.0.0.1:" + server.getPort() + ", data from " + args[1]);
    }
}
