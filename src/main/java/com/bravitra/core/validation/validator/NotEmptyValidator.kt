/*
 * Passes for text with at least one non-whitespace character, so null, "" and "  " fail.
 */
package com.bravitra.core.validation.validator

internal class NotEmptyValidator(
    value: CharSequence? = null
): AbstractStringValidator(value) {
    override fun isValid(): Boolean {
        return value.isNullOrBlank().not()
    }
}
