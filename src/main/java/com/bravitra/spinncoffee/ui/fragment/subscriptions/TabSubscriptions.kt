package com.bravitra.spinncoffee.ui.fragment.subscriptions

import com.bravitra.spinncoffee.databinding.FragmentTabSubscriptionsBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment

/**
 * The page of a bottom tab: it only hosts the tab's navigation graph.
 */
class TabSubscriptions : BaseFragment<FragmentTabSubscriptionsBinding>(FragmentTabSubscriptionsBinding::inflate)
