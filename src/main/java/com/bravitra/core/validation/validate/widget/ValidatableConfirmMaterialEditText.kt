/*
 * Same match check as ValidatableConfirmEditText, built on ValidatableMaterialEditText: the listed
 * validators run first, then an EqualsValidator receives this text and the other field's.
 */
package com.bravitra.core.validation.validate.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.bravitra.core.validation.validator.EqualsValidator

class ValidatableConfirmMaterialEditText @JvmOverloads constructor(context: Context,
                                                                   attrs: AttributeSet? = null,
                                                                   defStyleAttr: Int = 0)
    : ValidatableMaterialEditText(context, attrs, defStyleAttr) {

    private var otherEditText: EditText? = null
    private var equalsValidator = EqualsValidator()

    /**
     * Sets the field whose text this field must match.
     */
    fun setOtherEditText(editText: EditText) {
        otherEditText = editText
    }

    override fun validate(): Boolean {
        // Fails fast with a RuntimeException when no other field was set.
        if (otherEditText == null) throw RuntimeException("You didn't set the otherEditText.")

        var valid = super.validate()

        // A failing regular validator skips the match; a mismatch shows only in the return value,
        // not in getFailedValidator.
        if (valid) {
            equalsValidator.value = text.toString()
            equalsValidator.equalsToValue = otherEditText!!.text.toString()
            valid = equalsValidator.isValid()
        }
        return valid
    }
}
