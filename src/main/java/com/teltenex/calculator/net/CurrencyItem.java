/*
 * Filled by Gson from the JSON keys code and name; there are no setters, so it is read-only
 * afterwards.
 */
package com.teltenex.calculator.net;

/**
 * One currency of the list: its code (e.g. "USD") and name.
 */
public class CurrencyItem {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
