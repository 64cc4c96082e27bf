package com.bravitra.spinncoffee.ui.fragment.coffeemaker

import com.bravitra.spinncoffee.databinding.FragmentTabCoffeeMakerBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment

/**
 * The page of a bottom tab: it only hosts the tab's navigation graph.
 */
class TabCoffeeMaker : BaseFragment<FragmentTabCoffeeMakerBinding>(FragmentTabCoffeeMakerBinding::inflate)
