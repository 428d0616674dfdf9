/*
 * Holds the insurance screen's 19 values as ObservableFields so a set on one reaches its bound
 * view. OneLayoutBinding's fieldsOf reads twelve of the strings and all six Boolean flags; result9
 * is the one value it leaves out.
 */
package com.teltenex.calculator.model;

import android.databinding.ObservableField;

/**
 * The insurance screen's bound values: the total, each premium, the picked options and whether
 * each optional premium is included.
 */
public class InsuranceState {
    public final ObservableField<String> total;
    public final ObservableField<String> result2;
    public final ObservableField<String> result2Info;
    public final ObservableField<String> result3;
    /**
     * The flag fields hold Boolean; the constructor boxes its boolean arguments, so each flag
     * starts as TRUE or FALSE and never null.
     */
    public final ObservableField<Boolean> result3Checked;
    public final ObservableField<String> result4;
    public final ObservableField<Boolean> result4Checked;
    public final ObservableField<String> result5;
    public final ObservableField<String> result5Info;
    public final ObservableField<String> result6;
    public final ObservableField<Boolean> result6Checked;
    public final ObservableField<String> result7;
    public final ObservableField<Boolean> result7Checked;
    public final ObservableField<String> result8;
    public final ObservableField<Boolean> result8Checked;
    /**
     * The only string field that OneLayoutBinding's fieldsOf does not return.
     */
    public final ObservableField<String> result9;
    public final ObservableField<Boolean> result9Checked;
    public final ObservableField<String> result10;
    public final ObservableField<String> result10Info;

    /**
     * Nineteen parameters in field order, with strings and booleans interleaved. The compiler
     * catches a string passed where a boolean is expected, but not two swapped strings such as
     * result5 and result5Info.
     */
    public InsuranceState(String total, String result2, String result2Info, String result3,
                          boolean result3Checked, String result4, boolean result4Checked,
                          String result5, String result5Info, String result6, boolean result6Checked,
                          String result7, boolean result7Checked, String result8,
                          boolean result8Checked, String result9, boolean result9Checked,
                          String result10, String result10Info) {
        this.total = new ObservableField<>(total);
        this.result2 = new ObservableField<>(result2);
        this.result2Info = new ObservableField<>(result2Info);
        this.result3 = new ObservableField<>(result3);
        this.result3Checked = new ObservableField<>(result3Checked);
        this.result4 = new ObservableField<>(result4);
        this.result4Checked = new ObservableField<>(result4Checked);
        this.result5 = new ObservableField<>(result5);
        this.result5Info = new ObservableField<>(result5Info);
        this.result6 = new ObservableField<>(result6);
        this.result6Checked = new ObservableField<>(result6Checked);
        this.result7 = new ObservableField<>(result7);
        this.result7Checked = new ObservableField<>(result7Checked);
        this.result8 = new ObservableField<>(result8);
        this.result8Checked = new ObservableField<>(result8Checked);
        this.result9 = new ObservableField<>(result9);
        this.result9Checked = new ObservableField<>(result9Checked);
        this.result10 = new ObservableField<>(result10);
        this.result10Info = new ObservableField<>(result10Info);
    }
}
