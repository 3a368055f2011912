/*
 * Stand-in for the movie database web API (v3 movie endpoints), which these machines can't reach.
 * Serves, on 127.0.0.1, from a JSON data file {"movies": [...]} that it reads on each request:
 *   GET /3/movie/popular        the movies by popularity, highest first
 *   GET /3/movie/top_rated      the movies by vote_average, highest first
 *   GET /3/movie/{id}/reviews   that movie's "reviews"
 *   GET /3/movie/{id}/videos    that movie's "videos"
 * each as {"results": [...]}; anything else, and an unknown id, is a 404. The api_key is not checked.
 */
package moviedb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDbServer {
    private static final String PREFIX = "/3/movie/";
    private final HttpServer server;
    private final Path data;

    /** Starts serving data on the given port; 0 takes a free one. */
    public MovieDbServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    /** The base URL of the movie endpoints, as NetworkUtils takes it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX.substring(0, PREFIX.length() - 1);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(PREFIX.length()).split("/");
        JSONArray results;
        try {
            JSONArray movies = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8))
                    .getJSONArray("movies");
            results = path.length == 1 ? list(movies, path[0]) : path.length == 2 ? ofMovie(movies, path[0], path[1]) : null;
        } catch (JSONException e) {
            throw new IOException("Bad data file " + data, e);
        }
        // Every success is a single page 1 holding all results, with no total_pages or
        // total_results, and the reviews and videos replies lack the movie id at top level; the
        // real API splits lists into pages of twenty and includes that id.
        byte[] body = (results == null ? "{\"status_message\": \"The resource could not be found.\"}"
                : "{\"page\": 1, \"results\": " + results + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(results == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONArray list(JSONArray movies, String name) throws JSONException {
        String key = name.equals("popular") ? "popularity" : name.equals("top_rated") ? "vote_average" : null;
        if (key == null) {
            return null;
        }
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < movies.length(); i++) {
            sorted.add(movies.getJSONObject(i));
        }
        sorted.sort(Comparator.comparingDouble((JSONObject movie) -> movie.optDouble(key)).reversed());
        return new JSONArray(sorted);
    }

    private static JSONArray ofMovie(JSONArray movies, String id, String part) throws JSONException {
        if (!part.equals("reviews") && !part.equals("videos")) {
            return null;
        }
        for (int i = 0; i < movies.length(); i++) {
            JSONObject movie = movies.getJSONObject(i);
            if (String.valueOf(movie.getInt("id")).equals(id)) {
                JSONArray results = movie.optJSONArray(part);
                return results == null ? new JSONArray() : results;
            }
        }
        return null;
    }
}
