/*
 * Review sort orders, each paired with a type string that getEnum maps back to its constant.
 */
package com.bravitra.spinncoffee.model.enums

enum class ReviewsSortTypeEnum(val type: String) {
    RECENT_FIRST("date_created desc"),
    TOP_RATED("rating desc");

    companion object {
        /**
         * Compares ignoring case, so "RATING DESC" gives TOP_RATED; null or unknown input throws
         * IllegalArgumentException.
         */
        fun getEnum(value: String?): ReviewsSortTypeEnum =
            entries.firstOrNull { it.type.equals(value, ignoreCase = true) }
                ?: throw IllegalArgumentException()
    }
}
