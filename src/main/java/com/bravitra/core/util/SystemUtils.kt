/*
 * Hides or shows the soft keyboard through the InputMethodManager taken from a context; a null
 * context, null view or missing service makes the call do nothing.
 */
package com.bravitra.core.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SystemUtils {
    fun hideSoftKeyboard(context: Context?, view: View?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        view?.let { manager?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun hideSoftKeyboard(activity: Activity?) {
        // With nothing focused, the decor view still supplies a window token for hiding.
        hideSoftKeyboard(activity, activity?.currentFocus ?: activity?.window?.decorView)
    }

    fun showKeyboard(view: View?, context: Context?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        view?.requestFocus()
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
