// Stand-in for the Kotlin extensions of com.google.firebase.analytics (its ktx module): they hand
// on to FirebaseAnalytics of the analytics module on the class path.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)

fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}

class ParametersBuilder {
    internal val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
