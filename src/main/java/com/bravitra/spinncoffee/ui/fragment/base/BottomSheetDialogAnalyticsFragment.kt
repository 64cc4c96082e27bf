/*
 * Bottom sheet base that applies the BottomSheetStyle theme, opens the sheet fully expanded each
 * time it is shown, and logs a screen view event to Firebase Analytics on every resume. setStyle
 * is called in onCreate, which runs before onCreateDialog builds the dialog that reads the theme.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.bravitra.spinncoffee.R

abstract class BottomSheetDialogAnalyticsFragment<T : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : BaseBottomSheetDialogFragment<T>(bindingInflater) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isHideable = true
                // With skipCollapsed set, dragging down dismisses the sheet instead of stopping at
                // its peek height.
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            // Strips every occurrence of "Fragment", so CartBottomSheetFragment logs the screen
            // name CartBottomSheet.
            param(FirebaseAnalytics.Param.SCREEN_NAME, TAG.replace("Fragment", ""))
            param(FirebaseAnalytics.Param.SCREEN_CLASS, TAG)
        }
    }
}
