/*
 * Valid while errorMessage is null or empty, and the held value is never checked.
 */
package com.bravitra.core.validation.validator

class BackendValidator(value: CharSequence? = null): AbstractStringValidator(value) {
    override var errorMessage: String? = null

    override fun isValid(): Boolean {
        return errorMessage.isNullOrEmpty()
    }
}
