/*
 * Compares the value with equalsToValue, optionally ignoring case, and fails when either side is
 * null.
 */
package com.bravitra.core.validation.validator

internal class EqualsValidator(
    value: CharSequence? = null
): AbstractStringValidator(value) {

    var equalsToValue: CharSequence? = null
    var isIgnoreCase: Boolean = false

    /**
     * With isIgnoreCase the characters are compared, so "Abc" against "aBC" passes; otherwise the
     * objects' own equals decides.
     */
    override fun isValid(): Boolean {
        return value != null &&
                equalsToValue != null &&
                if (isIgnoreCase) { value?.contentEquals(equalsToValue, ignoreCase = true) == true }
                else { value == equalsToValue }
    }
}
