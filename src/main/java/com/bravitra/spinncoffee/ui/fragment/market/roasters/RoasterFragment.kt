/*
 * Shows one roaster's detail screen: header image, logo, name, address, a links icon, a two-column
 * product grid and a horizontal row of featured roasters. The roaster comes from the navigation
 * arguments, and when only a path is supplied it is fetched by that path before `setupUI` runs.
 * `setupUI` wires the click listeners and fills the views, then starts two coroutines, one loading
 * this roaster's products by slug and one loading the featured roasters. Each successful result
 * touches views only inside `lifecycle.withStarted`, so updates wait until the fragment is at
 * least started. Clicks go through `onClick` and the two adapter callbacks to navigation actions
 * or a share chooser.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.capitalizeWords
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.repos.RoastersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentRoasterBinding
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import com.bravitra.spinncoffee.ui.adapter.market.ProductsAdapter
import com.bravitra.spinncoffee.ui.adapter.market.RoastersAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragmentArgs
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

class RoasterFragment : MenuFragment<FragmentRoasterBinding>(FragmentRoasterBinding::inflate),
    View.OnClickListener,
    RoastersAdapter.OnRoasterItemClickListener,
    ProductsAdapter.OnProductItemClickListener {

    /**
     * Set either from the arguments in `onCreate` or by the path lookup. `setupUI` reads it only
     * through safe calls, so a null roaster or missing fields leave the matching views empty
     * rather than throwing.
     */
    private var mRoaster: Roaster? = null
    private var mPath: String? = null
    /**
     * Both adapters are built with the fragment and report item clicks back to it through the two
     * listener interfaces it implements.
     */
    private var productsAdapter: ProductsAdapter =
        ProductsAdapter(R.layout.list_item_product, R.layout.list_item_product_placeholder, 8).apply {
            setOnItemClickListener(this@RoasterFragment)
        }
    private var fiveRoastersAdapter: RoastersAdapter =
        RoastersAdapter(R.layout.list_item_roaster_small, R.layout.list_item_roaster_small_placeholder, 10).apply {
            setOnItemClickListener(this@RoasterFragment)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields stay null, so `onViewCreated` takes the else branch and
        // `setupUI` runs with nothing to show.
        arguments?.let {
            val safeArgs = RoasterFragmentArgs.fromBundle(it)
            mRoaster = safeArgs.roaster
            mPath = safeArgs.path
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copied into a local so the null check smart-casts for the coroutine below.
        val path = mPath
        // A roaster in the arguments renders immediately. Only a missing roaster with a non-null
        // path triggers the fetch. When both are null, the else branch still runs `setupUI`.
        if (mRoaster == null && path != null) {
            lifecycleScope.launch {
                val result = RoastersRepository.getRoasterByPath(path)
                result.onSuccess { roastersObj ->
                    lifecycle.withStarted {
                        // An empty result neither shows the toast nor calls `setupUI`, so the
                        // screen stays unpopulated.
                        if (roastersObj.results.isNotEmpty()) {
                            mRoaster = roastersObj.results[0]
                            setupUI()
                        }
                    }
                }.onFailure {
                    lifecycle.withStarted {
                        Toast.makeText(attachedContext, "Failed to load roaster", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            setupUI()
        }
    }

    private fun setupUI() {
        binding.ivShare.setOnClickListener(this@RoasterFragment)
        binding.btnSeeAll.setOnClickListener(this@RoasterFragment)


        // The map click and button are enabled only when both lat and lng are non-null. If either
        // is null, the `let` chain yields null and the elvis branch hides the button.
        mRoaster?.geoPosition?.lat?.let {
            mRoaster?.geoPosition?.lng?.let {
                binding.llMap.setOnClickListener(this@RoasterFragment)
                binding.btnMap.show()
            }
        } ?: binding.btnMap.hide()

        // Any single non-blank link is enough to show the info icon. When all four are null or
        // blank, it is hidden.
        val areRoasterLinksAvailable = listOf(
            mRoaster?.websiteUrl,
            mRoaster?.facebookSlug,
            mRoaster?.instagramSlug,
            mRoaster?.twitterSlug
        ).any { !it.isNullOrBlank() }

        binding.ivRoasterInfo.setOnClickListener(this@RoasterFragment)
        binding.ivRoasterInfo.showIf(areRoasterLinksAvailable)

        binding.ivRoasterLogo.load(
            ImageHelper.withWidthHeight(
                mRoaster?.logo,
                R.dimen.one_hun_twenty
            ), R.drawable.ic_placeholder_roaster
        )

        binding.ivRoasterHeader.load(
            mRoaster?.headerImage, R.drawable.img_roaster_header_gradient
        )

        binding.tvDescription.text = mRoaster?.shortDescription
        binding.tvRoasterName.text = mRoaster?.name
        // `listOfNotNull` drops missing parts. City and state give "City, State", only one part
        // gives that part with no comma, and neither gives an empty string. The same text fills
        // both address views.
        val roasterAddress = listOfNotNull(
            mRoaster?.shipping?.city?.capitalizeWords(),
            mRoaster?.shipping?.stateId
        ).joinToString(", ")

        binding.tvRoasterAddress.text = roasterAddress
        binding.tvRoasterAddressMap.text = roasterAddress

        // Resets the grid to visible before loading, because the empty-result branch below may
        // swap it for the no-products message.
        binding.rvRoasterProductList.show()
        binding.tvNoProducts.hide()
        binding.rvRoasterProductList.layoutManager =
            GridLayoutManager(binding.rvRoasterProductList.context, 2, GridLayoutManager.VERTICAL, false)
        binding.rvRoasterProductList.adapter = productsAdapter
        binding.rvRoasterProductList.itemAnimator = null
        binding.rvRoasterProductList.overScrollMode = View.OVER_SCROLL_NEVER
        binding.rvRoasterProductList.isNestedScrollingEnabled = false
        binding.rvRoasterProductList.setHasFixedSize(true)
        binding.rvRoasterProductList.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvRoasterProductList.context,
                R.dimen.half
            )
        )

        lifecycleScope.launch {
            // Without a slug, no product request is made and the grid keeps whatever the adapter
            // already holds.
            mRoaster?.slug?.let {
                val result = RoastersRepository.getRoasterProducts(it)
                result.onSuccess { productsObj ->
                    lifecycle.withStarted {
                        // A non-empty list goes to the adapter. An empty list replaces the grid
                        // with the no-products text.
                        if (productsObj.results.isNotEmpty()) {
                            productsAdapter.setItems(productsObj.results)
                        } else {
                            binding.rvRoasterProductList.hide()
                            binding.tvNoProducts.show()
                        }
                    }
                }
            }
        }

        loadFirstFiveRoasters()

        // Re-layout the header shortly after its image has been set
        binding.ivRoasterHeader.postDelayed({ binding.ivRoasterHeader.requestLayout() }, 100)
    }

    override fun setupToolbar() {
        // Runs only when a toolbar listener is attached. The toolbar is reset first so that
        // settings left by a previous screen do not carry over.
        listener?.run {
            resetToolbar()
            setToolbarTitle(R.string.roaster)
            setCartIconVisible(true)
            setSearchIconVisible(true)
            setSearchTab(1)
            setBackButtonVisible(true)
            setBackButtonAction {
                popBackStackSafe(this@RoasterFragment)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivRoasterInfo -> {
                // Navigation to the info screen happens only once a roaster is loaded.
                mRoaster?.let {
                    navigateSafe(this,
                        RoasterFragmentDirections.actionRoasterFragmentToRoasterInfoFragment(it))
                }
            }

            R.id.ivShare -> shareRoasterLink()

            // Passes `mRoaster` as is, including when it is still null.
            R.id.llMap -> navigateSafe(this,
                RoasterFragmentDirections.actionRoasterFragmentToGoogleMapFragment(mRoaster))

            R.id.btnSeeAll -> {
                // Opens the market tab by action id, with alphabetical roaster sorting and
                // recommended product sorting.
                navigateSafe(
                    R.id.action_open_market_tab,
                    MarketTabParentFragmentArgs(
                        false, RoasterSortTypeEnum.ALPHABETICAL,
                        ProductSortTypeEnum.RECOMMENDED, null, null, 1
                    ).toBundle()
                )
            }

            else -> {

            }
        }
    }

    /**
     * Opens a new instance of this same screen with the tapped roaster and a null path. Because
     * the roaster is present, that instance skips the fetch and calls `setupUI` directly.
     */
    override fun onRoasterItemClick(roaster: Roaster, position: Int) {
        navigateSafe(
            this,
            RoasterFragmentDirections.actionGlobalRoasterFragment(roaster, null)
        )
    }

    override fun onProductItemClick(product: Product, position: Int) {
        // The analytics event is logged before navigation and tags the roaster screen as the
        // source of the product open.
        Firebase.analytics.logEvent(
            "open_coffee_details",
            bundleOf("SOURCE" to AppConstants.OpenCoffeeDetailsSource.ROASTER_DETAILS.toString())
        )
        navigateSafe(
            this,
            RoasterFragmentDirections.actionGlobalProductFragment(product, null, null)
        )
    }

    private fun loadFirstFiveRoasters() {
        binding.rvRoastersList.layoutManager =
            LinearLayoutManager(binding.rvRoastersList.context, RecyclerView.HORIZONTAL, false)
        binding.rvRoastersList.adapter = fiveRoastersAdapter
        binding.rvRoastersList.itemAnimator = null
        binding.rvRoastersList.setHasFixedSize(true)
        binding.rvRoastersList.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvRoastersList.context,
                R.dimen.eight
            )
        )

        // A failure hides the whole featured row. A successful but empty list leaves the adapter
        // untouched.
        lifecycleScope.launch {
            RoastersRepository.getFeaturedRoasters()
                .onSuccess { roastersObj ->
                    lifecycle.withStarted {
                        if (roastersObj.results.isNotEmpty()) {
                            fiveRoastersAdapter.setDataSource(roastersObj.results)
                        }
                    }
                }
                .onFailure {
                    lifecycle.withStarted {
                        binding.rvRoastersList.hide()
                    }
                }
        }

    }

    /**
     * Builds a plain-text send intent. A null name or path becomes an empty string, so the subject
     * and link end without that part.
     */
    private fun shareRoasterLink() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Roastery.example ${mRoaster?.name ?: ""}"
        )
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "https://www.roastery.example/@${mRoaster?.path ?: ""}"
        )
        // The chooser lets the user pick which app receives the text.
        startActivity(Intent.createChooser(sharingIntent, "Share URL"))
    }
}
