package com.meldarex.stubs.robolectric;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts screens as the system would and follows the program to the screens it opens itself. */
public final class Launch {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private static Application startedIn;
    private Launch() {
    }

    /** The launcher from the manifest, started with the backend setting pointed at the stand-in. */
    public static Activity launcher() {
        Backend.url();
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            forgetEarlierTests();
            STARTED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes every screen, as when the user leaves the program and its process ends. */
    public static void closeAll() {
        forgetEarlierTests();
        for (ActivityController<?> controller : STARTED) {
            // screens left by an earlier test belong to a process (and main looper) that has already ended
            if (!controller.get().isDestroyed() && controller.get().getApplication() == RuntimeEnvironment.getApplication()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget screens that were asked for but never shown
        }
    }

    /** Screens of an earlier test (another Application) went with that test's main looper: drop them. */
    private static void forgetEarlierTests() {
        if (startedIn != RuntimeEnvironment.getApplication()) {
            STARTED.clear();
            startedIn = RuntimeEnvironment.getApplication();
        }
    }

    /** Waits for the next screen the program starts by itself and starts it. */
    public static <T extends Activity> T next() {
        final Intent[] intent = new Intent[1];
        Backend.await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(intent[0]);
    }
}
