/*
 * Provides a singleton Function3 whose invoke forwards, through interface delegation, to the
 * generated binding's inflate(inflater, parent, attachToParent) method.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bravitra.spinncoffee.databinding.FragmentCoffeeMakerInitialBinding

internal object CoffeeMakerInitialBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCoffeeMakerInitialBinding> by FragmentCoffeeMakerInitialBinding::inflate
