/*
 * Hosts the main navigation graph. On creation it installs the splash screen, forces light mode,
 * stores the launch intent and picks the start screen from the application's startup task. It also
 * watches the app review counter and starts the in-app review flow when the counter reaches 3. A
 * new intent is stored, then offered in turn to the drinks, market and coffee maker nav hosts,
 * stopping at the first graph that matches it.
 */
package com.bravitra.spinncoffee.ui.activities.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.ActivityMainBinding
import com.bravitra.spinncoffee.repositories.IntentRepository
import com.bravitra.spinncoffee.ui.activities.base.BaseActivity
import kotlinx.coroutines.tasks.await

class MainActivity : BaseActivity() {
    /**
     * The NONE mode skips synchronization, so this must only be read on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }
    /**
     * This is lazy because the NavHostFragment in main_container exists only after setContentView.
     * The cast throws if that fragment is missing.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.main_container)
                as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView so the splash screen is in place before
        // the layout appears.
        installSplashScreen()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // These flags travel with the intent kept in IntentRepository, so any activity started
        // from it gets a new, cleared task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        IntentRepository.lastIntent = intent
        navController.navInflater.inflate(R.navigation.main_navigation).let {
            it.setStartDestination(
                when (Application.instance.task?.let { it.isCompleted && !it.isCancelled }) {
                    true -> R.id.mainFragment
                    else -> R.id.loadingFragment
                }
            )
            // The start destination is set before the graph is assigned, so navigation begins at
            // the chosen screen.
            navController.graph = it
        }

        UsersRepository.appReviewCounter.observe(this){
            // This runs on every counter change, but only the value 3 starts a review attempt.
            if (it == 3){
                lifecycleScope.launchWhenStarted {
                    // The counter is reset before the request, so a failed review still starts the
                    // count again from zero.
                    UsersRepository.setAppReviewCounter(0)
                    val manager = ReviewManagerFactory.create(this@MainActivity)
                    try {
                        // Both the request and the launch are awaited. Any failure is reported to
                        // Crashlytics instead of crashing the activity.
                        manager.launchReviewFlow(this@MainActivity, manager.requestReviewFlow().await()).await()
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent, so later reads of intent see this one.
        setIntent(intent)
        intent?.let { deepLintIntent ->
            deepLintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // A copy is stored here, unlike in onCreate.
            IntentRepository.lastIntent = Intent(deepLintIntent)
            // The order matters: the drinks host goes first, and only for an authorized user, then
            // the market host. The first graph that matches consumes the intent.
            if (handleRecipesDeeplink(deepLintIntent)) return
            if (handleMarketDeeplink(deepLintIntent)) return

            // When the coffee maker host is not in the current layout, the lookup throws, becomes
            // null, and the intent is left unhandled.
            try {
                Navigation.findNavController(this, R.id.coffeeMakerNavHostFragment)
            } catch (_: Exception) {
                null
            }?.let {
                try {
                    // The graph is matched against the intent's data, action and MIME type. A null
                    // match does nothing, and any error while navigating is swallowed.
                    when (it.graph.matchDeepLink(NavDeepLinkRequest(deepLintIntent.data, deepLintIntent.action, deepLintIntent.type))) {
                        null -> {}
                        else -> it.handleDeepLink(deepLintIntent)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Returns true only when the user is authorized, the drinks host is found and its graph
     * matches. Otherwise it returns false, so the next handler gets a turn.
     */
    private fun handleRecipesDeeplink(deepLintIntent: Intent): Boolean {
        if (UsersRepository.isAuthorized()) {
            try {
                Navigation.findNavController(this, R.id.drinksNavHostFragment)
            } catch (_: Exception) {
                null
            }?.let {
                try {
                    when (it.graph.matchDeepLink(NavDeepLinkRequest(deepLintIntent.data, deepLintIntent.action, deepLintIntent.type))) {
                        null -> {}
                        else -> {
                            it.handleDeepLink(deepLintIntent)
                            return true
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
        return false
    }

    /**
     * Does the same lookup as the recipes handler but without the authorization check.
     */
    private fun handleMarketDeeplink(deepLintIntent: Intent): Boolean {
        try {
            Navigation.findNavController(this, R.id.marketNavHostFragment)
        } catch (_: Exception) {
            null
        }?.let {
            try {
                when (it.graph.matchDeepLink(NavDeepLinkRequest(deepLintIntent.data, deepLintIntent.action, deepLintIntent.type))) {
                    null -> {}
                    else -> {
                        it.handleDeepLink(deepLintIntent)
                        return true
                    }
                }
            } catch (_: Exception) {
            }
        }
        return false
    }
}
