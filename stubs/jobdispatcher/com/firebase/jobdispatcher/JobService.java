/*
 * Stand-in for com.firebase:firebase-jobdispatcher, which no registry here serves; the scheduler
 * behind it is a Google Play services part of the device. Only the members that MovieSyncUtils and
 * MovieJobServices call.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * A service that runs scheduled jobs: the scheduler calls onStartJob, and onStopJob when the job
 * must stop early; a job still running when onStartJob returns true calls jobFinished when done.
 */
public abstract class JobService extends Service {
    private static final String TAG = "JobService";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /** Reports the end of the job to the scheduler; with no job left, the service stops. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        Log.i(TAG, "finished " + job + ", reschedule " + needsReschedule);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
