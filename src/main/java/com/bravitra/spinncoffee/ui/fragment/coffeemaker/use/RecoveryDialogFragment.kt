/*
 * Shows a dialog of recovery options and hands the chosen option back. Each of three buttons sends
 * a different DeviceActions value under the key "ACTION" through setResultAndClose. Cancel only
 * pops the back stack and sends no result.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.view.View
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentRecoveryDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose

class RecoveryDialogFragment :
    DialogAnalyticsFragment<FragmentRecoveryDialogBinding>(FragmentRecoveryDialogBinding::inflate) {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style must be set in onCreate, because DialogFragment applies it when the dialog is
    // built, which happens after this call.
    setStyle(STYLE_NORMAL, R.style.MaterialAlertDialogCenter)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // All three buttons use the same key, so the receiver tells them apart only by the
    // DeviceActions value.
    binding.tvStartRecovery.setOnClickListener {
      setResultAndClose("ACTION", DeviceActions.START_RECOVERY)
    }
    binding.tvRelatedArticles.setOnClickListener {
      setResultAndClose("ACTION", DeviceActions.RELATED_ARTICLES)
    }
    binding.tvGetHelp.setOnClickListener {
      setResultAndClose("ACTION", DeviceActions.GET_HELP)
    }
    binding.tvCancel.setOnClickListener {
      popBackStackSafe()
    }
  }
}
