/*
 * Gson fills code and data from the JSON keys of the same names, and data.list with CurrencyItem
 * objects; there are no setters.
 */
package com.teltenex.calculator.net;

import java.util.List;

/**
 * The currency-list answer: code "0" means success and data holds the list.
 */
public class TaxResponse {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<CurrencyItem> list;

        public List<CurrencyItem> getList() {
            return list;
        }
    }
}
