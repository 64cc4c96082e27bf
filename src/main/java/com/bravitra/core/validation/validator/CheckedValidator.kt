/*
 * Passes exactly when the held Boolean value is true.
 */
package com.bravitra.core.validation.validator

internal class CheckedValidator(value: Boolean): AbstractBooleanValidator(value) {
    override fun isValid(): Boolean {
        return value
    }
}
