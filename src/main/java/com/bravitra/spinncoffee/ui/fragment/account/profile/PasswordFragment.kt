/*
 * Lets the user edit a password. A validation manager checks the password field against a minimum
 * length and turns the toolbar save action on or off through the listener as the field becomes
 * valid or invalid. Saving hides the soft keyboard and passes the typed text under the "PASSWORD"
 * key to setResultAndClose, while the back button pops the back stack. Validation is set up in
 * onViewCreated and the toolbar in setupToolbar.
 */
package com.bravitra.spinncoffee.ui.fragment.account.profile

import android.os.Bundle
import android.view.View

import com.bravitra.core.util.SystemUtils
import com.bravitra.core.validation.ValidationManager
import com.bravitra.core.validation.handler.BackgroundValidationErrorHandler
import com.bravitra.core.validation.handler.ValidationHandler
import com.bravitra.core.validation.validate.Validatable
import com.bravitra.core.validation.validator.PasswordValidator
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentPasswordBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose

class PasswordFragment : MenuFragment<FragmentPasswordBinding>(FragmentPasswordBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val validationManager = ValidationManager(true, true)
        validationManager.addErrorHandler(BackgroundValidationErrorHandler())
        // Mirrors the validation state in the toolbar. Errors disable the save action, and both a
        // valid state and a reset enable it again. The safe call on listener skips the update when
        // no listener is attached.
        validationManager.addErrorHandler(object : ValidationHandler<View> {
            override fun showValids(validatables: List<Validatable<*>>) {
                listener?.setToolbarActionEnabled(true)
            }

            override fun showErrors(validatables: List<Validatable<*>>) {
                listener?.setToolbarActionEnabled(false)
            }

            override fun reset(validatables: List<Validatable<*>>) {
                listener?.setToolbarActionEnabled(true)
            }

        })

        validationManager.removeAllValidatables()
        with(binding.etPassword) {
            // The minimum length is 8. The same validator.length is used as the format argument of
            // the error message, so changing the length here also changes the number shown to the
            // user.
            val validator = PasswordValidator(length = 8)
            validator.errorMessage = getString(R.string.password_length_invalid, validator.length)
            addValidator(validator)
            validationManager.addValidatable(this)
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.password)
            setToolbarAction(R.string.save) {
                SystemUtils.hideSoftKeyboard(context, it)
                // The text is read when the button is clicked and is passed untrimmed. If the
                // field holds no text object, the value is null.
                setResultAndClose(
                    key = "PASSWORD",
                    value = binding.etPassword.text?.toString()
                )
            }
            setToolbarActionVisible(true)
            setBackButtonVisible(true)
            setBackButtonAction {
                // The this@PasswordFragment label names the fragment as the receiver of
                // popBackStackSafe, since inside apply the implicit receiver is the listener.
                this@PasswordFragment.popBackStackSafe()
            }
        }
    }
}
