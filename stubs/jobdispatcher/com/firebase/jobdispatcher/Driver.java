/*
 * Stand-in for com.firebase:firebase-jobdispatcher, which no registry here serves; the scheduler
 * behind it is a Google Play services part of the device. Only the members that MovieSyncUtils and
 * MovieJobServices call.
 */
package com.firebase.jobdispatcher;

/** Hands jobs to a scheduler. */
public interface Driver {
    int schedule(Job job);
}
