/*
 * Gives every activity that extends it the shared dialog behavior the fragment interaction
 * listener asks for. Error dialogs are routed into the general message dialog, which builds a
 * Material alert that cannot be cancelled.
 */
package com.bravitra.spinncoffee.ui.activities.base

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.base.OnBaseFragmentInteractionListener

abstract class BaseActivity : AppCompatActivity(), OnBaseFragmentInteractionListener {
    /**
     * Uses the localized error string when no title is given. The remaining arguments take the
     * listener's defaults.
     */
    override fun showErrorDialog(message: String, title: String?) {
        showMessageDialog(title ?: getString(R.string.error), message, getString(R.string.ok))
    }

    override fun showMessageDialog(
        title: String?,
        message: String,
        positiveButtonText: String?,
        negativeButtonText: String?,
        positiveButtonClick: DialogInterface.OnClickListener?,
        negativeButtonClick: DialogInterface.OnClickListener?
    ) {
        val builder = MaterialAlertDialogBuilder(this)
        // The title is set only when it is non-null, so a null title leaves the dialog without
        // one.
        if (title != null) builder.setTitle(title)
        // Because the dialog is not cancelable, only its buttons close it.
        builder.setCancelable(false)
            .setMessage(message)
            .setPositiveButton(positiveButtonText, positiveButtonClick)
            .setNegativeButton(negativeButtonText, negativeButtonClick)
            .show()
    }
}
