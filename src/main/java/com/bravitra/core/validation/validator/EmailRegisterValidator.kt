/*
 * Passes when the text is non-blank and fully matches the platform email address pattern, so null
 * or whitespace fails.
 */
package com.bravitra.core.validation.validator

import android.util.Patterns

internal class EmailRegisterValidator(value: CharSequence?): AbstractStringValidator(value) {
    override fun isValid(): Boolean {
        return value?.isNotBlank() == true &&
                Patterns.EMAIL_ADDRESS.matcher(value!!).matches()
    }
}
