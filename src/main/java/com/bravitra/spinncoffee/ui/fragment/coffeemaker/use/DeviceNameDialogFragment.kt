/*
 * Shows a bottom sheet where the user names a coffee maker, either during setup or for the device
 * already held in DeviceManager. In setup mode, continuing only hands the typed name back.
 * Otherwise it sends the name to DevicesRepository, mirrors it into the local device on success,
 * and then closes. Each path reports its outcome under the "DEVICE_NAME" result key, and an empty
 * string means no name. The continue button is enabled only for non-blank text and shows a
 * progress state while a request is running.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import com.bravitra.core.util.SystemUtils
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.util.StarTrack
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.databinding.FragmentDeviceNameDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.setResult
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import kotlinx.coroutines.launch

class DeviceNameDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentDeviceNameDialogBinding>(
        FragmentDeviceNameDialogBinding::inflate
    ) {

    private val args: DeviceNameDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup mode prefills a random suggestion from StarTrack.deviceNames, so the button starts
        // enabled; outside setup the field starts empty.
        if (args.isSetup) {
            binding.etDeviceName.setText(StarTrack.deviceNames.random())
        }
        binding.etDeviceName.clearFocus()

        bindProgressButton(binding.btnContinueSetup)
        binding.btnContinueSetup.setOnClickListener {
            SystemUtils.hideSoftKeyboard(it.context, it)
            // Disabling the button first keeps a second tap from starting a duplicate update while
            // one is already in flight.
            disableContinueButton()

            val name = binding.etDeviceName.text?.toString()

            // During setup no device record is touched here; the caller receives the name and
            // decides what to do with it.
            if (args.isSetup) {
                finish(name)
                return@setOnClickListener
            }

            val thingName = DeviceManager.device?.thingName
            // With no current device there is nothing to rename, so the dialog closes with an
            // empty result.
            if (thingName == null) {
                finish(null)
                return@setOnClickListener
            }

            lifecycleScope.launch {
                DevicesRepository
                    .updateDevice(thingName, name)
                    .onSuccess {
                        // Updates the in-memory device to match the server before storing it, so
                        // later reads see the new name.
                        DeviceManager.device?.deviceName = name
                        DevicesRepository.setDevice(DeviceManager.device)

                        // withStarted holds off closing until the fragment is at least STARTED, so
                        // the result is not delivered while the fragment is stopped in the
                        // background.
                        lifecycle.withStarted {
                            finish(name)
                        }
                    }.onFailure {
                        // On failure the dialog stays open, shows the error message and re-enables
                        // the button so the user can retry.
                        lifecycle.withStarted {
                            Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                            resetContinueButtonState()
                        }
                    }
            }
        }

        // Sets the initial enabled state from whatever text is already present, such as the setup
        // suggestion.
        resetContinueButtonState()

        binding.etDeviceName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input such as "  " counts as blank and disables continue.
                binding.btnContinueSetup.isEnabled = !text.isNullOrBlank()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.ibClose.setOnClickListener {
            SystemUtils.hideSoftKeyboard(it.context, it)
            // Closing passes no name, so the caller gets the same empty result as when there is no
            // device.
            finish()
        }

        // Seeds the result key with an empty string, the same value that finish sends when there
        // is no name.
        setResult("DEVICE_NAME", "")
    }

    private fun disableContinueButton() {
        binding.btnContinueSetup.isEnabled = false
        binding.btnContinueSetup.showProgress()
    }

    internal fun resetContinueButtonState() {
        // Recomputes from the current text instead of simply enabling the button, so a cleared
        // field stays disabled after a failed request.
        binding.btnContinueSetup.isEnabled = !binding.etDeviceName.text.isNullOrBlank()
        binding.btnContinueSetup.hideProgress()
    }

    internal fun finish(deviceName: String? = null) {
        // A null name becomes "", so callers cannot tell closing apart from a missing device.
        setResultAndClose("DEVICE_NAME", deviceName.orEmpty())
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard on every dismissal, including a swipe or a tap outside the sheet, not
        // only the close button.
        SystemUtils.hideSoftKeyboard(binding.etDeviceName.context, binding.etDeviceName)
        super.onDismiss(dialog)
    }
}
