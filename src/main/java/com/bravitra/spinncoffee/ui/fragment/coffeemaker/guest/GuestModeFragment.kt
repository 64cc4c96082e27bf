/*
 * Shows a full-screen dialog where the owner of the current device turns guest access on or off
 * and shares the guest link or its QR code. Device emissions set the switch, and the switch's
 * checked-change listener keeps the description and sharing controls in step with it. A tap on the
 * switch asks for confirmation and then sends the new state to DevicesRepository. If the user
 * cancels or the request fails, the switch is toggled back. The QR code is drawn after layout so
 * that it can match the view's measured width.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.guest

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.withStarted
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentGuestModeBinding
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.CameraUtils
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.invisible
import com.bravitra.uicore.show
import kotlinx.coroutines.launch

class GuestModeFragment :
    DialogAnalyticsFragment<FragmentGuestModeBinding>(FragmentGuestModeBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog style must be set in onCreate, before the dialog is built, or the full-screen
        // theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyleRight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Swallow drag gestures so the switch can only be changed by a tap
            swGuestMode.setOnTouchListener { _, event ->
                event.actionMasked == MotionEvent.ACTION_MOVE
            }

            // This listener fires for user taps and also for programmatic changes (the device
            // binding and the reverting toggles), so the UI always follows the switch.
            swGuestMode.setOnCheckedChangeListener { _, isChecked ->
                updateUI(guestEnabled = isChecked)
            }

            btnGuestActivity.setOnClickListener {
                navigateSafe(
                    fragment = this@GuestModeFragment,
                    directions = GuestModeFragmentDirections.actionGuestModeFragmentToGuestModeActivityFragment()
                )
            }
        }

        // Every non-null emission replaces the click listeners, so their closures always use the
        // latest device.
        DeviceManager.deviceObservable.observe(viewLifecycleOwner) { device ->
            if (device == null) return@observe

            binding.swGuestMode.isChecked = device.guestMode

            // The click arrives after the switch has already flipped, so isChecked is the
            // requested state; for example, tapping an off switch gives true and shows the
            // "Enable" prompt.
            binding.swGuestMode.setOnClickListener {
                val message = if (binding.swGuestMode.isChecked) "Enable guest user?" else "Disable guest user?"
                val description =
                    if (binding.swGuestMode.isChecked) "This allows other users to connect and use your coffee maker" else "Guest users will not be able to use your coffee maker"
                val confirmButtonText =
                    getString(if (binding.swGuestMode.isChecked) R.string.enable else R.string.disable)

                showMessageDialog(
                    title = message,
                    message = description,
                    positiveButtonText = confirmButtonText,
                    negativeButtonText = getString(R.string.cancel),
                    positiveButtonClick = { _, _ ->
                        Application.instance.appScope.launch {
                            // This runs in the scope held by Application instead of one tied to
                            // this view, and reads the switch when the coroutine runs.
                            DevicesRepository.shareDevice(
                                device = device,
                                guestMode = binding.swGuestMode.isChecked
                            ).onFailure {
                                // Waits until the lifecycle is at least STARTED, then puts the
                                // switch back to its earlier state and shows the error.
                                withStarted {
                                    binding.swGuestMode.toggle()
                                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                    },
                    negativeButtonClick = { _, _ ->
                        binding.swGuestMode.toggle()
                    }
                )
            }

            // Posting defers this until after layout, so the width is measured; a 600 px wide view
            // gets a 600×600 square code.
            binding.ivQrCode.post {
                val width = binding.ivQrCode.width
                val bitmap: Bitmap? = try {
                    ImageHelper.encodeAsBitmap(device.shareUrl, width, width)
                } catch (e: Exception) {
                    Log.e(TAG, "onViewCreated: " + e.message, e)
                    null
                }

                // If encoding fails, the image stays empty and the print button gets no listener.
                if (bitmap == null) {
                    return@post
                }

                binding.ivQrCode.setImageBitmap(bitmap)

                binding.btnPrintQRCode.setOnClickListener {
                    // The bitmap is written to a file and exposed through a FileProvider content
                    // URI, using the authority from a string resource.
                    val photoFile = CameraUtils.createImageFile(bitmap)
                    val uri = FileProvider.getUriForFile(
                        Application.appContext,
                        Application.appContext.getString(R.string.file_prov),
                        photoFile
                    )

                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/jpg"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    startActivity(Intent.createChooser(intent, "Share QR code"))
                }
            }

            binding.btnShare.setOnClickListener {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, device.shareUrl)

                startActivity(Intent.createChooser(share, "Share a link"))
            }

            // Setting isChecked to its current value does not fire the checked-change listener, so
            // this call is needed to sync the UI on first binding.
            updateUI(device.guestMode)
        }
    }

    /**
     * Chooses the description text and shows or hides all four sharing controls together.
     */
    private fun updateUI(guestEnabled: Boolean) {
        binding.apply {
            tvDescription.setText(if (guestEnabled) R.string.guest_mode_enabled_desc else R.string.guest_mode_disabled_desc)

            if (guestEnabled) {
                ivQrCode.show()
                btnPrintQRCode.show()
                btnShare.show()
                btnGuestActivity.show()
            } else {
                ivQrCode.invisible()
                btnPrintQRCode.invisible()
                btnShare.invisible()
                btnGuestActivity.invisible()
            }
        }
    }
}
