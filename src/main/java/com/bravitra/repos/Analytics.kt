/*
 * Logs tip feedback to Firebase Analytics after a five-second debounce, and defines string
 * constants used as event names and parameter keys. Each log runs in the coroutine scope the
 * caller supplies, and the pending job is kept so that a newer call can cancel it.
 */
package com.bravitra.repos

import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Analytics(private val scope: CoroutineScope) {
    /**
     * Delayed log still waiting to run; each tipsAnalytic call replaces it.
     */
    private var analyticJob: Job? = null

    fun tipsAnalytic(isLike: Boolean, tip: String) {
        // Because the pending job is cancelled first, calls at 0 s and 3 s log only the second
        // one, at 8 s. If the scope is cancelled during the delay, nothing is logged.
        analyticJob?.cancel()
        analyticJob = scope.launch {
            delay(5000L)
            // Only the first 40 characters of the tip are sent; shorter text is sent whole.
            Firebase.analytics.logEvent(
                TIP_FEEDBACK,
                bundleOf(
                    INTERACTION_TYPE to isLike.toString(),
                    SOURCE to tip.take(40)
                )
            )
        }
    }
}

const val RECIPE_SCREEN_VIEW = "RECIPE_SCREEN_VIEW"
const val START_QUIZ = "start_quiz"
const val SKIP_QUIZ = "skip_quiz"
const val COMPLETE_QUIZ = "complete_quiz"
const val ADD_TO_CART = "add_to_cart"
const val BEGIN_CHECKOUT = "begin_checkout"
const val SEARCH = "search"
const val TYPE = "type"
const val PURCHASE_SOURCE = "purchase_source"
const val HOME_PAGE_TAP = "home_page_tap"
const val MAKER_MENU_INTERACTION = "maker_menu_interaction"
const val ADD_TO_BEANLIST = "add_to_beanlist"
const val MAKER_WIDGET_INTERACTION = "maker_widget_interaction"
const val STANDARD_CART = "standard_cart"
const val FILTERS = "filters"
const val INTERACTION_TYPE = "interaction_type"
const val SEARCH_TERM = "search_term"
const val SEARCH_CATEGORY = "search_category"
const val TIP_FEEDBACK = "tip_feedback"
const val SIGN_UP = "sign_up"
const val SOURCE = "SOURCE"
const val SIGN_UP_METHOD = "sign_up_method"
const val LOGIN = "login"
const val CLEANING_SOURCE = "cleaning_source"
const val OPEN_COFFEE_DETAILS = "open_coffee_details"
const val COFFEE_STARTED = "COFFEE_STARTED"
const val CATEGORY = "category"
