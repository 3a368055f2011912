/*
 * Stand-in for com.firebase:firebase-jobdispatcher, which no registry here serves; the scheduler
 * behind it is a Google Play services part of the device. Only the members that MovieSyncUtils and
 * MovieJobServices call.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.util.Log;

/**
 * The driver of the Google Play services scheduler. The scheduler is not here: a scheduled job is
 * logged, and whoever plays the scheduler's part starts its service and calls onStartJob.
 */
public class GooglePlayDriver implements Driver {
    private static final String TAG = "GooglePlayDriver";

    /**
     * Ignores the context, which the library's driver keeps to reach Play services.
     */
    public GooglePlayDriver(Context context) {
    }

    @Override
    public int schedule(Job job) {
        Log.i(TAG, "scheduled " + job);
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
