/*
 * Shows guest mode as a full-screen dialog hosting its own nested navigation graph. Back presses
 * and the header icon both act on that inner NavController, and a destination listener keeps the
 * icon, its click action and the title matched to whichever guest screen is showing.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.guest

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentGuestModeDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe

class GuestModeDialogFragment
    : DialogAnalyticsFragment<FragmentGuestModeDialogBinding>(FragmentGuestModeDialogBinding::inflate), CustomBackHandler {

    // Back first pops the inner graph; the dialog is dismissed only when popBackStackSafe reports
    // that nothing was popped.
    override val backHandler: () -> Unit = {
        val navHostFragment = binding.containerNavHostFragment.getFragment<NavHostFragment>()
        if (!navHostFragment.navController.popBackStackSafe())
            dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it is called here rather than
        // in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleRight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHostFragment = binding.containerNavHostFragment.getFragment<NavHostFragment>()
        navHostFragment.navController.addOnDestinationChangedListener { navController, destination, _ ->
            when (destination.id) {
                R.id.guestModeFragment -> {
                    // On the root screen the icon closes the whole dialog through the fragment's
                    // own back stack. On the activity screen it only returns to the root screen
                    // inside the nested graph.
                    binding.ivClose.apply {
                        setImageResource(R.drawable.ic_close)
                        setOnClickListener { this@GuestModeDialogFragment.popBackStackSafe() }
                    }
                    binding.tvTitle.setText(R.string.guest_mode)
                }
                R.id.guestModeActivityFragment -> {
                    binding.ivClose.apply {
                        setOnClickListener {  navController.popBackStackSafe() }
                        setImageResource(R.drawable.ic_back)
                    }
                    binding.tvTitle.setText(R.string.guest_activity)
                }
            }
        }
    }
}
