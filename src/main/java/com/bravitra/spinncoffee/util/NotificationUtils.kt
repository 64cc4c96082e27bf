/*
 * Turns incoming push data maps into NotificationCompat content and keeps this device's push token
 * registered with the server. buildPushByCategory reads the category key, groups the notification
 * by it and hands off to one private builder per category. Each builder only configures the
 * caller's builder with a tap target, actions, text and custom RemoteViews; nothing here posts the
 * notification. The order builders share one pattern: a collapsed custom view built from title,
 * body and image, then an expanded view built from the first entry of a JSON items array, with
 * money fields parsed leniently into BigDecimal. Token handling runs from subscribePush, which
 * fetches the Firebase token, to sendRegistrationToServer, which subscribes or updates the
 * subscription and caches the token only after a successful result.
 */
package com.bravitra.spinncoffee.util

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.broadcast.receiver.NotificationReceiver
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.account.credits.AddCreditCodeDialogFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragmentArgs
import com.bravitra.uicore.getBitmap
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

object NotificationUtils {
    private const val TAG = "NotificationUtils"
    /**
     * Key in the push data map whose value picks the builder and also becomes the notification
     * group name.
     */
    private const val CATEGORY = "category"
    /**
     * Extra key for the notification id, carried by the maintenance broadcast intents and by the
     * tracking-link intent.
     */
    const val NOTIFICATION_ID = "NOTIFICATION_ID"
    /**
     * Extra key for the thing name carried by the broadcast intent built in buildCommonPush; the
     * value may be null.
     */
    const val THING_NAME = "THING_NAME"
    const val TARGET_TAB = "TARGET_TAB"

    /**
     * Runs on the app-wide scope with the IO dispatcher and returns its Job. await suspends until
     * the Firebase token task completes, and it throws if the task fails or is cancelled; the
     * catch absorbs that. sendRegistrationToServer starts its own coroutine on the same scope, so
     * this try covers only its launch, not the server work.
     */
    fun subscribePush() = Application.instance.appScope.launch(Dispatchers.IO) {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            sendRegistrationToServer(token)
        } catch (e: Exception) {
            // Token retrieval or registration failures are ignored
        }
    }

    /**
     * Configures builder in place from the push payload. With no category key, nothing is changed
     * at all. A category that matches none of the listed cases still gets a group, but no content
     * intent or views. For example, a value that maps to NEED_DESCALING sets the group to that raw
     * string and hands the payload's thing_name to buildCommonPush.
     */
    fun buildPushByCategory(builder: NotificationCompat.Builder,
                            data: MutableMap<String, String?>,
                            notificationId: Int) {
        val category = data[CATEGORY]
        category?.also { c ->
            builder.setGroup(c)
            val lSpinnNotificationCategory = NotificationCategory.fromString(c)
            when (lSpinnNotificationCategory) {
                NotificationCategory.LOW_BEANS -> buildLowBeansPush(builder, data)
                // The three maintenance cases pass the category and thing name, so each is also
                // recorded in NotificationsRepository; only the action string differs between
                // them.
                NotificationCategory.NEED_CLEANING -> buildCommonPush(builder,
                    notificationId,
                    "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_CLEANING",
                    lSpinnNotificationCategory,
                    data["thing_name"])
                NotificationCategory.NEED_DESCALING -> buildCommonPush(builder,
                    notificationId,
                    "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_DESCALING",
                    lSpinnNotificationCategory,
                    data["thing_name"])
                NotificationCategory.NEED_WATER_FILTER_CHANGE -> buildCommonPush(builder,
                    notificationId,
                    "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_WATER_FILTER_CHANGE",
                    lSpinnNotificationCategory,
                    data["thing_name"])
                NotificationCategory.ORDER_CONFIRMATION -> buildOrderConfirmationPush(builder, data)
                NotificationCategory.SHIPPING_CONFIRMATION -> buildShippingConfirmationPush(builder,
                    data,
                    notificationId)
                NotificationCategory.REDEEM_COFFEE_CREDIT -> buildRedeemCoffeeCreditPush(builder, data)
                NotificationCategory.ORDER_REFUNDED -> buildOrderRefundedPush(builder, data)
                // No category or thing name is passed here, so nothing is recorded in the
                // repository and the broadcast carries a null THING_NAME extra.
                NotificationCategory.COFFEE_MAKER_REVIEW -> buildCommonPush(builder,
                    notificationId,
                    "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_COFFEE_MAKER_REVIEW")
                NotificationCategory.AUTO_ORDER_FAILED -> buildAutoOrderInfoPush(builder, data)
                else -> {
                }
            }
        }

    }

    /**
     * Gson reads the JSON items array through a TypeToken because a generic List type cannot be
     * given to Gson as a plain class literal. A missing key makes Gson return null. Malformed JSON
     * throws out of this method to the caller, since nothing here catches it. The parsed list goes
     * to the repository before the notification is built, and tapping opens the low-beans dialog
     * through a deep link into the account graph.
     */
    private fun buildLowBeansPush(builder: NotificationCompat.Builder, data: MutableMap<String, String?>) {
        val listOfType = object : TypeToken<List<BeanlistItem>>() {}.type
        val products = Gson().fromJson<List<BeanlistItem>>(data["items"], listOfType)
        NotificationsRepository.setLowBeansProducts(products)

        builder.setContentIntent(NavDeepLinkBuilder(Application.appContext)
            .setGraph(R.navigation.account_navigation)
            .setDestination(R.id.lowBeansParentDialogFragment)
            .setComponentName(MainActivity::class.java)
            .createPendingIntent())
        builder.setContentTitle(data["title"])
        builder.setContentText(data["body"])

        // The same bitmap is the large icon while collapsed and the big picture when expanded.
        // Passing null to bigLargeIcon hides the large icon in the expanded state so the image
        // does not show twice, and the cast selects the Bitmap overload.
        val bitmap = getBitmap(data["image-url"], Application.appContext)
        builder.setLargeIcon(bitmap)
        builder.setStyle(
            NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap)
                .bigLargeIcon(null as Bitmap?))
    }

    /**
     * Tapping the notification sends a broadcast to NotificationReceiver instead of opening a
     * screen. The intent's action is the given string, and it carries the notification id and the
     * thing name as extras.
     */
    private fun buildCommonPush(builder: NotificationCompat.Builder,
                                notificationId: Int,
                                intentAction: String,
                                category: NotificationCategory? = null,
                                thingName: String? = null) {
        // Only calls that pass a category are recorded; thingName may be null.
        category?.also {
            NotificationsRepository.addSpinnNotification(category, thingName)
        }

        val callBackAlarmIntent = Intent(Application.appContext, NotificationReceiver::class.java)
        callBackAlarmIntent.action = intentAction
        callBackAlarmIntent.putExtra(NOTIFICATION_ID, notificationId)
        callBackAlarmIntent.putExtra(THING_NAME, thingName)

        // The request code is the notification id, so each notification gets its own
        // PendingIntent. The system matches PendingIntents by action, component, data and request
        // code but ignores extras, so a shared code would make notifications reuse one intent.
        // FLAG_ONE_SHOT lets it fire once. FLAG_IMMUTABLE exists only from API 23, hence the
        // version check.
        val bi = PendingIntent.getBroadcast(Application.appContext,
            notificationId,
            callBackAlarmIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_ONE_SHOT
            })
        builder.setContentIntent(bi)
    }

    /**
     * Tapping opens the orders list. The collapsed view always gets the title, the body and the
     * image if one loads. The expanded view is attached only when the items array parses and has
     * at least one entry. Only the first item is shown in detail; the rest are summed up as a
     * count. The big content view is set last, so an exception anywhere in the block leaves only
     * the collapsed view and a log entry.
     */
    private fun buildOrderConfirmationPush(builder: NotificationCompat.Builder, data: MutableMap<String, String?>) {
        builder.setContentIntent(NavDeepLinkBuilder(Application.appContext)
            .setGraph(R.navigation.account_navigation)
            .setDestination(R.id.myOrdersFragment)
            .setComponentName(MainActivity::class.java)
            .createPendingIntent())
        // DecoratedCustomViewStyle keeps the system header and actions around the custom
        // RemoteViews set below.
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        val bitmap = getBitmap(data["image-url"], Application.appContext)
        val notificationCollapsedLayout = RemoteViews(Application.appContext.packageName,
            R.layout.notification_order_collapsed)
        notificationCollapsedLayout.setTextViewText(R.id.tvTitle, data["title"])
        notificationCollapsedLayout.setTextViewText(R.id.tvMessage, data["body"])
        // When no bitmap is returned, the image view is left untouched.
        bitmap?.also {
            notificationCollapsedLayout.setImageViewBitmap(R.id.ivProductImage, bitmap)
        }
        builder.setCustomContentView(notificationCollapsedLayout)


        data["items"]?.also { jsonBooks ->
            try {
                // If the items string parses to no array, the isNotEmpty call throws and the catch
                // below logs it, so no expanded view is set.
                val itemArray = Gson().fromJson(jsonBooks, Array<OrderItem>::class.java)
                if (itemArray.isNotEmpty()) {
                    val firstItem = itemArray[0]
                    val firstItemBitmap =
                        getBitmap(firstItem.image, Application.appContext)

                    val notificationExpandedLayout = RemoteViews(Application.appContext.packageName,
                        R.layout.notification_order_confirmation_expanded)
                    notificationExpandedLayout.setTextViewText(R.id.tvTitle, data["title"])
                    notificationExpandedLayout.setTextViewText(R.id.tvMessage, data["body"])
                    firstItemBitmap?.also {
                        notificationExpandedLayout.setImageViewBitmap(R.id.ivProductImage,
                            firstItemBitmap)
                    }
                    notificationExpandedLayout.setTextViewText(R.id.tvName, firstItem.name)
                    notificationExpandedLayout.setTextViewText(R.id.tvWeightAndGrind,
                        firstItem.description)
                    // price is already rounded to two places with trailing zeros stripped, so
                    // 12.50 prints as 12.5 and 10.00 as 10. A null quantity is not equal to 1, so
                    // it takes the quantity branch.
                    if (firstItem.quantity == 1) {
                        notificationExpandedLayout.setTextViewText(R.id.tvOriginalPrice,
                            Application.appContext.getString(R.string.some_dollars,
                                firstItem.price.toPlainString()))
                    } else {
                        notificationExpandedLayout.setTextViewText(R.id.tvOriginalPrice,
                            Application.appContext.getString(R.string.some_dollars_and_quantity,
                                firstItem.price.toPlainString(),
                                firstItem.quantity))
                    }
                    // With three items, for example, the first is shown and the plural resource
                    // receives 2 twice: once as the count that picks the plural form and once as
                    // the value formatted into it.
                    if (itemArray.size > 1) {
                        notificationExpandedLayout.setViewVisibility(R.id.tvMoreItems,
                            View.VISIBLE)
                        notificationExpandedLayout.setTextViewText(R.id.tvMoreItems,
                            Application.appContext.resources.getQuantityString(R.plurals.plus_number_more_items,
                                itemArray.size - 1,
                                itemArray.size - 1))
                    } else {
                        notificationExpandedLayout.setViewVisibility(R.id.tvMoreItems, View.GONE)
                    }

                    // BigDecimal throws for a null string and for a non-numeric one. Either way
                    // shippingPrice becomes null and is shown as free, the same as an exact zero.
                    // Non-zero values round half up to two places before trimming, so 3.999 shows
                    // as 4 and 4.5 as 4.5.
                    val shippingPrice = try {
                        BigDecimal(data["shipping-price"])
                    } catch (e: Exception) {
                        null
                    }
                    if (shippingPrice == null || shippingPrice.signum() == 0) {
                        notificationExpandedLayout.setTextViewText(R.id.tvShippingAmount,
                            Application.appContext.getString(R.string.free))
                    } else {
                        notificationExpandedLayout.setTextViewText(R.id.tvShippingAmount,
                            Application.appContext.getString(R.string.some_dollars,
                                shippingPrice.setScale(2, RoundingMode.HALF_UP)
                                    .stripTrailingZeros()
                                    .toPlainString()))
                    }

                    // A missing, malformed or zero tax hides the whole tax row instead of showing
                    // zero.
                    val salesTax = try {
                        BigDecimal(data["sales-tax"])
                    } catch (e: Exception) {
                        null
                    }
                    if (salesTax == null || salesTax.signum() == 0) {
                        notificationExpandedLayout.setViewVisibility(R.id.llTaxAmount, View.GONE)
                    } else {
                        notificationExpandedLayout.setViewVisibility(R.id.llTaxAmount, View.VISIBLE)
                        notificationExpandedLayout.setTextViewText(R.id.tvTaxAmount,
                            Application.appContext.getString(R.string.some_dollars,
                                salesTax.setScale(2, RoundingMode.HALF_UP)
                                    .stripTrailingZeros()
                                    .toPlainString()))
                    }

                    // Without a parsable total, the total text view keeps whatever the layout
                    // defines.
                    val totalPrice = try {
                        BigDecimal(data["total-price"])
                    } catch (e: Exception) {
                        null
                    }
                    totalPrice?.also {
                        notificationExpandedLayout.setTextViewText(R.id.tvTotalAmount,
                            Application.appContext.getString(R.string.some_dollars,
                                totalPrice.setScale(2, RoundingMode.HALF_UP)
                                    .stripTrailingZeros()
                                    .toPlainString()))
                    }
                    builder.setCustomBigContentView(notificationExpandedLayout)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage, e)
            }
        }
    }

    /**
     * Tapping opens the orders list, as the confirmation does. A tracking URL in the payload adds
     * a button that opens it with ACTION_VIEW. The expanded view shows the first item, a count of
     * the others and the tracking code, but no prices.
     */
    private fun buildShippingConfirmationPush(builder: NotificationCompat.Builder,
                                              data: MutableMap<String, String?>,
                                              notificationId: Int) {
        builder.setContentIntent(NavDeepLinkBuilder(Application.appContext)
            .setGraph(R.navigation.account_navigation)
            .setDestination(R.id.myOrdersFragment)
            .setComponentName(MainActivity::class.java)
            .createPendingIntent())

        data["track-url"]?.also { trackUrl ->
            val redirectIntent = Intent(Intent.ACTION_VIEW, Uri.parse(trackUrl))
            redirectIntent.putExtra(NOTIFICATION_ID, notificationId)
            // The request code is 0 for every shipping notification, so these PendingIntents
            // differ only by the intent's action and URI. Two notifications with the same tracking
            // URL match one existing PendingIntent, and without an update flag it keeps the first
            // one's notification id extra.
            val action = PendingIntent.getActivity(Application.appContext,
                0,
                redirectIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_ONE_SHOT
                })
            builder.addAction(R.drawable.ic_cart, "Track Order", action)
        }

        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        val bitmap = getBitmap(data["image-url"], Application.appContext)
        val notificationCollapsedLayout = RemoteViews(Application.appContext.packageName,
            R.layout.notification_order_collapsed)
        notificationCollapsedLayout.setTextViewText(R.id.tvTitle, data["title"])
        notificationCollapsedLayout.setTextViewText(R.id.tvMessage, data["body"])
        bitmap?.also {
            notificationCollapsedLayout.setImageViewBitmap(R.id.ivProductImage, bitmap)
        }
        builder.setCustomContentView(notificationCollapsedLayout)


        data["items"]?.also { jsonBooks ->
            try {
                val itemArray = Gson().fromJson(jsonBooks, Array<OrderItem>::class.java)
                // The safe call covers a null array from Gson, so such a payload simply skips the
                // expanded view.
                if (itemArray?.isNotEmpty() == true) {
                    val firstItem = itemArray[0]
                    val firstItemBitmap =
                        getBitmap(firstItem.image, Application.appContext)

                    val notificationExpandedLayout = RemoteViews(Application.appContext.packageName,
                        R.layout.notification_shipping_confirmation)
                    notificationExpandedLayout.setTextViewText(R.id.tvTitle, data["title"])
                    notificationExpandedLayout.setTextViewText(R.id.tvMessage, data["body"])
                    firstItemBitmap?.also {
                        notificationExpandedLayout.setImageViewBitmap(R.id.ivProductImage,
                            firstItemBitmap)
                    }
                    notificationExpandedLayout.setTextViewText(R.id.tvName, firstItem.name)
                    notificationExpandedLayout.setTextViewText(R.id.tvWeightAndGrind,
                        firstItem.description)
                    if (itemArray.size > 1) {
                        notificationExpandedLayout.setViewVisibility(R.id.tvMoreItems,
                            View.VISIBLE)
                        notificationExpandedLayout.setTextViewText(R.id.tvMoreItems,
                            Application.appContext.resources.getQuantityString(R.plurals.plus_number_more_items,
                                itemArray.size - 1,
                                itemArray.size - 1))
                    } else {
                        notificationExpandedLayout.setViewVisibility(R.id.tvMoreItems, View.GONE)
                    }
                    notificationExpandedLayout.setTextViewText(R.id.tvTrackingCode,
                        data["track-code"])
                    builder.setCustomBigContentView(notificationExpandedLayout)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage, e)
            }
        }
    }

    /**
     * Tapping opens the orders list, and a Buy Another action opens the market tab with fixed
     * arguments. The expanded view shows the first item and the count of the others as the
     * confirmation does, then the original total struck through beside the refunded amount.
     */
    private fun buildOrderRefundedPush(builder: NotificationCompat.Builder, data: MutableMap<String, String?>) {
        builder.setContentIntent(NavDeepLinkBuilder(Application.appContext)
            .setGraph(R.navigation.account_navigation)
            .setDestination(R.id.myOrdersFragment)
            .setComponentName(MainActivity::class.java)
            .createPendingIntent())


        val action = NavDeepLinkBuilder(Application.appContext)
            .setGraph(R.navigation.market_navigation)
            .setDestination(R.id.marketTabParentFragment)
            .setArguments(MarketTabParentFragmentArgs(false, RoasterSortTypeEnum.ALPHABETICAL, ProductSortTypeEnum.RECOMMENDED, null, null, 0).toBundle())
            .setComponentName(MainActivity::class.java)
            .createPendingIntent()
        builder.addAction(R.drawable.ic_cart, "Buy Another", action)

        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        val bitmap = getBitmap(data["image-url"], Application.appContext)
        val notificationCollapsedLayout = RemoteViews(Application.appContext.packageName,
            R.layout.notification_order_collapsed)
        notificationCollapsedLayout.setTextViewText(R.id.tvTitle, data["title"])
        notificationCollapsedLayout.setTextViewText(R.id.tvMessage, data["body"])
        bitmap?.also {
            notificationCollapsedLayout.setImageViewBitmap(R.id.ivProductImage, bitmap)
        }
        builder.setCustomContentView(notificationCollapsedLayout)


        data["items"]?.also { jsonBooks ->
            try {
                val itemArray = Gson().fromJson(jsonBooks, Array<OrderItem>::class.java)
                if (itemArray.isNotEmpty()) {
                    val firstItem = itemArray[0]
                    val firstItemBitmap =
                        getBitmap(firstItem.image, Application.appContext)

                    val notificationExpandedLayout =
                        RemoteViews(Application.appContext.packageName,
                            R.layout.notification_order_refunded)
                    notificationExpandedLayout.setTextViewText(R.id.tvTitle, data["title"])
                    notificationExpandedLayout.setTextViewText(R.id.tvMessage, data["body"])
                    firstItemBitmap?.also {
                        notificationExpandedLayout.setImageViewBitmap(R.id.ivProductImage,
                            firstItemBitmap)
                    }
                    notificationExpandedLayout.setTextViewText(R.id.tvName, firstItem.name)
                    notificationExpandedLayout.setTextViewText(R.id.tvWeightAndGrind,
                        firstItem.description)
                    if (firstItem.quantity == 1) {
                        notificationExpandedLayout.setTextViewText(R.id.tvOriginalPrice,
                            Application.appContext.getString(R.string.some_dollars,
                                firstItem.price.toPlainString()))
                    } else {
                        notificationExpandedLayout.setTextViewText(R.id.tvOriginalPrice,
                            Application.appContext.getString(R.string.some_dollars_and_quantity,
                                firstItem.price.toPlainString(),
                                firstItem.quantity))
                    }
                    if (itemArray.size > 1) {
                        notificationExpandedLayout.setViewVisibility(R.id.tvMoreItems,
                            View.VISIBLE)
                        notificationExpandedLayout.setTextViewText(R.id.tvMoreItems,
                            Application.appContext.resources.getQuantityString(R.plurals.plus_number_more_items,
                                itemArray.size - 1,
                                itemArray.size - 1))
                    } else {
                        notificationExpandedLayout.setViewVisibility(R.id.tvMoreItems, View.GONE)
                    }
                    // RemoteViews calls TextView.setPaintFlags by name. The value replaces all
                    // paint flags, so anti-aliasing is set along with strike-through to keep the
                    // text smooth.
                    notificationExpandedLayout.setInt(R.id.tvTotalAmount,
                        "setPaintFlags",
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                    // The total and the refund use the same lenient parse and rounding as the
                    // confirmation; a missing value leaves that text view as laid out.
                    val totalPrice = try {
                        BigDecimal(data["total-price"])
                    } catch (e: Exception) {
                        null
                    }
                    totalPrice?.also {
                        notificationExpandedLayout.setTextViewText(R.id.tvTotalAmount,
                            Application.appContext.getString(R.string.some_dollars,
                                totalPrice.setScale(2, RoundingMode.HALF_UP)
                                    .stripTrailingZeros()
                                    .toPlainString()))
                    }

                    val refundedAmount = try {
                        BigDecimal(data["refunded"])
                    } catch (e: Exception) {
                        null
                    }
                    refundedAmount?.also {
                        notificationExpandedLayout.setTextViewText(R.id.tvRefundedAmount,
                            Application.appContext.getString(R.string.some_dollars,
                                refundedAmount.setScale(2, RoundingMode.HALF_UP)
                                    .stripTrailingZeros()
                                    .toPlainString()))
                    }
                    builder.setCustomBigContentView(notificationExpandedLayout)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage, e)
            }
        }
    }

    /**
     * Only the tap target is set here; the title, body and style stay whatever the caller put on
     * the builder. addDestination builds a back stack, so the code dialog opens above the credits
     * screen and going back lands on credits. A missing code is passed on as null.
     */
    private fun buildRedeemCoffeeCreditPush(builder: NotificationCompat.Builder, data: MutableMap<String, String?>) {
        val creditCode = data["code"]

        builder.setContentIntent(NavDeepLinkBuilder(Application.appContext)
            .setGraph(R.navigation.account_navigation)
            .addDestination(R.id.creditsFragment)
            .addDestination(R.id.addCreditCodeFragment,
                AddCreditCodeDialogFragmentArgs(creditCode = creditCode).toBundle())
            .setComponentName(MainActivity::class.java)
            .createPendingIntent())
    }

    /**
     * Tapping opens the auto-order screen in the account graph; the payload itself is not read.
     */
    private fun buildAutoOrderInfoPush(builder: NotificationCompat.Builder, data: MutableMap<String, String?>) {
        builder.setContentIntent(NavDeepLinkBuilder(Application.appContext)
            .setGraph(R.navigation.account_navigation)
            .setDestination(R.id.autoOrderInitialFragment)
            .setComponentName(MainActivity::class.java)
            .createPendingIntent())
    }

    /**
     * Does nothing for a signed-out user. With no cached token it subscribes. With a different
     * cached token it replaces the subscription. An equal token gives a null response and no call.
     * Both calls send the current notification permission state. The cached token is overwritten
     * only after a successful result, so after a failure the old value stays and the next call
     * sends the same kind of request again. Returns the launched Job.
     */
    fun sendRegistrationToServer(newToken: String) = Application.instance.appScope.launch(Dispatchers.IO) {
        if (!UsersRepository.isAuthorized()) {
            return@launch
        }

        val oldToken = NotificationsRepository.androidDeviceToken
        // An unchanged token needs no server call
        val response = if (oldToken != null) {
            if (oldToken != newToken) {
                NotificationsRepository.updateSubscription(oldToken, newToken, isPushPermissionsGranted())
            } else {
                null
            }
        } else {
            NotificationsRepository.subscribe(newToken, isPushPermissionsGranted())
        }

        response?.also { result ->
            if (result.isSuccess) {
                NotificationsRepository.androidDeviceToken = newToken
            }
        }
    }

    /**
     * Reports whether the user allows this app's notifications at all, including a denied runtime
     * permission on newer Android versions; it says nothing about individual channels.
     */
    fun isPushPermissionsGranted(): Boolean {
        return NotificationManagerCompat.from(Application.appContext).areNotificationsEnabled()
    }

    /**
     * Gson fills these fields by reflection from the items JSON, matching each SerializedName key;
     * any missing key stays null.
     */
    private class OrderItem {
        @SerializedName(value = "name")
        var name: String? = null

        @SerializedName(value = "image")
        var image: String? = null

        @SerializedName(value = "description")
        var description: String? = null

        /**
         * Raw price from the JSON; the code above reads price instead.
         */
        @SerializedName(value = "price")
        var _price: BigDecimal? = null

        /**
         * Never null. A missing price becomes zero, and a present one is rounded half up to two
         * places with trailing zeros removed: 7.005 becomes 7.01 and 8.10 becomes 8.1.
         */
        val price: BigDecimal
            get() = _price?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

        @SerializedName(value = "quantity")
        var quantity: Int? = null
    }
}
