package jp.quatenex.line.android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

/**
 * Detects shakes from the first accelerometer. A low-pass filter splits each reading into gravity
 * and linear acceleration, and a shake is reported when two strong readings within one second
 * differ sharply. Callers register with start and unregister with stop, and readings are only
 * tracked while a listener is set.
 */
public final class ShakeDetector implements SensorEventListener
{
    private final SensorManager sensorManager;

    private float[] gravity = { 0.0f, 0.0f, 0.0f };
    private float[] acceleration = { 0.0f, 0.0f, 0.0f };
    private float[] lastAcceleration = { 0.0f, 0.0f, 0.0f };
    private long lastShakeTime;
    private ShakeListener listener;

    public ShakeDetector(final Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public final void setListener(final ShakeListener listener)
    {
        this.listener = listener;
    }

    public final void start()
    {
        // Only the first accelerometer is used; on a device with none, start does nothing.
        final List accelerators = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (accelerators.size() > 0)
        {
            final Sensor sensor = (Sensor) accelerators.get(0);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public final void stop()
    {
        // Unregisters this listener from every sensor it was attached to.
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy)
    {
    }

    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent)
    {
        switch (sensorEvent.sensor.getType())
        {
            default:
                return;

            case Sensor.TYPE_ACCELEROMETER:
                final float[] values = sensorEvent.values;
                // gravity starts at zero, so early readings count most of gravity as acceleration:
                // a first reading of (0, 0, 9.8) gives gravity z 0.98 and acceleration z 8.82,
                // well under the 22 threshold.
                final float alpha = 0.9f;
                // low-pass filter isolates gravity, the rest is linear acceleration
                gravity[0] = alpha * gravity[0] + 0.1f * values[0];
                gravity[1] = alpha * gravity[1] + 0.1f * values[1];
                gravity[2] = alpha * gravity[2] + 0.1f * values[2];

                acceleration[0] = values[0] - gravity[0];
                acceleration[1] = values[1] - gravity[1];
                acceleration[2] = values[2] - gravity[2];

                final float ss = Math.abs(acceleration[0]) + Math.abs(acceleration[1])
                                                           + Math.abs(acceleration[2]);
                // Readings whose summed absolute acceleration is 22 or less are ignored and leave
                // lastShakeTime untouched; with no listener, nothing is recorded.
                if (ss > 22.0f && listener != null)
                {
                    final long currentTime = System.currentTimeMillis();
                    // The first strong reading, or one more than a second after the previous
                    // strong one, only records its values.
                    if (lastShakeTime > 0 && currentTime < lastShakeTime + 1000)
                    {
                        final float s2 = Math.abs(acceleration[0] - lastAcceleration[0])
                                       + Math.abs(acceleration[1] - lastAcceleration[1])
                                       + Math.abs(acceleration[2] - lastAcceleration[2]);

                        // Example: a strong reading of (15, 10, 0) followed 500 ms later by (-15,
                        // -10, 0) gives a difference of 30 + 20 = 50, above 45, so onShake fires.
                        if (s2 > 9.0f * 5.0f)
                        {
                            listener.onShake();
                        }
                    }

                    // Every strong reading becomes the new reference, whether or not it triggered
                    // a shake.
                    lastShakeTime = currentTime;
                    lastAcceleration[0] = acceleration[0];
                    lastAcceleration[1] = acceleration[1];
                    lastAcceleration[2] = acceleration[2];
                }
                break;
        }
    }
}
