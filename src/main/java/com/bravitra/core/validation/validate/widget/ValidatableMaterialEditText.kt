/*
 * A text input that validates its content as a String: validate writes the current text into every
 * stored validator, then runs them in order through Validate. Enabling live validation registers
 * this view as its own TextWatcher so each edit notifies the outside listener; unlike
 * ValidatableEditText, focus changes are ignored.
 */
package com.bravitra.core.validation.validate.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.bravitra.core.validation.validate.LiveValidatable
import com.bravitra.core.validation.validate.Validatable
import com.bravitra.core.validation.validate.Validate
import com.bravitra.core.validation.validator.AbstractStringValidator
import com.bravitra.core.validation.validator.AbstractValidator
import com.bravitra.core.validation.validator.Validator

open class ValidatableMaterialEditText @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0)
    : TextInputEditText(context, attrs, defStyleAttr), Validatable<String>, LiveValidatable, TextWatcher {

    private var mValidateableValueChangedListener: LiveValidatable.OnValidatableValueChangedListener? = null
    private var validate = Validate<String>()

    override fun validate(): Boolean {
        for (validator in validate.getValidators()) {
            // Validators keep the value they check, so it is copied in again on every call, before
            // any of them runs.
            validator.value = text.toString()
        }
        return validate.validate()
    }

    override fun addValidator(validator: AbstractValidator<String>) {
        // Only AbstractStringValidator subclasses are accepted; others throw at runtime because
        // the declared type is wider.
        if (validator !is AbstractStringValidator) {
            throw RuntimeException("Validator needs to be of type AbstractStringValidator")
        }
        validate.addValidator(validator)
    }

    override fun getFailedValidator(): Validator? = validate.getFailedValidator()

    override fun enableLiveValidation(enable: Boolean,
                                      validatableValueChangedListener: LiveValidatable.OnValidatableValueChangedListener?) {
        // Disabling removes the watcher but keeps the listener reference.
        this.mValidateableValueChangedListener = validatableValueChangedListener
        if (enable) addTextChangedListener(this)
        else removeTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable) {
        // Fires after each text change while the watcher is registered, including text set from
        // code.
        mValidateableValueChangedListener?.onValidatableValueChanged(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //Nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //Nothing
    }
}
