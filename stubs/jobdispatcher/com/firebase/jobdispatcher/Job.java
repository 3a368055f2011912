/*
 * Stand-in for com.firebase:firebase-jobdispatcher, which no registry here serves; the scheduler
 * behind it is a Google Play services part of the device. Only the members that MovieSyncUtils and
 * MovieJobServices call.
 */
package com.firebase.jobdispatcher;

/** A job to schedule. The scheduler is not here, so only what names the job is kept. */
public class Job implements JobParameters {
    private final String tag;
    private final Class<? extends JobService> service;

    private Job(String tag, Class<? extends JobService> service) {
        this.tag = tag;
        this.service = service;
    }

    @Override
    public String toString() {
        return tag + " (" + service.getName() + ")";
    }

    public static class Builder {
        private String tag;
        private Class<? extends JobService> service;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * This setter and the four after it ignore their argument, unlike the library's builder,
         * which keeps each value for the scheduler.
         */
        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Job build() {
            return new Job(tag, service);
        }
    }
}
