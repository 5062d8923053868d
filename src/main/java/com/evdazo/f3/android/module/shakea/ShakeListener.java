/*
 * Turns accelerometer readings into shake callbacks. start registers this object with the sensor
 * manager, each sample's acceleration magnitude is compared with twice Earth's gravity, and stop
 * unregisters it.
 */
package com.evdazo.f3.android.module.shakea;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应监听：加速度超过两倍重力时算作一次摇动
 */
public class ShakeListener implements SensorEventListener {
	private static final float SHAKE_THRESHOLD = 2 * SensorManager.GRAVITY_EARTH;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	/** 注册加速度传感器；没有该传感器时 registerListener 返回 false，不会摇动 */
	public void start() {
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// The magnitude includes gravity, about 9.81 at rest. Readings (12,10,9) give about 18.0
		// and do not count, while (15,10,9) give about 20.1 and do. Every sample over the
		// threshold calls onShake, so one shake can fire several times.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
