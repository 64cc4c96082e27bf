/*
 * Sets up process-wide services at start. onCreate stores the instance and its context in the
 * companion and starts Firebase and Intercom. It then hands Repos its context, the long-lived
 * scope, endpoint strings from resources, the cache directory and the connectivity helper. The
 * Stripe client is built only on first use.
 */
package com.bravitra.spinncoffee.app

import android.content.Context
import com.bravitra.repos.Repos
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.util.ConnectivityManager
import com.google.firebase.FirebaseApp
import com.stripe.android.Stripe
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

open class Application : android.app.Application() {
    /** Lives as long as the process; Repos and the device SDK keep only weak references to it. */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The app's loading job (LoadAppTask), kept across activity restarts. */
    var task: Job? = null

    val stripeInstance: Stripe by lazy { Stripe(this, getString(R.string.stripe_publishable_key)) }

    override fun onCreate() {
        super.onCreate()
        // Set first, so the calls below and anything they start can already read instance and
        // appContext.
        instance = this
        appContext = applicationContext

        FirebaseApp.initializeApp(this)
        Intercom.initialize(this, getString(R.string.intercom_api_key), getString(R.string.intercom_app_id))

        Repos.init(
            context = this,
            scope = appScope,
            marketPlaceUrl = getString(R.string.marketplace_url),
            iotUrl = getString(R.string.iot_url),
            awsIotUrl = getString(R.string.aws_iot_endpoint),
            cacheDir = cacheDir,
            connectivity = ConnectivityManager
        )
    }

    companion object {
        /**
         * Reading either before onCreate runs throws UninitializedPropertyAccessException; the
         * private setters leave onCreate as the only writer.
         */
        lateinit var instance: Application
            private set

        lateinit var appContext: Context
            private set
    }
}
