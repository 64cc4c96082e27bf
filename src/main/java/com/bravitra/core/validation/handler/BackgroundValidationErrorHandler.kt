/*
 * Shows validation results on views that are also validatables. For a TextView whose grandparent
 * is a TextInputLayout, sets the layout's error text to the failed validator's message on error
 * and clears it on valid or reset. Three integer levels tag which state a call represents, but
 * only the comparison with the error level changes what is shown.
 */
package com.bravitra.core.validation.handler

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.bravitra.core.validation.validate.Validatable

class BackgroundValidationErrorHandler : ValidationHandler<View> {
    /**
     * Levels are compared only with errorBackgroundLevel. If a setter makes the valid or normal
     * level equal to it (for example both 1), valid or reset calls also show the message.
     */
    private var normalBackgroundLevel = DEFAULT_NORMAL_BACKGROUND_LEVEL
    private var errorBackgroundLevel = DEFAULT_ERROR_BACKGROUND_LEVEL
    private var validBackgroundLevel = DEFAULT_VALID_BACKGROUND_LEVEL
    override fun showValids(validatables: List<Validatable<*>>) {
        for (validatable in validatables) {
            // Validatables that are not Views are skipped without notice.
            if (validatable is View) {
                val view: View = validatable
                setValidBackground(view)
            }
        }
    }

    override fun showErrors(validatables: List<Validatable<*>>) {
        for (validatable in validatables) {
            if (validatable is View) {
                val view: View = validatable
                setErrorBackground(view)
            }
        }
    }

    override fun reset(validatables: List<Validatable<*>>) {
        for (validatable in validatables) {
            if (validatable is View) {
                val view: View = validatable
                setNormalBackground(view)
            }
        }
    }

    private fun setErrorBackground(v: View) {
        setBackgroundLevel(errorBackgroundLevel, v)
    }

    private fun setValidBackground(v: View) {
        setBackgroundLevel(validBackgroundLevel, v)
    }

    private fun setNormalBackground(v: View) {
        setBackgroundLevel(normalBackgroundLevel, v)
    }

    private fun setBackgroundLevel(level: Int, v: View) {
        if (v is TextView) {
            // Looks two levels up, so only a TextView sitting one container below a
            // TextInputLayout is affected; other views are left unchanged.
            val parent: ViewParent? = v.parent.parent
            if (parent is TextInputLayout) {
                // Shows the message only when the level equals the error level; every other level clears it.
                if (level == errorBackgroundLevel) {
                    // A null failed validator or a null message yields a null error, which clears
                    // the text.
                    parent.error = (v as Validatable<*>).getFailedValidator()?.errorMessage
                } else {
                    parent.error = null
                }
            }
        }
    }

    /**
     * Changes take effect on the next call; views already updated are not refreshed.
     */
    fun setErrorBackgroundLevel(errorBackgroundLevel: Int) {
        this.errorBackgroundLevel = errorBackgroundLevel
    }

    fun setNormalBackgroundLevel(normalBackgroundLevel: Int) {
        this.normalBackgroundLevel = normalBackgroundLevel
    }

    fun setValidBackgroundLevel(validBackgroundLevel: Int) {
        this.validBackgroundLevel = validBackgroundLevel
    }

    companion object {
        private const val DEFAULT_NORMAL_BACKGROUND_LEVEL = 0
        private const val DEFAULT_ERROR_BACKGROUND_LEVEL = 1
        private const val DEFAULT_VALID_BACKGROUND_LEVEL = 2
    }
}
