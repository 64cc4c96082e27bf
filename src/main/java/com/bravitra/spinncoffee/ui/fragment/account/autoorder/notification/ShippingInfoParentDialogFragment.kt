/*
 * Full-screen slide-up dialog that hosts its own navigation graph, choosing the shipping-address
 * flow or the shipping-info flow from its isAdding argument.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.base.CustomToolbarEditableDialogFragment

class ShippingInfoParentDialogFragment :
	CustomToolbarEditableDialogFragment() {

	private val args: ShippingInfoParentDialogFragmentArgs by navArgs()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The style is set in onCreate, before the dialog is built, so the full-screen slide-up
		// theme takes effect.
		setStyle(
			DialogFragment.STYLE_NORMAL,
			R.style.FullScreenDialogStyleSlideUp
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		navController.setGraph(
			if (args.isAdding) R.navigation.shipping_address_navigation
			else R.navigation.shipping_info_navigation
		)
	}

}
