/*
 * Shows the coffee maker's selected bean product, a rating prompt and one notification card slot,
 * all driven by flows from BeanManagementContainerViewModel. The view model comes lazily from the
 * view tree's ViewModelStoreOwner. Its state, reviewState, notificationsState and widgetState
 * flows are collected from onAttachedToWindow under repeatOnLifecycle(STARTED), and that
 * collection is cancelled on detach through the single collectJob. Each product state calls one
 * toXxxState method, and every one of them rewrites the same views, so the last state applied
 * wins. Notifications place at most one card into flWidgetContainer, while user ratings are sent
 * as reviews.
 */
package com.bravitra.spinncoffee.ui.widget.coffeemaker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.marketplace.business.data.ProductData
import com.bravitra.model.marketplace.business.data.Review
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.model.notifications.SpinnNotification
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.WidgetAutoOrderBeansManagementBinding
import com.bravitra.spinncoffee.events.ProductOpenInfoBySlugEvent
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.CoffeeMakerInitialFragmentDirections
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BeanManagementContainerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use. ViewModelProvider returns the same instance for the same owner, so
     * widgets under one owner share it. The !! throws if no ancestor supplies a
     * ViewModelStoreOwner, for example when it is read before the view is attached.
     */
    internal val viewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it).get(BeanManagementContainerViewModel::class.java)
        }!!
    }

    /**
     * Assigned in init before anything else touches a view.
     */
    lateinit var binding: WidgetAutoOrderBeansManagementBinding

    /**
     * Read only when a PUSH_WIDGET card is created, so it must be set through
     * setNotificationsListener before that notification arrives.
     */
    private var listener: NotificationsWidget.NotificationsWidgetListener? = null

    /**
     * One handle for all four collectors, so a second attach cancels the earlier ones instead of
     * running duplicates.
     */
    private var collectJob: Job? = null

    init {
        binding = initialize(context)
        // Only user changes above 0 send a review, and only while a coffee maker product is known.
        // Programmatic resets to 0, done by reviewState and by the failure path, skip sending but
        // still update the prompt text below.
        binding.rbrRating.setOnRatingChangeListener { _, rating, fromUser ->
            val currentRating = binding.rbrRating.rating
            val productId = RecipesRepository.coffeeMakerProduct.value?.id
            if (fromUser && rating > 0 && productId != null) {
                // The request is launched in the application's appScope, not in a scope owned by
                // this view or its view model.
                Application.instance.appScope.launch {
                    UsersRepository
                        .sendReview(
                            productId,
                            Review(
                                rating = currentRating
                            )
                        )
                        .onSuccess { ratingResult ->
                            viewModel.viewModelScope.launch {
                                // After 2000 ms the thank-you text gives way to the leave-review
                                // button. The views are touched only while this view-model-scoped
                                // coroutine is still active.
                                delay(2000L)
                                if (isActive) {
                                    binding.tvReviewRequest.hide()
                                    binding.btnLeaveReview.show()
                                    binding.btnLeaveReview.setOnClickListener {
                                        // The dialog receives the product id, its image, -1, the
                                        // id of the review just created and the rating that was
                                        // sent.
                                        Navigation.findNavController(this@BeanManagementContainerWidget)
                                            .navigateSafe(
                                                CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToAddReviewParentDialogFragment(
                                                    productId,
                                                    RecipesRepository.coffeeMakerProduct.value?.image,
                                                    -1,
                                                    ratingResult.id,
                                                    rating
                                                )
                                            )
                                    }
                                }
                            }
                        }
                        .onFailure {
                            // Clears the user's rating when the review could not be sent.
                            viewModel.viewModelScope.launch {
                                binding.rbrRating.setRating(0F)
                            }
                        }
                }
            }
            // This runs for every change, so a rating of 0 restores the prompt. Any positive
            // rating shows the thanks before the request finishes.
            binding.tvReviewRequest.text =
                context.getString(if (rating > 0) R.string.thank_you else R.string.how_do_you_like_it)
        }
        // With no count this shows the generic loading text until the first state is collected.
        toLoadingState()
    }

    private fun initialize(context: Context): WidgetAutoOrderBeansManagementBinding {
        // Passing this as parent puts the inflated views inside this card.
        return WidgetAutoOrderBeansManagementBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no lifecycle owner is found, nothing is collected and the widget stays in its initial
        // loading state.
        findViewTreeLifecycleOwner()?.let { owner ->
            collectJob?.cancel()
            collectJob = owner.lifecycleScope.launch {
                // Each time the owner reaches STARTED the four child collectors start, and they
                // are cancelled when it drops below STARTED, so views are not updated while the
                // screen is stopped.
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        viewModel.state
                            .collect { state ->
                                when (state) {
                                    is BeanManagementState.LoadingState -> {
                                        // A null count gives the generic loading text. A number
                                        // gives the "changing" text with that count filled in.
                                        toLoadingState(state.recipesUpdatingCount)
                                    }
                                    is BeanManagementState.LoadedProductState -> {
                                        toLoadedProductState(state.product, state.shadow)
                                    }
                                    is BeanManagementState.LoadedNotAvailableProductState -> {
                                        toLoadedNotAvailableProductState(state.shadow)
                                    }
                                    is BeanManagementState.LoadedNoProductState -> {
                                        toLoadedNoProductState(state.shadow)
                                    }
                                    is BeanManagementState.ErrorState -> {
                                        toErrorState()
                                    }
                                    else -> {}
                                }
                            }
                    }
                    launch {
                        viewModel.reviewState
                            .collect {
                                // A null value is ignored. True shows the review group, and false
                                // hides the group and the leave-review button and resets the bar
                                // to 0.
                                it?.let {
                                    if (it) {
                                        binding.gReview.show()
                                    } else {
                                        binding.gReview.hide()
                                        binding.btnLeaveReview.hide()
                                        binding.rbrRating.setRating(0F)
                                    }
                                }
                            }
                    }
                    launch {
                        viewModel.notificationsState
                            .collect { state ->
                                setButtonVisible(!state.isGuest)
                                if (state.spinnNotifications.isNotEmpty()) {
                                    // Sorted by ascending priority, then the first entry for this
                                    // device or for no device is taken. Example: a descaling entry
                                    // with priority 3 for another thingName and a push entry with
                                    // priority 5 and null thingName; the push entry is chosen.
                                    val orderedNotifications = state.spinnNotifications.sortedBy { it.priority }
                                    val notification = orderedNotifications.firstOrNull { it.thingName == state.thingName || it.thingName == null }
                                    // Clearing before each choice keeps this collector from
                                    // stacking cards across emissions.
                                    removeCardWidget()
                                    // When nothing matched, notification is null and the else
                                    // branch leaves the container empty.
                                    when (notification?.category) {
                                        NotificationCategory.NEED_WATER_FILTER_CHANGE,
                                        NotificationCategory.NEED_DESCALING,
                                        NotificationCategory.NEED_CLEANING ->
                                            addCardWidget(
                                                CleaningWidget(context).apply {
                                                    setType(notification.category)
                                                }
                                            )
                                        // A card is added only when the notification carries data,
                                        // and that bundle is passed to the card.
                                        NotificationCategory.CONTINUE_CLEANING ->
                                            notification.data?.let {
                                                addCardWidget(
                                                    CleaningRestoringWidget(context).apply {
                                                        setType(it)
                                                    }
                                                )
                                            }
                                        // New specials show no card here; the notification is only
                                        // removed from the repository.
                                        NotificationCategory.NEW_SPECIALS ->
                                            NotificationsRepository.removeSpinnNotification(notification.category)
                                        NotificationCategory.PUSH_WIDGET ->
                                            addCardWidget(
                                                NotificationsWidget(context).apply {
                                                    // The listener is copied at creation, so a later
                                                    // setNotificationsListener call does not reach an
                                                    // existing card.
                                                    setListener(this@BeanManagementContainerWidget.listener)
                                                }
                                            )
                                        // The gift text is read from the data bundle under the
                                        // category's type key, with the default used when the key
                                        // is missing. The callback removes the gift notification.
                                        NotificationCategory.GIFT_MESSAGE ->
                                            notification.data?.let { bundle ->
                                                addCardWidget(
                                                    GiftWidget(context).apply {
                                                        setMessage(
                                                            bundle.getString(
                                                                NotificationCategory.GIFT_MESSAGE.type,
                                                                ""
                                                            ),
                                                            { NotificationsRepository.removeSpinnNotification(NotificationCategory.GIFT_MESSAGE) }
                                                        )
                                                    }
                                                )
                                            }
                                        else -> {}
                                    }
                                    // Counts by priority value over the whole sorted list, without
                                    // checking thingName, comparing against the priority of a
                                    // freshly built COFFEE_MAKER_REVIEW notification.
                                    val reviewNotifications = orderedNotifications.count { it.priority == SpinnNotification(NotificationCategory.COFFEE_MAKER_REVIEW).priority }
                                    if (reviewNotifications > 0) {
                                        // The review notification is removed before navigating.
                                        // The dialog then opens with default arguments.
                                        NotificationsRepository.removeSpinnNotification(NotificationCategory.COFFEE_MAKER_REVIEW)
                                        Navigation.findNavController(this@BeanManagementContainerWidget)
                                            .navigateSafe(
                                                CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToAddReviewParentDialogFragment()
                                            )
                                    }
                                } else {
                                    // An empty notification list clears any card.
                                    removeCardWidget()
                                }
                            }
                    }
                    launch {
                        // Toggles only the first card in the container, see showWidgetIf.
                        viewModel.widgetState
                            .collect { showIf ->
                                showWidgetIf(showIf)
                            }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the parent job stops all collectors. Setting it to null lets the next attach
        // start cleanly.
        collectJob?.cancel()
        collectJob = null
    }

    //<editor-fold defaultstate="collapsed" desc="Widget Methods">
    fun addCardWidget(widget: CardView) {
        // Styles any card the same way. Every added card gets the id R.id.widget, so two cards in
        // the container at once would share it.
        val container = binding.flWidgetContainer

        widget.apply {
            id = R.id.widget
            cardElevation = resources.getDimension(R.dimen.two)
            radius = resources.getDimension(R.dimen.twelve)
            setCardBackgroundColor(Color.WHITE)
            preventCornerOverlap = true
        }

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Pixel margins from the dimen resources: twenty on the left and right, two on top and
        // twelve at the bottom.
        layoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.twenty),
            resources.getDimensionPixelSize(R.dimen.two),
            resources.getDimensionPixelSize(R.dimen.twenty),
            resources.getDimensionPixelSize(R.dimen.twelve),
        )
        container.addView(widget, layoutParams)
    }

    fun removeCardWidget() {
        val container = binding.flWidgetContainer
        container.removeAllViews()
    }

    fun showWidgetIf(show: Boolean) {
        val container = binding.flWidgetContainer
        // Only child 0 is affected. With an empty container this does nothing.
        container
            .getChildAt(0)
            ?.showIf(show)
    }
    //</editor-fold>

    //<editor-fold desc="States">
    fun toLoadedNoProductState(shadow: DeviceShadow?) {
        // Unknown-product state: a coffee icon, no product click handlers, and the select button
        // still leads to the order queue.
        binding.ivSelectedBeanStatusBar.show()
        binding.pbAddingCoffee.hide()
        binding.ivSelectedBeanStatusBar.setImageResource(R.drawable.ic_coffee_secondary300)
        binding.tvProductName.setText(R.string.device_product_status_unknown)
        binding.tvProductRoaster.setText(R.string.device_product_status_desc_unknown)
        binding.ivSelectedBeanStatusBar.setOnClickListener(null)
        binding.tvProductName.setOnClickListener(null)
        binding.tvProductRoaster.setOnClickListener(null)
        binding.btnSelect.setOnClickListener { view ->
            Navigation.findNavController(view).navigateSafe(
                CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToOrderQueueFragment()
            )
        }
        binding.btnSelect.setText(R.string.change)
        // Enabled only if a shadow exists and is both connected and ready. For example, connected
        // with isReady false leaves it disabled.
        setButtonEnabled(shadow != null && shadow.connected && shadow.isReady)
    }

    fun toLoadedNotAvailableProductState(shadow: DeviceShadow?) {
        binding.ivSelectedBeanStatusBar.show()
        binding.pbAddingCoffee.hide()
        // Same layout as the unknown-product state, but with a warning icon and error-loading
        // texts.
        binding.ivSelectedBeanStatusBar.setImageResource(R.drawable.ic_warning)
        binding.tvProductName.setText(R.string.device_product_status_error_loading)
        binding.tvProductRoaster.setText(R.string.device_product_status_desc_error_loading)
        binding.ivSelectedBeanStatusBar.setOnClickListener(null)
        binding.tvProductName.setOnClickListener(null)
        binding.tvProductRoaster.setOnClickListener(null)
        binding.btnSelect.setOnClickListener { view ->
            Navigation.findNavController(view).navigateSafe(
                CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToOrderQueueFragment()
            )
        }
        binding.btnSelect.setText(R.string.change)
        // Same enabling rule as the other loaded states.
        setButtonEnabled(shadow != null && shadow.connected && shadow.isReady)
    }

    fun toLoadedProductState(product: ProductData, shadow: DeviceShadow?) {
        binding.ivSelectedBeanStatusBar.show()
        binding.pbAddingCoffee.hide()
        // The product image is requested at the forty dimen size, with the coffee icon as
        // fallback.
        binding.ivSelectedBeanStatusBar.load(
            ImageHelper.withWidthHeight(product.image, R.dimen.forty),
            R.drawable.ic_coffee_secondary300
        )
        binding.tvProductName.setText(product.name)
        binding.tvProductRoaster.setText(product.roaster?.name)
        // All three product views open details through onProductClick.
        binding.ivSelectedBeanStatusBar.setOnClickListener(onProductClick)
        binding.tvProductName.setOnClickListener(onProductClick)
        binding.tvProductRoaster.setOnClickListener(onProductClick)
        binding.btnSelect.setOnClickListener { view ->
            Navigation.findNavController(view).navigateSafe(
                CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToOrderQueueFragment()
            )
        }
        binding.btnSelect.setText(R.string.change)
        // Enabled only when the shadow is present, connected and ready.
        setButtonEnabled(shadow != null && shadow.connected && shadow.isReady)
    }

    fun toLoadingState(recipesUpdatingCount: Int? = null) {
        // The progress bar replaces the status image while loading.
        binding.ivSelectedBeanStatusBar.hide()
        binding.pbAddingCoffee.show()
        if (recipesUpdatingCount == null) {
            binding.tvProductName.setText(R.string.device_product_status_loading)
            binding.tvProductRoaster.setText(R.string.device_product_status_desc_loading)
        } else {
            binding.tvProductName.setText(R.string.device_product_status_changing)
            binding.tvProductRoaster.text = context.getString(R.string.device_product_status_desc_changing_left, recipesUpdatingCount)
        }
        binding.ivSelectedBeanStatusBar.setOnClickListener(null)
        binding.tvProductName.setOnClickListener(null)
        binding.tvProductRoaster.setOnClickListener(null)
        binding.btnSelect.setOnClickListener { view ->
            Navigation.findNavController(view).navigateSafe(
                CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToOrderQueueFragment()
            )
        }
        binding.btnSelect.setText(R.string.change)
        // The button is always disabled here, whatever the device state, until a later state
        // enables it.
        setButtonEnabled(false)
    }

    fun toErrorState() {
        binding.ivSelectedBeanStatusBar.show()
        binding.pbAddingCoffee.hide()
        binding.ivSelectedBeanStatusBar.setImageResource(R.drawable.ic_warning)
        binding.tvProductName.setText(R.string.device_product_status_error)
        binding.tvProductRoaster.setText(R.string.device_product_status_desc_error)
        binding.ivSelectedBeanStatusBar.setOnClickListener(null)
        binding.tvProductName.setOnClickListener(null)
        binding.tvProductRoaster.setOnClickListener(null)
        // Try-again shows loading at once, then asks the view model to reset the cookbook. The
        // resulting state is expected through the state flow.
        binding.btnSelect.setOnClickListener {
            toLoadingState()
            viewModel.resetCookbook()
        }
        binding.btnSelect.setText(R.string.try_again)
        // Enabled regardless of the device shadow, so a retry is always possible.
        setButtonEnabled(true)
    }
    //</editor-fold>

    //<editor-fold desc="Methods">
    private fun setButtonEnabled(isEnabled: Boolean) {
        binding.btnSelect.isEnabled = isEnabled
    }

    /**
     * Reads the repository's current product at click time, not the product passed to
     * toLoadedProductState, and does nothing if it is null. It logs an analytics event, then posts
     * the product slug over EventBus. This property is initialised after the init block, so only
     * code running after construction sees it non-null.
     */
    private val onProductClick = View.OnClickListener {
        RecipesRepository.coffeeMakerProduct.value?.let { product ->
            Firebase.analytics.logEvent(
                "open_coffee_details",
                bundleOf(
                    "SOURCE" to AppConstants.OpenCoffeeDetailsSource.COFFEE_MAKER.toString()
                )
            )
            EventBus.getDefault().post(
                ProductOpenInfoBySlugEvent(bundleOf("PRODUCT_INFO" to product.slug))
            )
        }
    }
    //</editor-fold>

    fun setButtonVisible(isVisible: Boolean) {
        // Visibility is separate from setButtonEnabled, so a guest's hidden button can still be
        // enabled underneath.
        binding.btnSelect.showIf(isVisible)
    }

    fun updateCookbookWithProduct(product: ProductData?) {
        // Delegates straight to the view model; any visible change arrives later through the
        // collected state.
        viewModel.updateCookbookWithProduct(product)
    }

    fun setNotificationsListener(listener: NotificationsWidget.NotificationsWidgetListener) {
        // Kept for PUSH_WIDGET cards created after this call.
        this.listener = listener
    }
}
