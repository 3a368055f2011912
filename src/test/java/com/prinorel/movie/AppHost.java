/*
 * Test helper used by the Robolectric tests: startApi runs MovieDbServer over a data file and
 * redirects NetworkUtils to it, startMainScreen and runStartedServices drive the main activity and
 * the intent services the app queues, idleUntil pumps the paused main looper until a condition
 * holds, and insertMovie and titles write and read movie rows through the content resolver.
 * Callers start the server before anything fetches and stop the returned server afterwards.
 */
package com.prinorel.movie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.prinorel.movie.data.MovieContract;
import com.prinorel.movie.sync.MovieIntentServices;
import com.prinorel.movie.utilities.NetworkUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import moviedb.MovieDbServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host's part where Robolectric records instead of running (started services, time on
 * the main thread), and points the app at the API stand-in of stubs/.
 */
public final class AppHost {
    private AppHost() {
    }

    public static MovieDbServer startApi(Path data) throws IOException {
        MovieDbServer api = new MovieDbServer(0, data);
        // Set as a system property because NetworkUtils reads it each time it builds a URL; it is
        // not cleared when the server stops.
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, api.baseUrl());
        return api;
    }

    /** Launches the app's main screen on first start and waits until its grid shows the movies. */
    public static MainActivity startMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // The service start is queued only once the looper runs, so this waits for it; running
        // services before then would find none and the grid would stay empty.
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        RecyclerView grid = main.findViewById(R.id.rv_movie);
        idleUntil(() -> grid.getChildCount() > 0);
        return main;
    }

    /** Runs each service that the app started, as the system would. */
    public static void runStartedServices() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop ends once every queued
        // intent is handled, including ones queued while an earlier one ran.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // create, handleIntent and destroy run the service's work on the test thread, in place
            // of the worker thread the system would use.
            Robolectric.buildIntentService(MovieIntentServices.class, intent).create().handleIntent().destroy();
        }
    }

    /** Lets the main thread run until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // A 10000 ms wall-clock budget; each round idles, checks, then sleeps 20 ms, so up to
        // about 500 rounds run before failing.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread tasks posted so far, so results posted from other threads reach
            // the views before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Stores a movie row as the app does, and returns its URI. */
    public static Uri insertMovie(String type, int movieId, String title) {
        ContentValues cv = new ContentValues();
        // Column names are written as literals here, so they must stay equal to the table's
        // columns.
        cv.put("movie_id", movieId);
        cv.put("title", title);
        // Derived values: movie 7 titled Seven gets path /7.jpg and overview "Seven overview".
        cv.put("path", "/" + movieId + ".jpg");
        cv.put("overview", title + " overview");
        cv.put("rating", "7.5");
        cv.put("date", "2026-01-01");
        cv.put("type", type);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MovieContract.MovieEntry.buildMovieUriWithOrder(type), cv);
        // The insert returns a URI whose last segment is the new row's _id; for _id 3 this
        // rebuilds it as buildMovieUriWithId(3), the form the detail screen is opened with.
        return MovieContract.MovieEntry.buildMovieUriWithId(Long.parseLong(uri.getLastPathSegment()));
    }

    /** The titles of the rows that the URI selects, in the order they were stored. */
    public static String titles(Uri uri) {
        // Sorting by _id gives insertion order, since AUTOINCREMENT ids only grow.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{"title"}, null, null, "_id");
        StringBuilder titles = new StringBuilder();
        while (c.moveToNext()) {
            // A comma goes before every title but the first; with no rows the result is the empty
            // string.
            titles.append(titles.length() == 0 ? "" : ",").append(c.getString(0));
        }
        c.close();
        return titles.toString();
    }
}
