/*
 * Plays a shake animation on each failing View; valid and reset calls do nothing. The animation is
 * loaded from a resource on the first shake, and that single instance is reused for every later
 * view. Subclasses override showErrors and call shake to choose which views move.
 */
package com.bravitra.core.validation.handler

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bravitra.core.validation.R
import com.bravitra.core.validation.validate.Validatable

open class ShakeValidationErrorHandler : ValidationHandler<View> {
    private var mAnimation: Animation? = null
    override fun showValids(validatables: List<Validatable<*>>) {
        // ignore
    }

    override fun showErrors(validatables: List<Validatable<*>>) {
        for (validatable in validatables) {
            if (validatable is View) {
                val view: View = validatable
                shake(view)
            }
        }
    }

    override fun reset(validatables: List<Validatable<*>>) {
        // ignore
    }

    protected fun shake(v: View) {
        v.startAnimation(getShakeAnimation(v.context))
    }

    private fun getShakeAnimation(context: Context?): Animation? {
        if (mAnimation == null) {
            // Loaded with the context of the first view shaken and kept for the handler's
            // lifetime.
            mAnimation = AnimationUtils.loadAnimation(context, R.anim.va_shake)
        }

        return mAnimation
    }
}
