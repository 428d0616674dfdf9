// Stand-in for Baidu Mobile Statistics (an analytics service, not served here): it records
// nothing and sends nothing, so the app's event calls run unchanged.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
