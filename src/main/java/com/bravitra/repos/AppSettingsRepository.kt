/*
 * Keeps app-wide settings in one singleton. Simple properties read and write SharedPrefs directly.
 * The load functions call the marketplace API through apiCall and copy successful results into
 * SharedPrefs, so the cached getters return them later. Home-screen flags come from Firebase
 * Remote Config and change only after loadRemoteConfig fetches and activates new values.
 */
package com.bravitra.repos

import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.marketplace.business.InlineResponseProducts
import com.bravitra.model.marketplace.business.data.AppSettings
import com.bravitra.model.marketplace.business.data.ReferralSettings
import kotlinx.coroutines.tasks.await
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit

object AppSettingsRepository {

    //remote config
    private const val COFFEE_COMPANIONS = "coffee_companions"

    private const val BOTH = "both"
    private const val COMPANIONS = "companions"
    private const val NONE = "none"

    var pushWidgetShownDateLong: Long
        get() = SharedPrefs.pushWidgetShownDateLong
        set(value) {
            SharedPrefs.setPushWidgetShownDateLong(value)
        }

    val pushWidgetNeedToBeShown: Boolean
        get() {
            // A negative stored date means the widget has never been shown, so it is due at once.
            if (SharedPrefs.pushWidgetShownDateLong < 0) return true

            // show the widget again once at least 30 days have passed since it was last shown
            val diff = Date().time - SharedPrefs.pushWidgetShownDateLong

            // toDays truncates, so 29 days and 23 hours gives 29 and keeps the widget hidden,
            // while a full 30 days shows it.
            val days = TimeUnit.MILLISECONDS.toDays(diff)
            return days >= 30
        }

    suspend fun loadCredits(): Result<InlineResponseProducts> =
        apiCall { RestClient.marketplaceFunctionsApi.getCredits() }

    val appSettings: AppSettings? get() = SharedPrefs.appSettings

    suspend fun loadAppSettings(): AppSettings? {
        val result = apiCall { RestClient.marketplaceFunctionsApi.getAppSettings() }
        if (result.isSuccess) {
            val appSettings = result.getOrNull() as AppSettings
            SharedPrefs.setAppSettings(appSettings)
        }
        // On failure this returns null and leaves the previously cached settings untouched.
        return result.getOrNull()
    }

    var lastTab: Int
        get() = SharedPrefs.lastTab
        set(value) {
            SharedPrefs.setLastTab(value)
        }

    var isOnBoardingShown : Boolean
        get() = SharedPrefs.isOnBoardingShown
        set(value) {
            SharedPrefs.setOnBoardingShown(value)
        }

    val referralSettings: ReferralSettings
        get() {
            // Without cached settings, callers get zero amounts and a false flag instead of null.
            return SharedPrefs.referralSettings ?: ReferralSettings(
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                false,
                null
            )
        }

    val coffeeCompanionsAndAccessoriesHomeAvailable: Boolean
        get() {
            // Any Remote Config error becomes null, which matches nothing, so the flag reads
            // false.
            val value = try {
                Firebase.remoteConfig.getString(COFFEE_COMPANIONS)
            } catch (e: Exception) {
                null
            }
            return value == BOTH
        }

    val onlyCoffeeCompanionsHomeAvailable: Boolean
        get() {
            val value = try {
                Firebase.remoteConfig.getString(COFFEE_COMPANIONS)
            } catch (e: Exception) {
                null
            }
            // Only COMPANIONS enables this flag and BOTH enables the other, so at most one of the
            // two is true.
            return value == COMPANIONS
        }

    suspend fun loadReferralSettings(): Result<ReferralSettings> {
        val result = apiCall { RestClient.marketplaceFunctionsApi.getReferralSettings() }
        if (result.isSuccess) {
            val referralSettings = result.getOrNull() as ReferralSettings
            SharedPrefs.setReferralSettings(referralSettings)
        }
        // A failed fetch clears the cache, so referralSettings then falls back to its zeroed
        // default.
        if (result.exceptionOrNull() != null) {
            SharedPrefs.setReferralSettings(null)
        }
        return result
    }

    suspend fun loadRemoteConfig() {
        try {
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 10
            }

            // The settings are awaited before fetching so the 10-second minimum interval applies
            // to this fetch.
            Firebase.remoteConfig.setConfigSettingsAsync(configSettings).await()
            Firebase.remoteConfig.fetchAndActivate().await()
        } catch (e: Exception) {
            // Errors are recorded rather than thrown, so the flags keep their last activated
            // values.
            Firebase.crashlytics.recordException(e)
        }
    }
}
