/*
 * Exposes the barometer as a Flow of whole-number pressure readings, plus a check for whether such
 * a sensor exists. Each collection of getAirPressure registers its own listener, and cancelling
 * the collector unregisters it through awaitClose.
 */
package com.bravitra.spinncoffee.service.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Utility to use sensors
 */
object SensorUtil {
    /**
     * Get the air pressure from [SensorManager]
     */
    fun Context?.getAirPressure(): Flow<Int> = callbackFlow {
        val sensorManager = this@getAirPressure?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)

        val sensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event?.sensor?.type == Sensor.TYPE_PRESSURE) {
                    // Only the first value is used, truncated toward zero, so 1013.8 becomes 1013.
                    val pressure = event.values[0].toInt() // hPa or millibar
                    // trySend never suspends, so when the flow's buffer is full a reading is
                    // dropped rather than blocking the sensor callback.
                    trySend(pressure)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }

        if (sensor != null) {
            sensorManager?.registerListener(
                sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL
            )
        } else {
            // A null receiver, a missing sensor service or a missing pressure sensor all lead
            // here. The flow emits a single 0 and then stays open with no further values until it
            // is cancelled.
            trySend(0)
        }

        awaitClose { sensorManager?.unregisterListener(sensorEventListener) }
    }

    /**
     * A null context returns false.
     */
    fun Context?.isPressureSensorAvailable(): Boolean {
        val sensorManager = this?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)

        return sensor != null
    }
}
