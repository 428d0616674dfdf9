/*
 * Immutable pair of strings read by IncomeTaxBinding's executeBindings. It has no setters, so
 * changing the inputs means building a new instance and calling setTaxInput again.
 */
package com.teltenex.calculator.model;

/**
 * The two inputs of the income tax screen: monthly pre-tax income, and the social-insurance and
 * housing-fund deduction.
 */
public class IncomeTaxInput {

    private String firstInput;
    private String secondInput;

    public IncomeTaxInput(String firstInput, String secondInput) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    public String getFirstInput() {
        return firstInput;
    }

    public String getSecondInput() {
        return secondInput;
    }
}
