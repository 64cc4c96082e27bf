/*
 * Shows the values of a ProductOptions, received as a navigation argument, as a full-screen,
 * transparent vertical list. Tapping the outer container or Cancel dismisses the dialog without a
 * result. Tapping a value passes it to setResultAndClose under the key "OPTION_VALUE".
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.model.marketplace.business.data.OptionValue
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSizeDialogBinding
import com.bravitra.spinncoffee.ui.adapter.OptionValuesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.uicore.decorators.ItemOffsetDecoration

class SizeDialogFragment :
  DialogAnalyticsFragment<FragmentSizeDialogBinding>(FragmentSizeDialogBinding::inflate),
  OptionValuesAdapter.OnItemClickListener {

  /**
   * Read lazily from the fragment's arguments through SizeDialogFragmentArgs.fromBundle, so the
   * first access throws if "options" is missing or null.
   */
  private val args: SizeDialogFragmentArgs by navArgs()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle has to run here, before the dialog is created, for the theme to apply.
    setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleTransparent)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Taps on the outer container dismiss the dialog, just like Cancel.
    binding.llContainer.setOnClickListener {
      dismiss()
    }
    binding.btnCancel.setOnClickListener {
      dismiss()
    }
    binding.rvItems.layoutManager =
      LinearLayoutManager(binding.rvItems.context, LinearLayoutManager.VERTICAL, false)

    // When values is null, no adapter is set and the list stays empty, so only dismissal is
    // possible.
    args.options.values?.let { options ->
      binding.rvItems.adapter = OptionValuesAdapter(this, options)
      binding.rvItems.itemAnimator = null
      binding.rvItems.setHasFixedSize(true)
      binding.rvItems.addItemDecoration(
        ItemOffsetDecoration(
          binding.rvItems.context,
          R.dimen.zero,
          R.dimen.zero,
          R.dimen.zero,
          R.dimen.one,
          false
        )
      )
    }
  }

  /**
   * Called by OptionValuesAdapter with the value the user tapped.
   */
  override fun onItemClickListener(item: OptionValue) {
    setResultAndClose(this, "OPTION_VALUE", item)
  }
}
