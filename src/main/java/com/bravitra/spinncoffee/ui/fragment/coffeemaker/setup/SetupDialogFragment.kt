/*
 * Shows the setup flow as a full-screen dialog that holds a nested navigation host and picks the
 * guest or the regular start screen from its arguments. Child screens call back through
 * SetupDialog to change the dialog's size, caption, toolbar and close button, and to finish it.
 * Back presses go through backHandler. It dismisses the dialog at either start screen, and
 * otherwise defers to the activity dispatcher or pops the nested stack.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.uicore.hide

class SetupDialogFragment : DialogAnalyticsFragment<FragmentSetupDialogBinding>(
    FragmentSetupDialogBinding::inflate
), SetupDialog, CustomBackHandler {

    private val args: SetupDialogFragmentArgs by navArgs()

    /**
     * Valid only after the view holding R.id.container exists; before that the lookup is null and
     * the cast throws, so first use must wait for onViewCreated.
     */
    private val navController: NavController by lazy {
        (childFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUpTransparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStepResource(
            if (args.isGuest) {
                R.string.guest_mode
            } else {
                R.string.setup_step_0
            }
        )
        // The close button's accessibility label is the close-dialog string formatted with the
        // setup name.
        binding.ibClose.contentDescription = getString(R.string.close_name_dialog, getString(R.string.setup))
        // By default, close pops this dialog off the back stack; child screens can replace this
        // through setCloseHandler.
        setCloseHandler { popBackStackSafe(this) }

        // setup Navigation Graph with DynamicStartDestination
        val graph = navController.navInflater.inflate(R.navigation.setup_navigation)
        // The start destination is chosen before setGraph, because setGraph navigates to it at
        // once.
        graph.setStartDestination(if (args.isGuest) R.id.connectingGuestFragment else R.id.setupStartFragment)

        if (!args.isGuest) {
            navController.setGraph(graph, null)
        } else {
            // Only the guest start screen gets arguments, built from thingName.
            navController.setGraph(graph, ConnectingGuestFragmentArgs(args.thingName).toBundle())
        }
    }

    override fun setLayoutParams(width: Int, height: Int, gravity: Int) {
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setGravity(gravity)
    }

    override fun setStepResource(stringResource: Int) {
        binding.tvStep.setText(stringResource)
    }

    override fun setCloseHandler(onClickListener: View.OnClickListener) {
        binding.ibClose.setOnClickListener(onClickListener)
    }

    /**
     * Order matters: at either start screen there is nothing nested to return to, so the dialog is
     * dismissed. Elsewhere an enabled activity callback handles the press before the nested stack
     * is popped.
     */
    override val backHandler: () -> Unit = {
        if (navController.currentDestination?.id == R.id.setupStartFragment) {
            dismiss()
        } else if (navController.currentDestination?.id == R.id.connectingGuestFragment) {
            dismiss()
        } else if (activity?.onBackPressedDispatcher?.hasEnabledCallbacks() == true) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            navController.popBackStackSafe()
        }
    }

    override fun exit() {
        dismiss()
    }

    override fun setupSuccess() {
        // Returns SETUP_SUCCESS = true to the caller and closes the dialog.
        setResultAndClose(this, "SETUP_SUCCESS", true)
    }

    override fun hideToolbar() {
        binding.flToolbar.hide()
        // With the toolbar hidden, the container gets a solid white background.
        binding.llContainer.setBackgroundResource(android.R.color.white)
    }
}
