package com.bravitra.spinncoffee.ui.fragment.account.autoorder

import android.os.Bundle
import android.view.View
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.base.CustomToolbarEditableDialogFragment

/**
 * Full-screen host of the auto-order settings graph. Its screens drive the toolbar through it and
 * dismiss it when they have nothing left to pop.
 */
class AutoOrderSettingsParentDialogFragment : CustomToolbarEditableDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, or the style is ignored.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleRight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController.setGraph(R.navigation.autoorder_settings_navigation)
    }
}
