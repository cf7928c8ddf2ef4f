/*
 * Tracks side-menu icon slots as a list of booleans, where true marks an icon and a trailing false
 * marks an empty slot for adding more. Two static managers, one capped at 6 and one at 8, each
 * keep their own list. add and deleteAtIndex keep the placeholder present only while the list is
 * below its cap.
 */
package com.meldarex.gamenews.datamanager;

import com.meldarex.gamenews.app.GlobalConstants;

import java.util.ArrayList;

public class SideMenuIconManager implements GlobalConstants {

    /**
     * Exists so the static getters have an object to call the init methods on; the focus and
     * picture managers are separate objects.
     */
    private static SideMenuIconManager instance;
    private static SideMenuIconManager focusIconManager;
    private static SideMenuIconManager myPicIconManager;

    private ArrayList<Boolean> iconStates;

    private int limit;

    public static final int LIMITS_FOCUS = 6;
    public static final int LIMITS_MYPIC = 8;

    protected SideMenuIconManager() {
        init();
    }

    private static SideMenuIconManager getSharedInstance() {
        if (instance == null) {
            instance = new SideMenuIconManager();
        }
        return instance;
    }

    public int getLimit() {
        return limit;
    }

    public static SideMenuIconManager getFocusIconManager() {
        return getSharedInstance().initFocusIconManager();
    }

    public static SideMenuIconManager getMyPicIconManager() {
        return getSharedInstance().initMyPicIconManager();
    }

    public SideMenuIconManager initFocusIconManager() {
        if (focusIconManager == null) {
            focusIconManager = new SideMenuIconManager();
            focusIconManager.setLimit(LIMITS_FOCUS);
        }
        return focusIconManager;
    }

    public SideMenuIconManager initMyPicIconManager() {
        if (myPicIconManager == null) {
            myPicIconManager = new SideMenuIconManager();
            myPicIconManager.setLimit(LIMITS_MYPIC);
        }
        return myPicIconManager;
    }

    public ArrayList<Boolean> getList() {
        return iconStates;
    }

    private void setLimit(int limit) {
        this.limit = limit;
    }

    // Inserts an icon before the trailing placeholder; the placeholder is dropped once the limit is reached.
    public void add() {
        // With limit 6, the sixth add from [false] gives seven entries, so the placeholder at
        // index 6 is removed. Any further add inserts a true and then removes one, leaving six
        // icons.
        if (iconStates.size() <= limit)
            iconStates.add(iconStates.size() - 1, true);

        if (iconStates.size() == limit + 1)
            iconStates.remove(limit);

    }

    protected void init() {
        iconStates = new ArrayList<Boolean>();
        iconStates.add(false);
    }

    public void deleteAtIndex(int index) {
        // A lone entry is either the placeholder or the last icon; it is set to false rather than
        // removed, so the list never becomes empty.
        if (iconStates.size() == 1) {
            iconStates.set(0, false);
        } else {
            // When the list is full, a placeholder is restored first: deleting index 2 of six
            // trues with limit 6 appends false and then removes index 2, leaving five icons and
            // the placeholder.
            if (iconStates.size() == limit && iconStates.get(iconStates.size() - 1)) {
                iconStates.add(limit, false);
            }
            iconStates.remove(index);
        }

    }

    /**
     * Rebuilds the list from [false]; a num above the limit stops growing at the limit.
     */
    public void setUpListWithNum(int num) {
        init();
        for (int i = 0; i < num; i++) {
            add();
        }
    }
}
