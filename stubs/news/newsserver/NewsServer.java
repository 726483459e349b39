// Stand-in for the news site's WordPress REST API, which can't be reached here. It serves
// /wp-json/wp/v2/categories and /wp-json/wp/v2/posts?categories=<id> from stubs/news/news.json,
// where {site} stands for its own address, and stubs/news/featured.png for /wp-content/.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

public class NewsServer {
    /** Serves the site at the given address until stopped. */
    public static HttpServer start(String site) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/news/news.json")), "UTF-8");
        JSONObject data = new JSONObject(text.replace("{site}", site));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(site).getPort()), 0);
        server.createContext("/wp-json/wp/v2/categories",
                exchange -> send(exchange, "application/json", data.optJSONArray("categories").toString().getBytes("UTF-8")));
        server.createContext("/wp-json/wp/v2/posts", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            JSONArray posts = data.optJSONArray("posts");
            JSONArray found = new JSONArray();
            for (int i = 0; i < posts.length(); i++) {
                JSONArray categories = posts.optJSONObject(i).optJSONArray("categories");
                for (int j = 0; j < categories.length(); j++) {
                    // Only a query of exactly categories=<id> matches, whereas real WordPress also
                    // accepts comma-separated ids and parameters such as per_page; here those give
                    // an empty list.
                    if (("categories=" + categories.optInt(j)).equals(query)) {
                        found.put(posts.optJSONObject(i));
                    }
                }
            }
            send(exchange, "application/json", found.toString().getBytes("UTF-8"));
        });
        // Every path under /wp-content/ returns the same image, unlike the real site.
        server.createContext("/wp-content/",
                exchange -> send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/news/featured.png"))));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
