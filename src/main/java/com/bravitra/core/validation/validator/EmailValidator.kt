/*
 * Passes for non-blank text that wholly matches Patterns.EMAIL_ADDRESS, and null fails before the
 * matcher runs.
 */
package com.bravitra.core.validation.validator

import android.util.Patterns

internal class EmailValidator(
    value: CharSequence? = null
): AbstractStringValidator(value) {
    override fun isValid(): Boolean {
        return value?.isNotBlank() == true &&
                Patterns.EMAIL_ADDRESS.matcher(value!!).matches()
    }
}
