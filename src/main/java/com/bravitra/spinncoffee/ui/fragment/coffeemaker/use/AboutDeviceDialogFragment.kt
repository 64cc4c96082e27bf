/*
 * Shows a full-screen dialog with a coffee maker's details and maintenance counters, and lets the
 * user check for firmware updates, reset or calibrate the air-pressure value, and switch the
 * volume unit. Clicks are forwarded to AboutDeviceViewModel, and the fragment then only reacts to
 * its uiState flow. That flow drives the refresh spinner, the button progress and enabled states,
 * every text field, guest hiding and error toasts. The fillField overloads turn nullable strings,
 * dates and counts into display text, and show the unknown string right-aligned when a value is
 * missing.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAboutDeviceDialogBinding
import com.bravitra.spinncoffee.service.sensor.SensorUtil
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.viewmodel.AboutDeviceViewModel
import com.bravitra.spinncoffee.ui.widget.app.updateAllWidgets
import com.bravitra.spinncoffee.util.DatesUtils
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.init
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Implements OnRefreshListener so that the swipe-to-refresh layout can call onRefresh on this
 * fragment.
 */
class AboutDeviceDialogFragment : DialogAnalyticsFragment<FragmentAboutDeviceDialogBinding>(
    FragmentAboutDeviceDialogBinding::inflate
), SwipeRefreshLayout.OnRefreshListener {
    /**
     * viewModels() scopes the model to this fragment, so in-flight operations and the format flags
     * survive a configuration change.
     */
    val viewModel: AboutDeviceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is built, which is why it is here
        // and not in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleRight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes this fragment, which implements OnRefreshListener, to the pull layout so a swipe
        // reaches onRefresh.
        binding.srlPull.init(this)
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // The buttons are bound here, before the collector below calls showProgress or
        // hideProgress on them.
        bindProgressButton(binding.btnCheckUpdates)
        bindProgressButton(binding.btnResetPressure)
        bindProgressButton(binding.btnCalibratePressure)

        binding.btnCheckUpdates.setOnClickListener {
            viewModel.checkFirmwareUpdate()
        }

        binding.btnResetPressure.setOnClickListener {
            // The reset request is sent only after the user confirms in the alert; cancelling does
            // nothing.
            showMessageDialog(
                getString(R.string.air_pressure_reset_alert),
                getString(R.string.air_pressure_reset_message),
                getString(R.string.reset),
                getString(R.string.cancel),
                { _, _ ->
                    viewModel.resetPressure()
                }
            )
        }
        binding.btnCalibratePressure.setOnClickListener {
            showMessageDialog(
                getString(R.string.air_pressure_calibrate_alert),
                getString(R.string.air_pressure_calibrate_message),
                getString(R.string.calibrate),
                getString(R.string.cancel),
                { _, _ ->
                    val pressure = context?.let { with(SensorUtil) { it.getAirPressure() } }
                    if (pressure != null) {
                        viewModel.calibratePressure(pressure)
                    }
                }
            )
        }

        // The initial state is set before the listener is attached, so this assignment does not
        // write back to the repository or refresh widgets.
        binding.swVolumeUnit.isChecked = DevicesRepository.isMlUnit.value

        binding.swVolumeUnit.setOnCheckedChangeListener { _, isChecked ->
            DevicesRepository.setIsMlUnit(isChecked)
            // Home-screen widgets are redrawn right away so they reflect the new unit setting.
            updateAllWidgets()
        }

        // Tapping either the label or the date asks the view model to flip the cleaning format
        // flag, which returns as state.cleaningAgo and picks relative or absolute text in
        // fillField.
        binding.tvLastCleaningLabel.setOnClickListener { viewModel.changeCleaningDateFormat() }
        binding.tvLastCleaningDate.setOnClickListener { viewModel.changeCleaningDateFormat() }
        binding.tvLastDescalingLabel.setOnClickListener { viewModel.changeDescalingDateFormat() }
        binding.tvLastDescalingDate.setOnClickListener { viewModel.changeDescalingDateFormat() }
        binding.tvLastFilterChangeLabel.setOnClickListener { viewModel.changeFilterChangeDateFormat() }
        binding.tvLastFilterChangeDate.setOnClickListener { viewModel.changeFilterChangeDateFormat() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission re-applies the whole screen from the state object, so the
                // handlers above never touch these views directly.
                viewModel.uiState.collect { state ->
                    binding.srlPull.isRefreshing = state.isRefreshing
                    showCheckUpdatesProgress(state.checkingFirmwareUpdates)
                    showResetPressureProgress(state.resettingPressure)
                    showCalibratePressureProgress(state.calibratingPressure)
                    // Each button is disabled while its own request runs or while a refresh is in
                    // progress, which keeps duplicate requests from being started.
                    binding.btnCheckUpdates.isEnabled =
                        !state.checkingFirmwareUpdates && !state.isRefreshing
                    binding.btnResetPressure.isEnabled =
                        !state.resettingPressure && !state.isRefreshing
                    binding.btnCalibratePressure.isEnabled =
                        !state.calibratingPressure && !state.isRefreshing
                    // With no device loaded, the fields keep whatever text they last showed.
                    if (state.device != null) {
                        state.device!!.also {
                            binding.tvName.fillField(it.deviceName)
                            binding.tvThingName.fillField(it.thingName)
                            binding.tvBridgeVersion.fillField(it.currentBridgeVersion)
                            binding.tvHostVersion.fillField(it.currentHostVersion)
                            binding.tvEmbeddedVersion.fillField(it.embeddedVersion)
                            binding.tvExtHostVersion.fillField(it.extHostVersion)
                            binding.tvPartNumber.fillField(it.partNumber)
                            binding.tvSerialNumber.fillField(it.serialNumber)
                            binding.tvDeviceToken.fillField(it.deviceToken)
                            binding.tvWifiMacAddress.fillField(it.macSta)
                            binding.tvBluetoothMacAddress.fillField(it.macBt)
                            binding.tvFlashSize.fillFieldWithMeasure(it.flashChipSize)
                            binding.tvPartitionSize.fillFieldWithMeasure(it.partitionTableSize)
                            binding.tvLastCleaningDate.fillField(
                                it.lastCleaningAt,
                                it.isCleaningOverdue,
                                state.cleaningAgo
                            )
                            // 180 is the cleaning limit passed as max. For example, a count of 200
                            // is shown through step_of_count with 200 and 180 and turns red
                            // because 200 > 180.
                            binding.tvCupsSinceCleaning.fillField(
                                it.afterCleaningCupsCount,
                                180
                            )
                            binding.tvLastDescalingDate.fillField(
                                it.lastDescalingAt,
                                it.isDescalingOverdue,
                                state.descalingAgo
                            )
                            // The descaling limit is 1000, so a count of 1000 stays in the normal
                            // colour and 1001 turns red.
                            binding.tvCupsSinceDescaling.fillField(
                                it.afterDescalingCupsCount,
                                1000
                            )
                            binding.tvLastFilterChangeDate.fillField(
                                it.lastWaterFilterChangingAt,
                                it.isFilterChangeOverdue,
                                state.filterChangeAgo
                            )
                            setupAirPressureUI(it.airPressure)

                            // Guests get the update button and all maintenance rows hidden. Each
                            // entry maps a view to whether it should be hidden.
                            val isGuest = it.isGuest
                            mapOf(
                                binding.btnCheckUpdates to isGuest,
                                binding.tvLastCleaningLabel to isGuest,
                                binding.tvLastCleaningDate to isGuest,
                                binding.tvCupsSinceCleaningLabel to isGuest,
                                binding.tvCupsSinceCleaning to isGuest,
                                binding.tvLastDescalingLabel to isGuest,
                                binding.tvLastDescalingDate to isGuest,
                                binding.tvCupsSinceDescalingLabel to isGuest,
                                binding.tvCupsSinceDescaling to isGuest,
                                binding.tvLastFilterChangeLabel to isGuest,
                                binding.tvLastFilterChangeDate to isGuest,
                            ).forEach { (view, isHide) -> view.hideIf(isHide) }
                            // The air-pressure controls need all three conditions: the user is not
                            // a guest, the device supports calibration, and the phone has a
                            // pressure sensor.
                            val isAirPressureVisible = !isGuest && it.isAirPressureCalibrationAvailable() &&
                                with(SensorUtil) { context.isPressureSensorAvailable() }
                            binding.tvAirPressureLabel.showIf(isAirPressureVisible)
                            binding.tvAirPressure.showIf(isAirPressureVisible)
                            binding.btnResetPressure.showIf(isAirPressureVisible)
                            binding.btnCalibratePressure.showIf(isAirPressureVisible)
                        }
                    }
                    // Clearing the error through errorShown keeps later emissions from showing the
                    // same toast again.
                    if (state.error != null) {
                        Toast.makeText(attachedContext, state.error!!.message, Toast.LENGTH_SHORT)
                            .show()
                        viewModel.errorShown()
                    }
                }
            }
        }
    }

    /**
     * Appends the unit only when there is a value. For example, "8" becomes "8 MB", while null or
     * "" falls through to the unknown text.
     */
    private fun TextView.fillFieldWithMeasure(value: String?, measure: String = "MB") {
        fillField(if (value.isNullOrEmpty()) null else "$value $measure")
    }

    /**
     * An empty string is treated the same as null, so the unknown text is shown for both.
     */
    fun TextView.fillField(value: String?) {
        if (value.isNullOrEmpty()) {
            setText(R.string.unknown)
            gravity = Gravity.END
        } else {
            text = value
        }
    }

    /**
     * The ago flag chooses relative interval text over the absolute dateFormat output, and
     * isOverdue only adds red colouring on top of either format.
     */
    fun TextView.fillField(value: Date?, isOverdue: Boolean, ago: Boolean) {
        if (value == null) {
            setText(R.string.unknown)
            gravity = Gravity.END
        } else {
            text = if (ago) DatesUtils.getIntervalUpdateTime(value) else DatesUtils.dateFormat.format(value)
            if (isOverdue) {
                setTextColor(ResourcesCompat.getColor(this@AboutDeviceDialogFragment.resources, R.color.red, null))
            }
        }
    }

    /**
     * The colour turns red only when value is strictly greater than max, not when it is equal.
     */
    fun TextView.fillField(value: Int?, max: Int) {
        if (value == null) {
            setText(R.string.unknown)
            gravity = Gravity.END
        } else {
            text = getString(R.string.step_of_count, value, max)
            if (value > max) setTextColor(ResourcesCompat.getColor(this@AboutDeviceDialogFragment.resources, R.color.red, null))
        }
    }

    /**
     * Triggered by the swipe gesture. The spinner stops once the state reports isRefreshing as
     * false.
     */
    override fun onRefresh() {
        viewModel.refreshDevice()
    }

    /**
     * While shown, the progress indicator uses gray_500. The three progress helpers differ only in
     * which button they target.
     */
    fun showCheckUpdatesProgress(show: Boolean) {
        if (show) {
            binding.btnCheckUpdates.showProgress(colorRes = R.color.gray_500)
        } else {
            binding.btnCheckUpdates.hideProgress()
        }
    }

    fun showResetPressureProgress(show: Boolean) {
        if (show) {
            binding.btnResetPressure.showProgress(colorRes = R.color.gray_500)
        } else {
            binding.btnResetPressure.hideProgress()
        }
    }

    fun showCalibratePressureProgress(show: Boolean) {
        if (show) {
            binding.btnCalibratePressure.showProgress(colorRes = R.color.gray_500)
        } else {
            binding.btnCalibratePressure.hideProgress()
        }
    }

    /**
     * A reading of 0 is treated as having no value and shows the unknown text instead of a
     * formatted pressure.
     */
    fun setupAirPressureUI(airPressure: Int) {
        binding.tvAirPressure.text = if (airPressure != 0) {
            getString(R.string.air_pressure_value, airPressure)
        } else {
            getString(R.string.unknown)
        }
    }
}
