/*
 * Stand-in for the shop's server (www.shop.example/mobile/...), which can't be had here. It
 * answers the endpoints that the app calls, as showslide.php does (a JSON object with an array
 * "product_info"), from its data file data/shop.json beside it, and serves the pictures in data/.
 * It keeps the purchases it is sent and answers each device with its own. activate.php stands in
 * for a licence server: it refuses every code.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {
    private static final File DATA = new File("stubs/shop/data");
    private static final JSONArray purchases = new JSONArray();
    private static JSONObject data;

    // Serves on 127.0.0.1:80; a second start, as from another Robolectric sandbox, leaves the first
    public static void start() throws IOException, JSONException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(new File(DATA, "shop.json").toPath()), StandardCharsets.UTF_8));
        server.createContext("/mobile/", ShopServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/mobile/".length());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONArray info = new JSONArray();
        try {
            switch (name) {
                case "showslide.php":
                    info = data.getJSONArray("slides");
                    break;
                case "showproduct.php":
                    info = data.getJSONArray("products");
                    break;
                case "activate.php":
                    info.put(new JSONObject().put("status", "0"));
                    break;
                case "addbuy.php":
                    synchronized (purchases) {
                        purchases.put(new JSONObject(form).put("id", purchases.length() + 1).put("used", 0));
                    }
                    break;
                case "showuser.php":
                    synchronized (purchases) {
                        for (int i = 0; i < purchases.length(); i++) {
                            JSONObject p = purchases.getJSONObject(i);
                            if (p.optString("identifier").equals(form.get("identifier"))) {
                                info.put(p);
                            }
                        }
                    }
                    break;
                default:
                    File file = new File(DATA, name);
                    send(exchange, file.isFile() && name.endsWith(".png") ? Files.readAllBytes(file.toPath()) : null);
                    return;
            }
            send(exchange, new JSONObject().put("product_info", info).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, null);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] nv = pair.split("=", 2);
                form.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
                        nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }
}
