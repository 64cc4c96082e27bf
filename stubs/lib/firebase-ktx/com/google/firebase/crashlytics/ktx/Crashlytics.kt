// Stand-in for the Kotlin extension of com.google.firebase.crashlytics (its ktx module): hands on to
// FirebaseCrashlytics of the crashlytics module on the class path.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
