/*
 * Shows a bottom sheet with a shipment's tracking details, read from the navigation argument
 * tracking, which navArgs decodes through TrackingDialogFragmentArgs. One button opens the
 * tracking link in another app and the other copies the tracking code to the clipboard. Each
 * button is passed to showIf with a condition that is true only when its value is neither null nor
 * empty.
 */
package com.bravitra.spinncoffee.ui.fragment.account.orders

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.databinding.FragmentTrackingDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.uicore.showIf

class TrackingDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentTrackingDialogBinding>(
        bindingInflater = FragmentTrackingDialogBinding::inflate,
    ) {
    /**
     * Built lazily from the fragment's arguments on first access, so a missing or null tracking
     * entry throws only when the arguments are first read.
     */
    private val args by navArgs<TrackingDialogFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            btnTrackingWebsite.setOnClickListener {
                try {
                    // Uri.parse does not validate the link; if no installed app handles the
                    // ACTION_VIEW intent, startActivity throws and a toast is shown instead of a
                    // crash.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.tracking.trackingLink)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        attachedContext,
                        "No application can handle this request.",
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }

            btnCopyCode.setOnClickListener {
                // Null when the fragment has no context or the service is unavailable; in that
                // case the click copies nothing.
                val clipboard: ClipboardManager? =
                    context?.let {
                        ContextCompat.getSystemService(
                            it,
                            ClipboardManager::class.java,
                        )
                    }
                val clip = ClipData.newPlainText("Tracking code", args.tracking.trackingCode)
                clipboard?.setPrimaryClip(clip)
            }

            btnTrackingWebsite.showIf(!args.tracking.trackingLink.isNullOrEmpty())
            btnCopyCode.showIf(!args.tracking.trackingCode.isNullOrEmpty())
        }
    }
}
