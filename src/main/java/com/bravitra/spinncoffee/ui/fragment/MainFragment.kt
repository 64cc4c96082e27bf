/*
 * Hosts the app's bottom tab bar over a non-swipeable ViewPager of per-tab navigation hosts, and
 * serves as the shared toolbar that child screens configure through the overridden setters. Tab
 * taps go through onTabSelected, which alone moves the pager: tab 2 starts a camera flow and tab 4
 * requires sign-in, so neither switches pages directly. Between onStart and onStop it is
 * registered on EventBus and as a device link listener, and routes events into the navigation
 * controller of tab 0 or 4. On every resume it reads IntentRepository.lastIntent, picks a tab,
 * dispatches notification actions and clears the intent.
 */
package com.bravitra.spinncoffee.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.bravitra.core.util.isKeyboardVisible
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.MarketNavigationDirections
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentMainBinding
import com.bravitra.spinncoffee.events.AutoOrderTabOpenEvent
import com.bravitra.spinncoffee.events.LoginEvent
import com.bravitra.spinncoffee.events.NotificationCleaning
import com.bravitra.spinncoffee.events.NotificationDescaling
import com.bravitra.spinncoffee.events.NotificationFilterChange
import com.bravitra.spinncoffee.events.OpenBestSellers
import com.bravitra.spinncoffee.events.OpenCoffeeMakers
import com.bravitra.spinncoffee.events.OpenCompanions
import com.bravitra.spinncoffee.events.ProductOpenInfoBySlugEvent
import com.bravitra.spinncoffee.events.ProductOpenInfoEvent
import com.bravitra.spinncoffee.events.RoasterOpenInfoByPathEvent
import com.bravitra.spinncoffee.events.RoasterOpenInfoEvent
import com.bravitra.spinncoffee.events.SearchQuerySubmittedEvent
import com.bravitra.spinncoffee.repositories.IntentRepository
import com.bravitra.spinncoffee.ui.activities.base.MarketCustomMenuEditable
import com.bravitra.spinncoffee.ui.activities.base.NavigationViewOwner
import com.bravitra.spinncoffee.ui.adapter.pagers.NavBarFragmentPagerAdapter
import com.bravitra.spinncoffee.ui.fragment.account.AccountFragmentDirections
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.CoffeeMakerInitialFragmentDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.NoDeviceFragmentDirections
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.market.roasters.RoasterFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.onboarding.OnBoardingDialogFragment
import com.bravitra.spinncoffee.ui.fragment.search.SearchFragmentDirections
import com.bravitra.spinncoffee.util.CameraUtils
import com.bravitra.spinncoffee.util.findNavControllerSafe
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The bottom tab position (tabIndex) and the pager page (viewPager.currentItem) can differ while
 * the camera or sign-in flow is open; several callbacks call
 * selectTab(binding.viewPager.currentItem) to bring the tab highlight back to the page still
 * shown.
 */
class MainFragment : BaseFragment<FragmentMainBinding>(FragmentMainBinding::inflate),
    MarketCustomMenuEditable, NavigationViewOwner, TabLayout.OnTabSelectedListener, DeviceManager.LinkListener, CustomBackHandler {

    /**
     * Assigned in initTabs from onViewCreated; backHandler, the cart click handlers and the event
     * handlers read it, so calling them before the view exists throws. Its item id for a position
     * is used as the view id of that tab's nav host.
     */
    private lateinit var adapter: NavBarFragmentPagerAdapter

    // Counts reselections of the coffee maker tab (3); at 10 the diagnostics dialog opens.
    // Reset when another tab is selected.
    private var diagnosticDialogShowCount = 0

    /**
     * Back first tries to pop the current tab's own back stack; the activity finishes only when
     * that tab is at its root or its nav controller can't be found.
     */
    override val backHandler: () -> Unit = {
        activity?.findNavControllerSafe(adapter.getItemId(tabIndex).toInt())?.let { navController ->
            val destinationPopped: Boolean = navController.popBackStackSafe()
            if (!destinationPopped) {
                requireActivity().finish()
            }
        } ?: run {
            requireActivity().finish()
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created; the same applies to the two launchers below.
     */
    private val authResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // After a successful sign-in the pager jumps straight to tab 4 and it is stored as the
        // last tab, so the next resume restores it.
        if (it.resultCode == Activity.RESULT_OK) {
            AppSettingsRepository.lastTab = 4
            binding.viewPager.setCurrentItem(4, false)
        } else {
            // Cancelled sign-in leaves the pager on its old page while the tab bar already shows
            // tab 4; reselecting the current page's tab realigns them.
            selectTab(binding.viewPager.currentItem)
        }
    }

    /**
     * Handles the reply to the camera permission request launched from onTabSelected for tab 2.
     */
    private val requestCameraPermission =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) CameraUtils.makePhoto(cameraResultLauncher, "MARKETPLACE")
            else {
                // Realigns the tab bar, because tab 2 never changes the pager page.
                selectTab(binding.viewPager.currentItem)
                showUserActionRequiredDialog(getString(R.string.camera_permission_message))
            }
        }

    /**
     * Handles the camera screen's result: a recognised product opens its page, result code 4 shows
     * the thanks dialog, and any other code only realigns the tab bar.
     */
    private var cameraResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    result.data?.let { intent ->
                        val productInfo: Product? = intent.getParcelableExtra("PRODUCT")
                        val variantInfo: Variant? = intent.getParcelableExtra("VARIANT")
                        productInfo?.let {
                            // Reuses the bus handler directly; because the selected tab is still 2
                            // here, onProductOpenInfo switches to tab 0 first. With no VARIANT
                            // extra the product's default variant is opened.
                            onProductOpenInfo(ProductOpenInfoEvent(bundleOf("PRODUCT_INFO" to productInfo, "VARIANT_INFO" to (variantInfo ?: productInfo.defaultVariant))))
                        }
                    }
                }
                // Only this code and the fallback realign the tab; a RESULT_OK without a PRODUCT
                // extra leaves tab 2 highlighted.
                4 -> {
                    selectTab(binding.viewPager.currentItem)
                    navigateSafe(R.id.action_global_thanksForImageDialogFragment)
                }
                else -> selectTab(binding.viewPager.currentItem)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The onboarding dialog is attached to the child fragment manager and shown only while the
        // repository flag says it hasn't been shown.
        if (!AppSettingsRepository.isOnBoardingShown) OnBoardingDialogFragment.newInstance().show(childFragmentManager, "OnBoardingDialogFragment")

        initTabs()

        // A null token means signed out: the market, subscriptions and account stacks are each
        // popped back to their root screen, then tab 0 is selected.
        UsersRepository.token.observe(viewLifecycleOwner) { token ->
            if (token == null) {
                activity?.findNavControllerSafe(R.id.marketNavHostFragment)?.popBackStackSafe(R.id.marketHomeFragment, false)
                activity?.findNavControllerSafe(R.id.subscriptionsNavHostFragment)?.popBackStackSafe(R.id.subscriptionsFragment, false)
                activity?.findNavControllerSafe(R.id.accountNavHostFragment)?.popBackStackSafe(R.id.accountFragment, false)
                selectTab(0)
            }
        }

        // Keeps the cart count badge in step with the cart contents.
        CartsRepository.cart.observe(viewLifecycleOwner) { cart ->
            cartIconVisibility(cart)
        }

        KeyboardVisibilityEvent.setEventListener(requireActivity()) { isOpen ->
            binding.apply {
                // Hides the bottom tabs while the keyboard is open; the root view's own check
                // wins, and the listener's flag is used only when that check returns null.
                bottomTabs.hideIf(root.isKeyboardVisible() ?: isOpen)
            }
        }
    }

    private fun initTabs() {
        adapter = NavBarFragmentPagerAdapter(this)
        binding.viewPager.adapter = adapter
        // A limit of 5 keeps the tab pages alive across switches instead of recreating them, so
        // each tab's back stack survives.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.isUserInputEnabled = false //Disable swipes
        // Arguments are autoRefresh = true and smoothScroll = false; the lambda gives each tab its
        // icon and title from the adapter's arrays by position.
        TabLayoutMediator(binding.bottomTabs, binding.viewPager, true, false) { tab, position ->
            tab.setIcon(adapter.imagesResId[position])
            tab.text = getString(adapter.tabTitlesResId[position])
        }.attach()

        // Removes the listener that attach() added to move the pager on tab taps, so only this
        // fragment's onTabSelected, added in onStart, decides whether a page switch happens.
        binding.bottomTabs.clearOnTabSelectedListeners()
    }

    /**
     * Tab 2 and tab 4 for a signed-out user start a flow and leave the pager and lastTab
     * unchanged; every other selection switches the page and records it.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == 2) {
            val cameraPermission: Int = ContextCompat.checkSelfPermission(
                Application.appContext,
                Manifest.permission.CAMERA
            )
            // Without the permission the request launcher decides; its callback opens the camera
            // on grant or realigns the tab and explains on denial.
            if (cameraPermission != PackageManager.PERMISSION_GRANTED)
                requestCameraPermission.launch(Manifest.permission.CAMERA)
            else
                CameraUtils.makePhoto(cameraResultLauncher, "MARKETPLACE")
        } else if (tab.position == 4 && !UsersRepository.isAuthorized()) {
            // On return, authResult either opens tab 4 or realigns the tab bar.
            launchAuth(authResult)
        } else {
            // No smooth scroll, matching the mediator setup.
            binding.viewPager.setCurrentItem(tab.position, false)
            AppSettingsRepository.lastTab = tab.position
            // Only a switch to tab 3 keeps the reselection count, so selecting tab 2 or tab 4
            // while signed out doesn't reset it either.
            if (tab.position == 3)
                setToolbarVisible(false)
            else
                diagnosticDialogShowCount = 0
        }
    }

    /**
     * For tab 3, reselections count up; after the 10th the dialog opens on the coffee maker host
     * and counting restarts at 0. For example, 9 reselections followed by a switch to tab 0 reset
     * the count, so 10 more are needed.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        // Reselecting the coffee maker tab (3) 10 times in a row opens the diagnostics dialog.
        if (tab.position == 3) {
            diagnosticDialogShowCount += 1
            if (diagnosticDialogShowCount == 10) {
                activity?.findNavControllerSafe(R.id.coffeeMakerNavHostFragment)?.navigateSafe(
                    CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
                )
                diagnosticDialogShowCount = 0
            }
        } else {
            // Any other tab pops its stack back to its graph's start destination, leaving only the
            // tab's root screen.
            activity?.findNavControllerSafe(adapter.getItemId(tab.position).toInt())?.let { navController ->
                navController.popBackStackSafe(navController.graph.startDestinationId, false)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        /* no-op */
    }

    /**
     * Default toolbar state that screens build on: visible with its title, all extras hidden,
     * action button enabled.
     */
    override fun resetToolbar() {
        setLogoutIconVisible(false)
        setBackButtonVisible(false)
        setToolbarActionVisible(false)
        setToolbarActionEnabled(true)
        setSearchIconVisible(false)
        setTabLayoutVisible(false)
        // On tab 3 the toolbar stays hidden even here, because setToolbarVisible always hides it
        // there.
        setToolbarVisible(true)
        setReviewsVisible(false)
        setProgressBarVisible(false)
        setCartIconVisible(false)
        setCountVisible(false)
        setRightIconVisible(false)
    }

    /**
     * Does nothing for a signed-out user; on success the fetched devices are merged with guest
     * devices, and a failure is ignored.
     */
    private suspend fun refreshDevices() {
        if (!UsersRepository.isAuthorized()) return
        DevicesRepository.getDevices()
            .onSuccess {
                DevicesRepository.mergedWithGuestsDevices(it)
            }
    }

    override fun onStart() {
        super.onStart()
        // Registering delivers any pending sticky LoginEvent to onAuthSuccess right away.
        EventBus.getDefault().register(this)
        DeviceManager.addLinkListener(this)

        // Devices are refreshed on each start, and again whenever onLinkReceived fires.
        lifecycleScope.launch {
            refreshDevices()
        }

        // Added here and removed in onStop, so tab taps are handled only while the fragment is
        // started.
        this.binding.bottomTabs.addOnTabSelectedListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Cancels every notification this app has posted once the user is in the app.
        context?.let { ctx ->
            val manager: NotificationManagerCompat = NotificationManagerCompat.from(ctx)
            manager.cancelAll()
        }
        // Runs after the cancel so the intent that opened the app still decides the tab.
        onNotificationReceived()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        DeviceManager.removeLinkListener(this)
        // Also drops the pager-sync listener that initTabs already removed, and any other listener
        // on the tab bar.
        this.binding.bottomTabs.clearOnTabSelectedListeners()
    }

    /**
     * A null or blank title hides the title view; otherwise it is announced for accessibility,
     * then shown.
     */
    override fun setToolbarTitle(title: String?) {
        if (!title.isNullOrBlank()) {
            binding.incToolbar.tvCustomTitle.announceForAccessibility(title)
            binding.incToolbar.tvCustomTitle.show()
            binding.incToolbar.tvCustomTitle.text = title
        } else binding.incToolbar.tvCustomTitle.hide()
    }

    /**
     * A resource id of 0 hides the title.
     */
    override fun setToolbarTitle(title: Int) {
        if (title != 0) {
            binding.incToolbar.tvCustomTitle.announceForAccessibility(getString(title))
            binding.incToolbar.tvCustomTitle.show()
            binding.incToolbar.tvCustomTitle.setText(title)
        } else binding.incToolbar.tvCustomTitle.hide()
    }

    /**
     * isVisible is applied first, then overridden: on tab 3 the toolbar is always hidden, e.g.
     * setToolbarVisible(true) from resetToolbar still leaves it hidden there.
     */
    override fun setToolbarVisible(isVisible: Boolean) {
        binding.incToolbar.toolbar.showIf(isVisible)
        if (tabIndex == 3) binding.incToolbar.toolbar.hide() // Hide for coffee maker
        binding.incToolbar.clToolbar.requestLayout()
    }

    override fun setCartIconVisible(isVisible: Boolean) {
        binding.incToolbar.ivCartIcon.showIf(isVisible)
        // The badge depends on the icon's visibility, so it is recomputed right after the icon
        // changes.
        cartIconVisibility(CartsRepository.cart.value)
        // The click listener is reassigned on every call; it opens the cart dialog in whichever
        // tab is selected when the click happens.
        binding.incToolbar.ivCartIcon.setOnClickListener {
            activity?.findNavControllerSafe(adapter.getItemId(tabIndex).toInt())?.let { navController ->
                navController.navigateSafe(MarketNavigationDirections.actionGlobalCartParentDialogFragment())
            }
        }
    }

    /**
     * Shows the item count badge only when the cart icon is visible and the cart has items.
     */
    private fun cartIconVisibility(cart: Cart?){
        // When cart is null the left side evaluates to null, and null != false is true, so a null
        // cart, null items or empty items all hide the badge.
        if (binding.incToolbar.ivCartIcon.visibility != View.VISIBLE || cart?.items?.isNullOrEmpty() != false) {
            binding.incToolbar.tvCartCount.hide()
            binding.incToolbar.tvCartCount.setOnClickListener(null)
        } else {
            binding.incToolbar.tvCartCount.show()
            // With 3 items the badge reads "3" and its description is the items_count plural for 3
            // followed by " in cart".
            binding.incToolbar.tvCartCount.text = cart?.items?.size.toString()
            binding.incToolbar.tvCartCount.contentDescription =
                (resources.getQuantityString(
                    R.plurals.items_count,
                    cart?.items?.size ?: 0,
                    cart?.items?.size ?: 0
                )) + " in cart"
            binding.incToolbar.tvCartCount.setOnClickListener {
                activity?.findNavControllerSafe(adapter.getItemId(tabIndex).toInt())?.let { navController ->
                    navController.navigateSafe(MarketNavigationDirections.actionGlobalCartParentDialogFragment())
                }
            }
        }
    }

    override fun setSearchIconVisible(isVisible: Boolean) {
        binding.incToolbar.ivLeftIcon.showIf(isVisible)
    }

    /**
     * The parameter shadows the tabIndex property; its value is passed on as the search screen's
     * argument.
     */
    override fun setSearchTab(tabIndex: Int) {
        binding.incToolbar.ivLeftIcon.setOnClickListener {
            Firebase.analytics.logEvent("home_page_tap", bundleOf("category" to AppConstants.CategoryName.SEARCH.toString()))
            // Search always opens in the market nav host, whichever tab is selected.
            activity?.findNavControllerSafe(R.id.marketNavHostFragment)?.let { navController ->
                navController.navigateSafe(
                    SearchFragmentDirections.actionGlobalSearchFragment(
                        tabIndex
                    )
                )
            }
        }
    }

    override val toolbarTabLayout: TabLayout
        get() = binding.incToolbar.toolbarTabLayout

    override fun setToolbarAction(action: Int, onClickListener: View.OnClickListener) {
        // A resource id of 0 keeps the current label, but the click listener is still replaced.
        if (action != 0) binding.incToolbar.btnMenuAction.setText(action)
        binding.incToolbar.btnMenuAction.setOnClickListener(onClickListener)
    }

    override fun setToolbarActionVisible(isVisible: Boolean) {
        binding.incToolbar.btnMenuAction.showIf(isVisible)
    }

    override fun setToolbarActionEnabled(isEnabled: Boolean) {
        binding.incToolbar.btnMenuAction.isEnabled = isEnabled
    }

    override fun setProgressBarVisible(isVisible: Boolean) {
        binding.incToolbar.pbMenuAction.showIf(isVisible)
    }

    override fun setCount(count: Int) {
        binding.incToolbar.tvCount.text = count.toString()
    }

    override fun setCountVisible(isVisible: Boolean) {
        binding.incToolbar.tvCount.showIf(isVisible)
    }

    override fun setBackButtonAction(onClickListener: View.OnClickListener) {
        binding.incToolbar.ibBackAction.setOnClickListener(onClickListener)
    }

    override fun setBackButtonVisible(isVisible: Boolean) {
        binding.incToolbar.ibBackAction.showIf(isVisible)
    }

    override fun setReviewsCount(text: String) {
        binding.incToolbar.tvReviewsCount.text = text
    }

    override fun setReviewsVisible(isVisible: Boolean) {
        binding.incToolbar.tvReviewsCount.showIf(isVisible)
    }

    override fun setTabLayoutVisible(isVisible: Boolean) {
        binding.incToolbar.toolbarTabLayout.showIf(isVisible)
        // The toolbar is flat while the tab strip shows and gets R.dimen.one pixels of elevation
        // otherwise.
        if (isVisible) {
            binding.incToolbar.toolbar.elevation = 0f
        } else {
            binding.incToolbar.toolbar.elevation = resources.getDimensionPixelSize(R.dimen.one).toFloat()
        }
    }

    /**
     * Reads the tab bar, not the pager, so during the camera or sign-in flow it can name a tab
     * whose page isn't shown.
     */
    override val tabIndex get() = binding.bottomTabs.selectedTabPosition

    override fun setLogoutIconVisible(isVisible: Boolean) {
        binding.incToolbar.ivLogout.showIf(isVisible)
        // Cancel does nothing; confirm switches Intercom to an unidentified user, logs out of the
        // repository and opens sign-in with the same handler as tab 4.
        binding.incToolbar.ivLogout.setOnClickListener {
            showMessageDialog(getString(R.string.log_out_message), "Do you want to sign out?",
                getString(R.string.cancel), getString(R.string.logout),
                { _, _ ->
                },
                { _, _ ->
                    Intercom.client().logout()
                    Intercom.client().loginUnidentifiedUser()
                    UsersRepository.logOut()
                    // authResult then opens tab 4 on success or realigns the tab bar on cancel.
                    launchAuth(authResult)
                })
        }
    }

    override fun setRightIconAction(onClickListener: View.OnClickListener) {
        binding.incToolbar.ivRightIcon.setOnClickListener(onClickListener)
    }

    override fun setRightIconVisible(isVisible: Boolean) {
        binding.incToolbar.ivRightIcon.showIf(isVisible)
    }

    override fun setRightIconDrawable(icon: Int) {
        binding.incToolbar.ivRightIcon.setImageResource(icon)
    }

    // Click by item programmatically
    override fun selectTab(tabIndex: Int) {
        // Errors from the tab bar are recorded to Crashlytics instead of being thrown.
        try {
            // An index outside the tabs gives a null tab, so nothing happens.
            val tab = binding.bottomTabs.getTabAt(tabIndex)
            // An already selected tab is skipped, since selecting it again would fire
            // onTabReselected and pop that tab's stack or count a reselection.
            tab?.let { if (!it.isSelected) binding.bottomTabs.selectTab(it) }
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Like the other market handlers below, it first switches to tab 0 and then navigates inside
     * tab 0's nav host. With no ROASTER_INFO parcelable only the tab switch happens.
     */
    @Subscribe
    fun onRoasterOpenInfo(event: RoasterOpenInfoEvent) {
        if (tabIndex != 0) selectTab(0)
        val roaster: Roaster? = event.data.getParcelable("ROASTER_INFO")
        roaster?.let { roaster ->
            activity?.findNavControllerSafe(adapter.getItemId(0).toInt())?.let { navController ->
                navController.navigateSafe(R.id.action_global_roasterFragment, args = RoasterFragmentArgs(roaster = roaster).toBundle())
            }
        }
    }

    @Subscribe
    fun onRoasterOpenInfoByPath(event: RoasterOpenInfoByPathEvent) {
        if (tabIndex != 0) selectTab(0)
        // Here the ROASTER_INFO key holds a path string rather than a parcelable; a null or blank
        // value leaves only the tab switch.
        val slug: String? = event.data.getString("ROASTER_INFO")
        if (!slug.isNullOrBlank()) {
            activity?.findNavControllerSafe(adapter.getItemId(0).toInt())?.let { navController ->
                navController.navigateSafe(R.id.action_global_roasterFragment, args = RoasterFragmentArgs(path = slug).toBundle())
            }
        }
    }

    /**
     * Always navigates; the event carries no data.
     */
    @Subscribe
    fun onOpenCompanions(event: OpenCompanions) {
        if (tabIndex != 0) selectTab(0)
        activity?.findNavControllerSafe(adapter.getItemId(0).toInt())?.let { navController ->
            navController.navigateSafe(R.id.action_global_coffeeCompanionsFragment)
        }
    }

    @Subscribe
    fun onOpenCoffeeMakers(event: OpenCoffeeMakers) {
        if (tabIndex != 0) selectTab(0)
        activity?.findNavControllerSafe(adapter.getItemId(0).toInt())?.let { navController ->
            navController.navigateSafe(R.id.action_global_coffeeMakerProductsFragment)
        }
    }

    /**
     * Opens the market tab screen with recommended sorting and its first inner tab active; the
     * first argument is passed as true.
     */
    @Subscribe
    fun onOpenBestSellers(event: OpenBestSellers) {
        if (tabIndex != 0) selectTab(0)
        activity?.findNavControllerSafe(adapter.getItemId(0).toInt())?.let { navController ->
            navController.navigateSafe(
                R.id.action_open_market_tab,
                MarketTabParentFragmentArgs(true, productSortType = ProductSortTypeEnum.RECOMMENDED, activeTab = 0)
                    .toBundle()
            )
        }
    }

    /**
     * A PRODUCT_INFO parcelable wins over SLUG; the variant may be null. With neither, only the
     * tab switch happens.
     */
    @Subscribe
    fun onProductOpenInfo(event: ProductOpenInfoEvent) {
        if (tabIndex != 0) selectTab(0)
        val product: Product? = event.data.getParcelable("PRODUCT_INFO")
        val variant: Variant? = event.data.getParcelable("VARIANT_INFO")
        val slug: String? = event.data.getString("SLUG")
        if (product != null) {
            activity?.findNavControllerSafe(adapter.getItemId(0).toInt())?.navigateSafe(MarketNavigationDirections.actionGlobalProductFragment(product, variant))
        } else if (slug != null) {
            // Opens the same product screen by slug, without a variant.
            activity?.findNavControllerSafe(adapter.getItemId(0).toInt())?.navigateSafe(MarketNavigationDirections.actionGlobalProductFragment(slug = slug))
        }
    }

    @Subscribe
    fun onProductOpenInfoBySlug(event: ProductOpenInfoBySlugEvent) {
        if (tabIndex != 0) selectTab(0)
        val productSlug: String? = event.data.getString("PRODUCT_INFO")
        // In this event PRODUCT_INFO holds the slug string; a null value means no navigation.
        productSlug?.let {
            activity?.findNavControllerSafe(adapter.getItemId(0).toInt())?.navigateSafe(MarketNavigationDirections.actionGlobalProductFragment(slug = productSlug))
        }
    }

    /**
     * The account stack is reset to its root and the auto order screen pushed before the tab
     * switch. The switch goes through onTabSelected, so a signed-out user gets the sign-in screen
     * instead of tab 4.
     */
    @Subscribe
    fun onAutoOrderTabOpen(event: AutoOrderTabOpenEvent) {
        activity?.findNavControllerSafe(adapter.getItemId(4).toInt())?.let { navController ->
            navController.popBackStackSafe(R.id.accountFragment, false)
            navController.navigateSafe(AccountFragmentDirections.actionAccountFragmentToAutoOrderInitialFragment())
        }
        if (tabIndex != 4) selectTab(4)
    }

    @Subscribe
    fun onSearchQuerySubmitted(event: SearchQuerySubmittedEvent) {
        if (tabIndex != 0) selectTab(0)
        val navController =  activity?.findNavControllerSafe(adapter.getItemId(0).toInt())
        // Navigates only when tab 0 has a current screen that isn't already the market tab parent;
        // if it is, nothing happens.
        if (navController?.currentDestination != null && navController.currentDestination?.id != R.id.marketTabParentFragment) {
            // A missing ACTIVE_TAB reads as 0.
            val activeTab = event.data.getInt("ACTIVE_TAB")
            navController.navigateSafe(
                MarketNavigationDirections.actionOpenMarketTab(
                    false,
                    searchQuery = event.data.getString("SEARCH_QUERY"),
                    activeTab = activeTab
                )
            )
        }
    }

    /**
     * Sticky, so a login posted before this fragment registered still leads
     * to the device availability check.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAuthSuccess(event: LoginEvent) {
        // Clears every sticky event on the bus, not just this login, including notification events
        // posted by onNotificationReceived.
        EventBus.getDefault().removeAllStickyEvents()
        if (activity != null) {
            activity?.findNavControllerSafe(R.id.coffeeMakerNavHostFragment)?.let { navController ->
                val currentDestinationId = navController.currentDestination?.id
                // Only the no-device and initial coffee maker screens move on to the availability
                // check; any other current screen is left as is.
                if (currentDestinationId == R.id.noDeviceFragment) {
                    navController.navigateSafe(NoDeviceFragmentDirections.actionNoDeviceFragmentToCheckDeviceAvailabilityFragment())
                } else if (currentDestinationId == R.id.coffeeMakerInitialFragment) {
                    navController.navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToCheckDeviceAvailabilityFragment())
                }
            }
        }
    }

    // Selects the tab for the last intent (deep link, target tab or last used tab) and handles notification actions
    private fun onNotificationReceived() = lifecycleScope.launchWhenStarted {
        // Waits for the started state, then posts to the pager so the tab work runs once the
        // pager's current layout pass is done.
        val intent: Intent? = IntentRepository.lastIntent
        binding.viewPager.post {
            // The local tabIndex shadows the property: it is the first nav host whose graph
            // matches the intent, or -1 when none does or no context is attached.
            val tabIndex: Int = NavBarFragmentPagerAdapter.navHostId.indexOfFirst { id ->
                attachedContext != null && intent?.let { intent ->
                    val controller = activity?.findNavControllerSafe(id)
                    val destinationIds = intent.extras?.getIntArray(NavController.KEY_DEEP_LINK_IDS)
                    // A host matches when its graph resolves the intent's data, action and type,
                    // or when every id in the intent's deep link id array exists in its graph; a
                    // missing array counts as no match.
                    val deepLinksExists = controller?.graph?.matchDeepLink(NavDeepLinkRequest(intent.data, intent.action, intent.type)) != null || destinationIds?.all { id ->
                        controller?.findDestination(id) != null
                    } ?: false
                    return@indexOfFirst deepLinksExists
                } ?: false
            }
            selectTab(
                when {
                    tabIndex > -1 -> tabIndex
                    intent != null -> {
                        // Fallback when no host matched: the last used tab, except tab 2 or a
                        // signed-out tab 4, which become 0. For example lastTab = 4 while signed
                        // out gives 0; a TARGET_TAB extra overrides either.
                        var newIndex: Int = if (AppSettingsRepository.lastTab != 2 && (UsersRepository.isAuthorized() || AppSettingsRepository.lastTab != 4)) AppSettingsRepository.lastTab
                        else 0
                        intent.getIntExtra("TARGET_TAB", newIndex)
                    }
                    else ->  // intent == null
                        if (AppSettingsRepository.lastTab != 2 && (UsersRepository.isAuthorized() || AppSettingsRepository.lastTab != 4)) AppSettingsRepository.lastTab
                        else 0
                }
            )
            // Handles the action only when signed in and PROCESSED isn't true: extras with
            // PROCESSED false, or no extras at all, pass; extras without that key read as true and
            // are skipped.
            if (intent?.action != null && UsersRepository.isAuthorized() && intent.extras?.getBoolean("PROCESSED", true) != true) {
                // In these branches tabIndex is the matched host index from above, so selectTab(3)
                // is called unless host 3 matched, and selectTab itself skips it if tab 3 is
                // already selected.
                when(intent.action) {
                    "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_CLEANING" -> {
                        if (tabIndex != 3) selectTab(3)
                        // Posted sticky so coffee maker screens that register later still receive
                        // it.
                        EventBus.getDefault().postSticky(NotificationCleaning())
                    }
                    "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_DESCALING" -> {
                        if (tabIndex != 3) selectTab(3)
                        EventBus.getDefault().postSticky(NotificationDescaling())
                    }
                    "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_WATER_FILTER_CHANGE" -> {
                        if (tabIndex != 3) selectTab(3)
                        EventBus.getDefault().postSticky(NotificationFilterChange())
                    }
                    "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_COFFEE_MAKER_REVIEW" ->{
                        if (tabIndex != 3) selectTab(3)
                        // The review action adds an in-app notification instead of posting an
                        // event.
                        NotificationsRepository.addSpinnNotification(category = NotificationCategory.COFFEE_MAKER_REVIEW)
                    }
                }
            }
            // The widget action opens tab 3 regardless of sign-in or PROCESSED.
            when (intent?.action) {
                "com.bravitra.spinncoffee.app.AppConstants.WIDGET_RECIPE" -> {
                    if (tabIndex != 3) selectTab(3)
                } else -> {
                    // no-op
                }
            }
            // Cleared so later resumes fall back to the last tab rule instead of replaying this
            // intent.
            IntentRepository.lastIntent = null
        }
    }

    /**
     * Called by DeviceManager while this fragment is a registered link listener, between onStart
     * and onStop.
     */
    override fun onLinkReceived() {
        lifecycleScope.launch {
            refreshDevices()
        }
    }

    // Asks the user to grant the permission in the app settings
    private fun showUserActionRequiredDialog(message: String) {
        // Allow opens the system settings page for this app; deny shows the same message as a long
        // toast.
        showMessageDialog(message = message, positiveButtonText = getString(R.string.allow), positiveButtonClick = { _, _ ->
            openAppSettings()
        }, negativeButtonText = getString(R.string.deny), negativeButtonClick = { _: DialogInterface, _: Int ->
            Toast.makeText(attachedContext, message, Toast.LENGTH_LONG).show()
        })
    }

    /**
     * Does nothing when the fragment isn't attached to an activity.
     */
    private fun openAppSettings() {
        activity?.let { activity ->
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:" + requireContext().packageName)
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS launch the settings page in its
                // own task, keep it off the history stack once left, and hide it from recents.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }.let(activity::startActivity)
        }
    }

}
