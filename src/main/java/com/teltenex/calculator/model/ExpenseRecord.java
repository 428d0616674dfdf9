/*
 * Holds one dated entry in public mutable fields; compareTo orders by time alone.
 */
package com.teltenex.calculator.model;

/**
 * One expense, income or memo entry, stored as JSON through Gson with the field names as keys.
 * Sorting puts the newest first.
 */
public class ExpenseRecord implements Comparable<ExpenseRecord> {

    /** 0 income, 1 expense, 2 memo. */
    public int type;
    public long time;
    /** The group header shown above the record; "" for the rest of its group. */
    public String dateLabel;
    public int logo;
    /** Name of a drawable field in IconRes.Icons. */
    public String logoName;
    public String title;
    public String amount;
    public String remarks;
    public String content;
    public int color;

    @Override
    public int compareTo(ExpenseRecord other) {
        // The arguments are reversed: times 200 and 100 give Long.compare(100, 200) = -1, so 200
        // sorts first; equal times give 0.
        return Long.compare(other.time, time);
    }
}
