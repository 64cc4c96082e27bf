// Stand-in for the BluFi library, which no registry serves: only the members the app uses.
package blufi.espressif.response;

import java.util.Locale;

/**
 * One Wi-Fi network that the device found in a scan.
 */
public class BlufiScanResult {
    public static final int TYPE_WIFI = 0x01;

    private int mType = TYPE_WIFI;
    private String mSsid;
    private int mRssi;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "ssid: %s, rssi: %d", mSsid, mRssi);
    }
}
