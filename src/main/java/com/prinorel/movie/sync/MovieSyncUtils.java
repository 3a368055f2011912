/*
 * Starts movie syncing when the app launches and offers entry points for review and trailer
 * fetches. initialize schedules a recurring, network-constrained refresh through the job
 * dispatcher and, on a background thread, starts an immediate refresh when the table for the
 * preferred sort order has no rows. Every fetch goes through MovieIntentServices, with the action
 * string choosing the work and the "_ID" extra carrying the movie id.
 */
package com.prinorel.movie.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.prinorel.movie.data.MovieContract;
import com.prinorel.movie.data.MoviePreference;

import java.util.concurrent.TimeUnit;

public class MovieSyncUtils {
    String TAG = MovieSyncUtils.class.getSimpleName();

    private static final int SYNC_INTERVAL_HOURS = 6;
    /**
     * 6 hours is 21600 seconds; the flex time is a third of that, 7200 seconds.
     */
    private static final int SYNC_INTERVAL_SECONDS = (int) TimeUnit.HOURS.toSeconds(SYNC_INTERVAL_HOURS);
    private static final int SYNC_FLEXTIME_SECONDS = SYNC_INTERVAL_SECONDS/3;
    private static final String SYNC_SCHEDULE_MOVIE = "sync-schedule-movie";

    private static boolean sInitialized;
    public static final String LOAD_MOVIE = "sync-movie";
    public static final String LOAD_REVIEW = "sync-review";
    public static final String LOAD_TRAILER = "sync-trailer";

    private static void scheduleJobSync(Context context){
        Driver driver = new GooglePlayDriver(context);
        FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(driver);

        // The job may run between 21600 and 28800 seconds after scheduling and then recurs;
        // replacing any job with the same tag stops repeated scheduling from stacking copies, and
        // Lifetime.FOREVER keeps it across reboots.
        Job syncMovie = jobDispatcher.newJobBuilder()
                .setService(MovieJobServices.class)
                .setTag(SYNC_SCHEDULE_MOVIE)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setLifetime(Lifetime.FOREVER)
                .setRecurring(true)
                .setTrigger(Trigger.executionWindow(
                        SYNC_INTERVAL_SECONDS,
                        SYNC_INTERVAL_SECONDS + SYNC_FLEXTIME_SECONDS
                ))
                .setReplaceCurrent(true)
                .build();

        jobDispatcher.schedule(syncMovie);
    }

    public synchronized static void initialize(@NonNull final Context context){
        // The flag lives per process and is guarded by synchronized, so only the first call after
        // the process starts schedules and checks; later calls return at once.
        if (sInitialized){return;}
        sInitialized = true;

        scheduleJobSync(context);

        // check if db is empty
        Thread threadCheck = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread because the provider query touches the database. Only the
                // list for the preferred order is checked, though a triggered sync refreshes both
                // lists.
                String order = MoviePreference.getPreferSortOrder(context);
                Uri uri = MovieContract.MovieEntry.buildMovieUriWithOrder(order);
                String[] projection = {"_id"};

                Cursor cursor = context.getContentResolver().query(
                        uri, projection, null, null, null
                );

                // A null cursor is treated like an empty table and also starts a sync.
                if (cursor == null || cursor.getCount() == 0){
                    startSyncMovie(context);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        });
        threadCheck.start();
    }

    private static void startSyncMovie(Context context) {
        Log.d("MovieSyncUtils", "initialize: startSync");
        Intent intentServices = new Intent(context, MovieIntentServices.class);
        intentServices.setAction(LOAD_MOVIE);
        context.startService(intentServices);
    }

    public static void startSyncReview(Context context, String movieId) {
        Intent intentServices = new Intent(context, MovieIntentServices.class);
        intentServices.setAction(LOAD_REVIEW);
        // This key must match the "_ID" that MovieIntentServices reads back.
        intentServices.putExtra("_ID", movieId);
        context.startService(intentServices);
    }

    public static void startSyncTrailer(@NonNull Context context, String movieId){
        Intent intentServices = new Intent(context, MovieIntentServices.class);
        intentServices.setAction(LOAD_TRAILER);
        intentServices.putExtra("_ID", movieId);
        context.startService(intentServices);
    }
}
