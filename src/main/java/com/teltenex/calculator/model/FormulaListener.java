/*
 * A single no-argument callback, so it carries no details of the change.
 */
package com.teltenex.calculator.model;

/**
 * Told by DecimalInputWatcher after it has tidied an edited number field.
 */
public interface FormulaListener {
    void onInputChanged();
}
