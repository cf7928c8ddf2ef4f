/*
 * Turns an integer bit mask into the list of its set positions among bits 0 to 9, through one
 * lazily created shared instance, and sets bit 9 in a mask.
 */
package com.meldarex.gamenews.util;

import com.meldarex.gamenews.app.GlobalConstants;

import java.util.ArrayList;

public class AccBindParser implements GlobalConstants {

    private static AccBindParser instance;

    private AccBindParser() {

    }

    public static AccBindParser getInstance() {
        if (instance == null) {
            instance = new AccBindParser();
        }
        return instance;
    }

    public ArrayList<Integer> parseFlag(int flag) {
        ArrayList<Integer> flagList = new ArrayList<Integer>();
        // Only bits 0 to 9 are checked, so 517 (bits 0, 2, 9) gives [0, 2, 9].
        for (int i = 0; i < 10; i++) {
            if ((flag & (1 << i)) > 0) {
                flagList.add(i);
            }
        }
        return flagList;
    }

    public static int setModifiedNameFlag(int modifiedFlag) {
        // parseFlag of the result always includes 9.
        modifiedFlag = modifiedFlag | (1 << 9);
        return modifiedFlag;
    }

}
