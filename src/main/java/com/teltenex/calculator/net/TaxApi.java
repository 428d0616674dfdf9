package com.teltenex.calculator.net;

/**
 * The currency-list service. Blocking: call it on a worker thread.
 */
public interface TaxApi {

    /** The currency list, or null when the server cannot be reached or its answer not read. */
    TaxResponse fetchTaxes(String apiKey);
}
