/*
 * Wraps the progressbutton library's TextView extensions so callers can show or hide an inline
 * progress indicator. The current trimmed text is kept as the label. bindProgressButton ties a
 * button to a LifecycleOwner through the library, and isProgressActive reports the library's own
 * state.
 */
@file:JvmName("TextViewProgressKt")

package com.bravitra.uicore.progress

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.lifecycle.LifecycleOwner
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.github.razir.progressbutton.bindProgressButton as bindLibraryProgressButton
import com.github.razir.progressbutton.isProgressActive as isLibraryProgressActive
import com.google.android.material.appbar.R

fun TextView.showProgress(
    value: String = text.toString().trim(),
    @ColorRes colorRes: Int = R.color.black
) {
    showProgress {
        buttonText = value
        progressColorRes = colorRes
        gravity = 0
    }
}

fun TextView.hideProgress() {
    // The current trimmed text is passed back as the label to show once progress is hidden.
    hideProgress(text.toString().trim())
}

fun TextView.showProgressIf(visible: Boolean) {
    if (visible) showProgress(text.toString().trim()) else hideProgress(text.toString().trim())
}

fun LifecycleOwner.bindProgressButton(button: TextView) {
    bindLibraryProgressButton(button)
}

fun TextView.isProgressActive(): Boolean = isLibraryProgressActive()
