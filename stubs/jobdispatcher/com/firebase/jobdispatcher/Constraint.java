/*
 * Stand-in for com.firebase:firebase-jobdispatcher, which no registry here serves; the scheduler
 * behind it is a Google Play services part of the device. Only the members that MovieSyncUtils and
 * MovieJobServices call.
 */
package com.firebase.jobdispatcher;

public final class Constraint {
    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
