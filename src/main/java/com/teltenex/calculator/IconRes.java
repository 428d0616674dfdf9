/*
 * Holds drawable resource ids in public static fields whose names match the icon names a record
 * can store. Each icon comes as a plain and a selected pair. The values are read from R when the
 * class loads; the fields are not final, so any code can reassign them.
 */
package com.teltenex.calculator;

import com.Calculators.prevow.R;

/**
 * Drawable ids by name, for records that store their icon as a name (RecordHelper.getDrawableId).
 */
public class IconRes {
    /**
     * Expense icons run record_1 to record_10, each with a record_N_select partner, giving twenty
     * fields.
     */
    public static class Icons {
        public static int record_1 = R.drawable.record_1;
        public static int record_1_select = R.drawable.record_1_select;
        public static int record_2 = R.drawable.record_2;
        public static int record_2_select = R.drawable.record_2_select;
        public static int record_3 = R.drawable.record_3;
        public static int record_3_select = R.drawable.record_3_select;
        public static int record_4 = R.drawable.record_4;
        public static int record_4_select = R.drawable.record_4_select;
        public static int record_5 = R.drawable.record_5;
        public static int record_5_select = R.drawable.record_5_select;
        public static int record_6 = R.drawable.record_6;
        public static int record_6_select = R.drawable.record_6_select;
        public static int record_7 = R.drawable.record_7;
        public static int record_7_select = R.drawable.record_7_select;
        public static int record_8 = R.drawable.record_8;
        public static int record_8_select = R.drawable.record_8_select;
        public static int record_9 = R.drawable.record_9;
        public static int record_9_select = R.drawable.record_9_select;
        public static int record_10 = R.drawable.record_10;
        public static int record_10_select = R.drawable.record_10_select;
        /**
         * Income icons put "select" before the number (income_select_1), unlike record_1_select. A
         * name built on one pattern will not match the other. They run from 1 to 7.
         */
        public static int income_1 = R.drawable.income_1;
        public static int income_select_1 = R.drawable.income_select_1;
        public static int income_2 = R.drawable.income_2;
        public static int income_select_2 = R.drawable.income_select_2;
        public static int income_3 = R.drawable.income_3;
        public static int income_select_3 = R.drawable.income_select_3;
        public static int income_4 = R.drawable.income_4;
        public static int income_select_4 = R.drawable.income_select_4;
        public static int income_5 = R.drawable.income_5;
        public static int income_select_5 = R.drawable.income_select_5;
        public static int income_6 = R.drawable.income_6;
        public static int income_select_6 = R.drawable.income_select_6;
        public static int income_7 = R.drawable.income_7;
        public static int income_select_7 = R.drawable.income_select_7;
    }
}
