/*
 * Shows a thank-you screen after a review, with buttons that either leave the screen or open an
 * external review page in another app. The two buttons, btnContinue and btnDone, and the toolbar
 * back button all run the one backHandler lambda. That lambda first tries to pop back to the
 * product screen and dismisses the menu if it can't. The navigation flag isCoffeeMakerFive decides
 * which views are visible once the view exists.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.navigation.fragment.navArgs

import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentThanksForReviewBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.findNavControllerSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.showIf

class ThanksForReviewFragment :
    MenuFragment<FragmentThanksForReviewBinding>(FragmentThanksForReviewBinding::inflate),
    CustomBackHandler {

    // Goes back to the product screen, or closes the menu when that isn't possible
    override val backHandler: () -> Unit = {
        if (findNavControllerSafe()?.popBackStackSafe(R.id.productFragment, false) != true)
            listener?.dismiss()
    }

    /**
     * Read lazily from the fragment's arguments on first access, which here happens only from
     * onViewCreated onward.
     */
    private val args by navArgs<ThanksForReviewFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons share backHandler. If no nav controller is found, the safe call yields
        // null, null != true holds, and the menu is dismissed instead.
        binding.btnContinue.setOnClickListener { backHandler() }
        binding.btnDone.setOnClickListener { backHandler() }
        binding.btnAmazon.setOnClickListener {
            openLink("https://www.amazon.com/review/create-review/?channel=glance-detail&asin=B0B11M9F31&ie=UTF8")
        }
        binding.btnGoogle.setOnClickListener {
            openLink("https://www.google.com/maps/place/Spinn+Coffee/@37.7641955,-158.2537579,4z/data=!4m12!1m2!2m1!1sspinn+coffee+inc!3m8!1s0x47c609c0e8df5043:0x97aa44c952ab0cea!8m2!3d37.7641955!4d-122.3943829!9m1!1b1!15sChBzcGlubiBjb2ZmZWUgaW5jWhIiEHNwaW5uIGNvZmZlZSBpbmOSARFjb2ZmZWVfd2hvbGVzYWxlcpoBI0NoWkRTVWhOTUc5blMwVkpRMEZuU1VSU01FNTVXVVJSRUFF4AEA!16s%2Fg%2F11b6snvbh9?entry=ttu|https://www.google.com/maps/place/Spinn+Coffee/@37.7641955,-158.2537579,4z/data=!4m12!1m2!2m1!1sspinn+coffee+inc!3m8!1s0x47c609c0e8df5043:0x97aa44c952ab0cea!8m2!3d37.7641955!4d-122.3943829!9m1!1b1!15sChBzcGlubiBjb2ZmZWUgaW5jWhIiEHNwaW5uIGNvZmZlZSBpbmOSARFjb2ZmZWVfd2hvbGVzYWxlcpoBI0NoWkRTVWhOTUc5blMwVkpRMEZuU1VSU01FNTVXVVJSRUFF4AEA!16s%2Fg%2F11b6snvbh9?entry=ttu|smart-link")
        }
        // With isCoffeeMakerFive true, gCoffeeMaker gets showIf(true) and btnContinue gets
        // hideIf(true); when it is false, both calls receive false.
        binding.gCoffeeMaker.showIf(args.isCoffeeMakerFive)
        binding.btnContinue.hideIf(args.isCoffeeMakerFive)
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.reviews)
            setToolbarActionVisible(false)
            setBackButtonVisible(true)
            // Toolbar back is routed to backHandler as well, so it acts exactly like btnDone and
            // btnContinue.
            setBackButtonAction { backHandler() }
        }
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URI. When no installed app can handle it,
     * startActivity throws ActivityNotFoundException, which is caught here and shown as a long
     * toast instead of a crash.
     */
    private fun openLink(link: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(link)
                )
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                attachedContext,
                "No application can handle this request.",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
