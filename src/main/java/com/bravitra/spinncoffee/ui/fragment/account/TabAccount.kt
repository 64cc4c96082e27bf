package com.bravitra.spinncoffee.ui.fragment.account

import com.bravitra.spinncoffee.databinding.FragmentTabAccountBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment

/**
 * The page of a bottom tab: it only hosts the tab's navigation graph.
 */
class TabAccount : BaseFragment<FragmentTabAccountBinding>(FragmentTabAccountBinding::inflate)
