/*
 * Shakes only failing validatables that were registered with addShakeView and are Views;
 * unregistered failures are ignored.
 */
package com.bravitra.core.validation.handler

import android.view.View
import com.bravitra.core.validation.validate.Validatable

class ViewShakeValidationErrorHandler : ShakeValidationErrorHandler() {
    private var mShakeViews: MutableList<Validatable<View?>> = ArrayList()
    fun resetShakeViews() {
        mShakeViews = ArrayList()
    }

    fun addShakeView(shakeView: Validatable<View?>) {
        mShakeViews.add(shakeView)
    }

    override fun showErrors(validatables: List<Validatable<*>>) {
        for (validatable in validatables) {
            for (shakeView in mShakeViews) {
                // Matching uses equals, so a view registered twice has shake called twice for one
                // failure.
                if (validatable == shakeView && shakeView is View) {
                    shake(shakeView)
                }
            }
        }
    }
}
