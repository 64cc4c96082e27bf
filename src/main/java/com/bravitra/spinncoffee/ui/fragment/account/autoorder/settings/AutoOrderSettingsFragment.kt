/*
 * Renders the auto-order settings screen and sends the user's edits to AutoOrderSettingsViewModel.
 * Card taps open the set-up, shipping and payment screens, and the cancel dialog disables the
 * beanlist. While the view is at least STARTED, a collector redraws everything from uiState:
 * status, next order date with its date picker, shuffle switch, quantity and interval text,
 * shipping address and payment card. A pending date chosen in the picker stays in the view model
 * until the toolbar Save action calls saveSettings, and the collector enables that action.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import com.bravitra.core.util.CalendarUtils
import com.bravitra.core.util.clicks
import com.bravitra.core.util.throttleFirst
import com.bravitra.repos.AddressesRepository.toFormattedString
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAutoOrderSettingsBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.viewmodel.AutoOrderSettingsViewModel
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.CreditCardUtils.getCardBrand
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import com.bravitra.uicore.styleAddress
import com.stripe.android.model.CardBrand
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AutoOrderSettingsFragment :
    MenuFragment<FragmentAutoOrderSettingsBinding>(FragmentAutoOrderSettingsBinding::inflate) {

    /**
     * Scoped to this fragment, so the pending next-order date survives configuration changes but
     * not leaving the screen.
     */
    private val viewModel by viewModels<AutoOrderSettingsViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.cvSetupAutoOrder.setOnClickListener {
            navigateSafe(
                AutoOrderSettingsFragmentDirections
                    .actionAutoOrderSettingsFragmentToAutoOrderSetUpFragment()
            )
        }

        binding.cvShipping.setOnClickListener {
            navigateSafe(
                AutoOrderSettingsFragmentDirections
                    .actionAutoOrderSettingsFragmentToAutoOrderSettingsShippingFragment()
            )
        }

        binding.cvPaymentMethod.setOnClickListener {
            navigateSafe(
                AutoOrderSettingsFragmentDirections
                    .actionAutoOrderSettingsFragmentToAutoOrderSettingsPaymentFragment()
            )
        }

        // Only the positive button changes anything: it calls setBeanlistEnabled(false), and the
        // collector below reacts once the beanlist arrives inactive.
        binding.btnCancel.setOnClickListener {
            showMessageDialog(
                message = getString(R.string.are_you_sure_you_want_to_cancel_your_subscription),
                title = getString(R.string.cancel_subscription),
                positiveButtonText = getString(R.string.yes),
                negativeButtonText = getString(R.string.no),
                positiveButtonClick = { _, _ ->
                    viewModel.setBeanlistEnabled(false)
                },
                negativeButtonClick = { _, _ -> }
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Declared inside the repeatOnLifecycle block, so it starts as null each time the
                // view returns to STARTED and holds the click collector between uiState emissions.
                var nextOrderDateClicksJob: Job? = null
                viewModel.uiState.collect { uiState ->
                    if (uiState.beanlist != null) {
                        binding.tvAutoOrderStatus.setText(
                            if (uiState.beanlist.active) R.string.enabled else R.string.disabled
                        )

                        val nextOrderDate = uiState.beanlist.nextOrderDate
                        if (nextOrderDate != null) {
                            // An unsaved date picked by the user takes priority over the stored
                            // one, so both the label and the picker's start date show the pending
                            // choice until it is saved.
                            val date = uiState.nextOrderDateToSave ?: nextOrderDate
                            // The pattern gives an abbreviated weekday, the full month name and
                            // the day of month with no year, always in US English.
                            binding.tvNextOrderDate.text =
                                SimpleDateFormat("E, MMMM d", Locale.US).format(date)
                            val calendar = Calendar.getInstance()
                            calendar.time = date
                            // The old click collector must finish before a new one starts. Without
                            // this, each emission would add another collector, and a single tap
                            // would open several pickers, each bound to an outdated calendar.
                            nextOrderDateClicksJob?.cancelAndJoin()
                            // throttleFirst(1000) passes a tap and drops the taps that follow
                            // within that window. The flow runs in the repeatOnLifecycle scope, so
                            // it stops when the view falls below STARTED.
                            nextOrderDateClicksJob = binding.tvNextOrderDate.clicks().throttleFirst(1000).onEach {
                                val date = DatePickerDialog(
                                    requireActivity(),
                                    { _, year, month, dayOfMonth ->
                                        kotlin.run {
                                            // The picker's month is zero-based like
                                            // Calendar.MONTH, so it is copied as is. The time of
                                            // day stays as it was in the original date.
                                            calendar.set(Calendar.YEAR, year)
                                            calendar.set(Calendar.MONTH, month)
                                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                                        }
                                        viewModel.setNextOrderDate(calendar.time)
                                    },
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH)
                                )
                                // Days before the current moment are disabled; today can still be
                                // picked.
                                date.datePicker.minDate = Date().time
                                date.show()
                            }.launchIn(this@repeatOnLifecycle)

                            // Visibility changes only while a pending date exists. Once
                            // nextOrderDateToSave becomes null, tvWarning keeps whatever
                            // visibility it last had.
                            uiState.nextOrderDateToSave?.let {
                                binding.tvWarning.showIf(
                                    CalendarUtils.isToday(Calendar.getInstance().apply { time = it })
                                )
                            }
                        } else {
                            binding.tvNextOrderDate.setText(R.string.disabled)
                        }

                        binding.swShuffle.apply {
                            // The listener is removed before isChecked is set, so this update from
                            // state does not call setBeanlistShuffle and feed the value back into
                            // the view model.
                            setOnCheckedChangeListener(null)
                            isChecked = uiState.beanlist.shuffle
                            setOnCheckedChangeListener { _, isChecked ->
                                viewModel.setBeanlistShuffle(isChecked)
                            }
                        }

                        // A null bagsCount counts as 0, both for choosing the plural and for the
                        // number shown. A null interval passes null as the second format argument.
                        binding.tvAutoOrderSetUpDesc.text = getString(
                            R.string.quantity_per_interval,
                            resources.getQuantityString(
                                R.plurals.bags_count,
                                uiState.beanlist.bagsCount ?: 0,
                                uiState.beanlist.bagsCount ?: 0
                            ),
                            uiState.beanlist.interval?.let {
                                it.getStringByTimeIntervalAndCount(
                                    uiState.beanlist.intervalCount ?: 0
                                )
                            }
                        )

                        // When the beanlist is inactive, for example after the cancel dialog, this
                        // suspends until RESUMED and then asks the host to dismiss the screen.
                        if (uiState.beanlist.active.not()) lifecycle.withStateAtLeast(
                            Lifecycle.State.RESUMED
                        ) {
                            listener?.dismiss()
                        }
                    }
                    // Handled apart from the beanlist, so the shipping and payment text can show
                    // even while beanlist is null.
                    uiState.user?.let { user ->
                        if (user.isAddressExists) {
                            user.shipping?.let {
                                binding.tvShippingDesc.text = styleAddress(
                                    binding.tvShippingDesc.context,
                                    it.name,
                                    it.toFormattedString()
                                )
                            }
                        } else {
                            binding.tvShippingDesc.setText(R.string.shipping_method)
                        }
                        // If there is no primary card or no last4, the payment description is
                        // hidden.
                        user.primaryCreditCard?.last4?.let {
                            binding.tvPaymentMethodDesc.show()
                            val cardBrand = user.primaryCreditCard.getCardBrand()

                            binding.tvPaymentMethodDesc.text = getString(
                                R.string.card_last_four,
                                (if (cardBrand == CardBrand.Unknown) "" else "${cardBrand.displayName} "),
                                it
                            )
                        } ?: binding.tvPaymentMethodDesc.hide()
                    }
                    // Save is enabled only when a pending date exists and isChanged is not true.
                    // For example, pending date set with isChanged false or null gives enabled; no
                    // pending date gives disabled.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setToolbarActionEnabled(
                            uiState.nextOrderDateToSave != null && uiState.beanlist?.isChanged != true
                        )
                    }
                }
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setBackButtonVisible(true)
            setBackButtonAction {
                // If there is nothing to pop, the whole host container is dismissed.
                if (popBackStackSafe(this@AutoOrderSettingsFragment).not()) {
                    dismiss()
                }
            }
            setToolbarTitle(R.string.auto_order)
            setToolbarActionVisible(true)
            // Tapping Save only calls saveSettings; whether the button can be tapped is set in the
            // uiState collector.
            setToolbarAction(R.string.save) {
                viewModel.saveSettings()
            }
        }
    }
}
