/*
 * Runs a full-screen dialog whose inner navigation host carries a low-beans order flow, while the
 * dialog keeps the shared header, total and continue button. Child screens drive those shared
 * controls through the CallbackCheckoutParent methods: click listeners, progress, enabled state
 * and the total amount. On each destination change the dialog rewrites its title, button text,
 * visible views and close behaviour for the order, edit and complete screens. Back presses go
 * through backHandler, which confirms before leaving the order screen and otherwise steps back
 * inside the inner graph.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentLowBeansParentDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.ui.fragment.cart.CallbackCheckoutParent
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.showProgressIf
import com.bravitra.uicore.show
import java.math.BigDecimal
import java.math.RoundingMode

class LowBeansParentDialogFragment :
        DialogAnalyticsFragment<FragmentLowBeansParentDialogBinding>(
                FragmentLowBeansParentDialogBinding::inflate,
        ), CallbackCheckoutParent,
        NavController.OnDestinationChangedListener,
        CustomBackHandler {
    
    // On the order screen ask before closing, otherwise just go back one step
    override val backHandler: () -> Unit = {
        val navController = Navigation.findNavController(binding.containerNavHostFragment)
        when (navController.currentDestination?.id) {
            R.id.orderCoffeeFragment -> {
                // The fragment is captured so that "Yes" dismisses this whole dialog, while "No"
                // only closes the prompt passed in as dialog.
                val context = this
                showMessageDialog(
                        title = "Cancel order creation?",
                        message = "",
                        positiveButtonText = "Yes",
                        negativeButtonText = "No",
                        positiveButtonClick = { dialog, which -> context.dismiss() },
                        negativeButtonClick = { dialog, which -> dialog.dismiss() }
                )
            }
            else -> {
                // Any other destination pops one entry of the inner back stack instead of closing
                // the dialog.
                navController.popBackStackSafe()
            }
        }
        
    }
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog window is created, or the full-screen
        // slide-up style does not take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NavController calls a newly added listener at once for the current destination, so the
        // header matches the start screen without waiting for a navigation.
        NavHostFragment.findNavController(binding.containerNavHostFragment.getFragment())
                .addOnDestinationChangedListener(this)
        
        
        bindProgressButton(binding.btnContinue)
        
    }
    
    
    // interface callback
    
    override fun setContinueCallback(listener: View.OnClickListener) {
        // Each call replaces the previous listener, so whichever of a child screen or
        // onDestinationChanged sets it last decides what the button does.
        binding.btnContinue.setOnClickListener(listener)
    }
    
    override fun showProgress(visible: Boolean) {
        binding.btnContinue.showProgressIf(visible)
    }
    
    override fun setCloseCallback(listener: View.OnClickListener) {
        binding.ivClose.setOnClickListener(listener)
    }
    
    override fun setTotalAmountClickCallback(listener: View.OnClickListener) {
        binding.tvTotalAmount.setOnClickListener(listener)
    }
    
    override fun setContinueEnabled(enabled: Boolean) {
        binding.btnContinue.isEnabled = enabled
    }
    
    override fun setTotalAmount(amount: BigDecimal) {
        // signum ignores scale, so both 0 and a value like 0.00 take this branch.
        if (amount.signum() == 0) {
            binding.tvTotalAmount.text = getString(R.string.zero_dollars)
        } else {
            // Rounds to cents and then trims zeros, so 3.456 shows as 3.46, 12.5 as 12.5, and 10
            // goes 10.00 to 1E+1, which toPlainString prints as 10.
            binding.tvTotalAmount.text = getString(
                    R.string.some_dollars,
                    amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
                            .toPlainString()
            )
        }
        
    }
    
    override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?,
    ) {
        // The title stays order_coffee unless a branch below overrides it, and only the edit
        // screen does.
        var titleResId = R.string.order_coffee
        val btnTextResId: Int
        // Destinations not listed return early and leave the title, button text and close action
        // as the previous screen set them.
        when (destination.id) {
            R.id.orderCoffeeFragment -> {
                val context = this
                binding.ivClose.setOnClickListener {
                    showMessageDialog(
                            title = "Cancel order creation?",
                            message = "",
                            positiveButtonText = "Yes",
                            negativeButtonText = "No",
                            positiveButtonClick = { dialog, which -> context.dismiss() },
                            negativeButtonClick = { dialog, which -> dialog.dismiss() }
                    )
                }
                binding.tvSubtitle.hide()
                binding.tvTotal.show()
                binding.tvTotalAmount.show()
                btnTextResId = R.string.place_order
            }
            R.id.editOrderFragment -> {
                // On the edit screen, close pops back one step instead of dismissing the dialog.
                binding.ivClose.setOnClickListener { controller.popBackStackSafe() }
                binding.tvSubtitle.show()
                binding.tvTotal.hide()
                binding.tvTotalAmount.hide()
                btnTextResId = R.string.save
                titleResId = R.string.edit_your_order
            }
            R.id.orderCompleteFragment -> {
                val context = this
                binding.ivClose.setOnClickListener { context.dismiss() }
                binding.tvSubtitle.hide()
                binding.tvTotal.hide()
                binding.tvTotalAmount.hide()
                // This replaces any continue listener a child screen set, and enabling the button
                // guarantees the user can leave the finished flow.
                setContinueCallback {
                    context.dismiss()
                }
                setContinueEnabled(true)
                btnTextResId = R.string.btn_continue
            }
            else -> return
        }
        binding.tvTitle.setText(titleResId)
        binding.btnContinue.setText(btnTextResId)
    }
    
    override fun cancel() {}
}
