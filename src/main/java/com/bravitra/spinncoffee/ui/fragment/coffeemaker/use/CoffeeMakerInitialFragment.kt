/*
 * Drives the coffee maker home screen by watching the device list, the selected device, its shadow
 * and its error list through LiveData observers registered in onViewCreated, and turning them into
 * the status bar, the expandable devices and notifications panels, the errors list and the
 * preparing-drink widget. When the device list arrives it picks a device to open: first the one
 * DeviceManager already holds, then the last remembered thing name, then the first entry. Menu
 * choices, setup results and queue picks come back through result handlers keyed by strings.
 * Cleaning, descaling and filter pushes arrive as sticky EventBus events between onStart and
 * onStop. Device log callbacks store host and OTA errors in DevicesRepository and also end the
 * recovery command retry loop.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.logs.DeviceErrorsManager
import com.bravitra.devicesdk.model.DeviceNotificationType
import com.bravitra.devicesdk.model.awsiot.CleaningRecipes
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.consumer.BacklogItem
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.ProductData
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentCoffeeMakerInitialBinding
import com.bravitra.spinncoffee.events.NotificationCleaning
import com.bravitra.spinncoffee.events.NotificationDescaling
import com.bravitra.spinncoffee.events.NotificationFilterChange
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.repositories.IntentRepository
import com.bravitra.spinncoffee.ui.activities.base.MarketCustomMenuEditable
import com.bravitra.spinncoffee.ui.activities.base.NavigationViewOwner
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DeviceErrorsAdapter
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DeviceNotificationsAdapter
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DevicesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning.CleaningStateMachine
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.DrinksFragmentDirections
import com.bravitra.spinncoffee.ui.widget.coffeemaker.NotificationsWidget
import com.bravitra.spinncoffee.ui.widget.coffeemaker.StatusBarWidget
import com.bravitra.spinncoffee.util.CameraUtils
import com.bravitra.spinncoffee.util.NotificationUtils
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.decorators.DividerItemDecorator
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.Locale

/**
 * Implements the listener interfaces of the errors adapter, status bar, device log feed, devices
 * adapter and notifications widget, so each override below is called by one of those components
 * with this fragment as receiver.
 */
class CoffeeMakerInitialFragment :
    MenuFragment<FragmentCoffeeMakerInitialBinding>(CoffeeMakerInitialBindingInflater),
    DeviceErrorsAdapter.OnItemClickListener,
    StatusBarWidget.OnStatusBarClickListener,
    DeviceManager.LogListener,
    DevicesAdapter.DeviceListClick,
    NotificationsWidget.NotificationsWidgetListener {

    /**
     * Read in onViewCreated: shareType and thingName open guest setup, and xlWaterDeeplink opens
     * the XL water tank dialog.
     */
    internal val args: CoffeeMakerInitialFragmentArgs by navArgs()
    /**
     * Created in setupDevicesList during init(); the device observers use it, which works because
     * they are registered only after init() has run.
     */
    private lateinit var mDevicesAdapter: DevicesAdapter
    /**
     * Fed by coffeeMakerNotificationsObserver and shrunk by swipe-to-dismiss in the notifications
     * panel.
     */
    private val mDeviceNotificationsAdapter = DeviceNotificationsAdapter()
    /**
     * Created once and kept across view recreations, since setupDeviceErrorsList reuses an
     * existing instance; holds the blocker types added and removed by manageNotification.
     */
    private var mErrorsAdapter: DeviceErrorsAdapter? = null

    /**
     * Set by onLogReceived when a shown host error arrives; ends the retry loop in
     * runRecoveryCommand, which resets it before looping and again afterwards.
     */
    internal var isRecoveryCommandError: Boolean = false
    /**
     * Mirrors the shadow's isRecovering flag as set in processCurrentShadow; once true,
     * runRecoveryCommand stops resending.
     */
    private var recoveryCommandRunning: Boolean = false

    /**
     * Every shadow update, null included, goes through processCurrentShadow; a null shadow counts
     * as not recovering, not brewing and not preparing.
     */
    private val shadowObserver = Observer<DeviceShadow?> { deviceShadow ->
        processCurrentShadow(deviceShadow)
    }

    private val coffeeMakerNotificationsObserver = Observer<MutableList<DeviceError>> { coffeeMakerNotifications ->
        with(binding) {
            tvNoNotifications.showIf(coffeeMakerNotifications.isEmpty())
            // The bell shows only when there are notifications and the panel is collapsed, so it
            // never appears next to an open list; onNotificationBellClick hides it again.
            widgetCoffeeMakerStatusBar.setNotificationBellVisibility(coffeeMakerNotifications.isNotEmpty() && !elNotificationsList.isExpanded)
            mDeviceNotificationsAdapter.setDataSource(coffeeMakerNotifications)
        }
    }

    /**
     * Runs on each change of the selected device: redraws every devices row, caches the device off
     * the main thread and, for owned devices, checks the host version.
     */
    private val deviceObserver = Observer<Device?> { device ->
        binding.widgetPreparingDrink.updateDeviceInfo(device)
        if (device != null) {
            mDevicesAdapter.notifyDataSetChanged()
            lifecycleScope.launch(Dispatchers.IO) {
                cacheDevice(device)
            }
            // Guests and devices with no reported host version skip the version check.
            if (!device.isGuest && device.currentHostVersion != null) {
                lifecycleScope.launch {
                    checkHostVersion(device, device.currentHostVersion!!, this@CoffeeMakerInitialFragment)
                }
            }
        } else {
            // With no selected device, the cached device info is cleared on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) {
                clearDeviceInfo()
            }
        }
    }

    /**
     * Decides what to open whenever the stored device list changes; while the setup dialog is the
     * current destination no selection or navigation happens, so setup is not interrupted.
     */
    private val devicesObserver = Observer<List<Device>?> { devices ->
        val navController = findNavController()
        val currentDestination = navController.currentDestination?.id
        // A null or empty list resets DeviceManager and goes to the no-device screen, unless setup
        // is showing.
        if (devices.isNullOrEmpty()) {
            if (currentDestination == null || currentDestination != R.id.setupDialogFragment) {
                DeviceManager.resetState()
                navController.navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToNoDeviceFragment())
            }
        } else {
            // Rows are refreshed even while setup is showing; only the selection below is
            // deferred.
            mDevicesAdapter.setDataSource(devices, UsersRepository.isAuthorized())
            if (currentDestination == null || currentDestination != R.id.setupDialogFragment) {
                // The held device is matched against the fresh list by thing name, so a device
                // removed from the list yields null here.
                val deviceManagerDevice = DeviceManager.device
                val repositoryDevice = deviceManagerDevice?.let { currentDevice ->
                    devices.firstOrNull { it.thingName == currentDevice.thingName }
                }
                // Fallback when no device is held or it is no longer listed. Example: list [A, B,
                // C] with last thing name B gives index 1 and opens B; if the name matches
                // nothing, indexOfFirst returns -1 and index 0, device A, is opened.
                if (repositoryDevice == null || deviceManagerDevice == null) {
                    val lastDeviceIndex = devices.indexOfFirst {
                        it.thingName == DevicesRepository.getLastDeviceThingName()
                    }
                    val result = when {
                        lastDeviceIndex > -1 -> lastDeviceIndex
                        else -> 0
                    }
                    onDeviceClick(devices[result], result)
                } else {
                    // The held device is still listed, so it stays selected: its thing name is
                    // remembered and selectDevice receives both the held and the repository copy.
                    DevicesRepository.setLastDeviceThingName(repositoryDevice.thingName)
                    lifecycleScope.launch {
                        selectDevice(deviceManagerDevice, repositoryDevice)
                    }
                }
            }
        }
    }

    /**
     * Registered while the fragment is constructed; on grant the camera opens with the "RECIPES"
     * tag, and on denial nothing happens.
     */
    private val requestCameraPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            CameraUtils.makePhoto(cameraResultLauncher, "RECIPES")
        }
    }

    private lateinit var cameraResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var settingsResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Both launchers are registered in the constructor, before the fragment is created, as
     * registerForActivityResult requires.
     */
    init {
        cameraResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            when (result.resultCode) {
                // On success a parcelled PRODUCT extra opens that product; without one, an ACTION
                // extra other than -1 selects that tab when the host implements
                // NavigationViewOwner. A result with no data does nothing.
                Activity.RESULT_OK -> {
                    result.data?.let { data ->
                        data.getParcelableExtra<Product>("PRODUCT")?.let { product ->
                            lifecycleScope.launch {
                                openProduct(this@CoffeeMakerInitialFragment, product)
                            }
                        } ?: run {
                            (data.getIntExtra("ACTION", -1)).let { action ->
                                if (action != -1) {
                                    (listener as? NavigationViewOwner)?.selectTab(action)
                                }
                            }
                        }
                    }
                }
                // Result code 4 opens a recipe from the camera flow instead; every other result
                // code is ignored.
                4 -> {
                    lifecycleScope.launch {
                        openRecipeFromCamera(this@CoffeeMakerInitialFragment)
                    }
                }
            }
        }

        // Runs when the user comes back from notification settings: permission is checked again,
        // and either outcome removes the push widget, with a grant storing -1 and no grant storing
        // the current time as the widget's shown date.
        settingsResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (NotificationUtils.isPushPermissionsGranted()) {
                pushPermissionsGranted()
            } else {
                onRemindLater()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init() must run before the observers below are registered, because they use
        // mDevicesAdapter and the lists it sets up.
        init()

        try {
            // The push widget notification is added only when push permission is missing and
            // settings say it should show; otherwise any existing one is removed. Exceptions from
            // these calls are swallowed so the screen still opens.
            if (NotificationUtils.isPushPermissionsGranted().not() && AppSettingsRepository.pushWidgetNeedToBeShown) {
                NotificationsRepository.addSpinnNotification(
                    category = NotificationCategory.PUSH_WIDGET,
                    thingName = null,
                    data = null,
                )
            } else {
                NotificationsRepository.removeSpinnNotification(
                    category = NotificationCategory.PUSH_WIDGET
                )
            }
        } catch (e: Exception) {
            // ignore crashes
        }

        // Starts log delivery to onLogReceived; the listener is removed in onDetach.
        DeviceManager.addLogListener(this)

        // withStarted suspends until the lifecycle reaches STARTED, so deep link navigation never
        // runs on a stopped fragment. If both links are set, guest setup is navigated to first,
        // then the water tank dialog.
        lifecycleScope.launch {
            // Lowercasing with Locale.US makes the match independent of case and device locale, so
            // "Devices" matches too.
            if (args.shareType?.lowercase(Locale.US) == "devices") {
                withStarted {
                    navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToSetupDialogFragment(
                        isGuest = true,
                        thingName = args.thingName,
                    ))
                }
            }
            if (args.xlWaterDeeplink) {
                withStarted {
                    navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToXlWaterTankDialogFragment())
                }
            }
        }

        // Bound to viewLifecycleOwner, so the observers are dropped with the view and added again
        // on the next onViewCreated.
        DevicesRepository.coffeeMakerErrors.observe(viewLifecycleOwner, coffeeMakerNotificationsObserver)
        DeviceManager.deviceShadow.observe(viewLifecycleOwner, shadowObserver)
        DeviceManager.deviceObservable.observe(viewLifecycleOwner, deviceObserver)
        DevicesRepository.devices.observe(viewLifecycleOwner, devicesObserver)

        // A queue pick passes the item's product data to the beans widget's cookbook.
        setResultHandler<BacklogItem>(this@CoffeeMakerInitialFragment, R.id.coffeeMakerInitialFragment, "BACKLOG_ITEM") {
            onSelectItemFromQueue(it)
        }
        // Maps each device menu choice to a dialog, a command or a navigation; choices not listed
        // fall into the empty else branch.
        setResultHandler<DeviceActions>(this@CoffeeMakerInitialFragment, R.id.coffeeMakerInitialFragment, "ACTION") {
            when (it) {
                DeviceActions.ABOUT_DEVICE -> onAboutDevice()
                DeviceActions.RENAME_DEVICE -> onRenameDevice()
                DeviceActions.CLEAN_SHOT -> {
                    // Clean shot and hopper flush ask for confirmation first; the command starts
                    // in lifecycleScope only from the positive button.
                    showMessageDialog(
                        title = getString(R.string.clean_shot),
                        message = "Clean shot allows you to flush the entire system to remove build up",
                        positiveButtonText = getString(R.string.start),
                        negativeButtonText = getString(R.string.cancel),
                        positiveButtonClick = { _, _ ->
                            lifecycleScope.launch {
                                startCleanShot()
                            }
                        },
                        negativeButtonClick = { _, _ -> },
                    )
                }
                DeviceActions.RUN_CLEANING -> navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToCleaningListDialogFragment())
                DeviceActions.NEW_FILTER -> {
                    // Filter changes started from the menu are logged with the MENU source, while
                    // cleaningAnalytic logs pushes with PUSH.
                    Firebase.analytics.logEvent(
                        "cleaning_source",
                        bundleOf(
                            "type" to AppConstants.WidgetType.FILTER_CHANGE.toString(),
                            "SOURCE" to AppConstants.CleaningSource.MENU.toString()
                        )
                    )
                    navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToCleaningStartPopUpDialogFragment(NotificationCategory.NEED_WATER_FILTER_CHANGE, VideoSubtitledEnum.FILTER_CHANGE))
                }
                DeviceActions.HOPPER_FLUSH -> {
                    showMessageDialog(
                        title = getString(R.string.hopper_flush),
                        message = "Hopper flush allows you to get rid of extra beans left in the hopper",
                        positiveButtonText = getString(R.string.start),
                        negativeButtonText = getString(R.string.cancel),
                        positiveButtonClick = { _, _ ->
                            lifecycleScope.launch {
                                startHopperFlush()
                            }
                        },
                    )
                }
                DeviceActions.ASSIGN_RECIPE -> navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToAssignButtonsDialogFragment())
                DeviceActions.GUEST_MODE -> navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToGuestModeDialogFragment())
                DeviceActions.LEAVE_REVIEW -> navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToAddReviewParentDialogFragment())
                DeviceActions.FORGET_DEVICE -> onUnlink()
                DeviceActions.OPEN_SCANNER -> openScanner()
                DeviceActions.RESET_COFFEE_MAKER_PRODUCT -> lifecycleScope.launch { resetCoffeeMakerProduct() }
                // Starts the retry loop, which ends when recovery is reported, a host error
                // arrives, or three attempts pass.
                DeviceActions.START_RECOVERY -> runRecoveryCommand()
                DeviceActions.RELATED_ARTICLES -> Intercom.client().present(IntercomSpace.HelpCenter)
                DeviceActions.GET_HELP -> Intercom.client().present(IntercomSpace.Messages)
                DeviceActions.XL_WATER_TANK -> navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToXlWaterTankDialogFragment())
                else -> {}
            }
        }
        setResultHandler<String>(this@CoffeeMakerInitialFragment, R.id.coffeeMakerInitialFragment, "DEVICE_NAME") { }
        // After a successful setup, recipes, shown errors and stored notifications are cleared.
        setResultHandler<Boolean>(this@CoffeeMakerInitialFragment, R.id.coffeeMakerInitialFragment, "SETUP_SUCCESS") {
            resetCoffeeMakerScreen()
        }
    }

    /**
     * Wires click handlers and the three lists; called once per view from onViewCreated.
     */
    private fun init() = with(binding) {
        fabSupport.setOnClickListener { Intercom.client().present(IntercomSpace.Home) }
        widgetCoffeeMakerStatusBar.setOnStatusBarClickListener(this@CoffeeMakerInitialFragment)
        widgetCoffeeMakerStatusBar.setNotificationBellVisibility(false)
        widgetBeansManagement.setNotificationsListener(this@CoffeeMakerInitialFragment)
        // Tapping the overlay closes whichever panel is open, animating the chevron only for the
        // devices panel, then recomputes whether the overlay stays.
        vStatusBarOverlay.setOnClickListener {
            if (elNotificationsList.isExpanded) {
                elNotificationsList.collapse()
                processLargeOverlay()
            }
            if (elDevicesList.isExpanded) {
                widgetCoffeeMakerStatusBar.animateChevron()
                elDevicesList.collapse()
                processLargeOverlay()
            }
        }

        setupDevicesList()
        setupDeviceNotificationsList()
        setupDeviceErrorsList()

        svUsage.requestLayout()

        // The preparing widget starts hidden until a brewing shadow shows it, so the overlay is
        // recomputed after hiding it.
        widgetPreparingDrink.hide()
        processLargeOverlay()
        // Opens usage details in the nested drinks navigation host; with no recipe it passes slug
        // "unknown" and non-technical.
        widgetPreparingDrink.setOnClickListener {
            val coffeeNavController = drinksNavHostFragment.findNavController()
            coffeeNavController.navigateSafe(
                DrinksFragmentDirections.actionGlobalUsageParentDialogFragment(
                    widgetPreparingDrink.recipe?.slug ?: "unknown",
                    widgetPreparingDrink.recipe?.isTechnical() ?: false,
                    false,
                ),
            )
        }
    }

    private fun setupDevicesList() {
        mDevicesAdapter = DevicesAdapter(this@CoffeeMakerInitialFragment)
        with(binding.rvDevices) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // Keeps the divider from being added a second time to the same RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    DividerItemDecorator(
                        ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null),
                        2
                    )
                )
            }

            adapter = mDevicesAdapter
        }
    }

    private fun setupDeviceNotificationsList() {
        // Swipe-to-dismiss for the notifications panel; getMovementFlags replaces the constructor
        // flags with horizontal swipes only and no dragging.
        val swipeToDismissTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                // The adapter removes the row at the swiped position; only when it returns a
                // notification is DevicesRepository told to drop an error.
                val notification = mDeviceNotificationsAdapter.removeNotification(position)
                if (notification != null) {
                    DevicesRepository.removeError()
                }
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }
        })

        with(binding.rvNotifications) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mDeviceNotificationsAdapter
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)?.let {
                        setDrawable(it)
                    }
                }
            )
        }

        swipeToDismissTouchHelper.attachToRecyclerView(binding.rvNotifications)
    }

    private fun setupDeviceErrorsList() {
        // Reusing the existing adapter keeps the blocker entries it already holds when the view is
        // recreated.
        if (mErrorsAdapter == null) {
            mErrorsAdapter = DeviceErrorsAdapter()
        }

        mErrorsAdapter?.setOnItemClickListener(this)

        with(binding.rvErrors) {
            // reverseLayout is true, so items are laid out from the bottom upward; nested
            // scrolling is off so the list moves with its parent scroll.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            adapter = mErrorsAdapter
            isNestedScrollingEnabled = false
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)?.let {
                        setDrawable(it)
                    }
                }
            )
        }
    }

    /**
     * Resets and hides the shared toolbar when the host is a MarketCustomMenuEditable; a null
     * listener skips both calls.
     */
    override fun setupToolbar() {
        (listener as MarketCustomMenuEditable?)?.let {
            it.resetToolbar()
            it.setToolbarVisible(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here delivers any pending sticky cleaning, descaling or filter event each
        // time the fragment starts; unregistering in onStop keeps events away from a stopped
        // fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with addLogListener in onViewCreated.
        DeviceManager.removeLogListener(this)
    }

    /**
     * Adds or removes one blocker type in the errors list; rvErrors is shown on an add to an empty
     * adapter and hidden once a removal leaves it empty.
     */
    private fun manageNotification(fragment: CoffeeMakerInitialFragment, show: Boolean, type: DeviceNotificationType) {
        if (show) {
            if (fragment.mErrorsAdapter?.itemCount == 0) {
                fragment.mErrorsAdapter?.addNotification(type)
                fragment.binding.rvErrors.show()
            } else {
                fragment.mErrorsAdapter?.addNotification(type)
            }
        } else {
            fragment.mErrorsAdapter?.removeNotification(type)
            fragment.binding.rvErrors.hideIf(fragment.mErrorsAdapter?.itemCount == 0)
        }
    }

    /**
     * Applies one shadow update: records the recovering flag, updates and shows the preparing
     * widget only while brewing, hides the support button while preparing, recomputes the overlay,
     * then syncs the errors list.
     */
    private fun processCurrentShadow(deviceShadow: DeviceShadow?) {
        recoveryCommandRunning = deviceShadow?.isRecovering ?: false
        binding.widgetPreparingDrink.setupWithDeviceShadow(deviceShadow)
        binding.widgetPreparingDrink.showIf(deviceShadow?.isBrewing == true)
        binding.fabSupport.hideIf(deviceShadow?.isPreparing == true)
        processLargeOverlay()
        // Recipe, drip tray and brewing blockers are joined in that order; each item adds its type
        // when show is true and removes it otherwise. If the shadow or getRecipesBlockers is null,
        // no blocker is touched.
        deviceShadow?.getRecipesBlockers()?.plus(deviceShadow.getDripTrayBlocker())?.plus(deviceShadow.getBrewingBlockers())?.forEach { item ->
            manageNotification(this, item.show, item.type)
        }
    }

    /**
     * Handles taps on the errors list by notification type; types without a branch do nothing.
     */
    override fun onDeviceNotificationItemClick(
        deviceNotification: DeviceNotificationType,
        position: Int
    ) {
        when (deviceNotification) {
            DeviceNotificationType.CONNECTION_LOST -> {
                // A lost connection offers to unlink the held device.
                onUnlink()
            }

            DeviceNotificationType.NO_WATER,
            DeviceNotificationType.RESIDUE_BIN_REMOVED,
            DeviceNotificationType.RESIDUE_BIN_FULL,
            DeviceNotificationType.HOPPER_EMPTY,
            DeviceNotificationType.DRIP_TRAY_REMOVED-> {
                // These hardware states open the error guide for the tapped type.
                navigateSafe(
                    CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToErrorGuideDialogFragment(
                        deviceNotification
                    )
                )
            }
            DeviceNotificationType.CLEANING -> {
                // Guests cannot start cleaning. Category and first video step come from the
                // shadow's current recipe number; when it matches no case, cleaning with
                // CLEANING_1 is used.
                DeviceManager.device?.let { device ->
                    if (device.isGuest) return@let
                    var category: NotificationCategory = NotificationCategory.NEED_CLEANING
                    var step: VideoSubtitledEnum = VideoSubtitledEnum.CLEANING_1
                when(DeviceManager.deviceShadow.value?.recipeNumber) {
                    CleaningRecipes.CLEANING_RECIPE.toInt() -> { //Cleaning R-12
                        category = NotificationCategory.NEED_CLEANING
                        step = CleaningStateMachine.cleaningFirstStep(device)
                    }
                    CleaningRecipes.DESCALING_RECIPE.toInt() -> { //Descaling R-13
                        category = NotificationCategory.NEED_DESCALING
                        step = CleaningStateMachine.descalingFirstStep(device)
                    }
                    CleaningRecipes.RINSE_RECIPE.toInt() -> {
                        // The rinse recipe is shared by both flows, so processStatus decides:
                        // "CLEANINGRINSE" resumes cleaning at its second step, "DESCALINGRINSE"
                        // resumes descaling at its second step, and any other status keeps the
                        // defaults.
                        when(DeviceManager.deviceShadow.value?.processStatus){
                            "CLEANINGRINSE" -> {
                                category = NotificationCategory.NEED_CLEANING
                                step = CleaningStateMachine.cleaningSecondStep(device)
                            }
                            "DESCALINGRINSE" -> {
                                category = NotificationCategory.NEED_DESCALING
                                step = CleaningStateMachine.descalingSecondStep(device)
                            }
                            }
                        }
                        CleaningRecipes.FILTER_CHANGE_RECIPE.toInt() -> { //Filterchange R-14
                            category = NotificationCategory.NEED_WATER_FILTER_CHANGE
                            step = VideoSubtitledEnum.FILTER_CHANGE
                        }
                    }

                    // Move to Cleaning Widget
                    navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToCleaningParentDialogFragment(category, step, CleaningStateMachine.ProcessState.COMMAND))
                }
            }
            DeviceNotificationType.MACHINE_ERROR,
            DeviceNotificationType.RECOVERING -> {
                // Machine errors and recovery open the recovery dialog only when the held device
                // reports recovery as available.
                DeviceManager.device?.let { device ->
                    if (device.isRecoveringAvailable()) {
                        navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToRecoveryDialogFragment())
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Resends the recovery command up to three times, 4 seconds apart, stopping early when the job
     * is cancelled, onLogReceived flags a host error, or processCurrentShadow sees recovery
     * running. Example: with no reply, sends go out at about 0, 4 and 8 seconds and counter
     * reaches 3 after about 12 seconds, so the timeout toast appears. With no held device nothing
     * is sent, but attempts still count.
     */
    private fun runRecoveryCommand() = lifecycleScope.launch {
        isRecoveryCommandError = false
        var counter = 0
        do {
            DeviceManager.device?.run {
                DeviceManager.runCustomCommand(this, DeviceCommand.HOPPER_FLUSH, CleaningRecipes.RECOVERING)
            }
            delay(4_000L)
            counter++
        } while (isActive && !isRecoveryCommandError && recoveryCommandRunning.not() && counter < 3)
        // Waits until the fragment is at least STARTED before resetting the error flag and showing
        // the toast.
        withStarted {
            isRecoveryCommandError = false
            if (counter >= 3) {
                Toast.makeText(attachedContext, "Timeout while sending recovery command", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onAboutDevice() {
        navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToAboutDeviceDialogFragment())
    }

    private fun onRenameDevice() {
        navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToDeviceNameDialogFragment(isSetup = false))
    }

    private fun onUnlink() {
        // Asks before unlinking the held device; with no held device nothing happens. The title
        // uses the device name, or "Coffee Maker" when it is null or blank, and guests get an
        // empty message.
        DeviceManager.device?.let { device ->
            val title = getString(R.string.unable_to_connect_dialog_title,
                if (device.deviceName.isNullOrBlank().not()) {
                    device.deviceName
                } else {
                    "Coffee Maker"
                }
            )

            val description = if (!device.isGuest) getString(R.string.unable_to_connect_dialog) else ""

            showMessageDialog(
                title = title,
                message = description,
                positiveButtonText = getString(R.string.yes),
                negativeButtonText = getString(R.string.cancel),
                positiveButtonClick = { _, _ ->
                    mErrorsAdapter?.clear()
                    lifecycleScope.launch {
                        // The errors list is cleared before the unlink starts.
                        unlinkDevice(device)
                    }
                }
            )
        }
    }

    override fun onDeviceNameClick() {
        binding.widgetCoffeeMakerStatusBar.animateChevron()
        // Toggles the devices panel with the chevron animation and always closes the notifications
        // panel, so only one panel is open.
        binding.elDevicesList.toggle()
        binding.elNotificationsList.collapse()
        processLargeOverlay()
    }

    override fun onDeviceSettingsClick() {
        // Closes both panels, animating the chevron only if the devices panel was open, before
        // opening the device actions dialog.
        binding.elNotificationsList.collapse()
        if (binding.elDevicesList.isExpanded) {
            binding.widgetCoffeeMakerStatusBar.animateChevron()
            binding.elDevicesList.collapse()
        }
        processLargeOverlay()
        navigateSafe(
            CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToDeviceActionsDialogFragment()
        )
    }

    override fun onNotificationBellClick() {
        // Hides the bell, scrolls to the first entry and toggles the panel; the devices panel is
        // closed so the two never overlap.
        binding.widgetCoffeeMakerStatusBar.setNotificationBellVisibility(false)
        binding.rvNotifications.scrollToPosition(0)
        binding.elNotificationsList.toggle()
        if (binding.elDevicesList.isExpanded) {
            binding.widgetCoffeeMakerStatusBar.animateChevron()
            binding.elDevicesList.collapse()
        }
        processLargeOverlay()
    }

    private fun processLargeOverlay() {
        // The overlay shows while either panel is in state 2 or 3 or the preparing widget is
        // visible; each panel or widget change calls this to keep it in step.
        binding.vStatusBarOverlay.showIf(
            binding.elNotificationsList.state == 3 ||
                binding.elNotificationsList.state == 2 ||
                binding.elDevicesList.state == 3 ||
                binding.elDevicesList.state == 2 ||
                binding.widgetPreparingDrink.isVisible
        )
    }

    /**
     * Device log callback; logs are ignored while DeviceManager holds no device.
     */
    override fun onLogReceived(deviceError: DeviceError) {
        (DeviceManager.device)?.let {
            // check only "host" errors for recovery command
            if (deviceError.type?.startsWith("host") == true && deviceError.code != null) {
                // Code and value become a hex code that maps to a user message; "DO_NOT_SHOW"
                // errors are neither stored nor allowed to stop the recovery loop.
                val hexCode = DeviceErrorsManager.getHexCode(deviceError.code!!, deviceError.value)
                val message = DeviceErrorsManager.getUserFriendlyMessage(hexCode)

                if (message != "DO_NOT_SHOW") {
                    isRecoveryCommandError = true
                    DevicesRepository.insertError(deviceError)
                }
            }

            if (deviceError.type?.startsWith("ota_state") == true && deviceError.state != null) {
                // OTA state logs are stored whenever they carry a state, whatever their message.
                DevicesRepository.insertError(deviceError)
            }
        }
    }

    private fun onSelectItemFromQueue(item: BacklogItem) {
        lifecycleScope.launch {
            updateCoffeeMakerProduct(item.productData)
        }
    }

    override fun onDeviceClick(device: Device, position: Int) {
        // Remembers the device and closes the devices panel before opening it; devicesObserver and
        // onCleaningNotificationTap also select devices through here.
        DevicesRepository.setLastDeviceThingName(device.thingName)
        with(binding) {
            if (elDevicesList.isExpanded) {
                widgetCoffeeMakerStatusBar.animateChevron()
                elDevicesList.collapse()
            }
            processLargeOverlay()
        }

        lifecycleScope.launch {
            openDevice(device)
        }
    }

    override fun onAddDeviceClick() {
        with(binding) {
            if (elDevicesList.isExpanded) {
                widgetCoffeeMakerStatusBar.animateChevron()
                elDevicesList.collapse()
            }
            processLargeOverlay()
        }
        // Starts setup as owner, not guest, after closing the devices panel.
        navigateSafe(
            CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToSetupDialogFragment(
                isGuest = false,
            )
        )
    }

    internal fun resetCoffeeMakerScreen() {
        RecipesRepository.resetRecipes()
        mErrorsAdapter?.clear()
        // An empty notification list makes coffeeMakerNotificationsObserver show the empty text
        // and hide the bell.
        DevicesRepository.setCoffeeMakerNotifications(arrayListOf())
    }

    /**
     * Shared path for the three sticky push events. Each known category logs a PUSH analytic and
     * picks its first video step; other categories stop here, as does a missing held device.
     */
    private fun onCleaningNotificationTap(category: NotificationCategory) {
        DeviceManager.device?.let { device ->
            var step: VideoSubtitledEnum?
            when (category) {
                NotificationCategory.NEED_CLEANING -> {
                    cleaningAnalytic(AppConstants.WidgetType.CLEANING.toString())
                    step = CleaningStateMachine.cleaningFirstStep(device)
                }
                NotificationCategory.NEED_DESCALING -> {
                    cleaningAnalytic(AppConstants.WidgetType.DESCALING.toString())
                    step = CleaningStateMachine.descalingFirstStep(device)
                }
                NotificationCategory.NEED_WATER_FILTER_CHANGE -> {
                    cleaningAnalytic(AppConstants.WidgetType.FILTER_CHANGE.toString())
                    step = VideoSubtitledEnum.FILTER_CHANGE
                }
                else -> step = null
            }

            step?.let {
                // All sticky events are removed so the same push is not delivered again on the
                // next onStart.
                EventBus.getDefault().removeAllStickyEvents()
                // The target thing name comes from the activity intent, else from the last stored
                // intent; both extras are then removed so a later push cannot reuse it.
                var thingName = activity?.intent?.getStringExtra("THING_NAME")
                if (thingName == null) {
                    thingName = IntentRepository.lastIntent?.getStringExtra("THING_NAME")
                }
                activity?.intent?.removeExtra("THING_NAME")
                IntentRepository.lastIntent?.removeExtra("THING_NAME")
                // If the push names a different listed device, that device is opened first; a name
                // not in the list leaves the current device selected.
                if (DeviceManager.device?.thingName != thingName) {
                    DevicesRepository.devices.value?.let { devices ->
                        devices.indexOfFirst { it.thingName == thingName }.takeIf { it > -1 }?.let {
                            onDeviceClick(devices[it], it)
                        }
                    }
                }
                navigateSafe(CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToCleaningStartPopUpDialogFragment(category,
                    it
                ))
            }
        }
    }

    /**
     * Sticky main-thread subscriptions, so a push posted before the fragment started is handled
     * once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onNotificationCleaning(event: NotificationCleaning) {
        onCleaningNotificationTap(NotificationCategory.NEED_CLEANING)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onNotificationDescaling(event: NotificationDescaling) {
        onCleaningNotificationTap(NotificationCategory.NEED_DESCALING)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onNotificationFilterChange(event: NotificationFilterChange) {
        onCleaningNotificationTap(NotificationCategory.NEED_WATER_FILTER_CHANGE)
    }

    private fun cleaningAnalytic(widgetType: String) {
        Firebase.analytics.logEvent(
            "cleaning_source",
            bundleOf(
                "type" to widgetType,
                "SOURCE" to AppConstants.CleaningSource.PUSH.toString()
            )
        )
    }

    private fun openScanner() {
            // Permission is checked against the application context; without it, the request
            // callback opens the camera only on grant.
            if (ContextCompat.checkSelfPermission(
                    Application.appContext,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestCameraPermission.launch(Manifest.permission.CAMERA)
            } else {
                CameraUtils.makePhoto(cameraResultLauncher, "RECIPES")
            }
    }

    internal fun updateCoffeeMakerProduct(productData: ProductData?) {
        binding.widgetBeansManagement.updateCookbookWithProduct(productData)
    }

    override fun onRemindLater() {
        // Stores now as the push widget's shown date and removes the widget; also used when
        // settings return without permission.
        AppSettingsRepository.pushWidgetShownDateLong = Date().time
        NotificationsRepository.removeSpinnNotification(NotificationCategory.PUSH_WIDGET)
    }

    override fun onRequestNotificationsPermission() {
        // Does nothing when no context is attached.
        openPushSettings(attachedContext ?: return)
    }

    private fun pushPermissionsGranted() {
        AppSettingsRepository.pushWidgetShownDateLong = -1L
        NotificationsRepository.removeSpinnNotification(NotificationCategory.PUSH_WIDGET)
    }

    /**
     * Builds an intent for this app's notification settings; from Android O the package goes in
     * EXTRA_APP_PACKAGE, before that in "app_package" and "app_uid" extras. The outcome is handled
     * by settingsResultLauncher.
     */
    private fun openPushSettings(context: Context) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        settingsResultLauncher.launch(intent)
    }
}
