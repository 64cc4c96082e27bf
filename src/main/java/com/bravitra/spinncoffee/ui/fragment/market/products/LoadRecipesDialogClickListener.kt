/*
 * On confirmation, switches the host to tab 3 when the fragment listener is a NavigationViewOwner.
 * It then asks the view model to load recipes for the state's thingName.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.content.DialogInterface
import com.bravitra.spinncoffee.ui.activities.base.NavigationViewOwner

internal class LoadRecipesDialogClickListener(
    private val fragment: ProductFragment,
    private val state: ProductViewModel.DeviceState,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        (fragment.listener as? NavigationViewOwner)?.selectTab(3)
        fragment.viewModel.loadRecipes(state.thingName)
    }
}
