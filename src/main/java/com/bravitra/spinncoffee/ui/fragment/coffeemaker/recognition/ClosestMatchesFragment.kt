/*
 * Shows the products that best match an image recognition in a two-column grid, filling
 * placeholder cells one product at a time as the view model emits them. A null emission clears any
 * placeholders left over. Tapping a product sends recognition feedback in the background, returns
 * the product to the hosting activity as its result and finishes it. The continue button instead
 * moves to the nothing-found screen, passing on the same recognition arguments. The screen title
 * is set on each resume through a RecognitionParent found among the parent fragments when
 * attached.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentClosestMatchesBinding
import com.bravitra.spinncoffee.ui.adapter.market.ProductsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClosestMatchesFragment(
) : BaseFragment<FragmentClosestMatchesBinding>(
    FragmentClosestMatchesBinding::inflate
),
    ProductsAdapter.OnProductItemClickListener {

    private val viewModel: ClosestMatchesViewModel by viewModels()
    private val args: ClosestMatchesFragmentArgs by navArgs()

    private var listener: RecognitionParent? = null

    private val productsAdapter: ProductsAdapter =
        ProductsAdapter(
            R.layout.list_item_product_simple,
            R.layout.list_item_product_simple_placeholder,
            4
        ).apply {
            setOnItemClickListener(this@ClosestMatchesFragment)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillList()

        binding.btnContinue.setOnClickListener {
            navigateSafe(
                this,
                ClosestMatchesFragmentDirections.actionClosestMatchesFragmentToNothingFoundFragment(
                    recognitionId = args.recognitionId,
                    imageUrl = args.imageUrl,
                    source = args.source
                )
            )
        }

        // Each non-null product takes the first remaining placeholder, so results appear in
        // emission order; null ends the list and removes unused placeholders.
        viewModel.products.observe(viewLifecycleOwner) { product ->
            if (product != null) {
                productsAdapter.replaceFirstPlaceholder(product)
            } else {
                productsAdapter.removePlaceholders()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when no RecognitionParent ancestor was found.
        listener?.setTitle(R.string.closest_matches)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Walk up the parent chain to find the hosting RecognitionParent
        var parent: Fragment? = parentFragment

        while (parent != null && parent !is RecognitionParent) {
            // If the chain ends without a match, break leaves parent on the last non-matching
            // fragment, and the safe cast below turns it into null.
            parent = parent?.parentFragment ?: break
        }

        listener = parent as? RecognitionParent
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the parent reference so it is not held after detaching.
        listener = null
    }

    private fun fillList() {

        binding.rvProducts.layoutManager =
            GridLayoutManager(binding.rvProducts.context, 2, GridLayoutManager.VERTICAL, false)
        binding.rvProducts.isNestedScrollingEnabled = false
        binding.rvProducts.overScrollMode = View.OVER_SCROLL_NEVER
        binding.rvProducts.adapter = productsAdapter
        binding.rvProducts.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvProducts.context,
                R.dimen.half
            )
        )
    }

    override fun onProductItemClick(product: Product, position: Int) {

        // Feedback is sent only when the product has an id, but the result below is set either
        // way.
        product.id?.let { productUuid->
            sendFeedback(productUuid)
        }

        // Does nothing if the fragment is no longer attached to an activity.
        activity?.run {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("PRODUCT", product)
            })
            finish()
        }
    }

    /**
     * Runs on the IO dispatcher in the application's appScope rather than this fragment's scope;
     * the caller ignores the returned Job.
     */
    private fun sendFeedback(productUuid: String): Job =
        Application.instance
            .appScope.launch(context = Dispatchers.IO) {
                DevicesRepository.sendRecognitionFeedback(
                    args.recognitionId, productUuid, false, productUuid
                )
            }
}
