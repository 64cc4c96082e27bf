package com.bravitra.spinncoffee.host

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The phone that the host plays: its Bluetooth is on, and it has a barometer that reads the air pressure here. */
object HostPhone {
    const val AIR_PRESSURE = 1013.25f

    fun setUp(context: Context) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
        if (sensors.getSensorList(Sensor.TYPE_PRESSURE).isEmpty()) sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE))
    }

    /** The sensors report to their listeners as time goes by. */
    fun tick(context: Context) {
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
        if (sensors.listeners.isEmpty()) return
        val barometer = sensors.getSensorList(Sensor.TYPE_PRESSURE).firstOrNull() ?: return
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, floatArrayOf(AIR_PRESSURE)).build(), barometer)
    }
}
