/*
 * Collects validatables and result handlers, runs full validation passes that route failing and
 * passing items to the handlers and notify a listener, and reacts to single value changes for live
 * feedback. addValidatable registers this manager as the change listener of each LiveValidatable,
 * so onValidatableValueChanged receives one item at a time. That path sends results to the
 * dedicated live handler when one is set, otherwise to every regular handler. validate() always
 * resets handlers before showing results.
 */
package com.bravitra.core.validation

import com.bravitra.core.validation.handler.ValidationHandler
import com.bravitra.core.validation.validate.LiveValidatable
import com.bravitra.core.validation.validate.Validatable

class ValidationManager : LiveValidatable.OnValidatableValueChangedListener {
    var validationListener: ValidationListener? = null

    /**
     * Insertion order is kept, so validate() checks and reports items in the order they were
     * added. Duplicates are allowed and are validated twice; remove drops only the first
     * occurrence.
     */
    private var mValidatables: MutableList<Validatable<*>> = ArrayList()
    private var mHandlers: MutableList<ValidationHandler<*>> = ArrayList()

    /**
     * When non-null, replaces all regular handlers for per-change feedback in
     * onValidatableValueChanged; validate() never uses it.
     */
    private var mLiveValidationErrorHandler: ValidationHandler<*>? = null
    private var mValidateAllValidateablesOnLiveValidation = false
    /**
     * This flag is pushed into each LiveValidatable, while focusValidation defaults to true. As a
     * result, value changes are still handled with live validation off unless the two-argument
     * constructor sets focusValidation to false.
     */
    private var liveValidation = false
    private var focusValidation = true

    constructor(liveValidation: Boolean, focusValidation: Boolean) {
        this.liveValidation = liveValidation
        this.focusValidation = focusValidation
    }

    constructor() {}

    fun addValidatable(validatable: Validatable<*>) {
        // Passes the current flag and this manager as listener, so an item added after
        // setLiveValidationEnabled gets the current setting.
        mValidatables.add(validatable)
        if (validatable is LiveValidatable) {
            (validatable as LiveValidatable).enableLiveValidation(liveValidation, this)
        }
    }

    fun removeValidatable(validatable: Validatable<*>) {
        mValidatables.remove(validatable)
        if (validatable is LiveValidatable) {
            (validatable as LiveValidatable).enableLiveValidation(false, null)
        }
    }

    fun removeAllValidatables() {
        // Iterates a copy because removeValidatable changes mValidatables, and iterating the live
        // ArrayList would throw ConcurrentModificationException.
        val mValidatableCopy: MutableList<Validatable<*>> = ArrayList(mValidatables)
        for (validatable in mValidatableCopy) {
            removeValidatable(validatable)
        }
    }

    fun getAllValidateables(): List<Validatable<*>> {
        // Returns a copy, so callers cannot change the managed list through it.
        return ArrayList(mValidatables)
    }

    fun addErrorHandler(errorHandler: ValidationHandler<*>) {
        mHandlers.add(errorHandler)
    }

    fun removeAllErrorHandlers() {
        // Swaps in a fresh list; the removed handlers are not reset or told anything.
        mHandlers = ArrayList()
    }

    fun removeErrorHandler(errorHandler: ValidationHandler<*>) {
        mHandlers.remove(errorHandler)
    }

    /**
     * Each handler first gets reset with all validatables, then showErrors with the failing ones,
     * then showValids with the passing ones. Example: items a, b, c where only b fails give
     * reset([a,b,c]), showErrors([b]), showValids([a,c]) per handler, then onValidationFailed
     * once.
     */
    fun validate() {
        var succeeded = true
        for (errorHandler in mHandlers) {
            errorHandler.reset(mValidatables)
        }
        val invalidValidatables: MutableList<Validatable<*>> = ArrayList()
        val validValidatables: MutableList<Validatable<*>> = ArrayList()
        // Every item is checked even after a failure, so all errors are shown together.
        for (validatable in mValidatables) {
            val valid = validatable.validate()
            if (!valid) {
                invalidValidatables.add(validatable)
                succeeded = false
            } else {
                validValidatables.add(validatable)
            }
        }
        // Empty batches are skipped, so handlers are never called with an empty list here.
        if (invalidValidatables.isNotEmpty()) {
            for (errorHandler in mHandlers) {
                errorHandler.showErrors(invalidValidatables)
            }
        }
        if (validValidatables.isNotEmpty()) {
            for (errorHandler in mHandlers) {
                errorHandler.showValids(validValidatables)
            }
        }
        // With no validatables, succeeded stays true and onValidationSucceeded fires.
        if (succeeded) {
            validationListener?.onValidationSucceeded()
        } else {
            validationListener?.onValidationFailed()
        }
    }

    fun setLiveValidationEnabled(value: Boolean) {
        liveValidation = value
        // Items added later read liveValidation in addValidatable instead.
        for (validatable in mValidatables) {
            if (validatable is LiveValidatable) {
                (validatable as LiveValidatable).enableLiveValidation(liveValidation, this)
            }
        }
    }

    fun isLiveValidationEnabled(): Boolean {
        return liveValidation
    }

    /**
     * Validates only the changed item and does not notify validationListener. A pass calls reset
     * rather than showValids, so no valid state is shown on this path. With both flags false,
     * nothing happens.
     */
    override fun onValidatableValueChanged(validatable: Validatable<*>) {
        if (liveValidation || focusValidation) {
            val valid = validatable.validate()
            if (!valid) {
                val invalidValidatables: MutableList<Validatable<*>> = ArrayList()
                invalidValidatables.add(validatable)
                // The dedicated live handler takes precedence; the regular handlers are then
                // skipped entirely.
                if (mLiveValidationErrorHandler != null) {
                    mLiveValidationErrorHandler?.showErrors(
                        invalidValidatables
                    )
                } else {
                    for (errorHandler in mHandlers) {
                        errorHandler.showErrors(invalidValidatables)
                    }
                }
            } else {
                val resetValidatables: MutableList<Validatable<*>> = ArrayList()
                resetValidatables.add(validatable)
                if (mLiveValidationErrorHandler != null) {
                    mLiveValidationErrorHandler?.reset(
                        resetValidatables
                    )
                } else {
                    for (errorHandler in mHandlers) {
                        errorHandler.reset(resetValidatables)
                    }
                }
            }
        }
    }

    fun setLiveValidationErrorHandler(errorHandler: ValidationHandler<*>?) {
        mLiveValidationErrorHandler = errorHandler
    }

    /**
     * Exactly one of these methods is called at the end of each validate() call.
     */
    interface ValidationListener {
        fun onValidationSucceeded()
        fun onValidationFailed()
    }
}
