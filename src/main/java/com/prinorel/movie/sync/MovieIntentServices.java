/*
 * Runs sync work off the main thread: IntentService hands each start intent to onHandleIntent on a
 * worker thread, one at a time, and the action picks which FetchMovie call runs. The constants are
 * the extra keys and values FetchMovie puts on its response broadcasts.
 */
package com.prinorel.movie.sync;

import android.app.IntentService;
import android.content.Intent;

public class MovieIntentServices extends IntentService{

    public static final String RESPONSE_MESSAGE = "message";
    public static final String RESPONSE = "response";
    public static final String RESPONSE_REVIEW = "review";
    public static final String RESPONSE_TRAILER = "trailer";

    public MovieIntentServices() {
        super("MovieIntentServices");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getAction().equals(MovieSyncUtils.LOAD_MOVIE)){
            FetchMovie.getMovie(this);
        }else if (intent.getAction().equals(MovieSyncUtils.LOAD_REVIEW)) {
            String id = intent.getStringExtra("_ID");
            FetchMovie.getReview(this, id);
        }else if (intent.getAction().equals(MovieSyncUtils.LOAD_TRAILER)) {
            String id = intent.getStringExtra("_ID");
            FetchMovie.getTrailer(this, id);
        }
    }
}
