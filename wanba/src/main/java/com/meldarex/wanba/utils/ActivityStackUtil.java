/*
 * Keeps one shared last-in, first-out stack of Activity objects, reached through a lazily created
 * singleton; callers push and pop entries themselves, and nothing is removed automatically.
 */
package com.meldarex.wanba.utils;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackUtil {

    /**
     * Holds strong references, so a pushed activity stays reachable until it is popped.
     */
    private Stack<Activity> mStack;

    private static ActivityStackUtil instance;

    private ActivityStackUtil() {
        mStack = new Stack<>();
    }

    public static ActivityStackUtil getInstance() {
        if (instance == null) {
            instance = new ActivityStackUtil();
        }
        return instance;
    }

    // 栈为空时返回 null
    public Activity pop() {
        Activity activity = null;
        try {
            // Stack.pop throws EmptyStackException on an empty stack; the catch swallows that and
            // any other exception.
            activity = mStack.pop();
        } catch (Exception e) {
        }
        return activity;
    }

    public void push(Activity activity) {
        mStack.push(activity);
    }

    public boolean isEmpty() {
        if (mStack.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int size() {
        return mStack.size();
    }

}
