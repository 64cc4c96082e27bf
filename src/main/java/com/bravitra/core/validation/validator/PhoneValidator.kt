/*
 * Passes when non-blank text fully matches the platform phone pattern, so null or whitespace
 * fails.
 */
package com.bravitra.core.validation.validator

import android.util.Patterns

internal class PhoneValidator(value: CharSequence?): AbstractStringValidator(value) {

    override fun isValid(): Boolean {
        return value?.isNotBlank() == true &&
                Patterns.PHONE.matcher(value!!).matches()
    }
}
