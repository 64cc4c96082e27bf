/*
 * Builds the account screen by wiring each menu row either to a navigation action or to an
 * Intercom screen, and by filling the profile header from the view model's user stream. The
 * invite-friend row is shown only when the referral settings are active. The user observer
 * re-applies visibility to the favorites, support and help-center rows on every emission, hiding
 * them while no user is present. setupToolbar configures the shared toolbar through the optional
 * listener.
 */
package com.bravitra.spinncoffee.ui.fragment.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAccountBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.load
import com.bravitra.uicore.showIf
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

class AccountFragment : MenuFragment<FragmentAccountBinding>(
    FragmentAccountBinding::inflate,
) {
    private val viewModel: AccountViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.llProfileSettingsTopLink.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToProfileSettingsFragment())
        }
        // The referral flag is read once when the view is created, so a later change only takes
        // effect when the view is rebuilt.
        binding.llInviteFriend.showIf(AppSettingsRepository.referralSettings.active)
        binding.llInviteFriend.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToInviteFriendDialogFragment())
        }

        binding.btnMyOrders.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToMyOrdersFragment())
        }
        binding.btnFavorites.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToFavoritesFragment())
        }
        binding.btnStatistics.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToStatisticDialogFragment())
        }
        binding.btnAutoorder.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToAutoOrderInitialFragment())
        }
        binding.btnCoffeeMatches.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToMatchesFragment())
        }
        binding.btnCoffeeCredits.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToCreditsFragment())
        }
        binding.btnShippingInfo.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToShippingInfoFragment())
        }
        binding.btnBillingInfo.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToBillingInfoFragment())
        }
        binding.btnPushNotifications.setOnClickListener {
            navigateSafe(AccountFragmentDirections.actionAccountFragmentToPushSettingsFragment())
        }
        binding.btnHelpCenter.setOnClickListener {
            // Passes the HelpCenter space explicitly, while the support button below calls present
            // with no argument.
            Intercom.client().present(IntercomSpace.HelpCenter)
        }
        binding.btnSupport.setOnClickListener {
            Intercom.client().present()
        }

        // The version text comes from the app_version string resource with two literal values as
        // its format arguments.
        binding.tvVersion.text = getString(R.string.app_version, "3.7.1", 868)
        // Observing with viewLifecycleOwner ties the observer to the view's lifetime, so it is
        // dropped when the view is destroyed and never writes to a released binding.
        viewModel.user.observe(viewLifecycleOwner) {
            // With a null user, the image argument is null and the placeholder drawable is passed
            // as the fallback.
            binding.ivUserAvatar.load(it?.profileImage, R.drawable.img_profile_placeholder)
            binding.tvUserName.text = it?.name
            binding.tvUserEmail.text = it?.email

            // Runs on every emission, so these three rows hide when the user becomes null and show
            // again when a user arrives.
            binding.btnFavorites.hideIf(it == null)
            binding.btnSupport.hideIf(it == null)
            binding.btnHelpCenter.hideIf(it == null)
        }
    }

    override fun setupToolbar() {
        // If the listener is null, the toolbar is left unchanged.
        listener?.apply {
            // The reset comes first so the setters below apply on top of a cleared toolbar rather
            // than the previous screen's settings.
            resetToolbar()
            setToolbarTitle(R.string.account)
            setLogoutIconVisible(true)
            setBackButtonVisible(false)
            setCartIconVisible(true)

            setSearchTab(0)
            setSearchIconVisible(true)
        }
    }
}
