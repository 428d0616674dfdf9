/*
 * Plain holder with public mutable fields and no checks, so any of the three may be null.
 */
package com.teltenex.calculator.model;

/**
 * One row of a repayment schedule: the period number, that period's payment and what is left to
 * pay after it, all as display text.
 */
public class BillItem {
    public String period;
    public String payment;
    public String remaining;
}
