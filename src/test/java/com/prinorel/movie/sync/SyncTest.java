/*
 * Runs the movie sync under Robolectric against the local HTTP server from AppHost.startApi, which
 * answers from a temp JSON file that each test rewrites through serve. Each test gets a fresh file
 * and server, both torn down after it. Tests call FetchMovie.getMovie directly, or
 * MovieJobServices.onStartJob as a scheduler would. They then check the titles read back for each
 * sort order and the notifications held by the shadowed NotificationManager.
 */
package com.prinorel.movie.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.firebase.jobdispatcher.JobParameters;
import com.prinorel.movie.AppHost;
import com.prinorel.movie.DetailMovieActivity;
import com.prinorel.movie.data.MovieContract;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import moviedb.MovieDbServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Path data;
    private MovieDbServer api;

    @Before
    public void startApi() throws Exception {
        // The file starts empty, so a test must call serve before anything asks the API for
        // movies.
        data = Files.createTempFile("movies", ".json");
        api = AppHost.startApi(data);
    }

    @After
    public void stopApi() throws Exception {
        api.stop();
        Files.delete(data);
    }

    /** Has the API stand-in serve these movies: {id, title, popularity} each. */
    private void serve(Object[]... movies) throws Exception {
        StringBuilder json = new StringBuilder("{\"movies\": [");
        for (Object[] m : movies) {
            // A comma goes before every movie but the first, which is found by the builder still
            // ending in the opening bracket. vote_average is 10 minus popularity, so the two lists
            // run in opposite orders: A with popularity 5 and B with 9 get votes 5 and 1, so
            // popular is B,A and top_rated is A,B.
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(String.format(
                    "{\"id\": %d, \"original_title\": \"%s\", \"poster_path\": \"/p.jpg\", \"overview\": \"o\","
                            + " \"vote_average\": %d, \"release_date\": \"2026-01-01\", \"popularity\": %d}",
                    m[0], m[1], 10 - (Integer) m[2], m[2]));
        }
        // Replaces the whole file, and the server rereads it on each request, so the next fetch
        // sees these movies; with no arguments the list is empty.
        Files.write(data, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String titles(String order) {
        return AppHost.titles(MovieContract.MovieEntry.buildMovieUriWithOrder(order));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aJobRunFetchesTheListsAndFinishes() throws Exception {
        serve(new Object[]{1, "A", 5}, new Object[]{2, "B", 9});
        MovieJobServices service = Robolectric.buildService(MovieJobServices.class).create().get();

        // The stub JobParameters has no members, so an empty anonymous one will do; true means the
        // job goes on after onStartJob returns.
        assertTrue(service.onStartJob(new JobParameters() {
        }));

        // jobFinished stops the service, so waiting for that waits for the whole fetch.
        AppHost.idleUntil(() -> shadowOf(service).isStoppedBySelf());
        // The stub's jobFinished log line ends with the needsReschedule flag.
        assertTrue(ShadowLog.getLogsForTag("JobService").get(0).msg.endsWith("reschedule false"));
        assertEquals("B,A", titles("popular"));
        assertEquals("A,B", titles("top_rated"));
    }

    @Test
    public void aNewFirstPopularMovieIsNotifiedAfterTheFirstRun() throws Exception {
        serve(new Object[]{1, "A", 9}, new Object[]{2, "B", 5});
        // Neither a first run nor a repeat with the same leading movie posts a notification.
        FetchMovie.getMovie(app);
        FetchMovie.getMovie(app);
        assertEquals(0, notifications().size());

        // Swapping popularities makes B the first popular movie, and the next run notifies it
        // once.
        serve(new Object[]{1, "A", 5}, new Object[]{2, "B", 9});
        FetchMovie.getMovie(app);

        assertEquals(1, notifications().size());
        Intent[] intents = shadowOf(notifications().get(0).contentIntent).getSavedIntents();
        // The detail screen's intent is the last one the pending intent holds, and its data URI
        // leads to B.
        Intent detail = intents[intents.length - 1];
        assertEquals(DetailMovieActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("B", AppHost.titles(detail.getData()));
    }

    @Test
    public void notificationsOffPostNone() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_notification", false).commit();
        serve(new Object[]{1, "A", 9});
        FetchMovie.getMovie(app);
        // A new first popular movie, which would be notified with the setting on.
        serve(new Object[]{2, "B", 9});
        FetchMovie.getMovie(app);

        assertEquals(0, notifications().size());
    }

    @Test
    public void aListReplacesTheStoredRowsOnlyWhenItHasMovies() throws Exception {
        serve(new Object[]{1, "A", 9});
        FetchMovie.getMovie(app);
        // An empty list keeps the stored A.
        serve();
        FetchMovie.getMovie(app);
        assertEquals("A", titles("popular"));

        // With the server down the fetch fails and the stored rows stay.
        api.stop();
        FetchMovie.getMovie(app);
        assertEquals("A", titles("popular"));

        api = AppHost.startApi(data);
        serve(new Object[]{2, "B", 9}, new Object[]{3, "C", 8});
        FetchMovie.getMovie(app);
        // B gets vote 1 and C gets 2, so top_rated is C,B.
        assertEquals("B,C", titles("popular"));
        assertEquals("C,B", titles("top_rated"));
    }
}
