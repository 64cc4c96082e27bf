package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import com.bravitra.spinncoffee.ui.fragment.base.shipping.BaseStateFragment

/**
 * Declares no members of its own. All behaviour comes from BaseStateFragment.
 */
class AutoOrderSettingsStateFragment : BaseStateFragment()
