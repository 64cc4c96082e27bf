/*
 * Renders each emitted auto-order state onto the fragment's auto-order button, setting its
 * visibility, text colour, label, trailing icon and click listener. The listener is replaced on
 * every emission, so taps always follow the latest state. When the product is already listed they
 * go to AutoOrderClickListener, and otherwise to AddToAutoorderClickListener. The collector reads
 * fragment.binding and calls requireContext, which throws if the fragment is detached, so it
 * should only run while the fragment's view is alive.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bravitra.spinncoffee.R
import com.bravitra.uicore.showIf
import kotlinx.coroutines.flow.FlowCollector

class BeanlistStateCollector(private val fragment: ProductFragment) : FlowCollector<ProductViewModel.BeanlistState> {
    override suspend fun emit(value: ProductViewModel.BeanlistState) {
        fragment.binding.btnAutoorder.showIf(value.isAvailable)
        // isEnabled only picks the text colour here; this code does not disable the button, so it
        // stays clickable in both cases.
        if (value.isEnabled) {
            fragment.binding.btnAutoorder.setTextColor(ResourcesCompat.getColor(fragment.resources, R.color.gray_800, null))
        } else {
            fragment.binding.btnAutoorder.setTextColor(ResourcesCompat.getColor(fragment.resources, R.color.secondary_100, null))
        }

        if (value.isInBeanlist) {
            fragment.binding.btnAutoorder.setText(R.string.view_autoorder)
            fragment.binding.btnAutoorder.setOnClickListener(AutoOrderClickListener(fragment))
            // getDrawable may return null, and then the let block is skipped and the button keeps
            // whatever compound drawable it had before.
            val drawable = ResourcesCompat.getDrawable(fragment.resources, R.drawable.ic_check, null)
            drawable?.let {
                // The drawable is wrapped so DrawableCompat.setTint can apply the coral tint on
                // every supported API level.
                val wrappedDrawable = DrawableCompat.wrap(it)
                val size = fragment.resources.getDimensionPixelSize(R.dimen.twenty)
                wrappedDrawable.setBounds(0, 0, size, size)
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(fragment.requireContext(), R.color.coral))
                fragment.binding.btnAutoorder.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null)
            }
        } else {
            // In the not-yet-listed state the label asks to add, and the icon is an add glyph
            // tinted gray_300 instead of the coral check.
            fragment.binding.btnAutoorder.setText(R.string.add_to_autoorder)
            fragment.binding.btnAutoorder.setOnClickListener(AddToAutoorderClickListener(fragment))
            val drawable = ResourcesCompat.getDrawable(fragment.resources, R.drawable.ic_add, null)
            drawable?.let {
                val wrappedDrawable = DrawableCompat.wrap(it)
                val size = fragment.resources.getDimensionPixelSize(R.dimen.twenty)
                wrappedDrawable.setBounds(0, 0, size, size)
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(fragment.requireContext(), R.color.gray_300))
                fragment.binding.btnAutoorder.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null)
            }
        }
    }
}
