// Small working replacement of the ad-key server behind Constants.MainUrl, which is the maker's and
// can't be had. Listens on loopback only and answers a POST to /Main/Avts_List from a key table.
// Run alone: java stubs/server/keyserver/KeyServer.java stubs/server/keys.txt [port]
package keyserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class KeyServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 0, Paths.get(args[0]));
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the port (0 for a free one), answering from the table: app_name|banner keys|fullscreen keys. */
    public static HttpServer start(int port, Path table) throws IOException {
        Map<String, String[]> apps = new HashMap<>();
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|", -1);
            if (!line.startsWith("#") && fields.length == 3) {
                apps.put(fields[0], fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Main/Avts_List", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod()) || !"/Main/Avts_List".equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String[] app = apps.get(formField(exchange.getRequestBody(), "app_name"));
            byte[] body = (app == null ? "{\"flag\":\"false\",\"message\":\"unknown app_name\"}"
                    : "{\"flag\":\"true\",\"banner\":" + array(app[1]) + ",\"fullscreen\":" + array(app[2]) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String formField(InputStream in, String name) throws IOException {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && URLDecoder.decode(nameValue[0], "UTF-8").equals(name)) {
                return URLDecoder.decode(nameValue[1], "UTF-8");
            }
        }
        return null;
    }

    /** The table's comma-separated keys as a JSON array of strings. */
    private static String array(String keys) {
        return keys.isEmpty() ? "[]" : "[\"" + String.join("\",\"", keys.split(",")) + "\"]";
    }
}
