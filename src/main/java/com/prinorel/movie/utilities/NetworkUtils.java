/*
 * Each builder starts from the configured base URI, appends the path segments for a list, a
 * movie's reviews or its videos, then adds the api_key query parameter and converts the result to
 * a java.net.URL. getResponseFromURL checks connectivity, opens a connection and reads the whole
 * body as one UTF-8 string. Both properties are read again on every call, so a value set at run
 * time takes effect on the next URL built.
 */
package com.prinorel.movie.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

/**
 * Builds the URLs of the movie database web API and reads its responses. The base URL and the API
 * key are settings (system properties), so that a run can point the app at another server.
 */
public class NetworkUtils {
    public static final String BASE_URL_PROPERTY = "moviedb.url";
    public static final String API_KEY_PROPERTY = "moviedb.api_key";
    private static final String DEFAULT_BASE_URL = "https://api.themoviedb.org/3/movie";
    private static final String API_KEY_PARAM = "api_key";

    /** The URL of a movie list; order is popular or top_rated. */
    public static URL builtURL(String order) {
        // For example, order popular yields the base path followed by /popular, with the api_key
        // query added.
        return toURL(base().appendPath(order));
    }

    public static URL builtURLReview(String id) {
        // The id becomes a path segment, so id 101 yields the base path followed by /101/reviews,
        // then the api_key query.
        return toURL(base().appendPath(id).appendPath("reviews"));
    }

    public static URL builtURLVideos(String id) {
        return toURL(base().appendPath(id).appendPath("videos"));
    }

    private static Uri.Builder base() {
        // appendPath adds to the parsed base's path, so segments the base already has, such as
        // /3/movie, stay in front.
        return Uri.parse(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)).buildUpon();
    }

    private static URL toURL(Uri.Builder builder) {
        Uri uri = builder.appendQueryParameter(API_KEY_PARAM, System.getProperty(API_KEY_PROPERTY, ""))
                .build();
        try {
            return new URL(uri.toString());
        } catch (MalformedURLException e) {
            // A base that java.net.URL cannot parse becomes an unchecked exception naming the
            // property, so callers need no try block.
            throw new IllegalArgumentException("Bad " + BASE_URL_PROPERTY + ": " + uri, e);
        }
    }

    /**
     * Returns the body of the response, or null when there is no network or the request fails.
     */
    public static String getResponseFromURL(Context context, URL url) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, or one that is not connected, null comes back at once without
        // trying the request.
        if (network == null || !network.isConnected()) {
            return null;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            // The \A delimiter matches only at the start of input, so the single token next
            // returns is the whole stream; an empty body has no token and yields null.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs in finally, so the connection is released after a read and after an
                // IOException alike.
                connection.disconnect();
            }
        }
    }
}
