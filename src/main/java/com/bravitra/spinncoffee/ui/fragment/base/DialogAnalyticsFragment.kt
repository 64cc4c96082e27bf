/*
 * Logs a Firebase screen-view event each time a dialog resumes, so reopening it or returning to it
 * counts again. The screen name is TAG with every "Fragment" removed, so "CartFragment" becomes
 * "Cart"; the screen class is TAG unchanged.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

abstract class DialogAnalyticsFragment<T : ViewBinding>(bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T) :
    BaseDialogFragment<T>(bindingInflater) {

    override fun onResume() {
        super.onResume()
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(
                FirebaseAnalytics.Param.SCREEN_NAME,
                TAG.replace("Fragment", "")
            )
            param(FirebaseAnalytics.Param.SCREEN_CLASS, TAG)
        }
    }
}
