/*
 * Turns accelerometer readings into a single shake callback. The constructor registers for
 * accelerometer events at game rate. Each event that passes a 200 ms gate is compared with the
 * previous accepted sample; once the computed speed reaches the threshold, the listener
 * unregisters itself and calls onShake. Calling start again re-registers it, and for 3 seconds
 * after a shake isFastDouble drops every event.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Class: 摇一摇监听器
 */
public class ShakeListener implements SensorEventListener {
    // 速度阀值，当摇晃速度达到这值后产生作用
    private static final int SPEED_SHRESHOLD = 1850;
    // 两次检测的时间间隔
    private static final int UPTATE_INTERVAL_TIME = 200;
    // 传感器管理器
    private SensorManager sensorManager;
    // 传感器
    private Sensor sensor;

    private OnShakeListener onShakeListener;
    private Context mContext;
    /**
     * True only between a successful registration in start and the next stop. Readings are still
     * tracked while it is false, but they cannot fire a shake.
     */
    private boolean canSensor = false;

    // 重力感应X轴
    private float lastX;
    // 重力感应Y轴
    private float lastY;
    // 重力感应Z轴
    private float lastZ;

    // 上次检测时间
    private long lastUpdateTime;
    /**
     * Time of the last fired shake. It is 0 until then, so isFastDouble returns false at first.
     */
    private long lastTime;

    // 构造器
    public ShakeListener(Context c) {
        this.mContext = c;
        // Registration happens in the constructor, so events can arrive before setOnShakeListener
        // is called.
        start();
    }

    // 开始
    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得重力传感器
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor,
                        SensorManager.SENSOR_DELAY_GAME);
                // Stays false when there is no sensor service or no accelerometer, so no shake can
                // fire.
                canSensor = true;
            }
        }
    }

    // 停止检测
    public void stop() {
        canSensor = false;
        // No further events are delivered until start is called again.
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void onSensorChanged(SensorEvent event) {
        // 只处理加速度传感器
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

        // 3秒内重复触发则忽略
        if (isFastDouble()) return;

        // 现在检测时间
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = (currentUpdateTime - lastUpdateTime);
        // 判断是否达到了检测时间间隔
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;
        // 现在才能获得真正的检测时间
        lastUpdateTime = currentUpdateTime;
        // 传感器信息
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // Deltas are taken against the last accepted sample. On the first event lastUpdateTime is
        // 0, so the interval is huge and the speed is near zero; that event only seeds lastX,
        // lastY and lastZ.
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // This is change magnitude per millisecond, scaled by 10000. A change of 37 m/s² over 200
        // ms gives 37/200×10000 = 1850, exactly the threshold. The same change over 400 ms gives
        // 925 and does not fire.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ)
                / timeInterval * 10000;
        // 达到速度阀值，发出提示
        if (canSensor && speed >= SPEED_SHRESHOLD) {
            lastTime = currentUpdateTime;
            // stop runs before the callback, so a listener that calls start from onShake
            // re-registers and sets canSensor back to true.
            stop();
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private boolean isFastDouble() {

        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastTime;

        // True only when 0 < elapsed < 3000 ms since lastTime. lastTime is moved forward when a
        // shake fires.
        if (0 < timeD && timeD < 3000) {
            return true;
        } else {
            return false;
        }
    }

    public interface OnShakeListener {
        public void onShake();
    }

}
