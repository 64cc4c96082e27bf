package com.bravitra.spinncoffee.ui.fragment.diagnostics

import android.os.Bundle
import android.view.View
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.base.CustomToolbarEditableDialogFragment

/**
 * Hidden full-screen dialog of the diagnostics screens (Bluetooth logs and tips). Its screens set
 * the dialog's toolbar through MenuFragment.
 */
class DiagnosticsParentDialogFragment : CustomToolbarEditableDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController.setGraph(R.navigation.diagnostics_navigation)
    }
}
