/*
 * Wraps the generated binding's inflate call as a function object, so it can be passed wherever a
 * (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bravitra.spinncoffee.databinding.FragmentDefaultRecipeBinding

internal object DefaultRecipeBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentDefaultRecipeBinding {
    /**
     * attachToRoot decides whether the inflated view is added to container.
     */
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentDefaultRecipeBinding =
        FragmentDefaultRecipeBinding.inflate(inflater, container, attachToRoot)
}
