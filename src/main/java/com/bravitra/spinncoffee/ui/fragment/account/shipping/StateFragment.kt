package com.bravitra.spinncoffee.ui.fragment.account.shipping

import com.bravitra.spinncoffee.ui.fragment.base.shipping.BaseStateFragment

/**
 * The state picker of the shipping-address form. All behaviour comes from BaseStateFragment.
 */
class StateFragment : BaseStateFragment()
