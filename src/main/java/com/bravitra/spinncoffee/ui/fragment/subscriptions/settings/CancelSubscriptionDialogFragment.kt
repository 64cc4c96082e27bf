/*
 * Lets the user pick a reason for cancelling a subscription in a bottom sheet, then confirm or
 * back out. Each fixed radio choice sends its reason string to the view model and hides the
 * free-text card. "Other" instead clears the reason and shows a text field, and every edit to that
 * field replaces the reason. The view model's uiState drives the screen: the yes button is enabled
 * only when the state is valid and not processing, and it shows progress while processing. Errors
 * appear as a toast, and a finished state pops back to the subscriptions screen.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bravitra.core.util.SystemUtils
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCancelSubscriptionDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel.CancelSubscriptionViewModel
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.invisible
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.showProgressIf
import com.bravitra.uicore.show
import kotlinx.coroutines.launch

class CancelSubscriptionDialogFragment :
  BottomSheetDialogAnalyticsFragment<FragmentCancelSubscriptionDialogBinding>(
    FragmentCancelSubscriptionDialogBinding::inflate
  ) {

  private val viewModel: CancelSubscriptionViewModel by viewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Registers the yes button for progress display so that showProgressIf can be used on it in
    // the state collector.
    bindProgressButton(binding.btnYes)

    binding.rbDidntLike.setOnClickListener {
      SystemUtils.hideSoftKeyboard(context, binding.etReason)
      binding.mcvReason.invisible()
      viewModel.setReason(getString(R.string.didn_t_like_the_coffee))
    }

    binding.rbTooExpensive.setOnClickListener {
      SystemUtils.hideSoftKeyboard(context, binding.etReason)
      binding.mcvReason.invisible()
      viewModel.setReason(getString(R.string.too_expensive))
    }

    binding.rbShipment.setOnClickListener {
      SystemUtils.hideSoftKeyboard(context, binding.etReason)
      binding.mcvReason.invisible()
      viewModel.setReason(getString(R.string.shipment_didn_t_come_on_time))
    }

    binding.rbCoffeeMaker.setOnClickListener {
      SystemUtils.hideSoftKeyboard(context, binding.etReason)
      binding.mcvReason.invisible()
      viewModel.setReason(getString(R.string.didn_t_work_with_spinn_maker))
    }

    binding.rbOther.setOnClickListener {
      // Setting the text fires the watcher, which passes the now-empty text to setReason, so
      // setReason(null) must come after it to leave the reason unset until the user types.
      binding.etReason.setText(null)
      viewModel.setReason(null)
      binding.mcvReason.show()
    }

    binding.etReason.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // no op
      }

      override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // no op
      }

      override fun afterTextChanged(s: Editable?) {
        // Every edit replaces the reason; an emptied field gives an empty string rather than null.
        viewModel.setReason(s?.toString())
      }

    })

    binding.btnNo.setOnClickListener {
      SystemUtils.hideSoftKeyboard(context, binding.etReason)
      popBackStackSafe()
    }

    binding.btnYes.setOnClickListener {
      SystemUtils.hideSoftKeyboard(context, binding.etReason)
      viewModel.cancelSubscription()
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // Collection stops when the view drops below STARTED and restarts when it returns, so
      // binding updates only run while the view is visible.
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collect { uiState ->
          if (uiState.finished) {
            // Pops back to subscriptionsFragment and keeps it on the stack.
            popBackStackSafe(
              destinationId = R.id.subscriptionsFragment,
              inclusive = false
            )
          }

          binding.btnYes.isEnabled = uiState.isValid && !uiState.processing
          binding.btnYes.showProgressIf(uiState.processing)

          if (uiState.error != null) {
            Toast.makeText(attachedContext, uiState.error?.message, Toast.LENGTH_SHORT).show()
            // Marks the error as handled so the same error is not shown again when the state is
            // collected again.
            viewModel.errorShown()
          }
        }
      }
    }
  }
}
