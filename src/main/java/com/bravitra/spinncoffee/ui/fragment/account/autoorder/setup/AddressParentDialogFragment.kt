/*
 * Shows a full-screen dialog that hosts a nested navigation graph for entering a shipping address
 * and hands a finished address back to the caller. Back presses first step back inside the nested
 * graph, and the dialog closes only when that graph has nothing left to pop. The title follows the
 * current nested destination. The dialog watches the view model's address flow and, once an
 * address with an id arrives, returns it under the key "ADDRESS" and closes.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupAddressParentDialogBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.AutoOrderSettingsAddAddressFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel.AddressParentViewModel
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import kotlinx.coroutines.launch

class AddressParentDialogFragment: DialogAnalyticsFragment<FragmentSetupAddressParentDialogBinding>(FragmentSetupAddressParentDialogBinding::inflate), NavController.OnDestinationChangedListener, CustomBackHandler {

    internal val viewModel: AddressParentViewModel by viewModels()
    private val args: AddressParentDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set here in onCreate, before the dialog is built; setting it later
        // would have no effect on it.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    /**
     * Lazy because the nav host fragment exists only once the layout is inflated; reading this
     * earlier would make the cast fail.
     */
    private val navController: NavController by lazy {
        (childFragmentManager.findFragmentById(R.id.usageDialogNavHostFragment) as NavHostFragment).navController
    }

    /**
     * The dialog closes only when the nested graph reports it had nothing to pop, so its first
     * screen is the last step back.
     */
    override val backHandler: () -> Unit = {
        if (!navController.popBackStackSafe()) {
            popBackStackSafe()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The graph is set here, so the nested start screen gets null plus args.primary as its
        // arguments.
        navController.setGraph(R.navigation.autoorder_shipping_navigation, AutoOrderSettingsAddAddressFragmentArgs(null, args.primary).toBundle())
        navController.addOnDestinationChangedListener(this)

        binding.run {
            ibLeftIcon.setOnClickListener { backHandler() }
        }

        // Collection runs only while the view is resumed and restarts on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.address.collect { add ->
                    if (add.id != null) {
                        setResultAndClose("ADDRESS", add)
                    }
                }
            }
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val titleRes = when (destination.id) {
            R.id.autoOrderSettingsAddAddressFragment -> R.string.add_shipping_address
            R.id.autoOrderSettingsCountryFragment -> R.string.country
            R.id.autoOrderSettingsStateFragment -> R.string.state
            else -> return
        }
        binding.tvTitle.setText(titleRes)
    }
}
