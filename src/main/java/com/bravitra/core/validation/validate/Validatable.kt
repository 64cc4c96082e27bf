/*
 * Contract shared by every validating widget: collect validators, run them, then ask which one
 * failed.
 */
package com.bravitra.core.validation.validate

import com.bravitra.core.validation.validator.AbstractValidator
import com.bravitra.core.validation.validator.Validator

interface Validatable<T> {
    fun addValidator(validator: AbstractValidator<T>)

    fun validate(): Boolean
    fun getFailedValidator(): Validator?
}
