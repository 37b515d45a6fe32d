/*
 * Automatic retry for saving time spent: counts the attempt in the activity's currentIndex, then
 * resends the same value.
 */
package com.valmerix.activity;

class RetryTimeSpentRunnable implements Runnable {

    final SaveTimeSpentResolver owner;

    RetryTimeSpentRunnable(SaveTimeSpentResolver resolver) {
        this.owner = resolver;
    }

    @Override
    public void run() {
        owner.activity.currentIndex++;
        owner.activity.saveTimeSpent(owner.timeSpent);
    }
}
