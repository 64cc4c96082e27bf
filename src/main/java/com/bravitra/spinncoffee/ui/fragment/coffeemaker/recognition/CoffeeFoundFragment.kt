/*
 * Shows the product a coffee recognition matched and lets the user confirm it or ask for other
 * matches, sending either answer as feedback. onViewCreated loads the product by the id in the
 * navigation arguments, fills the card on success and moves to the nothing-found screen on
 * failure. Confirming returns the loaded product to the host activity as its result and finishes
 * it, while declining opens the closest-matches screen. The screen title is set through the
 * nearest ancestor fragment that implements RecognitionParent, which is found in onAttach and
 * cleared in onDetach.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.ProductsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentCoffeeFoundBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.invisible
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CoffeeFoundFragment : BaseFragment<FragmentCoffeeFoundBinding>(FragmentCoffeeFoundBinding::inflate) {

    val args by navArgs<CoffeeFoundFragmentArgs>()
    private var listener: RecognitionParent? = null
    /**
     * Set only when the product load succeeds; the Yes button puts this value into the activity
     * result.
     */
    var mProduct: Product? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The card stays hidden and the spinner shows until the repository call below completes.
        binding.llProductInfo.invisible()
        binding.pbLoading.show()

        lifecycleScope.launch {
            with(ProductsRepository.getProductById(args.productId)) {
                onSuccess { product ->
                    lifecycle.withStarted {
                        binding.llProductInfo.show()
                        binding.pbLoading.hide()
                        mProduct = product
                        binding.tvProductName.text = product.name
                        binding.tvProductRoaster.text = product.roaster?.name
                        binding.ivProductImage.load(
                            ImageHelper.withWidthHeight(product.imageUrl, R.dimen.two_hundred_twenty_four),
                            R.drawable.ic_placeholder_roast
                        )
                    }
                }
                onFailure {
                    lifecycle.withStarted {
                        binding.llProductInfo.show()
                        binding.pbLoading.hide()

                        // Only the recognition id, image URL and source are passed on here; the
                        // candidate product ids are not.
                        navigateSafe(
                            CoffeeFoundFragmentDirections.actionCoffeeFoundFragmentToNothingFoundFragment(
                                args.recognitionId,
                                args.imageUrl,
                                args.source
                            )
                        )
                    }
                }
            }
        }

        binding.btnMore.setOnClickListener {
            // The feedback call runs on the application scope, so it keeps going after this
            // fragment navigates away or the activity finishes.
            sendFeedback(false)

            navigateSafe(
                CoffeeFoundFragmentDirections.actionCoffeeFoundFragmentToClosestMatchesFragment(
                    args.recognitionId,
                    args.imageUrl,
                    args.source,
                    args.productIds
                )
            )
        }

        binding.btnYes.setOnClickListener {
            sendFeedback(true)

            // If the fragment is no longer attached to an activity, no result is set and nothing
            // finishes.
            activity?.run {
                val extra = Intent()
                extra.putExtra("PRODUCT", mProduct)
                setResult(Activity.RESULT_OK, extra)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        listener?.setTitle(R.string.is_this_your_coffee)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Walks up the parent chain to the first fragment that implements RecognitionParent. If
        // none is found, listener stays null and onResume skips setting the title.
        var parentFr: Fragment? = parentFragment
        while (parentFr != null && parentFr !is RecognitionParent) {
            parentFr = parentFr.parentFragment
        }
        listener = parentFr as RecognitionParent?
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * selectedProductId repeats the shown product only on confirmation. For example, isCorrect =
     * false sends null there.
     */
    private fun sendFeedback(isCorrect: Boolean): Job =
        Application.instance.appScope.launch(Dispatchers.IO) {
            DevicesRepository.sendRecognitionFeedback(
                recognitionId = args.recognitionId,
                productId = args.productId,
                isCorrect = isCorrect,
                selectedProductId = if (isCorrect) args.productId else null
            )
        }
}
