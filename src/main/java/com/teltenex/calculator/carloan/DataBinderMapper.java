package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The app's layout-to-binding table (what the data binding compiler generates into an app): the
 * binding class for each bound layout.
 */
public class DataBinderMapper {

    public static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        switch (layoutId) {
            default:
                return null;
        }
    }
}
