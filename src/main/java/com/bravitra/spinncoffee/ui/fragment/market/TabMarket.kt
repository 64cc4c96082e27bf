package com.bravitra.spinncoffee.ui.fragment.market

import com.bravitra.spinncoffee.databinding.FragmentTabMarketBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment

/**
 * The page of a bottom tab: it only hosts the tab's navigation graph.
 */
class TabMarket : BaseFragment<FragmentTabMarketBinding>(FragmentTabMarketBinding::inflate)
