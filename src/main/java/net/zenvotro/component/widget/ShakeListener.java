/*
 * Listens to the accelerometer from construction until stop(). Each accepted event compares the
 * reading with the previous one, turns the change into a speed over the elapsed time, and calls
 * the OnShakeListener when that speed reaches the threshold. Without a sensor service or an
 * accelerometer, nothing is registered.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：创建后即监听加速度传感器，摇动足够快时回调，stop()后停止监听。
 */
public class ShakeListener implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /** 速度阈值，摇动速度超过此值时回调 */
    private static final int SPEED_SHRESHOLD = 3000;
    /** 两次检测的最小时间间隔（毫秒） */
    private static final int UPTATE_INTERVAL_TIME = 70;

    private SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private long mLastUpdateTime;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // On the first event mLastUpdateTime is 0, so the interval is huge and the speed near
        // zero; that event only seeds the last reading.
        long interval = now - mLastUpdateTime;
        // Events within 70 ms of the last accepted one are dropped without touching the stored
        // reading.
        if (interval < UPTATE_INTERVAL_TIME) {
            return;
        }
        mLastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - mLastX;
        float dy = y - mLastY;
        float dz = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        // The change magnitude is divided by the milliseconds and multiplied by 10000; with a 100
        // ms gap the reading must move by 30 in total to reach 3000.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= SPEED_SHRESHOLD && mOnShakeListener != null) {
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
