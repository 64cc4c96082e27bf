/*
 * Shows a roaster's profile in a full-screen dialog: logo, header image, description, name, city
 * and state, plus buttons that open its website and social pages. Everything is driven by the view
 * model's roaster LiveData. Each emission reloads the images, rewrites the texts, rebinds the
 * click listeners and recomputes which buttons and dividers are visible. Link clicks go through
 * openWebPage, which passes the URL to any app that can view it.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.bravitra.model.capitalizeWords
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentRoasterInfoBinding
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.load
import com.bravitra.uicore.showIf

class RoasterInfoFragment : DialogAnalyticsFragment<FragmentRoasterInfoBinding>(
        FragmentRoasterInfoBinding::inflate
) {

    private val viewModel: RoasterInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, and onCreate comes before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { popBackStackSafe() }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never written after that.
        viewModel.roaster.observe(viewLifecycleOwner) { roaster ->
            binding.ivRoasterLogo.load(
                    url = ImageHelper.withWidthHeight(roaster.logo, R.dimen.one_hun_twenty),
                    placeholder = R.drawable.ic_placeholder_roaster
            )

            binding.ivRoasterHeader.load(
                    url = roaster.headerImage,
                    placeholder = R.drawable.ic_placeholder_roaster
            )

            binding.tvDescription.text = roaster.shortDescription
            binding.tvRoasterName.text = roaster.name
            // listOfNotNull drops missing parts. With only stateId set, the text is just the
            // state. With no shipping at all, the text is an empty string.
            binding.tvRoasterAddress.text = listOfNotNull(
                    roaster.shipping?.city?.capitalizeWords(),
                    roaster.shipping?.stateId
            ).joinToString(", ")

            val isWebsiteAvailable = !roaster.websiteUrl.isNullOrBlank()
            val isInstagramAvailable = !roaster.instagramSlug.isNullOrBlank()
            val isFacebookAvailable = !roaster.facebookSlug.isNullOrBlank()
            val isTwitterAvailable = !roaster.twitterSlug.isNullOrBlank()

            // Each listener captures this emission's roaster, so a later emission replaces it with
            // fresh values.
            binding.btnWebsite.setOnClickListener {
                // The protocol is joined to the URL directly, with no separator added.
                openWebPage(roaster.websiteProtocol + roaster.websiteUrl)
            }

            binding.btnInstagram.setOnClickListener {
                openWebPage(getString(R.string.instagram_page, roaster.instagramSlug))
            }

            binding.btnFacebook.setOnClickListener {
                openWebPage(getString(R.string.facebook_page, roaster.facebookSlug))
            }

            binding.btnTwitter.setOnClickListener {
                openWebPage(getString(R.string.twitter_page, roaster.twitterSlug))
            }

            // Each divider is shown only when a visible button follows it
            binding.btnWebsite.showIf(isWebsiteAvailable)
            // For example, with only website and Twitter available, vWebsite is shown, while
            // vInstagram and vFacebook stay hidden.
            binding.vWebsite.showIf(isWebsiteAvailable && (isInstagramAvailable || isFacebookAvailable || isTwitterAvailable))
            binding.btnInstagram.showIf(isInstagramAvailable)
            binding.vInstagram.showIf(isInstagramAvailable && (isFacebookAvailable || isTwitterAvailable))
            binding.btnFacebook.showIf(isFacebookAvailable)
            binding.vFacebook.showIf(isFacebookAvailable && isTwitterAvailable)
            binding.btnTwitter.showIf(isTwitterAvailable)
        }
    }

    private fun openWebPage(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // If no installed app can handle the URL, a toast is shown instead of letting the
            // exception end the screen.
            Toast.makeText(attachedContext, "No application can handle this request.", Toast.LENGTH_LONG).show()
        }
    }

}
