/*
 * Lets a user request a new password by email. On view creation an email field gets a required
 * check and an email-format check, each with its own message, and is registered with a validation
 * manager whose error handlers include one that shakes the request button. A click hides the
 * keyboard and validates; on success sendEmail runs. sendEmail disables the button with a progress
 * indicator, calls the users repository, shows a confirmation dialog or a toast, then restores the
 * button.
 */
package com.bravitra.spinncoffee.ui.fragment.auth

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs

import com.bravitra.core.util.SystemUtils
import com.bravitra.core.validation.ValidationManager
import com.bravitra.core.validation.handler.BackgroundValidationErrorHandler
import com.bravitra.core.validation.handler.SingleViewShakeValidationErrorHandler
import com.bravitra.core.validation.validator.EmailValidator
import com.bravitra.core.validation.validator.NotEmptyValidator
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentForgotPasswordBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ForgotPasswordFragment :
    BaseFragment<FragmentForgotPasswordBinding>(FragmentForgotPasswordBinding::inflate) {

    /**
     * The email argument is optional; when present it prefills the field.
     */
    private val args by navArgs<ForgotPasswordFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val validationManager = ValidationManager(false, true).apply {
            addErrorHandler(BackgroundValidationErrorHandler())
            addErrorHandler(SingleViewShakeValidationErrorHandler(binding.btnRequestNew))
            // Success is the only path to sendEmail; failure just logs, leaving the feedback to
            // the error handlers.
            validationListener = (object : ValidationManager.ValidationListener {
                override fun onValidationSucceeded() {
                    sendEmail()
                }

                override fun onValidationFailed() {
                    Log.d(TAG, "Validation failed")
                }
            })
        }

        NotEmptyValidator().apply {
            errorMessage = getString(R.string.email_error_required)
        }.let { binding.etEmail.addValidator(it) }

        EmailValidator().apply {
            errorMessage = getString(R.string.email_error_invalid)
        }.let { binding.etEmail.addValidator(it) }

        validationManager.addValidatable(binding.etEmail)

        args.email?.let { binding.etEmail.setText(it) }

        binding.btnRequestNew.setOnClickListener {
            SystemUtils.hideSoftKeyboard(context = context, view = it)
            validationManager.validate()
        }

        bindProgressButton(binding.btnRequestNew)
    }

    fun showEmailSentMessage() {
        // The message is formatted with the field's current text.
        val message = getString(R.string.password_request_mail_sent, binding.etEmail.text)
        showMessageDialog(
            message = message,
            positiveButtonText = getString(R.string.spinn_close),
            positiveButtonClick = { _, _ -> popBackStackSafe() },
        )
    }

    /**
     * Each UI step runs in withStarted, so it waits until the fragment is at least STARTED, while
     * the repository call between them runs outside that block.
     */
    private fun sendEmail(): Job = lifecycleScope.launch {
        withStarted {
            onProgressBarShow()
            binding.etEmail.clearFocus()
            binding.tilEmail.error = null
        }
        // The address is read from the field when the request starts, after the first UI block.
        UsersRepository.requestPassword(email = binding.etEmail.text.toString())
            .onSuccess {
                withStarted { showEmailSentMessage() }
            }.onFailure {
                withStarted {
                    Toast.makeText(attachedContext, "Something went wrong, try again", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        // Runs after either branch, so the button is restored on success and on failure.
        withStarted {
            onProgressBarHide()
        }
    }

    fun onProgressBarHide() {
        binding.btnRequestNew.isEnabled = true
        binding.btnRequestNew.hideProgress()
    }

    /**
     * Disabling the button keeps further clicks from launching a second request until
     * onProgressBarHide runs.
     */
    fun onProgressBarShow() {
        binding.btnRequestNew.isEnabled = false
        binding.btnRequestNew.showProgress()
    }
}
