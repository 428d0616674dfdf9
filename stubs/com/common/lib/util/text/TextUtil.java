// Stand-in for the vendor's common text utility (not served here): hands on to android.text.TextUtils.
package com.common.lib.util.text;

import android.text.TextUtils;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
