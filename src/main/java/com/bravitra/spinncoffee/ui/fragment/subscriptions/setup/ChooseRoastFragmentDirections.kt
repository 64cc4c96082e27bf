/*
 * Supplies the single argument-free navigation action from the roast step to the interval step;
 * the class cannot be instantiated, so only the companion function is used.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.R

class ChooseRoastFragmentDirections private constructor() {
    companion object {
        fun actionChooseRoastFragmentToIntervalFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_chooseRoastFragment_to_intervalFragment)
    }
}
