/*
 * Runs a multi-step checkout inside a full-screen dialog, where a child NavHostFragment swaps the
 * step screens and this fragment owns the shared header, progress bar and continue button. On
 * every destination change it sets the title, the step label, the back button's visibility, the
 * button text, and animates the bar to the new step. The number of steps comes from the view
 * model's cart: two, plus one each for shipping and payment. Step screens drive the continue
 * button, the total and the busy spinner through the CheckoutParent methods.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCartParentDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.showProgressIf
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class CartParentDialogFragment :
    DialogAnalyticsFragment<FragmentCartParentDialogBinding>(FragmentCartParentDialogBinding::inflate),
    CheckoutParent,
    NavController.OnDestinationChangedListener,
    CustomBackHandler {

    private val viewModel by viewModels<CartParentViewModel>()
    /**
     * The cast needs the NavHostFragment from the inflated layout, so the first read must come
     * after the view exists; otherwise the lookup is null and the cast throws.
     */
    private val navController: NavController by lazy {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.containerNavHostFragment) as NavHostFragment
        navHostFragment.navController
    }

    /**
     * Holds the current step index; the bar works in thousandths of a step so the animation moves
     * smoothly between whole steps.
     */
    private var progress = 0
    /**
     * Starts at 4 until a cart and a user arrive, then is recomputed from the cart.
     */
    private var stepsCount = 4
    private var mProgressBarAnimation: ObjectAnimator? = null

    /**
     * On the empty, first-step and complete screens there is no earlier step, so back closes the
     * whole dialog; anywhere else it goes back one step.
     */
    override val backHandler: () -> Unit = {
        val currentDestinations = listOf(
            R.id.checkoutEmptyFragment,
            R.id.checkoutFirstStepFragment,
            R.id.checkoutCompleteFragment
        )
        if (currentDestinations.contains(navController.currentDestination?.id)) {
            dismiss()
        } else {
            navController.popBackStackSafe()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        navController.addOnDestinationChangedListener(this@CartParentDialogFragment)

        ibBackAction.setOnClickListener {
            navController.popBackStackSafe()
        }
        ibClose.setOnClickListener {
            this@CartParentDialogFragment.popBackStackSafe()
        }

        this@CartParentDialogFragment.bindProgressButton(btnContinue)

        // Collects only while the view is at least STARTED and restarts collection when it
        // returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    val cart = uiState.cart
                    if (uiState.user != null && cart != null) {
                        val oldCount = stepsCount
                        // For example, a cart that needs shipping but no payment gives 3 steps and
                        // a bar maximum of 3000.
                        stepsCount = 2
                        if (cart.isShippingRequired) stepsCount++
                        if (cart.isPaymentRequired) stepsCount++
                        binding.pbSetupProgress.max = stepsCount * 1000
                        // Re-runs the destination handler so the step text and bar match the new
                        // count, but only when the count changed, which avoids restarting the
                        // animation on every emission.
                        if (stepsCount != oldCount) navController.currentDestination?.let { onDestinationChanged(navController, it, null) }
                    }
                }
            }
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ): Unit = with(binding) {
        gTotalLabels.showIf(destination.id == R.id.checkoutFirstStepFragment)
        ibBackAction.hideIf(
            listOf(
                R.id.checkoutEmptyFragment,
                R.id.checkoutFirstStepFragment,
                R.id.checkoutCompleteFragment
            ).contains(destination.id)
        )
        // Kept unless the destination below picks a different label.
        var buttonText = R.string.next_step
        when (destination.id) {
            R.id.checkoutEmptyFragment -> {
                progress = 0
                tvStep.text = getStepText(1)
                tvTitle.text = getString(R.string.shopping_cart)
                buttonText = R.string.go_to_all_products
            }

            R.id.checkoutFirstStepFragment -> {
                progress = 1
                tvStep.text = getStepText(1)
                tvTitle.text = getString(R.string.order_details)
            }

            R.id.checkoutShippingAddressFragment -> {
                progress = 2
                tvStep.text = getStepText(2)
                tvTitle.text = getString(R.string.shipping_address)
            }

            R.id.checkoutPaymentFragment -> {
                // Payment is always the step before review, so with 3 steps and no shipping it
                // shows step 2 of 3.
                progress = stepsCount - 1
                tvStep.text = getStepText(progress)
                tvTitle.text = getString(R.string.payment_method)
            }

            R.id.checkoutReviewFragment -> {
                // Review is the last counted step, which fills the bar.
                progress = stepsCount
                tvStep.text = getStepText(progress)
                tvTitle.text = getString(R.string.place_order)
                buttonText = R.string.place_order
            }

            R.id.checkoutCompleteFragment -> {
                progress = 0
                // stepsCount + 1 is past the count, so getStepText returns the finishing text,
                // while progress 0 empties the bar.
                tvStep.text = getStepText(stepsCount + 1)
                tvTitle.text = getString(R.string.order_confirmed)
                buttonText = R.string.back_to_market
            }
            else -> {
                // Returns early for other destinations, leaving the header, the bar and the button
                // as they were.
                return
            }
        }

        // Cancels an animation that is still running so two animators don't write the bar at once.
        if (mProgressBarAnimation != null && mProgressBarAnimation!!.isRunning) {
            mProgressBarAnimation!!.cancel()
        }
        // Animates from the bar's current value, so a half-finished animation continues smoothly;
        // step 2 of 4 targets 2000 out of 4000.
        mProgressBarAnimation = ObjectAnimator.ofInt(
            binding.pbSetupProgress,
            "progress",
            binding.pbSetupProgress.progress,
            progress * 1000
        )
        mProgressBarAnimation!!.interpolator = LinearInterpolator()
        mProgressBarAnimation!!.duration =
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        mProgressBarAnimation!!.start()
        btnContinue.setText(buttonText)
    }

    private fun getStepText(step: Int): String {
        // Any step above the count shows the finishing text instead of "step n of count".
        return if (step <= stepsCount) {
            getString(R.string.step_n_of_count, step, stepsCount)
        } else {
            getString(R.string.finishing)
        }
    }

    override fun setContinueEnabled(enabled: Boolean) {
        binding.btnContinue.isEnabled = enabled
    }

    override fun setTotalAmount(amount: BigDecimal) {
        // signum ignores scale, so both 0 and 0.00 show the zero text.
        binding.tvTotalAmount.text = if (amount.signum() == 0) {
            getString(R.string.zero_dollars)
        } else {
            // Rounds to cents and then drops the trailing zeros: 12.5 gives 12.50 and then 12.5,
            // and 3.999 gives 4.00 and then 4. For 100, stripping zeros yields 1E+2, which
            // toPlainString prints as 100.
            getString(
                R.string.some_dollars,
                amount.setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString()
            )
        }
    }

    override fun showProgress(visible: Boolean) {
        binding.btnContinue.showProgressIf(visible)
    }

    override fun setContinueCallback(listener: View.OnClickListener) {
        binding.btnContinue.setOnClickListener(listener)
    }

    override fun cancel() {
    }
}
