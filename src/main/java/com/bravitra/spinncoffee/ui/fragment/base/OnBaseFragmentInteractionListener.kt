/*
 * Contract for showing an error dialog or a message dialog with an optional title, button labels
 * and click handlers; only the message is required.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.content.DialogInterface

interface OnBaseFragmentInteractionListener {
    fun showErrorDialog(message: String, title: String? = null)
    fun showMessageDialog(
        title: String? = null,
        message: String,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        positiveButtonClick: DialogInterface.OnClickListener? = null,
        negativeButtonClick: DialogInterface.OnClickListener? = null
    )
}
