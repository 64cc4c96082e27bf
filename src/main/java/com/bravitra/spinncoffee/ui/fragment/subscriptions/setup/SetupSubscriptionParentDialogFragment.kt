/*
 * Hosts the subscription setup wizard as a full-screen dialog with an inner navigation host, whose
 * graph is set in onViewCreated. Each change of inner destination updates the header's step text,
 * title, left icon, continue label and animated progress bar. Child steps drive the shared bottom
 * bar (price, description, continue button state, click action and spinner) through the
 * SetupWizardParent methods. They call finish to cross-fade from the setup layout to the success
 * layout. Back presses go to the inner graph first and dismiss the dialog when the inner pop
 * returns false.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupSubscriptionParentDialogBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.SetupWizardParent
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.progress.isProgressActive
import com.bravitra.uicore.progress.showProgressIf
import com.bravitra.uicore.show

import java.math.BigDecimal

class SetupSubscriptionParentDialogFragment : DialogAnalyticsFragment<FragmentSetupSubscriptionParentDialogBinding>
    (FragmentSetupSubscriptionParentDialogBinding::inflate),
  NavController.OnDestinationChangedListener,
  SetupWizardParent,
  CustomBackHandler {
  /**
   * This is resolved on first use, which must come after the view is inflated, because the
   * NavHostFragment is looked up by container id in the child fragment manager.
   */
  private val navController by lazy {
    (childFragmentManager.findFragmentById(R.id.containerNavHostFragment) as NavHostFragment).navController
  }

  /**
   * If the continue button shows progress, only the dialog is popped; the inner pop does not run.
   */
  override val backHandler: () -> Unit = handler@{
    if (binding.btnContinue.isProgressActive()) {
      popBackStackSafe()
      return@handler
    }

    // When the inner pop returns false, the dialog itself is popped instead.
    if(!navController.popBackStackSafe()) {
      popBackStackSafe()
    }
  }

  /**
   * The animation is kept so that a new step can cancel a running progress animation before
   * starting the next one.
   */
  private var progressBarAnimation: ObjectAnimator? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle only takes effect if it is called before the dialog is created, which is why it is
    // called in onCreate.
    setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The listener is added only after the graph is set; NavController then calls it right away
    // for the start destination, so the header is filled in without waiting for the first
    // navigation.
    navController.setGraph(R.navigation.subscription_setup_navigation)
    navController.addOnDestinationChangedListener(this)
    binding.ivFinish.setOnClickListener { popBackStackSafe() }
    binding.btnFinish.setOnClickListener { popBackStackSafe() }
    // The success texts are set up front while the finish layout is still hidden; finish only
    // switches the visible layout.
    binding.tvSuccessSubtitle.text = getString(R.string.success)
    binding.tvSuccessTitle.text = getString(R.string.subscription_confirmed)
    binding.btnFinish.text = getString(R.string.done)
  }

  /**
   * Maps each of the five setup destinations to header content. The four counted steps show "step
   * n of 4" and progress 0 to 3. The review step shows its own label, the switch-on button text
   * and progress 4. Any other destination returns early and leaves the header unchanged.
   */
  override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
    // Only the four steps before review are counted in the step text; review is a fifth
    // destination outside the count.
    val max = 4
    var progress: Int
    var title: Int
    val around: String
    var buttonText: Int = R.string.btn_continue
    when (destination.id) {
      R.id.chooseRoastFragment -> {
        around = getString(R.string.step_n_of_count, 1, max)
        title = R.string.choose_your_roast
        progress = 0
      }
      R.id.intervalFragment -> {
        around = getString(R.string.step_n_of_count, 2, max)
        title = R.string.setup_subscription
        progress = 1
      }
      R.id.shippingMethodFragment -> {
        around = getString(R.string.step_n_of_count, 3, max)
        title = R.string.shipping_method
        progress = 2
      }
      R.id.paymentMethodFragment -> {
        around = getString(R.string.step_n_of_count, 4, max)
        title = R.string.payment_method
        progress = 3
      }
      R.id.reviewSetupFragment -> {
        around = getString(R.string.set_up_review)
        title = R.string.review_setup
        buttonText = R.string.switch_on
        progress = 4
      }
      else -> return
    }

    // Both branches install the same listener, which calls backHandler; only the icon differs,
    // with a close icon on the first step and a back arrow on every later step.
    if (destination.id == R.id.chooseRoastFragment) {
        binding.ivLeftIcon.setImageResource(R.drawable.ic_close)
        binding.ivLeftIcon.setOnClickListener { backHandler() }
    } else {
        binding.ivLeftIcon.setImageResource(R.drawable.ic_back)
        binding.ivLeftIcon.setOnClickListener { backHandler() }
    }
    binding.tvStep.text = around
    binding.tvTitle.text = getString(title)
    binding.btnContinue.text = getString(buttonText)
    // Each step occupies 1000 units of the progress bar
    val progressPart = progress * 1000

    // After cancelling, the new animation starts from whatever value the bar had reached, so the
    // bar never jumps.
    if (progressBarAnimation?.isRunning == true) progressBarAnimation?.cancel()

    // The bar's progress is animated linearly from its current value to the step target over the
    // platform's medium animation time; for example, the payment step targets 3 * 1000 = 3000.
    progressBarAnimation = ObjectAnimator.ofInt(
            binding.pbSetupProgress,
            "progress",
            binding.pbSetupProgress.progress,
            progressPart
    ).apply {
      interpolator = LinearInterpolator()
      duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
      start()
    }
  }

  /**
   * A null total shows "-". A first order shows the first-order string with the total in plain
   * notation; toPlainString avoids exponent form, so 1E+1 prints as 10.
   */
  override fun setBottomTitle(total: BigDecimal?, isFirstOrder: Boolean) {
    binding.tvPrice.text = when {
      total == null -> "-"
      isFirstOrder -> getString(R.string.first_order, total.toPlainString())
      else -> getTotalLabel(total)
    }
  }

  override fun setBottomDescription(subTotal: BigDecimal?, interval: Subscription.Interval) {
    // The trailing space separates the total from the interval label. With a null subtotal, an
    // empty string takes the first placeholder, so only the interval label is shown.
    val totalText = if (subTotal != null) getTotalLabel(subTotal) + " " else ""

    binding.tvBottomDesc.text = getString(
            R.string.two_strings_placeholder,
            totalText,
            getIntervalLabel(interval)
    )
  }

  override fun setBottomTitle(text: String) {
    binding.tvPrice.text = text
  }

  override fun setBottomDescription(text: String) {
    binding.tvBottomDesc.text = text
  }

  /**
   * While this spinner is active, backHandler dismisses the whole dialog instead of stepping back.
   */
  override fun showProgress(visible: Boolean) = binding.btnContinue.showProgressIf(visible)

  override fun setContinueEnabled(enabled: Boolean) {
    binding.btnContinue.isEnabled = enabled
  }

  /**
   * This replaces any earlier listener; passing null clears it, so clicks then do nothing.
   */
  override fun setContinueButtonAction(onClickListener: View.OnClickListener?) {
    binding.btnContinue.setOnClickListener(onClickListener)
  }

  override fun finish() {
    // Sequential ordering makes the setup content fade out fully before the success content fades
    // in.
    val fadeOut = Fade(Fade.OUT).apply {
      addTarget(binding.llSetup)
    }
    val fadeIn = Fade(Fade.IN).apply {
      addTarget(binding.llFinish)
    }
    TransitionSet().also {
      it.ordering = TransitionSet.ORDERING_SEQUENTIAL
      it.addTransition(fadeOut)
      it.addTransition(fadeIn)
    }.also { transition ->
      TransitionManager.beginDelayedTransition(binding.flContainer, transition)
      // The hide and show calls must come after beginDelayedTransition so that the change they
      // make is captured and animated.
      binding.llSetup.hide()
      binding.llFinish.show()
    }
  }

  private fun getTotalLabel(total: BigDecimal): String =
    getString(R.string.some_dollars, total.toPlainString())

  private fun getIntervalLabel(
    interval: Subscription.Interval
  ): String {
    val result = when (interval) {
      Subscription.Interval.EVERY_WEEK -> getString(R.string.every_week)
      Subscription.Interval.EVERY_2_WEEKS -> getString(R.string.every_two_week)
      Subscription.Interval.EVERY_MONTH -> getString(R.string.every_month)
    }
    // Interval strings may contain line breaks; these are turned into spaces so the label stays on
    // one line in the description.
    return result.replace('\n', ' ')
  }
}
