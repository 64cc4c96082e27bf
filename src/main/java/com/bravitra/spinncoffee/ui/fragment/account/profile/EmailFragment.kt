/*
 * Lets the user change the email of the user held in UsersRepository.user. The field is filled
 * from that user, and every edit re-runs changeUpdateAvailability, which switches the toolbar's
 * update action and a red error state on the field. The update action sends the trimmed text to
 * the repository. On success the cached user takes the returned email and the fragment closes with
 * an "EMAIL" result; on failure the field shows either an already-exists message or the server's
 * message for the email field. UI work after the network call waits until the lifecycle is at
 * least STARTED.
 */
package com.bravitra.spinncoffee.ui.fragment.account.profile

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.bravitra.core.util.SystemUtils
import com.bravitra.model.ApiError
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentEmailBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import kotlinx.coroutines.launch

class EmailFragment : MenuFragment<FragmentEmailBinding>(FragmentEmailBinding::inflate) {

    companion object {
        /**
         * Key searched in ApiError.customErrors to find the server's message for the email field.
         */
        private const val CST_ERROR_EMAIL = "email"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null user leaves the field and its listeners untouched.
        UsersRepository.user.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                binding.etEmail.setText(user.email)
                // Puts the stored email back, moves the cursor to its end and re-checks; since the
                // text then equals the stored email, the action ends up disabled.
                binding.etEmail.setListener {
                    binding.etEmail.setText(user.email)
                    binding.etEmail.setSelection(
                        binding.etEmail.text?.length ?: 0
                    )
                    changeUpdateAvailability(user)
                }
                binding.etEmail.doAfterTextChanged {
                    changeUpdateAvailability(user)
                }
                binding.etEmail.setHideKeyboardOnDone(true)
                binding.etEmail.setUnclearableText(user.email)
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.email)
            setToolbarAction(R.string.update) {
                SystemUtils.hideSoftKeyboard(context, it)
                listener?.setProgressBarVisible(true)
                binding.etEmail.text?.toString()?.trim()?.let { updateUserProfile(it) }
            }
            // The action starts disabled; only changeUpdateAvailability enables it.
            setToolbarActionEnabled(false)
            setToolbarActionVisible(true)

            setBackButtonVisible(true)
            setBackButtonAction {
                this@EmailFragment.popBackStackSafe()
            }
        }
    }

    private fun isValid(value: String?): Boolean {
        return value != null && !value.isBlank() && Patterns.EMAIL_ADDRESS.matcher(value)
            .matches()
    }

    fun changeUpdateAvailability(user: User) {
        val newEmail = binding.etEmail.text?.toString()
        if (newEmail.isNullOrBlank() ||
            user.email == newEmail || !isValid(newEmail.trim())
        ) {
            // The error state uses the two dimen for the divider's height, and the normal state
            // uses the one dimen; requestLayout applies the changed height.
            binding.vBottomDivider.setBackgroundResource(R.color.red)
            binding.vBottomDivider.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.two)
            binding.vBottomDivider.requestLayout()
            binding.llEmailChangeErrorMessage.show()
            binding.tvErrorMessage.setText(R.string.email_change_error)
            listener?.setToolbarActionEnabled(false)
        } else {
            listener?.setToolbarActionEnabled(true)
            binding.vBottomDivider.setBackgroundResource(R.color.elevation)
            binding.vBottomDivider.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.one)
            binding.vBottomDivider.requestLayout()
            binding.llEmailChangeErrorMessage.hide()
        }
    }

    private fun updateUserProfile(newEmail: String) = lifecycleScope.launch {
        UsersRepository.updateProfileSettings(email = newEmail)
            .onSuccess { user ->
                UsersRepository.user.value?.email = user.email
                UsersRepository.setUser(UsersRepository.user.value)
                // Suspends until the lifecycle is at least STARTED, so the progress bar and the
                // close run only while the fragment is visible.
                lifecycle.withStarted {
                    listener?.setProgressBarVisible(false)
                    setResultAndClose("EMAIL", user.email)
                }
            }.onFailure { exception ->
                lifecycle.withStarted {
                    listener?.setProgressBarVisible(false)
                    // Enables the action again so the user can retry after editing.
                    listener?.setToolbarActionEnabled(true)
                }
                showError(exception as ApiError)
            }
    }

    suspend fun showError(error: ApiError) = lifecycle.withStarted {
        binding.llEmailChangeErrorMessage.show()
        binding.vBottomDivider.setBackgroundResource(R.color.red)
        binding.vBottomDivider.layoutParams.height =
            resources.getDimensionPixelSize(R.dimen.two)
        binding.vBottomDivider.requestLayout()
        // A "UNIQUE" code shows the localized duplicate message. Any other error shows the
        // customErrors message stored under "email"; if there is none, the previous message text
        // stays.
        if (error.codeDesc == "UNIQUE") {
            binding.tvErrorMessage.text = getString(R.string.email_already_exists)
        } else {
            error.customErrors
                ?.entries
                ?.find { it.key == CST_ERROR_EMAIL }
                ?.let { item -> binding.tvErrorMessage.text = item.value.message }
        }
    }
}
