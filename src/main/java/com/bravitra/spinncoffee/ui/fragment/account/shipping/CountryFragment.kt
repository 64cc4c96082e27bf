package com.bravitra.spinncoffee.ui.fragment.account.shipping

import com.bravitra.spinncoffee.ui.fragment.base.shipping.BaseCountryFragment

/**
 * The country picker of the shipping-address form. All behaviour comes from BaseCountryFragment.
 */
class CountryFragment : BaseCountryFragment()
