/*
 * Receives the CurrencyItem of the row tapped in CurrencyAdapter.
 */
package com.teltenex.calculator.adapter;

import com.teltenex.calculator.net.CurrencyItem;

public interface CurrencySelectListener {
    void onCurrencySelected(CurrencyItem item);
}
