/*
 * Needs non-blank text of at least length characters: with length 8, "abc" fails and "abcdefgh"
 * passes.
 */
package com.bravitra.core.validation.validator

internal class PasswordValidator(
    value: CharSequence? = null,
    val length: Int = 1
): AbstractStringValidator(value) {
    override fun isValid(): Boolean {
        return !value.isNullOrBlank() && value!!.length >= length
    }
}
