/*
 * Reuses BaseCountryFragment unchanged in the auto-order settings flow, adding no members.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import com.bravitra.spinncoffee.ui.fragment.base.shipping.BaseCountryFragment

class AutoOrderSettingsCountryFragment : BaseCountryFragment()
