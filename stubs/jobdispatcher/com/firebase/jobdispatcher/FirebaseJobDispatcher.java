/*
 * Stand-in for com.firebase:firebase-jobdispatcher, which no registry here serves; the scheduler
 * behind it is a Google Play services part of the device. Only the members that MovieSyncUtils and
 * MovieJobServices call.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    /**
     * There is no validator here, unlike the library, so build checks nothing.
     */
    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
