/*
 * Bottom sheet that shows the price breakdown of a RecalculatedShipping passed as a navigation
 * argument: subtotal, shipping, tax, coffee credits and the total to pay. Zero shipping shows as
 * free, and zero tax or zero credits hide their rows. Credits are capped at the grand total, so
 * the payable total never goes below zero. Every amount except the total is shown unrounded via
 * toPlainString, while setTotalAmount formats the total.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bravitra.model.marketplace.user.data.RecalculatedShipping
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSummaryDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.math.RoundingMode

class SummaryDialogFragment : BottomSheetDialogAnalyticsFragment<FragmentSummaryDialogBinding>(
	FragmentSummaryDialogBinding::inflate
) {

	private val args: SummaryDialogFragmentArgs by navArgs()

	/**
	 * Lazy so args are read only on first use in onViewCreated, once the fragment's arguments are
	 * in place.
	 */
	private val recalculatedShipping: RecalculatedShipping by lazy { args.recalculatedShipping }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.tvSubtotalAmount.text = getString(
			R.string.some_dollars,
			recalculatedShipping.subTotal.toPlainString()
		)

		// compareTo rather than equals, because BigDecimal.equals also compares scale and would
		// treat 0.00 as nonzero.
		if (recalculatedShipping.shipmentTotal.compareTo(ZERO) == 0) {
			binding.tvShippingAmount.setText(R.string.free)
		} else {
			binding.tvShippingAmount.text = getString(
				R.string.some_dollars,
				recalculatedShipping.shipmentTotal.toPlainString()
			)
		}

		if (recalculatedShipping.taxTotal.compareTo(ZERO) == 0) {
			binding.llTaxAmount.hide()
		} else {
			binding.llTaxAmount.show()
			binding.tvTaxAmount.text = getString(
				R.string.some_dollars,
				recalculatedShipping.taxTotal.toPlainString()
			)
		}

		if (recalculatedShipping.payByCreditTotal.compareTo(ZERO) == 0) {
			binding.llCoffeeCreditsAmount.hide()
			setTotalAmount(recalculatedShipping.grandTotal)
		} else {
			binding.llCoffeeCreditsAmount.show()

			// Example: a grand total of 20.00 with credits of 5.00 shows -5.00 and a total of
			// 15.00. With credits of 30.00, the else branch shows -20.00 and a total of zero.
			if (recalculatedShipping.grandTotal >= recalculatedShipping.payByCreditTotal) {
				binding.tvCreditsAmount.text = getString(
					R.string.some_dollars_negative,
					recalculatedShipping.payByCreditTotal.toPlainString()
				)
				val decimal = recalculatedShipping.grandTotal.minus(
					recalculatedShipping.payByCreditTotal
				) ?: ZERO
				setTotalAmount(decimal)
			} else {
				// Credits cover the whole order, so nothing is left to pay
				binding.tvCreditsAmount.text = getString(
					R.string.some_dollars_negative,
					recalculatedShipping.grandTotal.toPlainString()
				)
				setTotalAmount(ZERO)
			}
		}
	}

	private fun setTotalAmount(amount: BigDecimal) {
		// signum ignores scale, so both 0 and 0.00 take the zero_dollars string.
		if (amount.signum() == 0) {
			binding.tvTotalAmount.text = getString(R.string.zero_dollars)
		} else {
			// Rounds half up to cents, then drops trailing zeros: 15.456 becomes 15.46, 15.50
			// becomes 15.5 and 15.00 becomes 15.
			binding.tvTotalAmount.text = getString(
				R.string.some_dollars,
				amount.setScale(2, RoundingMode.HALF_UP)
					.stripTrailingZeros()
					.toPlainString()
			)
		}
	}
}
