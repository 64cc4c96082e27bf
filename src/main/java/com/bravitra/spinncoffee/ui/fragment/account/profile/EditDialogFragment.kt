/*
 * Shows a bottom sheet of profile-picture choices. Each of the two action buttons passes its own
 * ProfileSettingsAction under the "ACTION" key to setResultAndClose, so the caller can tell
 * choosing a new picture apart from removing the current one. Cancel only dismisses the sheet.
 */
package com.bravitra.spinncoffee.ui.fragment.account.profile

import android.os.Bundle
import android.view.View

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.bravitra.spinncoffee.databinding.DialogUserpicEditBinding
import com.bravitra.spinncoffee.model.enums.profile.ProfileSettingsAction
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.setResultAndClose

class EditDialogFragment : BottomSheetDialogAnalyticsFragment<DialogUserpicEditBinding>(
    DialogUserpicEditBinding::inflate,
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnChooseAnother.setOnClickListener {
            setResultAndClose("ACTION", ProfileSettingsAction.CHOOSE_USER_PIC)
        }

        binding.btnRemove.setOnClickListener {
            setResultAndClose("ACTION", ProfileSettingsAction.REMOVE_USER_PIC)
        }

        // Cancel calls dismiss alone, so nothing is passed under the "ACTION" key.
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged in onResume, so it is recorded again each time the sheet
        // returns to the foreground. TAG fills both the screen name and the screen class.
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, TAG)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, TAG)
        }
    }
}
