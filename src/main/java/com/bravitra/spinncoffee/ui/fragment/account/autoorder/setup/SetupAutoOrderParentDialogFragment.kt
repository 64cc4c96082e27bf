/*
 * Hosts the auto-order setup wizard in a full-screen dialog whose child NavHostFragment runs the
 * autoorder_setup_navigation graph. On each destination change it rewrites the shared header, the
 * continue label and an animated progress bar. The child steps drive the bottom texts and continue
 * button through the SetupWizardParent methods. Back steps through the inner graph and closes the
 * dialog only when no earlier step remains. finish() then cross-fades the setup layout into the
 * completion layout.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupSubscriptionParentDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.progress.isProgressActive
import com.bravitra.uicore.progress.showProgressIf
import com.bravitra.uicore.show

class SetupAutoOrderParentDialogFragment :
    DialogAnalyticsFragment<FragmentSetupSubscriptionParentDialogBinding>(
            FragmentSetupSubscriptionParentDialogBinding::inflate
    ), NavController.OnDestinationChangedListener, SetupWizardParent, CustomBackHandler {

    /**
     * Kept so the next destination change can cancel an animation that is still running before
     * starting a new one.
     */
    private var progressBarAnimation: ObjectAnimator? = null

    /**
     * Lazy because the child NavHostFragment exists only once the view is inflated; touching it
     * earlier would fail the cast.
     */
    private val navController by lazy {
        (childFragmentManager.findFragmentById(R.id.containerNavHostFragment) as NavHostFragment)
                .navController
    }

    override val backHandler: () -> Unit = handler@{
        // While the continue button shows progress, back closes the whole dialog instead of
        // stepping back through the wizard.
        if (binding.btnContinue.isProgressActive()) {
            popBackStackSafe()
            return@handler
        }
        // Go back inside the wizard first; close the dialog when there is no previous step
        if (!navController.popBackStackSafe()) {
            popBackStackSafe()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is added after the graph is set; NavController reports its current
        // destination to a newly added listener, so the start step still configures the header.
        navController.setGraph(R.navigation.autoorder_setup_navigation)
        navController.addOnDestinationChangedListener(this)
        // Both completion controls simply close the dialog.
        binding.ivFinish.setOnClickListener { popBackStackSafe() }
        binding.btnFinish.setOnClickListener { popBackStackSafe() }
    }

    override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
    ) {
        val step: String
        val title: Int
        val continueText: Int
        val progress: Int
        // Maps each step to its header, e.g. the payment method step gives "step 4 of 4" through
        // step_n_of_count with arguments 4 and 4, plus progress 3. Any other destination returns
        // early and leaves the header unchanged.
        when (destination.id) {
            R.id.setupRecommendedFragment -> {
                step = getString(R.string.step_n_of_count, 1, 4)
                title = R.string.add_beans
                continueText = R.string.btn_continue
                progress = 0
            }
            R.id.setupAutoOrderFragment -> {
                step = getString(R.string.step_n_of_count, 2, 4)
                title = R.string.add_rules
                continueText = R.string.btn_continue
                progress = 1
            }
            R.id.setupShippingMethodFragment -> {
                step = getString(R.string.step_n_of_count, 3, 4)
                title = R.string.shipping_method
                continueText = R.string.btn_continue
                progress = 2
            }
            R.id.setupPaymentMethodFragment -> {
                step = getString(R.string.step_n_of_count, 4, 4)
                title = R.string.payment_method
                continueText = R.string.btn_continue
                progress = 3
            }
            R.id.setupFinishingFragment -> {
                step = getString(R.string.set_up_review)
                title = R.string.review_setup
                continueText = R.string.switch_on
                progress = 4
            }
            else -> return
        }

        // The close icon appears only when the recommended step is the first entry; anywhere else,
        // the icon is a back arrow that pops the inner graph.
        if (destination.id == R.id.setupRecommendedFragment &&
                        controller.previousBackStackEntry == null
        ) {
            binding.ivLeftIcon.setImageResource(R.drawable.ic_close)
            binding.ivLeftIcon.setOnClickListener { popBackStackSafe() }
        } else {
            binding.ivLeftIcon.setImageResource(R.drawable.ic_back)
            binding.ivLeftIcon.setOnClickListener { controller.popBackStackSafe() }
        }

        binding.tvStep.text = step
        binding.tvTitle.text = getString(title)
        binding.btnContinue.setText(continueText)

        // Cancelling first stops two animators from fighting over the same progress property.
        progressBarAnimation?.let { if (it.isRunning) it.cancel() }
        // Animates from the bar's current value, so motion stays continuous after a cancel, to
        // 1000 per completed step. For example, the shipping method step targets 2000.
        val animation =
                ObjectAnimator.ofInt(
                        binding.pbSetupProgress,
                        "progress",
                        binding.pbSetupProgress.progress,
                        1000 * progress
                )
        animation.interpolator = LinearInterpolator()
        // Uses the platform's medium animation duration.
        animation.duration =
                resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        animation.start()
        progressBarAnimation = animation
    }

    override fun setBottomTitle(text: String) {
        // The SetupWizardParent hooks below let the child steps change this dialog's shared bottom
        // bar and continue button.
        binding.tvPrice.text = text
    }

    override fun setBottomDescription(text: String) {
        binding.tvBottomDesc.text = text
    }

    override fun showProgress(visible: Boolean) {
        binding.btnContinue.showProgressIf(visible)
    }

    override fun setContinueEnabled(enabled: Boolean) {
        binding.btnContinue.isEnabled = enabled
    }

    /**
     * Passing null leaves the continue button with no click handler.
     */
    override fun setContinueButtonAction(onClickListener: View.OnClickListener?) {
        binding.btnContinue.setOnClickListener(onClickListener)
    }

    override fun finish() {
        val setup: Fade = Fade(Fade.OUT).apply { addTarget(binding.llSetup) }
        val finish: Fade = Fade(Fade.IN).apply { addTarget(binding.llFinish) }

        // The transition has to begin before hide/show so the visibility changes are captured.
        // Sequential ordering fades the setup layout out fully before the finish layout fades in.
        TransitionManager.beginDelayedTransition(
                binding.flContainer,
                TransitionSet().apply {
                    ordering = TransitionSet.ORDERING_SEQUENTIAL
                    addTransition(setup)
                    addTransition(finish)
                }
        )

        binding.llSetup.hide()
        binding.llFinish.show()
    }

}
