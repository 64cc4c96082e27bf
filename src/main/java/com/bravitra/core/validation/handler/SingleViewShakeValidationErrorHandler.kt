/*
 * Shakes one fixed view for any error batch, whichever validatables failed.
 */
package com.bravitra.core.validation.handler

import android.view.View
import com.bravitra.core.validation.validate.Validatable

class SingleViewShakeValidationErrorHandler(private val shakeView: View) :
    ShakeValidationErrorHandler() {
    override fun showErrors(validatables: List<Validatable<*>>) {
        shake(shakeView)
    }
}
