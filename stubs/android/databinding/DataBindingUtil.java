// Stand-in for the Android data binding runtime (not served here): sets an activity's layout and
// returns the binding that the app's own table (DataBinderMapper) gives for it.
package android.databinding;

import android.app.Activity;
import android.view.ViewGroup;

import com.teltenex.calculator.carloan.DataBinderMapper;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return (T) DataBinderMapper.getDataBinder(null, content.getChildAt(0), layoutId);
    }
}
