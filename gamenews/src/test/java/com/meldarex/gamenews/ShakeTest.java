package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TabWidget;

import com.meldarex.android.common.property.Property;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.service.ShakeService;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.ShakeActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.gamenews.ui.fragment.ShakingFragment;
import com.meldarex.gamenews.ui.widget.tag.TagCloudView;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shake: the daily shake from home (the shake service warms up its texts), a shake of the phone finds a game
 * whose cover opens on a tap; from the mine tab, no game found shows the error screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShakeTest {
    private static final String GAME = "newsapp/newsclient/shakegame";
    private Sensor accelerometer;

    @After
    public void close() {
        Backend.data(GAME, null);
        Launch.closeAll();
    }

    @Test
    public void dailyShakeFindsAGameAndMineShowsTheError() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        App.instance.setFirst(); // a later launch, the first of a new day
        Property.getInstance(App.instance).setProperty("app_open_date", "2020-01-01");
        Launch.launcher();
        HomeActivity home = Launch.next();
        // home starts the shake service; start it as the system would
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ShakeService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ShakeService.class, service).create();
        Backend.await(() -> Property.getInstance(App.instance).getProperty("shake_desc") != null);

        ShakeActivity shake = Launch.next();
        assertTrue(Screens.texts(shake).containsAll(java.util.Arrays.asList("摇一摇手机，发现好游戏", "跳过")));
        Screens.show(shake, "shake-waiting");
        shakePhone();
        // shaking: the warmed-up texts and the tag cloud of games, then the game found
        Backend.await(() -> Screens.texts(shake).contains("发现好游戏"));
        assertNotNull(find(shake.getWindow().getDecorView(), TagCloudView.class));
        Screens.show(shake, "shake-shaking");
        Backend.await(() -> Screens.texts(shake).contains("幻境传说"));
        Screens.show(shake, "shake-result");
        // the hidden shaking screen: its first line rose to its own place, and its cloud stopped scrolling
        ShakingFragment shaking = find(shake.getSupportFragmentManager(), ShakingFragment.class);
        assertEquals(0f, shaking.getView().findViewById(R.id.shake_tv_1).getTranslationY(), 0f);
        Handler cloudHandler = ReflectionHelpers.getField(shaking, "h");
        assertFalse(cloudHandler.hasCallbacks(ReflectionHelpers.getField(shaking, "animateViewPager")));
        shake.findViewById(R.id.shake_game_root).performClick();
        Intent cover = shadowOf(shake).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), cover.getComponent().getClassName());
        assertTrue(cover.getStringExtra("ji").endsWith("/game/cover?gameid=1&from=shake"));
        assertTrue(shake.isFinishing());

        // from the mine tab, with no game to find: the error screen, whose retry goes back to waiting
        Backend.data(GAME, "{\"rs\": 1, \"msg\": \"\", \"result\": []}");
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        Backend.await(() -> home.findViewById(R.id.profilefrag_body_gvShake) != null);
        home.findViewById(R.id.profilefrag_body_gvShake).performClick();
        ShakeActivity again = Launch.next();
        shakePhone();
        Backend.await(() -> Screens.texts(again).contains("没有摇到游戏，再试一次吧"));
        Screens.show(again, "shake-error");
        again.findViewById(R.id.shake_error_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(again).contains("摇一摇手机，发现好游戏"));

        // a failing request is tried three times, then the shake screen is back (shakes count 3 s apart)
        Backend.data(GAME, "{");
        Backend.clear();
        Thread.sleep(3000);
        shakePhone();
        Backend.await(() -> Backend.requests().stream().filter(r -> GAME.equals(r.get("path"))).count() == 3
                && Screens.texts(again).contains("摇一摇手机，发现好游戏"));
    }

    /** Two accelerometer readings far apart, as a hand shaking the phone gives. */
    private void shakePhone() throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 9.8f}).setTimestamp(System.nanoTime()).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(300);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{200f, 200f, 200f}).setTimestamp(System.nanoTime()).build());
    }

    private static <T> T find(android.support.v4.app.FragmentManager fragments, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
