/*
 * Lazily created singleton that holds activities in a linked list. push appends to the tail and
 * pop takes from the head, so activities leave in the order they arrived. Closing goes through
 * finishActivity, which calls onBackPressed on each activity.
 */
package com.meldarex.gamenews.app;

import android.app.Activity;

import java.util.LinkedList;

public class JActivityManager {
    private static JActivityManager instance;
    private LinkedList<Activity> activities = new LinkedList<>();

    private JActivityManager () {};

    /**
     * Only a caller that finds instance null takes the lock. The second check stops two threads
     * that both passed the first check from creating two managers.
     */
    public static JActivityManager getInstance() {
        if (instance == null) {
            synchronized (JActivityManager.class) {
                if (instance == null) {
                    instance = new JActivityManager();
                }
            }
        }
        return instance;
    }

    public boolean isEmpty() {
        return activities.size() == 0;
    }

    public int size(){
        return activities.size();
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public Activity pop() {
        // Returns null on an empty list instead of throwing.
        return activities.size() <= 0 ? null : activities.removeFirst();
    }

    public Activity getFirstActivity() {
        // getFirst and getLast throw NoSuchElementException on an empty list, unlike pop, so check
        // isEmpty first.
        return activities.getFirst();
    }

    public Activity getLastActivity() {
        return activities.getLast();
    }

    public void popOneActivity() {
        if (activities.size() > 0) {
            finishActivity(pop());
        }
    }

    public void finishAllActivity(){
        while (activities.size() > 0) {
            finishActivity(pop());
        }
    }

    public void clearActivity() {
        // Drops every reference without calling onBackPressed on any activity.
        activities.clear();
    }

    // 关闭单个Activity
    private void finishActivity(Activity activity) {
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
