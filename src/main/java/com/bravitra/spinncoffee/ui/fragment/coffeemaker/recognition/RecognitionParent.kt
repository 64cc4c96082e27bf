/*
 * Lets a hosting container accept a header title as a string resource id.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import androidx.annotation.StringRes

interface RecognitionParent {
    fun setTitle(@StringRes stringResource: Int)
}
