/*
 * Renders the detail screen for one marketplace product from a Product and its optional Variant,
 * filling price, size, reviews, descriptions and related lists. onViewCreated starts one
 * view-lifecycle coroutine per state collector, and size picks come back through the
 * "OPTION_VALUE" result handler into viewModel.chooseSize. setupUI and fillButtons are not called
 * inside the class; setupUI branches on product.type strings to decide which sections appear.
 * Tapping tasting notes, roasters or similar products navigates away, often to the market tab with
 * a filter bundle.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.OptionValue
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.TastingNote
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.model.marketplace.business.data.getWeightOption
import com.bravitra.repos.RoastersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentProductBinding
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import com.bravitra.spinncoffee.model.filter.ImgDescItem
import com.bravitra.spinncoffee.ui.activities.main.ProductImageActivity
import com.bravitra.spinncoffee.ui.adapter.market.CoffeeMakerFeaturesAdapter
import com.bravitra.spinncoffee.ui.adapter.market.ProductAdditionalInfoAdapter
import com.bravitra.spinncoffee.ui.adapter.market.ProductImagesAdapter
import com.bravitra.spinncoffee.ui.adapter.market.ProductsAdapter
import com.bravitra.spinncoffee.ui.adapter.market.RoastersAdapter
import com.bravitra.spinncoffee.ui.adapter.market.TastingNotesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.cart.CartParentDialogFragmentDirections
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragmentArgs
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.invisibleIf
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.launch

/**
 * Implements both list click interfaces, but only similarProductsAdapter registers this fragment
 * as its listener in the code here.
 */
class ProductFragment : MenuFragment<FragmentProductBinding>({ inflater, parent, attachToParent ->
    FragmentProductBinding.inflate(inflater, parent, attachToParent)
}), RoastersAdapter.OnRoasterItemClickListener, ProductsAdapter.OnProductItemClickListener {

    // Scoped to the fragment, not its view, so it outlives view recreation while binding and the
    // view lifecycle do not.
    internal val viewModel by viewModels<ProductViewModel>()

    // Built once per fragment instance, so its data outlives view recreation; fillSimilarRoasts
    // reattaches it to rvSimilarList on every setupUI call.
    internal val similarProductsAdapter =
        ProductsAdapter(
            R.layout.list_item_product_similar,
            R.layout.list_item_product_similar_placeholder,
            10
        ).apply { setOnItemClickListener(this@ProductFragment) }

    // Held at fragment level like similarProductsAdapter; fillMoreRoasters attaches it, resets its
    // data source to null and then reloads it through loadRoasters.
    internal val roastersAdapter =
        RoastersAdapter(
            R.layout.list_item_roaster_small,
            R.layout.list_item_roaster_small_placeholder,
            10
        )

    // Registered as a field initializer because the Activity Result API needs registration before
    // the fragment reaches STARTED; any non-OK result, such as a cancel, is ignored.
    internal val authResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // This reuses the listener set by BeanlistStateCollector, which now sees the user
            // signed in and adds the product. If no beanlist state has arrived yet, the button has
            // no listener and the click does nothing.
            binding.btnAutoorder.performClick()
        }
    }

    // Each collector runs in its own coroutine, so one suspending collector cannot hold up the
    // others; using viewLifecycleOwner cancels them all when the view is destroyed, before binding
    // goes away.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            collectUiState(Lifecycle.State.STARTED)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectCartState(this@ProductFragment, Lifecycle.State.STARTED, this@ProductFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectFavoriteProductsState(this@ProductFragment, Lifecycle.State.STARTED, this@ProductFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectBeanlistState(this@ProductFragment, Lifecycle.State.STARTED, this@ProductFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectDeviceState(this@ProductFragment, Lifecycle.State.STARTED, this@ProductFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatRecipeCustomisation(this@ProductFragment, Lifecycle.State.STARTED, this@ProductFragment)
        }

        // Registered on every view creation; an OptionValue delivered for this destination under
        // "OPTION_VALUE" goes to selectSize, which forwards only its id to the view model.
        setResultHandler(
            R.id.productFragment, "OPTION_VALUE"
        ) { optionValue: OptionValue -> selectSize(optionValue) }
    }

    // resetToolbar runs first so settings from the previous screen do not carry over; if no
    // listener is attached, nothing changes.
    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()

            setToolbarTitle(getString(R.string.coffee))
            setCartIconVisible(true)
            setSearchIconVisible(true)
            setSearchTab(0)
            setBackButtonVisible(true)
            setBackButtonAction { popBackStackSafe() }
        }
    }

    // Rebinds click listeners and visibility on every call, so it can run again with a new product
    // or variant. For example, a "coffee_companion" with a variant gets variant pricing and size
    // info and the full coffee block, and then has similar roasts and grind type hidden again.
    internal fun setupUI(product: Product, variant: Variant?) {
        binding.btnShare.setOnClickListener {
            shareProductLink(product)
        }
        binding.ivVerified.setOnClickListener {
            val message = getString(R.string.coffee_verified)
            showMessageDialog(
                null,
                message,
                getString(R.string.ok)
            )
        }

        // The verified badge needs both flags; a calibrated but inactive product shows no badge.
        binding.ivVerified.showIf(product.calibrated && product.active)
        with(binding.vpImages) {
            adapter = ProductImagesAdapter(product.imagesUrl) {
                // Blank image URLs are ignored on tap, so placeholder pages do not open the
                // full-screen viewer.
                if (it.isNotBlank()) {
                    openFullImage(it)
                }
            }
        }
        // The empty tab configurator leaves each tab unlabelled, so the tab row only tracks which
        // page is showing.
        TabLayoutMediator(binding.tlImages, binding.vpImages) { _: TabLayout.Tab, _: Int -> }.attach()
        // Invisible rather than gone keeps the layout space when there are zero or one images.
        binding.tlImages.invisibleIf(product.imagesUrl.size <= 1)

        binding.tvProductName.text = product.name

        fillReviews(product)

        // Variant pricing covers four types, but "maintenance" gets no size info; any other type,
        // or a null variant, falls to fillCoffeeMakerPrice.
        if (variant != null && product.type in listOf("standard", "coffee_companion", "coffee_accessory", "maintenance")) {
            fillPrice(variant)
            if (product.type in listOf("standard", "coffee_companion", "coffee_accessory")) {
                fillSizeInfo(product, variant)
            }

            if (product.scraped) {
                binding.gScraped.hide()
            }
        } else {
            fillCoffeeMakerPrice(product)
        }

        // Only the three coffee-like types reach the roaster, tasting notes, additional info,
        // similar roasts and featured roasters sections.
        if (product.type in listOf("standard", "coffee_companion", "coffee_accessory")) {
            // Coffee info
            binding.tvDescription.text = product.description

            // Hide accessory features
            binding.llLowStockDisclaimer.hide()
            binding.rvFeatures.hide()
            // Shown explicitly because the block below hides it again for companions and
            // accessories, and a rebind must be able to restore it.
            binding.clGrindType.show()

            fillNotesFromCurator(product)
            fillRoasterInfo(product)
            fillTastingNotes(product)
            fillAdditionalInfo(product)
            fillSimilarRoasts(product)
            fillMoreRoasters()

            if (product.type in listOf("coffee_companion", "coffee_accessory")) {
                binding.gSimilarRoasts.hide()
                binding.clGrindType.hide()
            }
        } else {
            // Types other than "maintenance" and "coffee_maker" that reach this branch keep
            // whatever description text was set before, but still have every coffee section
            // hidden.
            with(binding) {
                if (product.type == "maintenance") {
                    tvDescription.text = getString(R.string.accessory)
                    fillAccessoryDescription(product)
                    rvFeatures.hide()
                } else if (product.type == "coffee_maker") {
                    tvDescription.text = product.description
                    fillCoffeeMakerDescription(product)

                    fillCoffeeMakerFeatures(product)
                }

                btnLoadRecipes.hide()
                tvWeight.hide()

                clGrindType.hide()
                clSize.hide()

                vAboutRoasterTastesDivider.hide()
                tvAboutRoasterTitle.hide()
                tvAboutRoaster.hide()
                btnReadMoreAboutRoaster.hide()

                gTastingNotes.hide()
                rvAdditionalInfo.hide()
                vAdditionalInfoDividerSimilarRoasts.hide()

                gSimilarRoasts.hide()

                tvMoreRoastersTitle.hide()
                tvMoreRoasters.hide()
                tvMoreRoastersDescription.hide()
                btnMoreRoasters.hide()

                rvRoastersList.hide()
                vRoastersListBottom.hide()
            }
        }
    }

    // mapNotNull drops features with no name; a null attributes or features value gives null,
    // which hides the list.
    private fun fillCoffeeMakerFeatures(product: Product) {
        val featuresNames = product.attributes?.features?.mapNotNull { it.name }
        if (!featuresNames.isNullOrEmpty()) {
            binding.rvFeatures.apply {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
                adapter = CoffeeMakerFeaturesAdapter(featuresNames)
                itemAnimator = null
                setHasFixedSize(true)

                // The decoration is added only when none is present, so repeated setup on the same
                // RecyclerView does not stack offsets.
                if (itemDecorationCount == 0) addItemDecoration(
                    ItemOffsetDecoration(
                        this.context,
                        R.dimen.zero,
                        R.dimen.zero,
                        R.dimen.zero,
                        R.dimen.one
                    )
                )
            }
        } else {
            binding.rvFeatures.hide()
        }
    }

    // signum is used instead of equals on BigDecimal because 0.00 and 0 differ in scale but both
    // have signum 0. Example: salePrice 0, promotionPrice 2.00, price 18.00, originalPrice 20.00
    // shows 18.00 as the current price with 20.00 struck through.
    private fun fillPrice(variant: Variant) {
        if (variant.salePrice.signum() != 0 || variant.promotionPrice.signum() != 0) {
            // toPlainString keeps prices out of scientific notation, e.g. 1E+1 prints as 10.
            binding.tvProductPrice.text = getString(R.string.some_dollars, variant.price.toPlainString())
            binding.tvProductPrice.contentDescription = getString(R.string.current_price, variant.price.toPlainString())

            with(binding.tvOriginalPrice) {
                show()
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            binding.tvOriginalPrice.text = getString(R.string.some_dollars, variant.originalPrice.toPlainString())
            binding.tvOriginalPrice.contentDescription =
                getString(R.string.original_price_was, variant.originalPrice.toPlainString())
        } else {
            binding.tvOriginalPrice.hide()
            binding.tvProductPrice.text = getString(R.string.some_dollars, variant.originalPrice.toPlainString())
        }
    }

    // Unlike fillPrice, the sale path shows product.salePrice as current and product.price struck
    // through, and only for "coffee_maker". Every other type that reaches this method shows
    // product.price alone.
    private fun fillCoffeeMakerPrice(product: Product) {
        if (product.type == "coffee_maker" && product.salePrice.signum() != 0) {
            binding.tvProductPrice.text = getString(R.string.some_dollars, product.salePrice.toPlainString())
            binding.tvProductPrice.contentDescription = getString(R.string.current_price, product.salePrice.toPlainString())

            with(binding.tvOriginalPrice) {
                show()
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            binding.tvOriginalPrice.text = getString(R.string.some_dollars, product.price.toPlainString())
            binding.tvOriginalPrice.contentDescription = getString(R.string.original_price_was, product.price.toPlainString())
        } else {
            binding.tvOriginalPrice.hide()
            binding.tvProductPrice.text = getString(R.string.some_dollars, product.price.toPlainString())
            // Cleared so a sale description left from an earlier bind is not read out for a
            // non-sale price.
            binding.tvProductPrice.contentDescription = null
        }
    }

    // The same weight option feeds both the header weight label and the size row, so both always
    // show the same size.
    private fun fillSizeInfo(product: Product, variant: Variant) {
        val weightOption = variant.getWeightOption(product)
        binding.tvWeight.text = getString(
            R.string.slash_weight,
            weightOption?.weightLabel,
            weightOption?.weightMeasureLabel
        )
        binding.tvSize.text = getString(
            R.string.variant_size,
            weightOption?.weightLabel,
            weightOption?.weightMeasureLabel
        )

        fillSizeSpinner(product, variant)
    }

    // Reads the option list from the product, not the variant. With more than one value, tapping
    // opens the size dialog only when both product and variant ids are present. With exactly one
    // value, the tap is removed and the arrow is dimmed. With none, the row is hidden.
    private fun fillSizeSpinner(product: Product, variant: Variant) {
        val weightOption = product.weightOption
        val sizes = weightOption?.values
        if (weightOption != null && !sizes.isNullOrEmpty()) {

            if (sizes.size > 1) {
                if (product.id != null && variant.id != null) {
                    binding.clSize.setOnClickListener {
                        navigateSafe(
                            ProductFragmentDirections.actionProductFragmentToSizeDialogFragment(
                                weightOption
                            )
                        )
                    }
                }
            } else { // One size available
                binding.clSize.setOnClickListener(null)
                binding.ivSizeArrow.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.secondary_300_opacity_30)
                    )
            }

        } else {
            binding.clSize.hide()
        }
    }

    // A size with a null id is dropped without changing the selection.
    private fun selectSize(size: OptionValue) {
        size.id?.let { weightId ->
            viewModel.chooseSize(weightId)
        }
    }

    // Label precedence is disabled, then in cart, then low stock, then the default. For example,
    // enabled, not in cart and low stock gives pre_order. The listener captures this cartState
    // snapshot, so it is replaced on every call to stay current.
    internal fun fillButtons(cartState: ProductViewModel.CartState) {
        binding.btnAddToCart.isEnabled = cartState.isAddToCartEnabled
        binding.btnAddToCart.setText(
            when {
                !cartState.isAddToCartEnabled -> {
                    R.string.out_of_stock
                }
                cartState.isInCart -> {
                    R.string.view_in_cart
                }
                cartState.isLowStock -> {
                    R.string.pre_order
                }
                else -> R.string.add_to_cart
            }
        )

        // The cart icon appears only when the item is both addable and already in the cart;
        // otherwise padding is zeroed so the text stays centred.
        if (cartState.isAddToCartEnabled && cartState.isInCart) {
            binding.btnAddToCart.iconPadding = resources.getDimensionPixelSize(R.dimen.six)
            binding.btnAddToCart.setIconResource(R.drawable.ic_cart_solid_white)
        } else {
            binding.btnAddToCart.iconPadding = resources.getDimensionPixelSize(R.dimen.zero)
            binding.btnAddToCart.icon = null
        }

        binding.btnAddToCart.setOnClickListener {
            if (cartState.isInCart) {
                navigateSafe(CartParentDialogFragmentDirections.actionGlobalCartParentDialogFragment())
            } else {
                // An incompatible cart asks for confirmation first; Continue runs the same add,
                // announce and log steps, and Cancel does nothing.
                if (cartState.isCompatible) {
                    viewModel.addToCart()
                    binding.btnAddToCart.announceForAccessibility("Added to cart")
                    Firebase.analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, null)
                } else {
                    showMessageDialog(
                        getString(R.string.cart_is_not_empty),
                        getString(R.string.cart_is_not_empty_description),
                        getString(R.string.btn_continue),
                        getString(R.string.cancel),
                        { _, _ ->
                            viewModel.addToCart()
                            binding.btnAddToCart.announceForAccessibility("Added to cart")
                            Firebase.analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, null)
                        },
                        { _, _ -> }
                    )
                }
            }
        }
    }

    // Blank or null notes hide the title, text and divider; otherwise the read-more button opens
    // the full notes.
    private fun fillNotesFromCurator(product: Product) {
        val notesFromCurator = product.notesFromCurator
        if (notesFromCurator.isNullOrBlank()) {
            binding.tvNotesFromCuratorTitle.hide()
            binding.tvNotesFromCurator.hide()
            binding.vDescriptionReviewsDivider.hide()
        } else {
            binding.tvNotesFromCuratorTitle.text = getString(R.string.notes_from_the_curator)
            binding.tvNotesFromCurator.text = notesFromCurator
            binding.btnReadMoreNotes.setOnClickListener {
                navigateSafe(
                    ProductFragmentDirections.actionProductFragmentToNotesFragment(
                        notesFromCurator
                    )
                )
            }

            // lineCount is only valid after layout, so the check is posted to run after the text
            // is measured; more than three lines shows read more, and three or fewer removes it.
            binding.tvNotesFromCurator.post {
                lifecycleScope.launch {
                    if (binding.tvNotesFromCurator.lineCount > 3) {
                        binding.btnReadMoreNotes.isVisible = true
                    } else {
                        binding.btnReadMoreNotes.isGone = true
                    }
                }
            }
        }
    }

    // Reuses the curator-notes views to show the product description under a generic title.
    private fun fillAccessoryDescription(product: Product) {
        val description = product.description

        if (description.isNullOrBlank()) {
            binding.tvNotesFromCuratorTitle.hide()
            binding.tvNotesFromCurator.hide()
            binding.btnReadMoreNotes.hide()
            binding.vDescriptionReviewsDivider.hide()
        } else {
            binding.tvNotesFromCuratorTitle.text = getString(R.string.description)
            binding.tvNotesFromCurator.text = description
        }

        val disclaimer = product.disclaimer
        // The disclaimer appears only when the product is low on stock and the disclaimer has
        // text; either condition alone hides it.
        if (product.isLowStock && !disclaimer.isNullOrBlank()) {
            binding.llLowStockDisclaimer.show()
            binding.tvLowStockDisclaimer.text = disclaimer
        } else {
            binding.llLowStockDisclaimer.hide()
        }
    }

    // The title and body come from fixed string resources, not from product data.
    private fun fillCoffeeMakerDescription(product: Product) {
        binding.tvNotesFromCuratorTitle.text = getString(R.string.coffee_maker_desc_title)
        binding.tvNotesFromCurator.text = getString(R.string.coffee_maker_desc_desc)

        val disclaimer = product.disclaimer
        if (product.isLowStock && !disclaimer.isNullOrBlank()) {
            binding.llLowStockDisclaimer.show()
            binding.tvLowStockDisclaimer.text = disclaimer
        } else {
            binding.llLowStockDisclaimer.hide()
        }
    }

    // setupUI calls this with the default reviewCount of 0, so the count reads no_reviews until a
    // caller passes a real count.
    internal fun fillReviews(product: Product, reviewCount: Int = 0) {
        binding.clReviews.hideIf(product.spinnProductType == "coffee_maker_v2")
        binding.tvReviewsCount.text = if (reviewCount == 0) {
            getString(R.string.no_reviews)
        } else {
            resources.getQuantityString(R.plurals.reviews_count_plural, reviewCount, reviewCount)
        }

        // A null approved count is treated as 0 and hides the ratings label instead of showing a
        // zero count.
        val ratingCount = product.reviewsApprovedCount ?: 0
        if (ratingCount == 0) {
            binding.tvRatingsCount.hide()
        } else {
            binding.tvRatingsCount.show()
            binding.tvRatingsCount.text =
                resources.getQuantityString(R.plurals.ratings_count_plural, ratingCount, ratingCount)
        }

        val rating = product.reviewRating ?: 0f
        if (rating > 0) {
            // Formats with the default locale, so 4.66 shows as 4.7, or 4,7 in locales that use a
            // comma.
            binding.tvRating.text = String.format("%.1f", rating)
            binding.rbrRating.contentDescription = getString(R.string.rating_is, rating)
            binding.rbrRating.rating = rating
            binding.rbrRating.show()
            binding.tvNoReviews.hide()
        } else {
            binding.tvRating.hide()
            binding.rbrRating.rating = 0f
            binding.rbrRating.hide()
            binding.tvNoReviews.show()
        }

        // A product with a null id makes the reviews area ignore taps.
        binding.clReviews.setOnClickListener {
            // Coffee makers use one shared reviews id
            product.id?.let { productId ->
                ProductFragmentDirections.actionShowReviews(
                    productId = if (product.type == "coffee_maker") "spinn-original" else productId,
                    imageUri = product.imageUrl
                ).also { navigateSafe(it) }
            }
        }
    }

    // A missing roaster or a blank name hides the whole roaster block; the short description is
    // checked on its own, so the title and button can show without body text.
    private fun fillRoasterInfo(product: Product) {
        if (product.roaster?.name.isNullOrBlank()) {
            binding.tvAboutRoasterTitle.hide()
            binding.tvAboutRoaster.hide()
            binding.btnReadMoreAboutRoaster.hide()
            binding.vAboutRoasterTastesDivider.hide()
        } else {
            binding.tvAboutRoasterTitle.show()
            binding.tvAboutRoasterTitle.text = getString(R.string.about_something, product.roaster?.name)
            binding.tvAboutRoaster.show()
            binding.btnReadMoreAboutRoaster.show()
            binding.vAboutRoasterTastesDivider.show()

            // Navigates by roaster path with no Roaster object, the reverse of onRoasterItemClick.
            binding.btnReadMoreAboutRoaster.setOnClickListener {
                navigateSafe(
                    ProductFragmentDirections.actionGlobalRoasterFragment(null, product.roaster?.path)
                )
            }

            if (product.roaster?.shortDescription.isNullOrBlank()) {
                binding.tvAboutRoaster.hide()
            } else {
                binding.tvAboutRoaster.show()
                binding.tvAboutRoaster.text = product.roaster?.shortDescription
            }
        }
    }

    private fun fillTastingNotes(product: Product) {
        product.tastingNotesInfo.takeIf { it.isNotEmpty() }?.let { tastingNotes ->
            binding.rvTastingNotes.apply {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                // Each tap builds a fresh FilterRoasts holding only the tapped criterion, then
                // opens the market tab through onFilter.
                adapter = TastingNotesAdapter(tastingNotes) { note ->
                    val filters = FilterRoasts()
                    when (note.type) {
                        TastingNote.Type.ORGANIC -> {
                            filters.isOrganic = true
                            onFilter(filters)
                        }
                        TastingNote.Type.ROASTING_TYPE -> {
                            // Items with resource -1 are skipped so getString is never called with
                            // that value; if no roast type matches the product's roast filter, the
                            // tap does nothing.
                            filters.roastTypesItems.find {
                                it.textResource != -1 && getString(it.textResource).equals(product.roast?.getTypeFilter(), ignoreCase = true)
                            }
                                ?.let {
                                    it.isSelected = true
                                    onFilter(filters)
                                }
                        }
                        TastingNote.Type.SINGLE_ORIGIN -> {
                            filters.isSingleOrigin = true
                            onFilter(filters)
                        }
                        TastingNote.Type.TASTING_NOTE -> {
                            // The let block returns Unit, which is non-null, so the run branch
                            // executes only when no existing note item matches the label.
                            filters.notesItems.find { getString(it.textResource).equals(note.label, ignoreCase = true) }
                                ?.let {
                                    it.isSelected = true
                                    onFilter(filters)
                                } ?: run {
                                // An unknown note is added as a new selected item built from the
                                // note's own label, value and image, so any note can still be
                                // filtered on.
                                filters.notesItems.add(
                                    ImgDescItem(
                                        note.getImage("https://www.coffeeshop.example/tastes/"),
                                        note.label,
                                        note.value,
                                        true
                                    )
                                )
                                onFilter(filters)
                            }
                        }
                        else -> {}
                    }
                }
                itemAnimator = null
                setHasFixedSize(true)

                // Offsets differ from the vertical lists because this list scrolls horizontally.
                if (itemDecorationCount == 0) addItemDecoration(
                    ItemOffsetDecoration(
                        context,
                        R.dimen.zero,
                        R.dimen.zero,
                        R.dimen.seven,
                        R.dimen.zero
                    )
                )
            }
        } ?: run {
            // An empty note list hides the whole tasting-notes group, title included.
            binding.gTastingNotes.hide()
        }
    }

    private fun fillAdditionalInfo(product: Product) {
        // An empty list hides both the list and the divider below it.
        product.additionalInfo.takeIf { it.isNotEmpty() }?.let { additionalInfo ->
            binding.rvAdditionalInfo.apply {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
                adapter =
                    ProductAdditionalInfoAdapter(additionalInfo)
                itemAnimator = null
                setHasFixedSize(true)

                if (itemDecorationCount == 0) addItemDecoration(
                    ItemOffsetDecoration(
                        context,
                        R.dimen.zero,
                        R.dimen.zero,
                        R.dimen.zero,
                        R.dimen.one
                    )
                )
            }
        } ?: run {
            binding.rvAdditionalInfo.hide()
            binding.vAdditionalInfoDividerSimilarRoasts.hide()
        }
    }

    // The adapter is reattached on every bind, and loading runs on the view lifecycle so it stops
    // when the view is destroyed.
    private fun fillSimilarRoasts(product: Product) {
        binding.rvSimilarList.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = similarProductsAdapter
            itemAnimator = null
            setHasFixedSize(true)

            if (itemDecorationCount == 0) addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    R.dimen.zero,
                    R.dimen.zero,
                    R.dimen.zero,
                    R.dimen.one
                )
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            loadSimilarRoasts(product)
        }
    }

    private fun fillMoreRoasters() {
        // Opens the market tab with no filter and alphabetical and recommended sorting, unlike
        // onFilter's distance and relevance sorting.
        binding.btnMoreRoasters.setOnClickListener {
            navigateSafe(
                R.id.action_open_market_tab,
                MarketTabParentFragmentArgs(
                    false,
                    RoasterSortTypeEnum.ALPHABETICAL,
                    ProductSortTypeEnum.RECOMMENDED,
                    null,
                    null,
                    1
                ).toBundle()
            )
        }

        binding.rvRoastersList.apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = roastersAdapter
            itemAnimator = null
            setHasFixedSize(true)

            if (itemDecorationCount == 0) addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    R.dimen.eight,
                    R.dimen.twenty_four,
                    R.dimen.eight,
                    R.dimen.twenty_four
                )
            )
        }
        // The data source is reset before each load, so a rebind does not keep the previous list
        // while new roasters are fetched.
        roastersAdapter.setDataSource(null)

        loadRoasters()
    }

    // Runs on the fragment's lifecycleScope, not the view's; withStarted waits until the fragment
    // is STARTED before applying the data, and a failed fetch leaves the list unchanged.
    private fun loadRoasters() = lifecycleScope.launch {
        RoastersRepository.getFeaturedRoasters().onSuccess {
            withStarted(SetRoastersDataAction(this@ProductFragment, it))
        }
    }

    // Logs the source of the open, then opens another product detail screen for the tapped similar
    // product, with null for the other two arguments.
    override fun onProductItemClick(product: Product, position: Int) {
        Firebase.analytics.logEvent(
            "open_coffee_details",
            bundleOf("SOURCE" to AppConstants.OpenCoffeeDetailsSource.COFFEE_DETAILS.toString())
        )

        navigateSafe(
            ProductFragmentDirections.actionGlobalProductFragment(
                product,
                null,
                null
            )
        )
    }

    // Passes the Roaster object with a null path, the reverse of the read-more button in
    // fillRoasterInfo.
    override fun onRoasterItemClick(roaster: Roaster, position: Int) {
        navigateSafe(ProductFragmentDirections.actionGlobalRoasterFragment(roaster, null))
    }

    // Every filter search from this screen uses distance and relevance sorting with the given
    // filter.
    private fun onFilter(filter: FilterRoasts) {
        navigateSafe(
            R.id.action_open_market_tab,
            MarketTabParentFragmentArgs(
                false,
                RoasterSortTypeEnum.DISTANCE,
                ProductSortTypeEnum.RELEVANCE,
                filter,
                null,
                0
            ).toBundle()
        )
    }

    // Does nothing when the fragment is not attached to an activity; the image URL travels under
    // the "url" extra.
    private fun openFullImage(imageUrl: String) {
        activity?.let {
            val intent = Intent(Intent(requireContext(), ProductImageActivity::class.java))
            intent.putExtra("url", imageUrl)
            it.startActivity(intent)
        }
    }

    // A null name or slug becomes an empty string, so the shared text never contains the word
    // null; the chooser lets the user pick the target app.
    private fun shareProductLink(product: Product) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Coffeeshop.example ${product.name ?: ""}")
            putExtra(Intent.EXTRA_TEXT, "https://www.coffeeshop.example/products/${product.slug ?: ""}")
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share URL")
        startActivity(shareIntent)
    }
}
