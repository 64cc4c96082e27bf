/*
 * Contract every validator meets: a settable error message and an isValid check, sealed to this
 * package and module.
 */
package com.bravitra.core.validation.validator

sealed interface Validator {
    var errorMessage: String?
    fun isValid(): Boolean
}
