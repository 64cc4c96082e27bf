/*
 * A text input that checks its own text: validate copies the current text into every stored
 * validator, then runs them in order through Validate. With live validation, an outside listener
 * is told after each edit and whenever the field loses focus; deciding to validate stays with that
 * listener.
 */
package com.bravitra.core.validation.validate.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.bravitra.core.validation.R
import com.bravitra.core.validation.validate.LiveValidatable
import com.bravitra.core.validation.validate.Validatable
import com.bravitra.core.validation.validate.Validate
import com.bravitra.core.validation.validator.AbstractStringValidator
import com.bravitra.core.validation.validator.AbstractValidator
import com.bravitra.core.validation.validator.Validator

open class ValidatableEditText @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = R.attr.editTextStyle)
    : TextInputEditText(context, attrs, defStyleAttr), Validatable<CharSequence?>, LiveValidatable, TextWatcher, View.OnFocusChangeListener {
    /**
     * Set by enableLiveValidation; while null, edits and focus loss notify no one.
     */
    private var mValidatableValueChangedListener: LiveValidatable.OnValidatableValueChangedListener? = null
    private var validate = Validate<CharSequence?>()

    init {
        // Setting another focus listener from outside replaces this one and stops the focus-loss
        // notification.
        onFocusChangeListener = this
    }

    override fun validate(): Boolean {
        for (validator in validate.getValidators()) {
            // Validators hold the value they check, so it is refreshed on every call; a null text
            // gives them null.
            validator.value = text?.toString()
        }
        return validate.validate()
    }

    override fun addValidator(validator: AbstractValidator<CharSequence?>) {
        // The parameter type allows any AbstractValidator, so the string-only rule is checked at
        // runtime.
        if (validator !is AbstractStringValidator) {
            throw RuntimeException("Validator needs to be of type AbstractStringValidator")
        }
        validate.addValidator(validator)
    }

    override fun getFailedValidator(): Validator? = validate.getFailedValidator()

    override fun enableLiveValidation(enable: Boolean,
                                      validatableValueChangedListener: LiveValidatable.OnValidatableValueChangedListener?) {
        // The listener is kept even when disabling, so focus loss still notifies it; only the text
        // watcher is removed. Calling with true twice adds the watcher twice.
        this.mValidatableValueChangedListener = validatableValueChangedListener
        if (enable) addTextChangedListener(this)
        else removeTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable) {
        mValidatableValueChangedListener?.onValidatableValueChanged(this)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Leaving the field notifies even when nothing was typed.
        if (!hasFocus) mValidatableValueChangedListener?.onValidatableValueChanged(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //Nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //Nothing
    }
}
