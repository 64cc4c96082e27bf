/*
 * Decides what a tap on the load recipes button does, using the device state captured when the
 * listener was built. It shows one of three dialogs: a prompt to connect a device, an error for
 * guests, or a confirmation. Only the confirmation's positive button goes on to load recipes.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.view.View
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.util.showErrorDialog
import com.bravitra.spinncoffee.util.showMessageDialog

internal class LoadRecipesButtonClickListener(
    private val state: ProductViewModel.DeviceState,
    private val fragment: ProductFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no device, the positive button dismisses the dialog and posts an event to open the
        // coffee makers screen.
        if (!state.isExists) {
            fragment.showMessageDialog(
                title = "Connect your Spinn",
                message = "Your Spinn must be connected to the app in order to load recipes",
                positiveButtonText = fragment.getString(R.string.setup_initial_button_preorder),
                negativeButtonText = fragment.getString(R.string.cancel),
                positiveButtonClick = OpenCoffeeMakersDialogListener,
                negativeButtonClick = NoOpDialogClickListener,
            )
        } else if (state.isGuest) {
            // Guests get an error dialog only, with no action to take.
            fragment.showErrorDialog(
                title = "Only the owner can load recipes onto this Spinn",
                message = "Ask " + state.name + " owner",
            )
        } else {
            // Confirming hands off to LoadRecipesDialogClickListener with this same state.
            fragment.showMessageDialog(
                title = "Load recipes into " + state.name + "?",
                message = "Recipe settings in your Spinn will be adjusted to the selected coffee",
                positiveButtonText = fragment.getString(R.string.load_recipes),
                negativeButtonText = fragment.getString(R.string.cancel),
                positiveButtonClick = LoadRecipesDialogClickListener(fragment, state),
                negativeButtonClick = CancelDialogClickListener,
            )
        }
    }

}
