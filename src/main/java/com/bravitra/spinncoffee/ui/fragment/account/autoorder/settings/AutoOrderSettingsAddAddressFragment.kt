/*
 * Shows a form that creates or edits an Address, saves it through AddressesRepository and hands
 * the saved result to an AddressParentViewModel owned by the grandparent fragment. Each input gets
 * a text watcher that writes the typed value into the working copy changedAddress and then
 * recomputes whether Save is enabled. Country and state are picked on separate screens, and their
 * choices come back through result handlers that update the working copy and redraw those rows.
 * fillAddress must run after changedAddress exists, because every fill step reads it and every
 * watcher writes to it.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.bravitra.core.util.SystemUtils
import com.bravitra.model.marketplace.business.data.Country
import com.bravitra.model.marketplace.business.data.State
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.AddressesRepository.country
import com.bravitra.repos.AddressesRepository.isValid
import com.bravitra.repos.AddressesRepository.state
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAutoOrderSettingsAddAddressBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel.AddressParentViewModel
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.FlagKit
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import java.util.Locale
import kotlinx.coroutines.launch

class AutoOrderSettingsAddAddressFragment :
    BaseFragment<FragmentAutoOrderSettingsAddAddressBinding>(
        FragmentAutoOrderSettingsAddAddressBinding::inflate
    ) {

    /**
     * Working copy that all edits go into. It is a fragment field, so it survives view recreation,
     * and changeSaveAvailability compares it with address to detect edits.
     */
    private var changedAddress: Address? = null

    /**
     * Written only by the phone mask listener. It is true when every required digit slot of MASK
     * is filled.
     */
    private var isPhoneValid = false

    /**
     * True from a Save tap until the repository call finishes. While it is set,
     * changeSaveAvailability keeps Save disabled even as text changes fire.
     */
    private var isSaving = false

    /**
     * Scoped to the grandparent fragment, so the address saved here is visible to the screens that
     * share that fragment.
     */
    internal val viewModel: AddressParentViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    private val args by navArgs<AutoOrderSettingsAddAddressFragmentArgs>()
    /**
     * Null means a new address is being created. Non-null means an edit: the country stays locked,
     * Save needs an actual change, and the original values go to setUnclearableText.
     */
    private val address by lazy { args.address }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()

        // On the first creation this runs before changedAddress is built, so it evaluates with a
        // null working copy.
        changeSaveAvailability()

        // The working copy is built only once, so when the view is recreated after returning from
        // the country or state picker, the user's edits are kept instead of being reset from the
        // arguments.
        if (changedAddress == null)
            // This makes a separate instance, so edits never alter address and the inequality
            // check in changeSaveAvailability can tell them apart.
            changedAddress = address?.copy() ?: Address.emptyAddress()

        // Default to US when no country is set
        changedAddress?.let { it.countryId = it.countryId ?: "US" }

        fillAddress()

        // Receives the pick from the state screen. A null result, such as going back without a
        // choice, leaves the form unchanged.
        setResultHandler<State>(R.id.autoOrderSettingsAddAddressFragment, "STATE") {
            if (it != null)
                onStateChosen(it)
        }

        setResultHandler<Country>(R.id.autoOrderSettingsAddAddressFragment, "COUNTRY") {
            if (it != null)
                onCountryChosen(it)
        }
    }

    override fun onResume() {
        super.onResume()

        changeSaveAvailability()
    }

    private fun init() {
        // The country picker is wired only for new addresses. The blank check below rarely
        // triggers, because onViewCreated defaults the country to "US".
        if (address == null)
            binding.llCountry.setOnClickListener {
                val countryId = changedAddress?.countryId

                if (countryId.isNullOrBlank())
                    return@setOnClickListener

                SystemUtils.hideSoftKeyboard(context, binding.llCountry)
                navigateSafe(
                    AutoOrderSettingsAddAddressFragmentDirections.actionAutoOrderSettingsAddAddressFragmentToAutoOrderSettingsCountryFragment(
                        countryId
                    )
                )
            }

        // Focus landing on the state button, for example through keyboard navigation, opens the
        // picker just like a tap would.
        binding.btnState.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                v.performClick()
        }
    }

    private fun fillAddress() {
        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank or whitespace-only input is stored as null rather than as an empty string.
                // The same rule holds for every text field below.
                changedAddress?.firstName = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.lastName = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Country and state rows only trigger a recheck here. Their values are written into
        // changedAddress by onCountryChosen and onStateChosen.
        binding.tvCountry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Formats the phone field against MASK. Only the unformatted extracted value is stored in
        // phone, and maskFilled decides isPhoneValid.
        val listener = MaskedTextChangedListener(
            MASK,
            binding.etPhoneNumber,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    isPhoneValid = maskFilled
                    changedAddress?.phone = extractedValue
                    changeSaveAvailability()
                }
            }
        )
        binding.etPhoneNumber.addTextChangedListener(listener)
        binding.etPhoneNumber.onFocusChangeListener = listener

        binding.etStreetAddressLine1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.address1 = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.etStreetAddressLine2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.address2 = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.etCity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.city = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.btnState.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.etZip.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.zip = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // These calls run after all watchers are registered, so each setText passes the stored
        // value through its watcher. For a saved phone number, that pass is what sets
        // isPhoneValid.
        fillFirstLastName()
        fillCountry()
        fillPhoneNumber()
        fillStreetAddressLine1()
        fillStreetAddressLine2()
        fillCity()
        fillState()
        fillZip()

        // The button is disabled and isSaving set before the request starts, so text watchers
        // cannot re-enable Save mid-request. The label is blanked and the progress bar shown until
        // saveAddress finishes.
        binding.btnSave.setOnClickListener {
            SystemUtils.hideSoftKeyboard(attachedContext, view)
            binding.btnSave.isEnabled = false
            isSaving = true
            binding.btnSave.text = ""
            binding.pbProgress.show()
            val address = changedAddress
            if (address != null)
                saveAddress(address, args.primary)
        }
    }

    private fun fillFirstLastName() {
        binding.etFirstName.setText(changedAddress?.firstName)
        // Puts the field back to the working copy's value and moves the cursor to the end of the
        // text.
        binding.etFirstName.setListener {
            binding.etFirstName.setText(changedAddress?.firstName)
            binding.etFirstName.setSelection(binding.etFirstName.text?.length ?: 0)
        }
        binding.etFirstName.setHideKeyboardOnDone(true)
        binding.etFirstName.setUnclearableText(address?.firstName)

        binding.etLastName.setText(changedAddress?.lastName)
        binding.etLastName.setListener {
            binding.etLastName.setText(changedAddress?.lastName)
            binding.etLastName.setSelection(binding.etLastName.text?.length ?: 0)
        }
        binding.etLastName.setHideKeyboardOnDone(true)
        binding.etLastName.setUnclearableText(address?.lastName)
    }

    private fun fillCountry() {
        // The country row starts disabled and is enabled only when the app settings list countries
        // and this is a new address. With no countries listed, the row stays disabled and empty.
        binding.tvCountry.isEnabled = false
        val countries = AppSettingsRepository.appSettings?.countries
        if (!countries.isNullOrEmpty()) {
            val country = changedAddress?.let { it.country }
            binding.tvCountry.isEnabled = address == null
            binding.tvCountry.text = country?.name
            // The flag is looked up by the lowercased id, for example "US" becomes "us". Any
            // lookup exception is recorded to Crashlytics and leaves the flag empty instead of
            // crashing.
            val countryDrawable = try {
                FlagKit.drawableWithFlag(binding.ivCountry.context, country?.id?.lowercase(Locale.US))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
            binding.ivCountry.setImageDrawable(countryDrawable)
        }
    }

    private fun fillPhoneNumber() {
        binding.etPhoneNumber.setText(changedAddress?.phone)
    }

    private fun fillStreetAddressLine1() {
        binding.etStreetAddressLine1.setText(changedAddress?.address1)
        binding.etStreetAddressLine1.setListener {
            binding.etStreetAddressLine1.setText(changedAddress?.address1)
            binding.etStreetAddressLine1.setSelection(binding.etStreetAddressLine1.text?.length ?: 0)
        }
        binding.etStreetAddressLine1.setHideKeyboardOnDone(true)
        binding.etStreetAddressLine1.setUnclearableText(address?.address1)
    }

    private fun fillStreetAddressLine2() {
        binding.etStreetAddressLine2.setText(changedAddress?.address2)
        binding.etStreetAddressLine2.setListener {
            binding.etStreetAddressLine2.setText(changedAddress?.address2)
            binding.etStreetAddressLine2.setSelection(binding.etStreetAddressLine2.text?.length ?: 0)
        }
        binding.etStreetAddressLine2.setHideKeyboardOnDone(true)
        binding.etStreetAddressLine2.setUnclearableText(address?.address2)
    }

    private fun fillCity() {
        binding.etCity.setText(changedAddress?.city)
        binding.etCity.setListener {
            binding.etCity.setText(changedAddress?.city)
            binding.etCity.setSelection(binding.etCity.text?.length ?: 0)
        }
        binding.etCity.setHideKeyboardOnDone(true)
        binding.etCity.setUnclearableText(address?.city)
    }

    private fun fillState() {
        // Opens the state picker with the current country and state. Each fillState call replaces
        // this listener, so it always works on the latest working copy.
        binding.btnState.setOnClickListener {
            val address = changedAddress

            if (address != null) {
                SystemUtils.hideSoftKeyboard(context, binding.btnState)
                navigateSafe(
                    AutoOrderSettingsAddAddressFragmentDirections.actionAutoOrderSettingsAddAddressFragmentToAutoOrderSettingsStateFragment(
                        address.country,
                        address.stateId
                    )
                )
            }
        }
        binding.btnState.isEnabled = false
        val address = changedAddress
        // The country's stateLabel decides whether the state row is usable. With a blank label the
        // button is disabled and shows the generic state string. Otherwise it shows the chosen
        // state's name, or the label as a prompt when no state is chosen.
        val stateLabel = address?.let { it.country }?.stateLabel
        val state = address?.let { it.state }

        if (!stateLabel.isNullOrBlank()) {
            binding.btnState.isEnabled = true
            binding.btnState.text = state?.name ?: stateLabel
        } else {
            binding.btnState.isEnabled = false
            binding.btnState.setText(R.string.state)
        }
    }

    private fun fillZip() {
        binding.etZip.setText(changedAddress?.zip)
        binding.etZip.setListener {
            binding.etZip.setText(changedAddress?.zip)
            binding.etZip.setSelection(binding.etZip.text?.length ?: 0)
        }
        binding.etZip.setHideKeyboardOnDone(true)
        binding.etZip.setUnclearableText(address?.zip)
    }

    /**
     * Save is enabled only when four things hold: no save is running, the working copy passes
     * isValid, the phone mask is filled, and for an edit the copy differs from the original. For
     * example, typing one character into an edited field and then deleting it makes the copy equal
     * again, so Save turns back off.
     */
    private fun changeSaveAvailability() {
        binding.btnSave.isEnabled =
            !isSaving
                && changedAddress.isValid()
                && isPhoneValid
                && (address == null || changedAddress != address)
    }

    /**
     * Runs in lifecycleScope, so the call is cancelled if the fragment is destroyed. Both branches
     * wait in withStarted before touching views, so a result that arrives while the fragment is
     * stopped is applied once it is started again.
     */
    private fun saveAddress(address: Address, primary: Boolean) = lifecycleScope.launch {
        AddressesRepository.saveAddress(address, primary)
            .onSuccess {
                lifecycle.withStarted {
                    isSaving = false
                    binding.btnSave.isEnabled = true
                    binding.btnSave.setText(R.string.save)
                    binding.pbProgress.hide()
                    SystemUtils.hideSoftKeyboard(attachedContext, binding.root)
                    // Only a non-null saved address is passed on to the shared view model.
                    it?.let(viewModel::setAddress)
                }
            }.onFailure {
                lifecycle.withStarted {
                    // Shows the error message and restores the Save button so the user can retry.
                    // The entered values stay as they are.
                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                    isSaving = false
                    binding.btnSave.isEnabled = true
                    binding.btnSave.setText(R.string.save)
                    binding.pbProgress.hide()
                }
            }
    }

    private fun onStateChosen(state: State) {
        // Redraws the state row with the new name, then moves focus to the zip field as the next
        // input.
        changedAddress?.stateId = state.id
        fillState()
        binding.etZip.requestFocus()
        changeSaveAvailability()
    }

    private fun onCountryChosen(country: Country) {
        // A different country clears the state, because the state picker is opened for the
        // address's country. For example, switching from "US" to "CA" nulls stateId, while
        // re-picking "US" keeps the chosen state.
        if (changedAddress?.countryId != country.id)
            changedAddress?.stateId = null
        changedAddress?.countryId = country.id
        fillCountry()
        fillState()
        binding.etPhoneNumber.requestFocus()
        changeSaveAvailability()
    }

    companion object {
        /**
         * A fixed +1 prefix followed by ten required digits grouped as 3, 3 and 4.
         */
        private const val MASK = "+{1} ([000]) [000]-[0000]"
    }
}
