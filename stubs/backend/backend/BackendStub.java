/*
 * Stand-in for the app's backend server, which can't be had here: the JDK's HTTP server on the
 * host and port of base_url. GET /<method>?<query> answers {"Code":"0","Data":<the method's
 * table>} from stubs/backend/tables.json, read on each request so that it can be edited while
 * running, or from the tables a test sets; a method with no table answers 404. GetServerTime
 * answers this server's clock, GetAdvertisement the list of the site asked for, /ad.png a
 * placeholder picture. Every request is counted by method and query.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {
    private static final String DIR = "stubs/backend/";
    /** A test's own tables; null reads tables.json. */
    public static JsonObject tables;
    /** Requests received, by "method" or "method?query". */
    public static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start(String baseUrl) throws IOException {
        if (server == null) {
            URI uri = URI.create(baseUrl);
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", BackendStub::answer);
            server.start();
        }
    }

    public static JsonObject readTables() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR + "tables.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getQuery();
        counts.merge(query == null ? method : method + "?" + query, 1, Integer::sum);
        int status = 200;
        byte[] body;
        if (method.equals("ad.png")) {
            body = Files.readAllBytes(Paths.get(DIR + "ad.png"));
        } else {
            JsonElement data = method.equals("GetServerTime")
                    ? new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    : (tables != null ? tables : readTables()).get(method);
            if (data != null && query != null && query.startsWith("site=")) {
                data = data.getAsJsonObject().get(query.substring(5));
                data = data == null ? new JsonArray() : data;
            }
            if (data == null || data.isJsonNull()) {
                status = 404;
                body = ("no table " + method).getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject reply = new JsonObject();
                reply.addProperty("Code", "0");
                reply.add("Data", data);
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
