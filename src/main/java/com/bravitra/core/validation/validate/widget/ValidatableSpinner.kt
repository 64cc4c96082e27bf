/*
 * A spinner that validates its selected item: validate copies getSelectedItem() into every stored
 * validator, then runs them through Validate. The spinner holds the only real item-selected slot
 * itself and keeps any outside listener in a field, so each selection reaches that listener first
 * and then the live-validation listener.
 */
package com.bravitra.core.validation.validate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import com.bravitra.core.validation.validate.LiveValidatable
import com.bravitra.core.validation.validate.Validatable
import com.bravitra.core.validation.validate.Validate
import com.bravitra.core.validation.validator.AbstractObjectValidator
import com.bravitra.core.validation.validator.AbstractValidator
import com.bravitra.core.validation.validator.Validator

class ValidatableSpinner @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : AppCompatSpinner(context, attrs, defStyleAttr), Validatable<Any?>, LiveValidatable, AdapterView.OnItemSelectedListener {

    /**
     * Filled by the overridden setOnItemSelectedListener and never registered with the AdapterView
     * itself.
     */
    private var mOnItemSelectedListener: AdapterView.OnItemSelectedListener? = null
    private var mValidatableValueChangedListener: LiveValidatable.OnValidatableValueChangedListener? = null

    private var validate = Validate<Any?>()

    /**
     * super is called directly because this class's own override only stores the listener in a
     * field.
     */
    init {
        // The spinner listens to its own selections and forwards them to the listener set from outside.
        super.setOnItemSelectedListener(this)
    }

    override fun addValidator(validator: AbstractValidator<Any?>) {
        // Any validator that is not an AbstractObjectValidator throws a RuntimeException.
        if (validator !is AbstractObjectValidator) {
            throw RuntimeException("Validator needs to be of type AbstractObjectValidator")
        }
        validate.addValidator(validator)
    }

    override fun validate(): Boolean {
        for (v in validate.getValidators()) {
            // getSelectedItem() is null when nothing is selected or no adapter is set, so
            // validators may receive null.
            v.value = getSelectedItem()
        }
        return validate.validate()
    }

    override fun getFailedValidator(): Validator? = validate.getFailedValidator()

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        mOnItemSelectedListener?.onItemSelected(parent, view, position, id)
        // Runs after the outside listener, so the caller's own reaction to the selection comes
        // first.
        mValidatableValueChangedListener?.onValidatableValueChanged(this)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        mOnItemSelectedListener?.onNothingSelected(parent)
        mValidatableValueChangedListener?.onValidatableValueChanged(this)
    }

    override fun enableLiveValidation(enable: Boolean,
                                      validatableValueChangedListener: LiveValidatable.OnValidatableValueChangedListener?) {
        // The enable flag is not read: notifications flow whenever a listener is set, so passing
        // null is what turns them off.
        this.mValidatableValueChangedListener = validatableValueChangedListener
    }

    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
        // Stored only, so the spinner stays the registered listener and can keep sending
        // validation notifications.
        this.mOnItemSelectedListener = listener
    }
}
