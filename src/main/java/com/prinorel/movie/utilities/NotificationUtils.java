/*
 * Posts a notification about the first row of the stored popular list; tapping it opens that
 * movie's detail screen. FetchMovie calls remindUser after a refresh changes the first popular id.
 */
package com.prinorel.movie.utilities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.prinorel.movie.DetailMovieActivity;
import com.prinorel.movie.MainActivity;
import com.prinorel.movie.R;
import com.prinorel.movie.data.MovieContract;

public class NotificationUtils {

    /**
     * A fixed id makes each new notification replace the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 2001;

    public static void remindUser(Context context){
        String popular = context.getString(R.string.popular_label_value);
        Uri uri = MovieContract.MovieEntry.buildMovieUriWithOrder(popular);
        Cursor cursor = context.getContentResolver().query(
                uri,
                MainActivity.MOVIE_PROJECTION,
                null, null,
                null
        );

        // Nothing is posted when the query returns null or no rows; the cursor is still closed
        // below.
        if (cursor != null && cursor.moveToFirst()){
            String title = cursor.getString(MainActivity.INDEX_TITLE);
            String rate = cursor.getString(MainActivity.INDEX_RATING);
            String date = cursor.getString(MainActivity.INDEX_RELEASE_DATE);
            // The detail screen finds the movie through this id URI, set as the intent data.
            uri = MovieContract.MovieEntry.buildMovieUriWithId(cursor.getInt(MainActivity.INDEX_ID));

            Intent intent = new Intent(context, DetailMovieActivity.class);
            intent.setData(uri);

            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            // Building the parent stack puts the detail screen's parent activities behind it, so
            // Back leads there rather than out of the app.
            taskStackBuilder.addNextIntentWithParentStack(intent);
            // FLAG_UPDATE_CURRENT lets request code 0 be reused, replacing an earlier pending
            // intent's data with this movie's URI.
            PendingIntent resultPendingIntent = taskStackBuilder.getPendingIntent(
                    0,PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setSmallIcon(R.drawable.ic_local_play_white_24dp)
                    .setContentTitle("Check new popular movie now!")
                    .setContentText("Don't miss it, " + title + "'s trailer, rate " + rate + " release on " + date)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }

        if (cursor != null) {
            cursor.close();
        }

    }
}
