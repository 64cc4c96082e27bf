/*
 * A CardView that inflates the status bar layout into itself and shows a coffee maker's image,
 * name, guest label, maintenance dot and connection status. While attached to a window, it
 * collects the device and connection-state flows of a StatusBarViewModel taken from the view
 * tree's ViewModelStoreOwner. Collection runs only while the tree's lifecycle owner is at least
 * STARTED, and each value is pushed into setDeviceName or fillConnectionStatus. Detaching cancels
 * that collection. Clicks on the device area, bell and settings icon go to an optional
 * OnStatusBarClickListener supplied by the host.
 */
package com.bravitra.spinncoffee.ui.widget.coffeemaker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.DeviceColor
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.WidgetCoffeeMakerStatusBarBinding
import com.bravitra.uicore.showIf
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Status bar widget showing the device image and name, guest label, notification bell,
 * chevron, settings icon and connection status
 */

class StatusBarWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Created in a property initializer, which runs before the init block, so the click listeners
     * set there can already use the views.
     */
    private val binding = initialize(context)
    /**
     * Lazy, so the lookup waits until the first collect after attach. The !! throws if the view
     * tree has no ViewModelStoreOwner, and views under the same owner get the same instance.
     */
    internal val viewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)
            .get(StatusBarViewModel::class.java)
    }
    /**
     * Nullable: clicks made before a listener is set, or after it is cleared with null, are
     * dropped by the safe calls.
     */
    private var onStatusBarClickListener: OnStatusBarClickListener? = null
    /**
     * Kept only so onDetachedFromWindow can cancel it. Each attach launches a fresh job.
     */
    private var collectJob: Job? = null

    init {
        binding.vDevice.setOnClickListener { onStatusBarClickListener?.onDeviceNameClick() }
        binding.ivBellStatusBar.setOnClickListener { onStatusBarClickListener?.onNotificationBellClick() }
        binding.ivSettings.setOnClickListener { onStatusBarClickListener?.onDeviceSettingsClick() }
    }

    fun setOnStatusBarClickListener(listener: OnStatusBarClickListener?) {
        onStatusBarClickListener = listener
    }

    private fun initialize(context: Context): WidgetCoffeeMakerStatusBarBinding {
        val binding = WidgetCoffeeMakerStatusBarBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        return binding
    }

    /**
     * A BLACK color gives the black image; any other color or a null device gives silver. A null,
     * empty or blank name shows "Home".
     */
    internal fun setDeviceName(device: Device?, isGuest: Boolean) {
        binding.ivMakerStatusBarImage.apply {
            setImageResource(
                if (device?.color == DeviceColor.BLACK) R.drawable.img_coffee_maker_black_small
                else R.drawable.img_coffee_maker_silver_small
            )
        }
        binding.tvDeviceNameStatusBar.text =
            if (device?.deviceName.isNullOrBlank()) "Home" else device?.deviceName.toString()
        binding.tvGuest.showIf(isGuest)
        // The dot needs a non-null, non-guest device with at least one of the four overdue or
        // exceeded flags set. A null device makes the first test false, and that check also lets
        // the compiler treat device as non-null in the flags.
        binding.vSettingsNotification.showIf(device?.isGuest == false && (
                device.isCleaningOverdue || device.isDescalingOverdue
                        || device.isCleaningCupsExceeded || device.isDescalingCupsExceeded))
    }

    /**
     * Set visibility of notification icon
     */
    fun setNotificationBellVisibility(isVisible: Boolean) {
        binding.vBellNotification.showIf(isVisible)
    }

    /**
     * Rotate the chevron by 180 degrees
     */
    fun animateChevron() {
        binding.ivChevron.animate().rotationBy(180F).start()
    }

    interface OnStatusBarClickListener {
        fun onDeviceNameClick()
        fun onDeviceSettingsClick()
        fun onNotificationBellClick()
    }

    /**
     * With no lifecycle owner in the tree, nothing is collected and the widget keeps its inflated
     * defaults.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewTreeLifecycleOwner()?.let { owner ->
            collectJob = owner.lifecycleScope.launch {
                // Stops both collectors when the owner drops below STARTED and relaunches them
                // when it returns.
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each collect suspends for as long as its flow runs, so the two flows need
                    // separate child coroutines to update side by side.
                    launch {
                        // A null device counts as not a guest, so the guest label is hidden.
                        viewModel.device.collect { device ->
                            setDeviceName(device, device?.isGuest ?: false)
                        }
                    }
                    launch {
                        viewModel.connectionState.collect { status ->
                            fillConnectionStatus(status.shadowConnected, status.mqttStatus)
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops updates to a view that is no longer on screen, even if the owner's scope is still
        // alive.
        collectJob?.cancel()
        collectJob = null
    }

    /**
     * Shows the connection status from the shadow connection flag and the MQTT client status
     */
    internal fun fillConnectionStatus(
        connected: Boolean,
        value: AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus?
    ) {
        // Connecting and Reconnecting show gray "connecting", and ConnectionLost shows gray
        // "connection lost". Every other status, including Connected and null, depends on the
        // shadow flag. For example, Connected with connected = false shows red "offline".
        when (value) {
            in listOf(
                AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting,
                AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting
            ) -> {
                binding.tvConnectionStatusBar.setText(R.string.connecting)
                binding.tvConnectionStatusBar.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.bravitra.spinncoffee.R.color.gray_400
                    )
                )
            }

            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost -> {
                binding.tvConnectionStatusBar.setText(R.string.connection_lost)
                binding.tvConnectionStatusBar.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.bravitra.spinncoffee.R.color.gray_400
                    )
                )
            }

            else -> {
                if (connected) {
                    binding.tvConnectionStatusBar.setText(R.string.connected)
                    binding.tvConnectionStatusBar.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.bravitra.spinncoffee.R.color.green
                        )
                    )
                } else {
                    binding.tvConnectionStatusBar.setText(R.string.offline)
                    binding.tvConnectionStatusBar.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.bravitra.spinncoffee.R.color.red
                        )
                    )
                }
            }
        }
    }
}
