/*
 * Gives typed read and write access to app data kept through Prefs, with each property bound to
 * one fixed key constant. Objects and collections are read through getObject or getList, which
 * call Prefs' complex-object read and turn any failure into null. They are written through
 * putObject, which removes the key when given null. Flags, counters and the push-widget time use
 * Prefs' typed getters with fixed defaults. Setters are @Synchronized on this object, so writes
 * from different threads run one at a time, but getters take no lock.
 */
package com.bravitra.localstorage.shared

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.bravitra.localstorage.content.Prefs
import com.bravitra.model.iot.CoffeeMakerProduct
import com.bravitra.model.iot.Device
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.AppSettings
import com.bravitra.model.marketplace.business.data.ReferralSettings
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.model.marketplace.user.data.Token
import com.bravitra.model.notifications.SpinnNotification

object SharedPrefs {
    const val TAG = "SharedPrefs"
    /**
     * Each key string names one stored entry; renaming a value leaves data saved under the old
     * string unread.
     */
    private const val USER_DATA = "USER_DATA"
    private const val ANDROID_DEVICE_TOKEN = "ANDROID_TOKEN"
    private const val USER_ACCESS_TOKEN = "USER_ACCESS_TOKEN"
    private const val CART = "CART"
    private const val NOTIFICATIONS = "NOTIFICATIONS"
    private const val LOW_BEAN_PRODUCTS = "LOW_BEAN_PRODUCTS"
    private const val FAVORITES = "FAVORITES"
    private const val APP_REVIEW_COUNTER = "APP_REVIEW_COUNTER"
    private const val DEVICE_REGISTRATION_INFO = "DEVICE_REGISTRATION_INFO"
    private const val APP_SETTINGS = "APP_SETTINGS"
    private const val REFERRAL_SETTINGS = "REFERRAL_SETTINGS"
    private const val LAST_TAB = "LAST_TAB"
    private const val IS_ON_BOARDING_SHOWN = "IS_ON_BOARDING_SHOWN"
    private const val GUEST_DEVICES = "GUEST_DEVICES"
    private const val COFFEE_MAKER_PRODUCT = "COFFEE_MAKER_PRODUCT"
    private const val ML_UNIT = "ML_UNIT"
    private const val IS_CARAFE_TIP_SHOWN = "IS_CARAFE_TIP_SHOWN"
    private const val IS_LARGE_MUG_TIP_SHOWN = "IS_LARGE_MUG_TIP_SHOWN"
    private const val IS_XL_WATER_TANK_SHOWN = "IS_XL_WATER_TANK_SHOWN"
    private const val IS_XL_WATER_TANK_DEBUG = "IS_XL_WATER_TANK_DEBUG"
    private const val PUSH_WIDGET_SHOWN_DATE = "PUSH_WIDGET_SHOWN_DATE"
    private const val WIDGET_RECIPES = "WIDGET_RECIPES"
    // region Private methods
    private inline fun <reified T : Any> getObject(key: String) =
        try {
            // Reads by the erased class T::class.java, so it fits non-generic types such as User
            // or Token; any exception from Prefs, such as unreadable stored data, is logged and
            // becomes null.
            Prefs.getComplexObject(
                key,
                T::class.java
            )
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            null
        }

    private inline fun <reified T : Any> getList(key: String) =
        try {
            // The anonymous TypeToken subclass, created inside an inline function with reified T,
            // keeps the full generic type, e.g. List<Device> rather than a bare List, so the
            // element type is known when reading.
            Prefs.getComplexObject<T>(
                key,
                object : TypeToken<T>() {}.type
            )
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            null
        }

    private fun <T> putObject(key: String, value: T?) {
        // Null means delete: the key is removed, so the entry no longer exists. A serialization
        // failure is only logged, and the setter returns normally.
        if (value != null) {
            try {
               Prefs.putComplexObject(key, value)
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
        } else {
            Prefs.remove(key)
        }
    }

    /**
     * Writing a collection needs no type token, so this is plain putObject; the element type
     * matters only on the read side in getList.
     */
    private fun <T> putList(key: String, value: T?) = putObject(key, value)
    // endregion

    // region User data
    val user: User? get() = getObject(USER_DATA)

    /**
     * Locks on the SharedPrefs object, like every setter here, so concurrent writes don't
     * interleave; a getter can still run during a write.
     */
    @Synchronized
    fun setUser(value: User?) = putObject(USER_DATA, value)
    // endregion

    // region Cart data
    val cart: Cart? get() = getObject(CART)

    @Synchronized
    fun setCart(value: Cart?) = putObject(CART, value)
    // endregion

    // region Notifications
    val spinnNotifications: List<SpinnNotification> get() = getList(NOTIFICATIONS) ?: emptyList()

    /**
     * A missing or unreadable notifications list reads back as an empty list, whereas
     * lowBeansProducts, favorites and guestDevices give null in that case.
     */
    @Synchronized
    fun setSpinnNotifications(value: List<SpinnNotification>) = putList(NOTIFICATIONS, value)
    // endregion

    // region Low beans products
    val lowBeansProducts: List<ProductVariantItem>? get() = getList(LOW_BEAN_PRODUCTS)

    @Synchronized
    fun setLowBeansProducts(value: List<ProductVariantItem>?) = putList(LOW_BEAN_PRODUCTS, value)
    // endregion

    // region Favorites
    val favorites: Set<ProductVariantItem>? get() = getList(FAVORITES)

    /**
     * Favorites are read through getList with a Set type, so the stored collection comes back as a
     * Set.
     */
    @Synchronized
    fun setFavorites(value: Set<ProductVariantItem>?) = putList(FAVORITES, value)
    // endregion

    // region ML unit
    val isMlUnit: Boolean get() = Prefs.getBoolean(ML_UNIT, false)

    @Synchronized
    fun setMlUnit(value: Boolean) = Prefs.putBoolean(ML_UNIT, value)
    // endregion

    // region Is carafe tip shown
    val isCarafeTipShown: Boolean get() = Prefs.getBoolean(IS_CARAFE_TIP_SHOWN, false)

    @Synchronized
    fun setCarafeTipShown(value: Boolean) = Prefs.putBoolean(IS_CARAFE_TIP_SHOWN, value)
    // endregion

    // region Is large mug tip shown
    val isLargeMugTipShown: Boolean get() = Prefs.getBoolean(IS_LARGE_MUG_TIP_SHOWN, false)

    @Synchronized
    fun setLargeMugTipShown(value: Boolean) = Prefs.putBoolean(IS_LARGE_MUG_TIP_SHOWN, value)
    // endregion

    // region App review counter
    val appReviewCounter: Int get() = Prefs.getInt(APP_REVIEW_COUNTER, 0)

    /**
     * The review counter reads 0 until first written, as does lastTab; the Boolean flags read
     * false.
     */
    @Synchronized
    fun setAppReviewCounter(value: Int) = Prefs.putInt(APP_REVIEW_COUNTER, value)
    // endregion

    // region Tokens
    val userToken: Token? get() = getObject(USER_ACCESS_TOKEN)

    @Synchronized
    fun setUserToken(value: Token?) = putObject(USER_ACCESS_TOKEN, value)

    /**
     * Stored through the complex-object path rather than Prefs' string methods, unlike
     * lastDeviceThingName, so reads and writes of this token must both go through these two
     * members.
     */
    val androidDeviceToken: String? get() = getObject(ANDROID_DEVICE_TOKEN)

    @Synchronized
    fun setAndroidDeviceToken(value: String?) = putObject(ANDROID_DEVICE_TOKEN, value)
    // endregion

    // region Device registration info
    val lastDeviceThingName: String? get() = Prefs.getString(DEVICE_REGISTRATION_INFO, null)

    /**
     * Writes straight through Prefs.putString, so null is passed to Prefs as a value instead of
     * taking the remove path that putObject uses.
     */
    @Synchronized
    fun setLastDeviceThingName(value: String?) = Prefs.putString(DEVICE_REGISTRATION_INFO, value)
    // endregion

    // region App settings
    val appSettings: AppSettings? get() = getObject(APP_SETTINGS)

    @Synchronized
    fun setAppSettings(value: AppSettings?) = putObject(APP_SETTINGS, value)
    // endregion

    // region Referral settings
    val referralSettings: ReferralSettings? get() = getObject(REFERRAL_SETTINGS)

    @Synchronized
    fun setReferralSettings(value: ReferralSettings?) = putObject(REFERRAL_SETTINGS, value)
    // endregion

    // region Last tab
    val lastTab: Int get() = Prefs.getInt(LAST_TAB, 0)

    @Synchronized
    fun setLastTab(value: Int) = Prefs.putInt(LAST_TAB, value)
    // endregion

    // region On boarding
    val isOnBoardingShown: Boolean get() = Prefs.getBoolean(IS_ON_BOARDING_SHOWN, false)

    @Synchronized
    fun setOnBoardingShown(value: Boolean) = Prefs.putBoolean(IS_ON_BOARDING_SHOWN, value)
    // endregion

    // region Guest devices
    val guestDevices: List<Device>? get() = getList(GUEST_DEVICES)

    @Synchronized
    fun setGuestDevices(value: List<Device>?) = putList(GUEST_DEVICES, value)
    // endregion

    // region Coffee maker review
    val coffeeMakerProductReview: CoffeeMakerProduct? get() = getObject(COFFEE_MAKER_PRODUCT)

    @Synchronized
    fun setCoffeeMakerProductReview(value: CoffeeMakerProduct?) = putObject(COFFEE_MAKER_PRODUCT, value)
    // endregion

    // region XL water tank
    val isXLWaterTankShown: Boolean get() = Prefs.getBoolean(IS_XL_WATER_TANK_SHOWN, false)

    @Synchronized
    fun setXLWaterTankShown(value: Boolean) = Prefs.putBoolean(IS_XL_WATER_TANK_SHOWN, value)
    // endregion

    // region Push Widget Date
    val pushWidgetShownDateLong: Long get() = Prefs.getLong(PUSH_WIDGET_SHOWN_DATE, -1)

    /**
     * The getter defaults to -1, which lets callers tell an unset time apart from any stored one.
     */
    @Synchronized
    fun setPushWidgetShownDateLong(value: Long) = Prefs.putLong(PUSH_WIDGET_SHOWN_DATE, value)
    // endregion


    // region Widget recipes
    fun getWidgetRecipes(widgetID: Int) = getList<List<String>>("$WIDGET_RECIPES$widgetID")
    /**
     * Each widget has its own key, made by appending the id, e.g. widget 7 uses WIDGET_RECIPES7;
     * getWidgetRecipes reads it back as List<String> or null.
     */
    fun setWidgetRecipes(widgetID: Int, value: List<String>?) = putList("$WIDGET_RECIPES$widgetID", value)
    // endregion
}
