/*
 * Shows a bottom-sheet dialog in which the user types both the Wi-Fi network name and its password
 * during coffee-maker setup. When the view is created, it logs an analytics event. One shared text
 * watcher on both fields gates the continue button. Pressing the button hides the keyboard, stores
 * both values in DevicesRepository and then navigates to the connect step.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.core.util.SystemUtils
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.databinding.FragmentWifiManuallyDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe

class WifiManuallyDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentWifiManuallyDialogBinding>(FragmentWifiManuallyDialogBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Firebase.analytics.logEvent("setup_wifi_password", null)

        // One watcher is attached to both fields, so an edit to either field re-checks the button.
        val credentialsWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads both fields, not just the one that changed. SSID "Home" with password "  "
                // stays disabled. Until an edit happens, the button keeps its layout state.
                binding.btnContinueSetup.isEnabled = !binding.etWifiSsid.text.isNullOrBlank() && !binding.etWifiPassword.text.isNullOrBlank()
            }
        }
        binding.etWifiPassword.addTextChangedListener(credentialsWatcher)
        binding.etWifiSsid.addTextChangedListener(credentialsWatcher)

        binding.btnContinueSetup.setOnClickListener {
            SystemUtils.hideSoftKeyboard(it.context, it)

            DevicesRepository.setSetupWifiCredentials(
                binding.etWifiSsid.text?.toString(),
                binding.etWifiPassword.text?.toString()
            )

            // The action carries no arguments, so the SSID and password are not passed through
            // navigation itself.
            navigateSafe(WifiManuallyDialogFragmentDirections.actionWifiManuallyDialogFragmentToConnectToWifiFragment())
        }
    }
}
