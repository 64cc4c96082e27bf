/*
 * Lets a setup wizard step drive its parent's bottom bar, progress indicator and continue button,
 * and close the wizard.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.view.View

import com.bravitra.model.marketplace.user.data.Subscription

import java.math.BigDecimal

interface SetupWizardParent {
  /**
   * These two overloads have empty bodies, so an implementer that does not override them silently
   * ignores the calls.
   */
  fun setBottomTitle(total: BigDecimal?, isFirstOrder: Boolean) {}

  fun setBottomDescription(subTotal: BigDecimal?, interval: Subscription.Interval) {}

  fun setBottomTitle(text: String)

  fun setBottomDescription(text: String)

  fun showProgress(show: Boolean)

  fun setContinueButtonAction(onClickListener: View.OnClickListener?)

  fun setContinueEnabled(isEnabled: Boolean)

  fun finish()
}
