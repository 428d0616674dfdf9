/*
 * Public mutable fields with no checks; each icon state is given twice, as an int resource and as
 * a name.
 */
package com.teltenex.calculator.model;

/**
 * One entry of the category grid on the expense form.
 */
public class ExpenseCategory {
    public boolean selected;
    public int iconRes;
    public int selectedIconRes;
    public String iconName;
    public String selectedIconName;
    public int color;
    public String label;
}
