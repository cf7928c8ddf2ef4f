// Stand-in for Icepick (not served by any registry). Icepick saves and restores the fields marked
// @State; no class in this code marks any field, so there is nothing to save or restore.
package icepick;

import android.os.Bundle;

public class Icepick {
    public static <T> void saveInstanceState(T target, Bundle state) {
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
    }
}
