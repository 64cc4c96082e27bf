/*
 * Shows a push-notification settings screen with a master mute switch and five per-category
 * switches, each labelled with a styled title and description. On view creation it loads settings
 * from NotificationsRepository, and updateState renders them. The switch listeners change the
 * shared settings object and call saveSettings, which sends the whole object back. updateState
 * removes the listeners before setting switch states and restores them afterwards, so those
 * programmatic changes never start a save. onResume shows or hides gSystem based on the
 * system-level notification permission, and btnEnable opens the system notification settings for
 * this app.
 */
package com.bravitra.spinncoffee.ui.fragment.account.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.bravitra.model.iot.NotificationSettings
import com.bravitra.repos.NotificationsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentPushSettingsBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hideIf
import kotlinx.coroutines.launch

class PushSettingsFragment :
    MenuFragment<FragmentPushSettingsBinding>(FragmentPushSettingsBinding::inflate) {

    /**
     * Shared by loading, rendering, toggling and saving; the load and the newest save response
     * replace it. Here `all` true means notifications are on, so the mute switch shows its
     * inverse.
     */
    private var settings = NotificationSettings()
    /**
     * Counts saves that have been started, so that saveSettings can tell which response is the
     * newest.
     */
    private var saveSeq = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnEnable.setOnClickListener {
            val intent = Intent()
            // From API 26 the public constants are used; below that the raw action string is used,
            // and the package and uid are passed under literal extra keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, it.context.packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", it.context.packageName)
                intent.putExtra("app_uid", it.context.applicationInfo.uid)
            }
            startActivity(intent)
        }
        binding.swOrder.setTitleAndDescription(R.string.order_notifications, R.string.order_notifications_desc)
        binding.swWaterFilter.setTitleAndDescription(R.string.water_filter_notifications, R.string.water_filter_notifications_desc)
        binding.swServings.setTitleAndDescription(R.string.serving_notifications, R.string.serving_notifications_desc)
        binding.swCoffeeBeans.setTitleAndDescription(R.string.coffee_beans_notifications, R.string.coffee_beans_notifications_desc)
        binding.swCoffeeCredit.setTitleAndDescription(R.string.coffee_credit_notifications, R.string.coffee_credit_notifications_desc)

        // The load runs on every view creation. withStarted delays updateState and the toast until
        // the lifecycle is at least STARTED, so the views are never touched while the fragment is
        // stopped.
        lifecycleScope.launch {
            val result = NotificationsRepository.getNotificationSettings()
            if (result.isSuccess) {
                settings = result.getOrThrow()
                lifecycle.withStarted { updateState() }
            }
            if (result.exceptionOrNull() != null) {
                lifecycle.withStarted { Toast.makeText(attachedContext, "Error while getting settings", Toast.LENGTH_SHORT).show() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            val notificationManager = NotificationManagerCompat.from(it)
            // This runs on each resume, so coming back from the system settings screen refreshes
            // gSystem.
            binding.gSystem.hideIf(notificationManager.areNotificationsEnabled())
        }
    }

    override fun setupToolbar() {
        listener?.run {
            resetToolbar()
            setToolbarTitle(R.string.push_notifications)
            setToolbarActionVisible(false)
            setToolbarActionEnabled(true)
            setBackButtonVisible(true)
            setBackButtonAction { this@PushSettingsFragment.popBackStackSafe() }
        }
    }

    /**
     * Cleared so that the isChecked assignments in updateState do not fire listeners and start
     * saves.
     */
    private fun disableCheckedListeners() {
        binding.swMuteAll.setOnCheckedChangeListener(null)
        binding.swOrder.setOnCheckedChangeListener(null)
        binding.swWaterFilter.setOnCheckedChangeListener(null)
        binding.swServings.setOnCheckedChangeListener(null)
        binding.swCoffeeBeans.setOnCheckedChangeListener(null)
        binding.swCoffeeCredit.setOnCheckedChangeListener(null)
    }

    private fun enableCheckedListeners() {
        // updateState runs before the save so that the category switches are enabled or disabled
        // right after the mute switch changes.
        binding.swMuteAll.setOnCheckedChangeListener { _, isChecked ->
            settings.all = !isChecked
            updateState()
            saveSettings()
        }
        binding.swOrder.setOnCheckedChangeListener { _, isChecked ->
            if (settings.all) {
                settings.order = isChecked
                saveSettings()
            }
        }
        binding.swWaterFilter.setOnCheckedChangeListener { _, isChecked ->
            if (settings.all) {
                settings.waterFilter = isChecked
                saveSettings()
            }
        }
        binding.swServings.setOnCheckedChangeListener { _, isChecked ->
            if (settings.all) {
                settings.serving = isChecked
                saveSettings()
            }
        }
        binding.swCoffeeBeans.setOnCheckedChangeListener { _, isChecked ->
            if (settings.all) {
                settings.bean = isChecked
                saveSettings()
            }
        }
        binding.swCoffeeCredit.setOnCheckedChangeListener { _, isChecked ->
            if (settings.all) {
                settings.coffeeCredits = isChecked
                saveSettings()
            }
        }
    }

    fun updateState() {
        disableCheckedListeners()
        // For example, with all = false the mute switch shows checked, and each category is shown
        // disabled, unchecked and at alpha 0.4.
        binding.swMuteAll.isChecked = !settings.all

        binding.swOrder.isEnabled = settings.all
        binding.swWaterFilter.isEnabled = settings.all
        binding.swServings.isEnabled = settings.all
        binding.swCoffeeBeans.isEnabled = settings.all
        binding.swCoffeeCredit.isEnabled = settings.all

        // Each switch shows the AND of the two flags, so a stored category value such as order =
        // true stays in settings while muted and shows again after unmuting.
        binding.swOrder.isChecked = settings.all && settings.order
        binding.swWaterFilter.isChecked = settings.all && settings.waterFilter
        binding.swServings.isChecked = settings.all && settings.serving
        binding.swCoffeeBeans.isChecked = settings.all && settings.bean
        binding.swCoffeeCredit.isChecked = settings.all && settings.coffeeCredits

        val alpha = if (settings.all) 1f else 0.4f
        binding.swOrder.alpha = alpha
        binding.swWaterFilter.alpha = alpha
        binding.swServings.alpha = alpha
        binding.swCoffeeBeans.alpha = alpha
        binding.swCoffeeCredit.alpha = alpha

        enableCheckedListeners()
    }

    private fun saveSettings() = lifecycleScope.launch {
        // Example: two quick toggles start saves with seq 1 and 2. If save 1 answers last, saveSeq
        // is already 2, so its result is dropped.
        val seq = ++saveSeq
        val result = NotificationsRepository.updateNotificationSettings(settings)
        if (result.isSuccess && seq == saveSeq) {
            // Each toggle launches its own save; only the response to the latest save replaces
            // local settings.
            settings = result.getOrThrow()
        }
        // A failed save shows the toast whatever its seq is.
        if (result.exceptionOrNull() != null) {
            lifecycle.withStarted { Toast.makeText(attachedContext, "Error while saving settings", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Builds "title\nrequested description". Each part gets its own TextAppearanceSpan, from
     * `from` (the length before that part is appended) to the length after it. With
     * SPAN_INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins the span and text at its end
     * does not. The builder is then copied into an immutable SpannedString for the switch text.
     */
    private fun SwitchCompat.setTitleAndDescription(@StringRes title: Int, @StringRes description: Int) {
        val sb = SpannableStringBuilder()
        var from = 0

        run {
            val titleTextAppearance = TextAppearanceSpan(context, R.style.Medium22_Black)
            from = sb.length
            sb.append(getString(title))
            sb.setSpan(titleTextAppearance, from, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        sb.append("\n")

        run {
            val descriptionTextAppearance = TextAppearanceSpan(context, R.style.Regular12_Gray400)
            from = sb.length
            sb.append(getString(description))
            sb.setSpan(descriptionTextAppearance, from, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        text = SpannedString(sb)
    }

}
