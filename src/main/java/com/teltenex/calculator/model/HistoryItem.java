/*
 * Immutable pair of strings, set once by the constructor and read through the getters; null values
 * are stored as given.
 */
package com.teltenex.calculator.model;

/**
 * One past calculation: the equation as typed and its result.
 */
public class HistoryItem {

    private final String equation;
    private final String result;

    public HistoryItem(String equation, String result) {
        this.equation = equation;
        this.result = result;
    }

    public String getEquation() {
        return equation;
    }

    public String getResult() {
        return result;
    }
}
