/*
 * Declares the switch for change-driven validation and the callback that reports which Validatable
 * changed.
 */
package com.bravitra.core.validation.validate

interface LiveValidatable {
    fun enableLiveValidation(enable: Boolean,
                             validatableValueChangedListener: OnValidatableValueChangedListener?)

    interface OnValidatableValueChangedListener {
        fun onValidatableValueChanged(validatable: Validatable<*>)
    }
}
