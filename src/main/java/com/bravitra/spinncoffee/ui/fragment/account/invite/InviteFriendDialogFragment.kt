/*
 * Shows a bottom sheet that explains a three-step invite flow, filling in the gift and per-person
 * values from AppSettingsRepository.referralSettings. Tapping the button starts a coroutine in
 * lifecycleScope that calls getLink. getLink disables the button and shows its progress, then
 * waits for UsersRepository.getReferralLink. On either outcome it waits until the fragment is
 * started, restores the button, and then opens a share chooser or shows a toast. Each showProgress
 * is matched by a hideProgress on both the success and failure paths; if either path skipped it,
 * the button would stay disabled.
 */
package com.bravitra.spinncoffee.ui.fragment.account.invite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentInviteFriendDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import kotlinx.coroutines.launch

class InviteFriendDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentInviteFriendDialogBinding>(
        FragmentInviteFriendDialogBinding::inflate
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once, when the view is created; the click handler reuses this same snapshot.
        val referralSettings = AppSettingsRepository.referralSettings

        with(binding) {
            tvStep1Title.text = getString(R.string.step_n, 1)
            tvStep2Title.text = getString(R.string.step_n, 2)
            tvStep2Description.text = getString(
                R.string.invite_step2_desc,
                referralSettings.giftValue.toPlainString()
            )
            tvStep3Title.text = getString(R.string.step_n, 3)
            tvStep3Description.text = getString(
                R.string.invite_step3_desc,
                referralSettings.personValue.toPlainString()
            )

            // Called once here, before any click can reach showProgress or hideProgress on this
            // button.
            this@InviteFriendDialogFragment.bindProgressButton(btnInviteFriend)
            btnInviteFriend.setOnClickListener {
                lifecycleScope.launch {
                    // Passes the giftValue already shown in step 2, so the shared text quotes the
                    // same number the user saw.
                    getLink(giftValue = referralSettings.giftValue.toPlainString())
                }
            }
        }
    }

    private suspend fun getLink(giftValue: String) {
        // Disabling the button here means a second tap cannot start another request while this one
        // runs.
        showProgress()
        UsersRepository.getReferralLink()
            .onSuccess { userReferralLink ->
                lifecycle.withStarted {
                    hideProgress()

                    val sharedLink = userReferralLink.link
                    // A null or blank link only clears the progress state: nothing is shared and
                    // no message is shown.
                    if (!sharedLink.isNullOrBlank()) {
                        shareInviteLink(
                            link = sharedLink,
                            name = userReferralLink.code,
                            giftValue = giftValue
                        )
                    }
                }
            }
            .onFailure { error ->
                lifecycle.withStarted {
                    hideProgress()
                    Toast.makeText(attachedContext, error.message, Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun shareInviteLink(link: String, name: String?, giftValue: String) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"

            putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    R.string.invite_link,
                    giftValue,
                    if (name.isNullOrBlank()) "" else "\n$name",
                    link
                )
            )
        }

        startActivity(Intent.createChooser(sendIntent, "Share Link"))
    }

    private fun showProgress() {
        binding.btnInviteFriend.isEnabled = false
        binding.btnInviteFriend.showProgress()
    }

    private fun hideProgress() {
        binding.btnInviteFriend.isEnabled = true
        binding.btnInviteFriend.hideProgress()
    }
}
