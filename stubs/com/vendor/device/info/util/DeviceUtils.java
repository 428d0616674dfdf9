// Stand-in for the vendor's device-info library (a device, not served here): the device id is
// the platform's ANDROID_ID, or "" when it cannot be read.
package com.vendor.device.info.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
