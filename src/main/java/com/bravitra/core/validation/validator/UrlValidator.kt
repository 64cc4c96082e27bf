/*
 * Passes when non-blank text fully matches the platform web URL pattern, so null or whitespace
 * fails.
 */
package com.bravitra.core.validation.validator

import android.util.Patterns

internal class UrlValidator(value: CharSequence?): AbstractStringValidator(value) {
    override fun isValid(): Boolean {
        return value?.isNotBlank() == true &&
                Patterns.WEB_URL.matcher(value!!).matches()
    }
}
