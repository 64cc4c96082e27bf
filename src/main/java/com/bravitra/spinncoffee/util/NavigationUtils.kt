/*
 * Wraps Navigation component calls so that failures become no-ops, null or false instead of
 * crashes, and passes results between screens through back-stack saved state. The navigate helpers
 * swallow IllegalArgumentException; only the two NavDirections-only variants also record it to
 * Crashlytics and log it. For results, a screen first registers setResultHandler for a
 * destination's back-stack entry. A later screen then calls setResult or setResultAndClose, and
 * the value is delivered when that entry resumes. The remaining helpers launch the auth activity,
 * forward dialogs to the host activity, and offer fragment-first-argument forms of the same calls.
 */
package com.bravitra.spinncoffee.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.ui.activities.auth.AuthActivity
import com.bravitra.spinncoffee.ui.fragment.base.OnBaseFragmentInteractionListener

/**
 * NavController.navigate throws IllegalArgumentException when the ID cannot be reached from the
 * current destination; here that is dropped silently and no navigation happens.
 */
fun NavController.navigateSafe(@IdRes resId: Int) {
    try {
        navigate(resId, null)
    } catch (_: IllegalArgumentException) {
    }
}

fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle?) {
    try {
        navigate(resId, args, null)
    } catch (_: IllegalArgumentException) {
    }
}

fun NavController.navigateSafe(directions: NavDirections, navOptions: NavOptions?) {
    try {
        navigate(directions.actionId, directions.arguments, navOptions)
    } catch (_: IllegalArgumentException) {
    }
}

fun NavController.navigateSafe(directions: NavDirections, navigatorExtras: Navigator.Extras) {
    try {
        navigate(directions.actionId, directions.arguments, null, navigatorExtras)
    } catch (_: IllegalArgumentException) {
    }
}

/**
 * Unlike the other NavController overloads, a failure here is recorded to Crashlytics and logged
 * before being dropped.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    try {
        navigate(directions.actionId, directions.arguments)
    } catch (e: IllegalArgumentException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Log.e("navigation", "error", e)
    }
}

/**
 * Does nothing when the fragment has no NavController, because findNavControllerSafe returns null
 * and the safe call skips navigate.
 */
fun Fragment.navigateSafe(@IdRes resId: Int) {
    try {
        findNavControllerSafe()?.navigate(resId, null)
    } catch (_: IllegalArgumentException) {
    }
}

/**
 * Reports failures the same way as the NavController variant, recording them to Crashlytics and
 * logging them.
 */
fun Fragment.navigateSafe(directions: NavDirections) {
    try {
        findNavControllerSafe()?.navigate(directions.actionId, directions.arguments)
    } catch (e: IllegalArgumentException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Log.e("navigation", "error", e)
    }
}

fun Fragment.navigateSafe(directions: NavDirections, navOptions: NavOptions?) {
    try {
        findNavControllerSafe()?.navigate(directions.actionId, directions.arguments, navOptions)
    } catch (_: IllegalArgumentException) {
    }
}

fun Fragment.navigateSafe(directions: NavDirections, navigatorExtras: Navigator.Extras) {
    try {
        findNavControllerSafe()?.navigate(directions.actionId, directions.arguments, null, navigatorExtras)
    } catch (_: IllegalArgumentException) {
    }
}

fun Fragment.navigateSafe(@IdRes resId: Int, args: Bundle?) {
    try {
        findNavControllerSafe()?.navigate(resId, args, null)
    } catch (_: IllegalArgumentException) {
    }
}

/**
 * Returns null instead of throwing when destinationId has no entry on the back stack, which lets
 * setResultHandler skip registration.
 */
fun NavController.getBackStackEntrySafe(@IdRes destinationId: Int): NavBackStackEntry? =
    try {
        getBackStackEntry(destinationId)
    } catch (_: IllegalArgumentException) {
        null
    }

/**
 * Must run while the fragment has a view, since viewLifecycleOwner throws otherwise. If no entry
 * exists for navId, nothing is observed and block never runs.
 */
fun <T> Fragment.setResultHandler(@IdRes navId: Int, key: String, block: (T) -> Unit) {
    val entry: NavBackStackEntry? = findNavControllerSafe()?.getBackStackEntrySafe(navId)

    // Delivers a pending result to block once the entry is resumed, then clears it
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && entry?.savedStateHandle?.contains(key) == true) {
            val result = entry.savedStateHandle.get<T>(key)
            // A stored null is never passed to block and stays in the handle.
            if (result != null) {
                block(result)

                // Removing the key after delivery keeps the same result from firing again on the
                // next resume.
                entry.savedStateHandle.remove<T>(key)
            }
        }

    }
    entry?.lifecycle?.addObserver(observer)

    // The observer is attached to the back-stack entry, which can outlive this fragment's view, so
    // it is detached when the view is destroyed and block no longer runs against a dead view.
    viewLifecycleOwner.lifecycle.addObserver(
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                entry?.lifecycle?.removeObserver(observer)
            }
        }
    )
}

/**
 * Writes to the previous entry's saved state, which a handler registered on that entry reads. With
 * no previous entry the value is dropped. The controller, or null, is returned so
 * setResultAndClose can pop it.
 */
fun <T> Fragment.setResult(key: String, value: T): NavController? {
    val navController = findNavControllerSafe()
    navController
        ?.previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, value)

    return navController
}

fun <T> Fragment.setResultAndClose(key: String, value: T) {
    // The value is set before popping, so it is already in place when the previous entry resumes
    // and its handler runs.
    setResult(key, value)?.popBackStackSafe()
}

fun Fragment.launchAuth(launcher: ActivityResultLauncher<Intent>) {
    Intent(
        Application.appContext,
        AuthActivity::class.java
    ).also {
        // Launches only when an activity resolves the intent; otherwise the call does nothing.
        if (it.resolveActivity(Application.appContext.packageManager) != null) {
            launcher.launch(it)
        }
    }
}

fun Fragment.launchAuth() {
    Intent(
        Application.appContext,
        AuthActivity::class.java
    ).also {
        if (it.resolveActivity(Application.appContext.packageManager) != null) {
            startActivity(it)
        }
    }
}

/**
 * Does nothing when the host activity does not implement OnBaseFragmentInteractionListener;
 * showMessageDialog below behaves the same way.
 */
fun Fragment.showErrorDialog(
    message: String,
    title: String? = null
) {
    (activity as? OnBaseFragmentInteractionListener)?.showErrorDialog(message, title)
}

fun Fragment.showMessageDialog(
    title: String? = null,
    message: String,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    positiveButtonClick: DialogInterface.OnClickListener? = null,
    negativeButtonClick: DialogInterface.OnClickListener? = null
) {
    (activity as? OnBaseFragmentInteractionListener)?.showMessageDialog(
        title,
        message,
        positiveButtonText,
        negativeButtonText,
        positiveButtonClick,
        negativeButtonClick
    )
}

/**
 * Both exception types are caught, so a missing view and a view without a NavController both give
 * null.
 */
fun Activity.findNavControllerSafe(
    @IdRes viewId: Int
) = try {
    Navigation.findNavController(
        this,
        viewId
    )
} catch (e: IllegalStateException) {
    null
} catch (e: IllegalArgumentException) {
    null
}

/**
 * Only IllegalStateException is caught, which NavHostFragment.findNavController throws when no
 * NavController can be found for the fragment.
 */
fun Fragment.findNavControllerSafe() = try {
    NavHostFragment.findNavController(
        this
    )
} catch (e: IllegalStateException) {
    null
}

/**
 * Returns false both when there is no NavController and when popping fails.
 */
fun Fragment.popBackStackSafe() = try {
    findNavControllerSafe()?.popBackStackSafe() ?: false
} catch (e: IllegalStateException) {
    false
}

fun Fragment.popBackStackSafe(@IdRes destinationId: Int, inclusive: Boolean) = try {
    findNavControllerSafe()?.popBackStackSafe(destinationId, inclusive) ?: false
} catch (e: IllegalStateException) {
    false
}

/**
 * popBackStack already returns false when nothing was popped, and an IllegalStateException is
 * mapped to the same false.
 */
fun NavController.popBackStackSafe() = try {
    popBackStack()
} catch (e: IllegalStateException) {
    false
}

fun NavController.popBackStackSafe(@IdRes destinationId: Int, inclusive: Boolean) = try {
    popBackStack(destinationId, inclusive)
} catch (e: IllegalStateException) {
    false
}

// The same helpers in the call form that many screens use, with the fragment as first argument.
@JvmName("navigateSafeFrom")
fun navigateSafe(fragment: Fragment, directions: NavDirections) = fragment.navigateSafe(directions)

/**
 * Two functions share each of the JVM names navigateSafeFrom and launchAuthFrom, which is allowed
 * because their parameter lists differ.
 */
@JvmName("navigateSafeFrom")
fun navigateSafe(fragment: Fragment, @IdRes resId: Int) = fragment.navigateSafe(resId)

@JvmName("popBackStackSafeFrom")
fun popBackStackSafe(fragment: Fragment) = fragment.popBackStackSafe()

@JvmName("findNavControllerSafeFrom")
fun findNavControllerSafe(fragment: Fragment) = fragment.findNavControllerSafe()

/**
 * T must match the type stored by setResult under the same key, since the handle's value is read
 * back as T.
 */
@JvmName("setResultHandlerFrom")
fun <T> setResultHandler(fragment: Fragment, @IdRes navId: Int, key: String, block: (T) -> Unit) =
    fragment.setResultHandler(navId, key, block)

@JvmName("setResultAndCloseFrom")
fun <T> setResultAndClose(fragment: Fragment, key: String, value: T) = fragment.setResultAndClose(key, value)

@JvmName("launchAuthFrom")
fun launchAuth(fragment: Fragment) = fragment.launchAuth()

@JvmName("launchAuthFrom")
fun launchAuth(fragment: Fragment, launcher: ActivityResultLauncher<Intent>) = fragment.launchAuth(launcher)
