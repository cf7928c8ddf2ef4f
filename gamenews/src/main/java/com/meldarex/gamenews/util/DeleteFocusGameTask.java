package com.meldarex.gamenews.util;

import com.meldarex.gamenews.app.App;

/**
 * Deletes the push tags "game" + id of unfollowed games off the main thread; ids are comma
 * separated.
 */
class DeleteFocusGameTask extends Thread {
    private final String[] gameIds;

    DeleteFocusGameTask(String gameIds) {
        this.gameIds = gameIds.split(",");
    }

    @Override
    public void run() {
        String[] tags = new String[gameIds.length];
        for (int i = 0; i < gameIds.length; i++) {
            tags[i] = "game" + gameIds[i];
        }
        try {
            App.instance.mPushAgent.getTagManager().delete(tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
