/*
 * Maps notification type strings to enum constants, falling back to UNKNOWN for anything it does
 * not recognize. Each constant carries its wire string in type.
 */
package com.bravitra.model.notifications

enum class NotificationCategory(val type: String) {
    LOW_BEANS("LowBeans"),
    COFFEE_READY("CoffeeReady"),
    NEW_BEANS("NewBeans"),
    ORDER_CONFIRMATION("OrderConfirmation"),
    AUTO_ORDER_FAILED("AutoOrderFailure"),
    SHIPPING_CONFIRMATION("ShippingConfirmation"),
    REDEEM_COFFEE_CREDIT("RedeemCoffeeCredit"),
    ORDER_REFUNDED("OrderRefunded"),
    NEED_CLEANING("NeedCleaning"),
    NEED_DESCALING("NeedDescaling"),
    NEED_WATER_FILTER_CHANGE("NeedWaterFilterChange"),
    NEED_FILTER_INSTALL("NeedWaterFilterInstall"),
    COFFEE_MAKER_REVIEW("CoffeeMakerReview"),
    SPECIALS("Specials"),
    NEW_SPECIALS("NewSpecials"),
    CONTINUE_CLEANING("ContinueCleaning"),
    GIFT_MESSAGE("GiftMessage"),
    PUSH_WIDGET("PushWidget"),
    UNKNOWN("UNKNOWN");


    companion object {
        fun fromString(value: String?): NotificationCategory {
            // Matching ignores case, so "lowbeans" gives LOW_BEANS; a null or unmatched value
            // yields UNKNOWN, and so does "unknown" itself.
            return entries.firstOrNull {
                it.type.equals(value, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
