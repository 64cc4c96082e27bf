// Stand-in for the BluFi library, which no registry serves: only the members the app uses. The
// BluFi protocol itself is not here. The other end of the link is a pluggable BlufiClient.Device,
// which receives the app's requests and answers through the client's callbacks.
package blufi.espressif;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A BluFi link to one Bluetooth device.
 */
@SuppressLint("MissingPermission")
public class BlufiClient {

    /**
     * The other end of a link. Each method receives one request; the answer, at once or later,
     * goes through {@link #getGattCallback()} and {@link #getBlufiCallback()} of the client, which
     * are null once the client is closed.
     */
    public interface Device {
        /**
         * A link was opened: report the connection (onConnectionStateChange, onGattPrepared) or its
         * failure.
         */
        void onConnect(BlufiClient client);

        /**
         * Answered with onNegotiateSecurityResult.
         */
        void onNegotiateSecurity(BlufiClient client);

        /**
         * Answered with onDeviceScanResult.
         */
        void onRequestDeviceWifiScan(BlufiClient client);

        /**
         * Custom data from the app; its post result goes to onPostCustomDataResult, a reply to
         * onReceiveCustomData.
         */
        void onPostCustomData(BlufiClient client, byte[] data);

        /**
         * The app closed the link.
         */
        void onClose(BlufiClient client);
    }

    private static volatile Device sDevice;

    /**
     * Plugs in the device that every new link reaches; null leaves nothing on the other end.
     */
    public static void setDevice(Device device) {
        sDevice = device;
    }

    public static Device getDevice() {
        return sDevice;
    }

    private final Context mContext;
    private final BluetoothDevice mBluetoothDevice;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile BluetoothGattCallback mGattCallback;
    private volatile BlufiCallback mBlufiCallback;
    private volatile BluetoothGatt mGatt;
    /**
     * The device this client reached, from connect() until close().
     */
    private volatile Device mLinked;
    private int mPostPackageLengthLimit = -1;

    public BlufiClient(Context context, BluetoothDevice device) {
        mContext = context;
        mBluetoothDevice = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        mGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        mBlufiCallback = callback;
    }

    public BluetoothGattCallback getGattCallback() {
        return mGattCallback;
    }

    public BlufiCallback getBlufiCallback() {
        return mBlufiCallback;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    /**
     * The GATT handle of the link, null before connect() and after close().
     */
    public BluetoothGatt getGatt() {
        return mGatt;
    }

    /**
     * The longest packet to post, or -1 when not limited.
     */
    public int getPostPackageLengthLimit() {
        return mPostPackageLengthLimit;
    }

    public void setPostPackageLengthLimit(int lengthLimit) {
        mPostPackageLengthLimit = lengthLimit;
    }

    /**
     * Opens the GATT link. With no device plugged in, the connection fails: the GATT callback gets
     * GATT_FAILURE with STATE_DISCONNECTED, then onGattClose follows, both on the main thread.
     */
    public void connect() {
        BluetoothGattCallback gattCallback = mGattCallback;
        mGatt = mBluetoothDevice.connectGatt(mContext, false,
                gattCallback != null ? gattCallback : new BluetoothGattCallback() {
                }, BluetoothDevice.TRANSPORT_LE);
        Device device = sDevice;
        if (device != null) {
            mLinked = device;
            device.onConnect(this);
            return;
        }
        final BluetoothGatt gatt = mGatt;
        mMainHandler.post(() -> {
            BluetoothGattCallback callback = mGattCallback;
            if (gatt != null && callback != null) {
                callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
            }
            BlufiCallback blufiCallback = mBlufiCallback;
            if (blufiCallback != null) {
                blufiCallback.onGattClose();
            }
        });
    }

    /**
     * Ends the link and drops the callbacks, so nothing is reported after it.
     */
    public void close() {
        Device device = mLinked;
        mLinked = null;
        if (device != null) {
            device.onClose(this);
        }
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        if (gatt != null) {
            gatt.close();
        }
        mGattCallback = null;
        mBlufiCallback = null;
    }

    /**
     * Requests without a linked device reach nothing and get no answer.
     */
    public void negotiateSecurity() {
        Device device = mLinked;
        if (device != null) {
            device.onNegotiateSecurity(this);
        }
    }

    public void requestDeviceWifiScan() {
        Device device = mLinked;
        if (device != null) {
            device.onRequestDeviceWifiScan(this);
        }
    }

    public void postCustomData(byte[] data) {
        Device device = mLinked;
        if (device != null) {
            device.onPostCustomData(this, data);
        }
    }
}
