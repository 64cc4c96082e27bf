// Stand-in for the BluFi library, which no registry serves: only the members the app uses.
package blufi.espressif;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

import blufi.espressif.response.BlufiScanResult;

/**
 * What a {@link BlufiClient} reports. Every method does nothing unless overridden.
 */
public abstract class BlufiCallback {
    public static final int STATUS_SUCCESS = 0;

    /**
     * The link is up and its services are discovered; a null service or characteristic was not
     * found.
     */
    public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                               BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    /**
     * The link closed, or could not be made.
     */
    public void onGattClose() {
    }

    public void onNegotiateSecurityResult(BlufiClient client, int status) {
    }

    public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
    }

    public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
    }

    public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
    }

    /**
     * The device sent an error code.
     */
    public void onError(BlufiClient client, int errCode) {
    }
}
