/*
 * Shows a dialog confirming that credits were applied, reading the amount and the cart flag from
 * its navigation arguments. The window is made title-less and transparent when created, then the
 * view fills in the amount and a description chosen by the flag. Both the close icon and the OK
 * button only dismiss the dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.account.credits

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCreditsAppliedDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment

class CreditsAppliedDialogFragment : DialogAnalyticsFragment<FragmentCreditsAppliedDialogBinding>(
    bindingInflater = FragmentCreditsAppliedDialogBinding::inflate
) {

    private val args: CreditsAppliedDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { dismiss() }
        // The amount arrives as a String and is passed unchanged into the formatted dollar
        // resource.
        binding.tvSum.text = getString(R.string.some_dollars, args.amount)
        // The cart description includes the amount; the redeem description takes no arguments.
        binding.tvDescription.text = if (args.isCart) {
            getString(R.string.credits_applied_cart_desc, args.amount)
        } else {
            getString(R.string.credits_applied_redeem_desc)
        }
        binding.btnOK.setOnClickListener { dismiss() }
    }
}
