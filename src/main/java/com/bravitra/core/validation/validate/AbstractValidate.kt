/*
 * Holds the validator that last failed, so subclasses can record a failure and callers can read it
 * back.
 */
package com.bravitra.core.validation.validate

import com.bravitra.core.validation.validator.Validator

abstract class AbstractValidate<T> : Validatable<T> {
    private var failedValidator: Validator? = null

    override fun getFailedValidator(): Validator? = failedValidator

    protected fun setFailedValidator(failedValidator: Validator?) {
        this.failedValidator = failedValidator
    }
}
