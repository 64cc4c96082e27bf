/*
 * Lets the user ask for a copy of their account data or for account deletion, each behind a
 * confirmation dialog. Both buttons go through runRequest: it disables the buttons, shows the
 * dialog, and on Submit runs the given repository call while the progress bar is visible. On
 * success a submitted dialog appears, and its OK button re-enables the buttons. On failure the
 * buttons are re-enabled at once and the error message is shown as a toast. The UI helpers suspend
 * until the fragment's lifecycle is at least STARTED before touching views.
 */
package com.bravitra.spinncoffee.ui.fragment.account.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted

import com.bravitra.model.marketplace.business.Success
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAccountDataBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog

import kotlinx.coroutines.launch

class AccountDataFragment : MenuFragment<FragmentAccountDataBinding>(FragmentAccountDataBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            btnRequestAccountData.setOnClickListener {
                runRequest(
                    R.string.request_account_data_confirm_dialog_title,
                    R.string.request_account_data_confirm_dialog_desc
                ) { UsersRepository.requestAccountData() }
            }
            btnRequestAccountDeletion.setOnClickListener {
                runRequest(
                    R.string.request_account_deletion_confirm_dialog_title,
                    R.string.request_account_deletion_confirm_dialog_desc
                ) { UsersRepository.deleteAccountData() }
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.account_data)
            setToolbarActionVisible(false)
            setBackButtonVisible(true)
            setBackButtonAction { popBackStackSafe() }
        }
    }

    /**
     * The buttons stay disabled while this dialog is up, and only its OK button turns them back
     * on.
     */
    private suspend fun showSubmittedDialog() = whenStarted {
        showMessageDialog(title = getString(R.string.request_account_submitted_dialog_title),
            message = getString(R.string.request_account_submitted_dialog_desc),
            positiveButtonText = getString(R.string.ok),
            positiveButtonClick = { dialog, _ ->
                lifecycleScope.launchWhenStarted {
                    enableButtons(true)
                }
                dialog.dismiss()
            })
    }

    /**
     * The toast shows whatever message the failure carried, which may be null.
     */
    private suspend fun showError(error: String?) = whenStarted {
        enableButtons(true)
        Toast.makeText(attachedContext, error, Toast.LENGTH_SHORT).show()
    }

    private suspend fun enableButtons(isEnabled: Boolean) = whenStarted {
        with(binding) {
            btnRequestAccountData.isEnabled = isEnabled
            btnRequestAccountDeletion.isEnabled = isEnabled
        }
    }

    /**
     * Takes any suspending call that returns Result<Success>, so one confirm, progress and
     * feedback flow serves both actions.
     */
    private fun runRequest(
        @StringRes title: Int,
        @StringRes description: Int,
        request: suspend () -> Result<Success>
    ) {
        // Buttons stay disabled while the confirmation dialog is open
        lifecycleScope.launchWhenStarted {
            enableButtons(false)
        }
        showMessageDialog(title = getString(title),
            message = getString(description),
            positiveButtonText = getString(R.string.submit),
            negativeButtonText = getString(R.string.cancel),
            negativeButtonClick = { dialog, _ ->
                lifecycleScope.launchWhenStarted {
                    enableButtons(true)
                }
                dialog.dismiss()
            }, positiveButtonClick = { _, _ ->
                lifecycleScope.launch {
                    listener?.setProgressBarVisible(true)
                    val response = request.invoke()

                    // A Result is either success or failure, so only one of these two branches
                    // runs, and each hides the progress bar before giving feedback.
                    if (response.isSuccess) {
                        listener?.setProgressBarVisible(false)
                        showSubmittedDialog()
                    }

                    response.onFailure {
                        listener?.setProgressBarVisible(false)
                        showError(it.message)
                    }
                }
            })
    }
}
