/*
 * One card for MakingDrinkInfoAdapter: image, text and button label resources, plus the button's
 * action.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import androidx.annotation.StringRes

data class MakingInfo(
    val imageResource: Int,
    @StringRes val body: Int,
    @StringRes val actionText: Int,
    val action: () -> Unit
)
