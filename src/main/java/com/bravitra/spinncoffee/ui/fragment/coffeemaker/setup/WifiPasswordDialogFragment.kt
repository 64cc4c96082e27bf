/*
 * Shows a bottom-sheet dialog that asks only for the Wi-Fi password; the network name arrives as a
 * navigation argument. When the view is created, it logs an analytics event, and a text watcher
 * enables continue while the password is non-blank. On click, it hides the keyboard, stores the
 * argument SSID with the typed password in DevicesRepository and then navigates to the connect
 * step.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.navArgs
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.core.util.SystemUtils
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.databinding.FragmentWifiPasswordDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe

class WifiPasswordDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentWifiPasswordDialogBinding>(FragmentWifiPasswordDialogBinding::inflate) {

    /**
     * Parsed lazily from the fragment's arguments on first access. If "ssid" is missing or null,
     * WifiPasswordDialogFragmentArgs.fromBundle throws IllegalArgumentException at that point.
     */
    private val args by navArgs<WifiPasswordDialogFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Firebase.analytics.logEvent("setup_wifi_password", null)

        binding.etWifiPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the password gates the button, because the SSID comes from the arguments
                // and is not edited here.
                binding.btnContinueSetup.isEnabled = !s.isNullOrBlank()
            }
        })

        binding.btnContinueSetup.setOnClickListener {
            SystemUtils.hideSoftKeyboard(it.context, it)

            // This is the first read of args, so argument errors appear on click.
            DevicesRepository.setSetupWifiCredentials(
                args.ssid,
                binding.etWifiPassword.text?.toString()
            )

            navigateSafe(WifiPasswordDialogFragmentDirections.actionWifiPasswordDialogFragmentToConnectToWifiFragment())
        }
    }
}
