// Stand-in for the Android data binding runtime (not served here): sets a bound text, leaving the
// view alone when its text is already the same, so TextWatchers are not fired for nothing.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (TextUtils.equals(text == null ? "" : text.toString(), old == null ? "" : old.toString())) {
            return;
        }
        view.setText(text);
    }
}
