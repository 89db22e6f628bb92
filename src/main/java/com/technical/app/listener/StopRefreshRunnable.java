/*
 * Clears the refreshing state of a PostActivity's swipe layout when run; it touches a view, so it
 * must run on the main thread.
 */
package com.technical.app.listener;

import com.galvenor.Technical_Department_Final.activity.PostActivity;

public class StopRefreshRunnable implements Runnable {

    private final PostActivity activity;

    public StopRefreshRunnable(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
