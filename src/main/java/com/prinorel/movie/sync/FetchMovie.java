/*
 * Refreshes the local movie tables from the web API and forwards review and trailer responses as
 * broadcasts. getMovie downloads the popular and top-rated lists, parses both into ContentValues,
 * and replaces the stored rows of each list that came back non-empty. It then decides whether to
 * remind the user by comparing the first popular id with the one saved in preferences. getReview
 * and getTrailer do no parsing and broadcast the raw JSON tagged with its kind; all three are
 * static synchronized, so they run one at a time.
 */
package com.prinorel.movie.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.prinorel.movie.R;
import com.prinorel.movie.data.MovieContract;
import com.prinorel.movie.data.MoviePreference;
import com.prinorel.movie.utilities.MoviedbJsonUtils;
import com.prinorel.movie.utilities.NetworkUtils;
import com.prinorel.movie.utilities.NotificationUtils;

import java.net.URL;

import org.json.JSONException;

class FetchMovie {
    // get data from web API
    synchronized public static void getMovie(Context context){
        // These values serve as the list name in the request URL, the "type" stored with each row
        // and the provider URI, so the three stay in step.
        String popular = context.getString(R.string.popular_label_value);
        String top_rate = context.getString(R.string.top_rated_label_value);

        // get popular movie from web
        URL urlPopular = NetworkUtils.builtURL(popular);
        String jsonDataPopular = NetworkUtils.getResponseFromURL(context, urlPopular);

        // get top rated from web
        URL urlTopRate = NetworkUtils.builtURL(top_rate);
        String jsonDataTopRate = NetworkUtils.getResponseFromURL(context, urlTopRate);

        // Stays the saved id when the popular list is null or empty, so a failed fetch neither
        // notifies nor changes the saved id.
        int newPopularMovieId = MoviePreference.getLastPopularMovie(context);
        try {
            // insert data to sqlite db
            ContentValues[] cvPopular = MoviedbJsonUtils.getMovieFromJSON(jsonDataPopular, popular);
            ContentValues[] cvTopRate = MoviedbJsonUtils.getMovieFromJSON(jsonDataTopRate, top_rate);

            // An empty or missing list keeps its old rows instead of deleting them and inserting
            // nothing; the first entry's id is the one the notification check uses.
            if (cvPopular != null && cvPopular.length != 0){
                newPopularMovieId = cvPopular[0].getAsInteger("movie_id");
                //clear old data to get fresh data
                context.getContentResolver().delete(
                        MovieContract.MovieEntry.buildMovieUriWithOrder(popular),
                        null,
                        null
                );

                // Insert new data into sqlite
                context.getContentResolver().bulkInsert(
                        MovieContract.MovieEntry.buildMovieUriWithOrder(popular),
                        cvPopular);
            }
            // Each list is replaced on its own, so one can refresh while the other keeps older
            // rows.
            if (cvTopRate != null && cvTopRate.length != 0){
                //clear old data to get fresh data
                context.getContentResolver().delete(
                        MovieContract.MovieEntry.buildMovieUriWithOrder(top_rate),
                        null,
                        null
                );

                // Insert new data into sqlite
                context.getContentResolver().bulkInsert(
                        MovieContract.MovieEntry.buildMovieUriWithOrder(top_rate),
                        cvTopRate);
            }

            // notification logic

            boolean isEnable = MoviePreference.isEnableNotification(context);
            boolean lastAndNewMovieIdisDifferent = false;
            // savePopularMovie has not run yet, so this is the previous run's id; saved 100 and
            // fetched 200 gives -100, which counts as changed.
            int lastPopularMovie = MoviePreference.getLastPopularMovie(context);
            int launchTime = MoviePreference.getLaunchTime(context);
            // Any change counts.
            if (lastPopularMovie - newPopularMovieId != 0){
                lastAndNewMovieIdisDifferent = true;
            }

            // The stored run count must already exceed 1 before this run's increment, so the
            // earliest runs never notify.
            if (launchTime > 1 && isEnable && lastAndNewMovieIdisDifferent){
                // send notification
                NotificationUtils.remindUser(context);
            }

            // Both are saved whether or not a notification went out, so the next run compares
            // against this list.
            MoviePreference.incrementLaunchTime(context);
            MoviePreference.savePopularMovie(context, newPopularMovieId);


        } catch (JSONException e) {
            // Both parses run before any delete, so a JSONException leaves the rows, run count and
            // saved id unchanged.
            e.printStackTrace();
        }
    }

    /**
     * RESPONSE tells the receiver this payload is a review rather than a trailer list.
     */
    synchronized public static void getReview(Context context, String id){
        URL url = NetworkUtils.builtURLReview(id);
        String jsonData = NetworkUtils.getResponseFromURL(context, url);

        Intent i = new Intent();
        i.setAction("com.prinorel.movie.PROCESS_RESPONSE");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra(MovieIntentServices.RESPONSE_MESSAGE, jsonData);
        i.putExtra(MovieIntentServices.RESPONSE, MovieIntentServices.RESPONSE_REVIEW);
        context.sendBroadcast(i);
    }

    synchronized public static void getTrailer(Context context, String id){
        URL url = NetworkUtils.builtURLVideos(id);
        String jsonData = NetworkUtils.getResponseFromURL(context, url);

        Intent i = new Intent();
        i.setAction("com.prinorel.movie.PROCESS_RESPONSE");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra(MovieIntentServices.RESPONSE_MESSAGE, jsonData);
        i.putExtra(MovieIntentServices.RESPONSE, MovieIntentServices.RESPONSE_TRAILER);
        context.sendBroadcast(i);
    }
}
