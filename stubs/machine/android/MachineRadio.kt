// Stand-in for the coffee maker's Bluetooth end as the phone meets it under Robolectric: its advertisement in
// the phone's scans and the far end of BluFi links. The machine itself is stubs/machine/machine.py; this file
// carries the radio traffic to it (127.0.0.1, -Dmachine.port, 8893 by default).
package standin.machine

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import blufi.espressif.BlufiCallback
import blufi.espressif.BlufiClient
import blufi.espressif.params.BlufiParameter
import blufi.espressif.response.BlufiScanResult
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.io.BufferedReader
import java.io.Writer
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The machines' radio: what the phone's scans hear and where its BluFi links go. */
object MachineRadio : BlufiClient.Device {
    val port: Int = Integer.getInteger("machine.port", 8893)

    /** The things in range of the phone; null: every machine that the stand-in runs. */
    @Volatile
    var inRange: Set<String>? = null

    /** One request to the machine process and its answer. */
    fun ask(vararg request: Pair<String, Any?>): JSONObject = Socket("127.0.0.1", port).use { socket ->
        socket.getOutputStream().bufferedWriter().apply { write(JSONObject(request.toMap()).toString() + "\n"); flush() }
        JSONObject(socket.getInputStream().bufferedReader().readLine())
    }

    /** Powers on another machine (gone when the machine process restarts) and puts only it in range. */
    fun newMachine(): String = ask("op" to "new").getString("thing").also { inRange = setOf(it) }

    /** The advertisements of the machines in range, as a scan delivers them. */
    fun advertisements(): List<ScanResult> {
        val machines = ask("op" to "machines").getJSONArray("machines")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        return (0 until machines.length()).map { machines.getJSONObject(it) }
            .filter { inRange?.contains(it.getString("thing")) ?: true }
            .map { machine ->
                val device = adapter.getRemoteDevice(machine.getString("address"))
                shadowOf(device).setName(machine.getString("thing"))
                val record = machine.getString("advertisement").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                ScanResult(device, ScanRecord.parseFromBytes(record), machine.getInt("rssi"), System.nanoTime())
            }
    }

    private class Link(val client: BlufiClient) {
        val socket = Socket("127.0.0.1", port)
        val reader: BufferedReader = socket.getInputStream().bufferedReader()
        val writer: Writer = socket.getOutputStream().bufferedWriter()
        val worker: ExecutorService = Executors.newSingleThreadExecutor()

        fun ask(vararg request: Pair<String, Any?>): JSONObject {
            writer.write(JSONObject(request.toMap()).toString() + "\n")
            writer.flush()
            return JSONObject(reader.readLine() ?: error("link closed"))
        }
    }

    private val links = ConcurrentHashMap<BlufiClient, Link>()

    /** Runs a request of a link on the link's own thread; a failed link closes, as a dropped connection does. */
    private fun BlufiClient.later(work: Link.(BlufiCallback) -> Unit) {
        val link = links[this] ?: return
        link.worker.execute {
            val callback = blufiCallback ?: return@execute
            try {
                link.work(callback)
            } catch (e: Exception) {
                onClose(this)
                gattCallback?.onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED)
                callback.onGattClose()
            }
        }
    }

    override fun onConnect(client: BlufiClient) {
        links[client] = try {
            Link(client)
        } catch (e: Exception) {
            // No machine process: the link cannot be made.
            Executors.newSingleThreadExecutor().execute {
                client.gattCallback?.onConnectionStateChange(client.gatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED)
                client.blufiCallback?.onGattClose()
            }
            return
        }
        client.later { callback ->
            check(ask("op" to "connect", "thing" to client.bluetoothDevice.name).optBoolean("ok")) { "no such machine" }
            client.gattCallback?.onConnectionStateChange(client.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            val service = BluetoothGattService(BlufiParameter.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            val write = BluetoothGattCharacteristic(BlufiParameter.UUID_WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
            val notify = BluetoothGattCharacteristic(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
            service.addCharacteristic(write)
            service.addCharacteristic(notify)
            callback.onGattPrepared(client, client.gatt, service, write, notify)
        }
    }

    override fun onNegotiateSecurity(client: BlufiClient) = client.later { callback ->
        callback.onNegotiateSecurityResult(client, ask("op" to "negotiate").getInt("status"))
    }

    override fun onRequestDeviceWifiScan(client: BlufiClient) = client.later { callback ->
        val answer = ask("op" to "wifi_scan")
        val networks = answer.getJSONArray("networks")
        callback.onDeviceScanResult(client, answer.getInt("status"), (0 until networks.length()).map { i ->
            BlufiScanResult().apply {
                ssid = networks.getJSONObject(i).getString("ssid")
                rssi = networks.getJSONObject(i).getInt("rssi")
            }
        })
    }

    override fun onPostCustomData(client: BlufiClient, data: ByteArray) = client.later { callback ->
        callback.onPostCustomDataResult(client, BlufiCallback.STATUS_SUCCESS, data)
        val reply = ask("op" to "custom", "data" to String(data, Charsets.UTF_8)).getString("reply")
        callback.onReceiveCustomData(client, BlufiCallback.STATUS_SUCCESS, reply.toByteArray())
    }

    override fun onClose(client: BlufiClient) {
        links.remove(client)?.apply {
            worker.shutdown()
            runCatching { socket.close() }
        }
    }
}

/**
 * The phone's Bluetooth scanner as Robolectric plays it, hearing the machines in range: each scan that starts gets
 * their advertisements that its filters let through, and BluFi links reach them from then on.
 * Use with @Config(shadows = [MachineScanner::class]).
 */
@Implements(BluetoothLeScanner::class)
class MachineScanner : ShadowBluetoothLeScanner() {
    @Implementation
    override fun startScan(filters: List<ScanFilter>?, settings: ScanSettings?, callback: ScanCallback) {
        super.startScan(filters, settings, callback)
        BlufiClient.setDevice(MachineRadio)
        val heard = runCatching { MachineRadio.advertisements() }.getOrDefault(emptyList())
        heard.filter { result -> filters.isNullOrEmpty() || filters.any { it.matches(result) } }
            .forEach { callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
    }
}
