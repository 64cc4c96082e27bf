/*
 * Wraps a notification category with an optional thing name and Bundle payload, and gives it a
 * priority derived from that category at construction.
 */
package com.bravitra.model.notifications

import android.os.Bundle

class SpinnNotification(
    val category: NotificationCategory,
    var thingName: String? = null,
    var data: Bundle? = null
) {

    var priority: Int = 0

    init {
        // The listed categories get 2 through 8, for example NEED_CLEANING gives 3; any other
        // category gets 0.
        priority = when (category) {
            NotificationCategory.NEED_DESCALING -> 2

            NotificationCategory.NEED_CLEANING -> 3

            NotificationCategory.NEED_WATER_FILTER_CHANGE -> 4

            NotificationCategory.NEW_SPECIALS -> 5

            NotificationCategory.COFFEE_MAKER_REVIEW -> 6

            NotificationCategory.GIFT_MESSAGE -> 7

            NotificationCategory.PUSH_WIDGET -> 8


            else -> {
                0
            }
        }
    }
}
