/*
 * Keeps an ordered list of validators and checks them one by one, recording the first failure
 * through the inherited setter.
 */
package com.bravitra.core.validation.validate

import com.bravitra.core.validation.validator.AbstractValidator

class Validate<T> : AbstractValidate<T>() {

    private val mValidators: MutableList<AbstractValidator<T>> = ArrayList()

    override fun addValidator(validator: AbstractValidator<T>) {
        mValidators.add(validator)
    }

    // Remembers the first validator that fails.
    override fun validate(): Boolean {
        // Runs in insertion order and stops at the first failure, so with validators A then B, a
        // failing A means B is never checked.
        for (v in mValidators) {
            if (!v.isValid()) {
                setFailedValidator(v)
                return false
            }
        }
        // An empty list passes.
        return true
    }

    /**
     * Widgets use this list to write the current value into each validator before calling
     * validate.
     */
    fun getValidators(): List<AbstractValidator<T>> = mValidators
}
