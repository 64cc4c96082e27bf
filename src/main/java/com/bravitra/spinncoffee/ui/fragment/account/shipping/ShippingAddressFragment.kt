/*
 * Creates or edits one shipping address in a form, keeping a working copy in changedAddress that
 * each field's watcher updates as the user types. onViewCreated builds that copy from the
 * navigation argument, or from an empty address with country "US". fillAddress attaches the
 * watchers before it fills the fields, so filling also runs them. Country and state are chosen on
 * other screens, and their results come back through the "COUNTRY" and "STATE" handlers. Every
 * change calls changeSaveAvailability to gate the toolbar Save action, which launches
 * AddressesRepository.saveAddress and closes the screen on success or shows a toast on failure.
 */
package com.bravitra.spinncoffee.ui.fragment.account.shipping

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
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
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentShippingAddressBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.FlagKit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Form screen bound to FragmentShippingAddressBinding. An absent address argument means a new
 * address, and a present one means an edit.
 */
class ShippingAddressFragment :
    MenuFragment<FragmentShippingAddressBinding>(FragmentShippingAddressBinding::inflate) {

    private val args: ShippingAddressFragmentArgs by navArgs()

    /**
     * Mutable working copy of the address. It lives on the fragment instance, not the view, so
     * edits survive the view being rebuilt after returning from the country or state screens.
     */
    private var changedAddress: Address? = null
    /**
     * True only while the phone mask is completely filled. It is recomputed by the mask listener,
     * including when fillPhoneNumber sets the stored phone.
     */
    private var isPhoneValid = false
    /**
     * Set while a save is running. It forces the Save action off regardless of the form's
     * contents.
     */
    private var isSaving = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()

        // Only the first view creation builds the copy. Later ones keep the user's edits and the
        // country or state already picked.
        if (changedAddress == null) {
            // The copy is the object being edited, so args.address keeps the original values used
            // by changeSaveAvailability.
            changedAddress = args.address?.copy() ?: Address.emptyAddress()
        }
        changedAddress?.apply {
            if (countryId == null) countryId = "US"
        }

        fillAddress()

        // Show Keyboard
        context?.let {
            SystemUtils.showKeyboard(binding.etFirstName, it)
        }

        // Results from the state and country pickers. A null result is ignored and leaves the
        // address unchanged.
        setResultHandler<State>(R.id.shippingAddressFragment, "STATE") {
            it?.let { state -> onStateChosen(state) }
        }
        setResultHandler<Country>(R.id.shippingAddressFragment, "COUNTRY") {
            it?.let { country -> onCountryChosen(country) }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            if (args.address == null) {
                setToolbarTitle(R.string.new_address)
            } else {
                setToolbarTitle(R.string.edit_address)
            }
            setToolbarAction(R.string.save) {
                SystemUtils.hideSoftKeyboard(attachedContext, view)
                setProgressBarVisible(true)
                // The Save action is disabled before the save starts, so it cannot be triggered
                // twice.
                changedAddress?.let {
                    // Disabled while saving to block repeat taps. Both result branches clear it.
                    isSaving = true
                    setToolbarActionEnabled(false)
                    // primary is true for a new address (no id) or when the edited address's id
                    // equals the user's primaryShippingAddressId. For example, editing id 7 while
                    // the primary is 7 gives true, and editing id 7 while the primary is 3 gives
                    // false.
                    saveAddress(
                        address = it,
                        primary = args.address?.id == null ||
                                args.address?.id == UsersRepository.user.value?.primaryShippingAddressId
                    )
                } ?: changeSaveAvailability()
            }
            setToolbarActionVisible(true)

            setBackButtonVisible(true)
            setBackButtonAction { closeFragment() }
        }
        // Sets the Save action's initial enabled state from the freshly filled form.
        changeSaveAvailability()
    }

    private fun init() {
        // Only a new address gets a clickable country row. An existing address keeps its country.
        if (args.address == null) {
            binding.llCountry.setOnClickListener {
                // Navigation happens only when a non-blank country id exists, and that id is
                // passed to the country screen.
                changedAddress?.countryId?.let { countryId ->
                    if (countryId.isNotBlank()) {
                        // Hide Keyboard
                        SystemUtils.hideSoftKeyboard(context, binding.llCountry)

                        navigateSafe(
                            this,
                            ShippingAddressFragmentDirections.actionShippingAddressFragmentToCountryFragment(
                                countryId
                            ))
                    }
                }
            }
        }
        // Focus reaching the state button, for example from the keyboard's next action, opens the
        // state picker as if it were tapped.
        binding.btnState.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) v.performClick()
        }
    }

    private fun fillAddress() {
        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank or whitespace-only text is stored as null, so it counts as missing for
                // isValid.
                changedAddress?.firstName = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.lastName = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The country label only triggers a re-check. The country itself is stored in
        // onCountryChosen.
        binding.tvCountry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeSaveAvailability()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // maskFilled is true only once every digit slot of MASK is entered. extractedValue, not
        // the formatted text, is what goes into the address's phone.
        val listener = MaskedTextChangedListener(
            MASK,
            binding.etPhoneNumber,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                ) {
                    isPhoneValid = maskFilled
                    changedAddress?.phone = extractedValue
                    changeSaveAvailability()
                }
            },
        )
        binding.etPhoneNumber.addTextChangedListener(listener)
        // The same listener is attached as both text watcher and focus listener, so it sees typing
        // and focus changes on the phone field.
        binding.etPhoneNumber.onFocusChangeListener = listener

        binding.etStreetAddressLine1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.address1 = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etStreetAddressLine2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.address2 = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etCity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.city = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The state button's text is changed by fillState, and this watcher re-checks Save after
        // each change.
        binding.btnState.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeSaveAvailability()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.etZip.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changedAddress?.zip = s?.toString()?.takeIf { it.isNotBlank() }
                changeSaveAvailability()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Filling runs after all watchers are attached. Each setText therefore writes the
        // normalized value back to changedAddress, and the phone text also sets isPhoneValid.
        fillFirstLastName()
        fillCountry()
        fillPhoneNumber()
        fillStreetAddressLine1()
        fillStreetAddressLine2()
        fillCity()
        fillState()
        fillZip()
    }

    private fun fillFirstLastName() {
        binding.etFirstName.setText(changedAddress?.firstName)
        // The callback puts back the value held in changedAddress and moves the cursor to the end
        // of the text.
        binding.etFirstName.setListener {
            binding.etFirstName.setText(changedAddress?.firstName)
            binding.etFirstName.setSelection(binding.etFirstName.text?.length ?: 0)
        }
        binding.etFirstName.setHideKeyboardOnDone(true)
        binding.etFirstName.setUnclearableText(args.address?.firstName)
        binding.etLastName.setText(changedAddress?.lastName)
        binding.etLastName.setListener {
            binding.etLastName.setText(changedAddress?.lastName)
            binding.etLastName.setSelection(binding.etLastName.text?.length ?: 0)
        }
        binding.etLastName.setHideKeyboardOnDone(true)
        binding.etLastName.setUnclearableText(args.address?.lastName)
    }

    private fun fillCountry() {
        // The row stays disabled, with no name or flag set, when app settings hold no countries.
        binding.tvCountry.isEnabled = false
        AppSettingsRepository.appSettings?.countries?.takeIf {
            it.isNotEmpty()
        }?.let {
            val country = changedAddress?.country

            // Only new addresses may change country.
            binding.tvCountry.isEnabled = args.address == null
            binding.tvCountry.text = country?.name

            // Lowercasing uses Locale.US so the id does not depend on the device language, for
            // example "US" becomes "us". Any failure loading the flag leaves the image empty.
            val drawable = try {
                FlagKit.drawableWithFlag(
                    binding.ivCountry.context,
                    country?.id?.lowercase(Locale.US)
                )
            } catch (e: Exception) {
                null
            }
            binding.ivCountry.setImageDrawable(drawable)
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
        binding.etStreetAddressLine1.setUnclearableText(args.address?.address1)
    }

    private fun fillStreetAddressLine2() {
        binding.etStreetAddressLine2.setText(changedAddress?.address2)
        binding.etStreetAddressLine2.setListener {
            binding.etStreetAddressLine2.setText(changedAddress?.address2)
            binding.etStreetAddressLine2.setSelection(binding.etStreetAddressLine2.text?.length ?: 0)
        }
        binding.etStreetAddressLine2.setHideKeyboardOnDone(true)
        binding.etStreetAddressLine2.setUnclearableText(args.address?.address2)
    }

    private fun fillCity() {
        binding.etCity.setText(changedAddress?.city)
        binding.etCity.setListener {
            binding.etCity.setText(changedAddress?.city)
            binding.etCity.setSelection(binding.etCity.text?.length ?: 0)
        }
        binding.etCity.setHideKeyboardOnDone(true)
        binding.etCity.setUnclearableText(args.address?.city)
    }

    private fun fillState() {
        // Opens the state picker with the current country and state id. Nothing happens if
        // changedAddress is null.
        binding.btnState.setOnClickListener {
            changedAddress?.let {
                // Hide Keyboard
                SystemUtils.hideSoftKeyboard(context, binding.btnState)

                navigateSafe(
                    this,
                    ShippingAddressFragmentDirections.actionShippingAddressFragmentToStateFragment(
                        country = it.country,
                        stateId = it.stateId
                    )
                )
            }
        }
        binding.btnState.isEnabled = false
        val country = changedAddress?.country
        val stateLabel = country?.stateLabel
        val state = changedAddress?.state

        // The button is enabled only for countries with a non-blank stateLabel. If the label is
        // "Province" and no state is chosen, it shows "Province". After a choice, it shows that
        // state's name.
        if (stateLabel.isNullOrBlank()) {
            binding.btnState.isEnabled = false
            binding.btnState.setText(R.string.state)
        } else  {
            binding.btnState.isEnabled = true
            binding.btnState.text = state?.name ?: stateLabel
        }
    }

    private fun fillZip() {
        binding.etZip.setText(changedAddress?.zip)
        binding.etZip.setListener {
            binding.etZip.setText(changedAddress?.zip)
            binding.etZip.setSelection(binding.etZip.text?.length ?: 0)
        }
        binding.etZip.setHideKeyboardOnDone(true)
        binding.etZip.setUnclearableText(args.address?.zip)
    }

    /**
     * Save needs all of these: no save running, isValid on the copy, and a fully filled phone. An
     * edit must also be unequal to the original argument, so opening an existing address does not
     * enable Save before something changes.
     */
    private fun changeSaveAvailability() {
        listener?.setToolbarActionEnabled(
            !isSaving &&
                    changedAddress.isValid() &&
                    isPhoneValid &&
                    (args.address == null || changedAddress != args.address)
        )
    }

    /**
     * Results are handled inside withStarted, so UI work waits until the fragment is at least
     * started if the save finishes while it is in the background.
     */
    private fun saveAddress(address: Address, primary: Boolean): Job {
        return lifecycleScope.launch {
            AddressesRepository.saveAddress(address, primary)
                .onSuccess {
                    withStarted {
                        isSaving = false
                        listener?.setProgressBarVisible(false)
                        closeFragment()
                    }
                }.onFailure {
                    // Failure shows the error message, clears the saving flag and progress, and
                    // re-evaluates Save so the user can retry.
                    withStarted {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        isSaving = false
                        listener?.setProgressBarVisible(false)
                        changeSaveAvailability()
                    }
                }
        }
    }

    private fun closeFragment() {
        // Hide Keyboard
        SystemUtils.hideSoftKeyboard(attachedContext, binding.root)
        // When no back-stack entry can be popped, the host listener's dismiss closes the screen
        // instead.
        if (!popBackStackSafe(this)) {
            listener?.dismiss()
        }
    }

    /**
     * Stores the chosen state, refreshes the button text, and moves focus to the zip field, the
     * next input.
     */
    private fun onStateChosen(state: State) {
        changedAddress?.stateId = state.id
        fillState()
        binding.etZip.requestFocus()
        changeSaveAvailability()
    }

    private fun onCountryChosen(country: Country) {
        // A different country makes the old state meaningless, so the state is cleared. Choosing
        // the same country again keeps it.
        if (changedAddress?.countryId != country.id) changedAddress?.stateId = null
        changedAddress?.countryId = country.id

        fillCountry()
        // fillState runs after the country update so the state label and enabled state come from
        // the new country.
        fillState()

        binding.etPhoneNumber.requestFocus()
        changeSaveAvailability()
    }

    companion object {
        /**
         * Square brackets hold the digits the user types and curly brackets hold a fixed
         * character. Typing 5551234567 shows "+1 (555) 123-4567", and maskFilled becomes true only
         * after the tenth digit.
         */
        private const val MASK = "+{1} ([000]) [000]-[0000]"
    }
}
