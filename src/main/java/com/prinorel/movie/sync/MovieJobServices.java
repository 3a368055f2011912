/*
 * Runs the scheduled movie refresh for the job dispatcher, doing FetchMovie.getMovie's network and
 * database work on an AsyncTask so it stays off the main thread.
 */
package com.prinorel.movie.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MovieJobServices extends JobService {

    private AsyncTask<Void, Void, Void> movieAsyncTask;

    @Override
    public boolean onStartJob(final JobParameters job) {
        movieAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Context context = MovieJobServices.this.getApplicationContext();
                FetchMovie.getMovie(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // false: the run is done; the recurring job keeps its schedule.
                jobFinished(job, false);
            }
        };

        movieAsyncTask.execute();
        // true tells the dispatcher the work is still running; jobFinished in onPostExecute ends
        // it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        if (movieAsyncTask != null){
            movieAsyncTask.cancel(true);
        }
        // A cancelled task skips onPostExecute, so jobFinished is not called; returning true asks
        // for a retry.
        return true;
    }


}
