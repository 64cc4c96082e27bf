/*
 * Defines only constants: five intent action strings and enums whose constants name sources,
 * screens, menu items and interaction kinds. Nothing here holds state or logic, so renaming a
 * constant changes what other code compares against or records.
 */
package com.bravitra.spinncoffee.app

/**
 * Values sent to analytics and bundles, and the actions of the app's own intents.
 */
object AppConstants {
    // Intent actions; other files spell them out as literals, so the values are the full names.
    const val NOTIFICATION_NEED_CLEANING = "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_CLEANING"
    const val NOTIFICATION_NEED_DESCALING = "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_DESCALING"
    const val NOTIFICATION_NEED_WATER_FILTER_CHANGE =
        "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_WATER_FILTER_CHANGE"
    const val NOTIFICATION_COFFEE_MAKER_REVIEW = "com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_COFFEE_MAKER_REVIEW"
    const val WIDGET_RECIPE = "com.bravitra.spinncoffee.app.AppConstants.WIDGET_RECIPE"

    enum class SignMethod { FACEBOOK, DEFAULT }

    /**
     * Covers screens and actions such as SEARCH, CART and INVITE_FRIEND as well as shop sections.
     */
    enum class CategoryName {
        SPINN, LOCAL_ROASTERS, PERFECT_DEALS, BEST_SELLERS, NEW_ARRIVALS, ACCESSORIES, COFFEE_COMPANIONS,
        COFFEE_ACCESSORIES, SEARCH, CART, EXPLORE_MARKET, INVITE_FRIEND
    }

    enum class MakerMenuInteractionType {
        ABOUT_DEVICE, RENAME_DEVICE, CLEAN_SHOT, CLEANING, NEW_FILTER, HOPPER_FLUSH, ASSIGN_RECIPES, GUEST_MODE,
        XL_WATER_TANK, LEAVE_REVIEW, FORGET_DEVICE
    }

    enum class SearchCategoryName { COFFEE, ROASTER }

    enum class InteractionType { AUTOMATIC, PLUGIN, MANUAL, CONTINUE, DISMISS }

    enum class CleaningType { CLEANING, DESCALING, FILTER_CHANGE }

    /**
     * MENU here and MENU in RecipeScreenViewSource are constants of different types and never
     * compare equal.
     */
    enum class CleaningSource { MENU, WIDGET, PUSH }

    /**
     * Repeats the three CleaningType names, adds a CONTINUE_ form of each and ends with
     * PUSH_NOTIFICATIONS.
     */
    enum class WidgetType {
        CLEANING, DESCALING, FILTER_CHANGE, CONTINUE_CLEANING, CONTINUE_DESCALING, CONTINUE_FILTER_CHANGE,
        PUSH_NOTIFICATIONS
    }

    enum class FilterType { ROAST, TASTE, LOCATION, OTHER }

    enum class OpenCoffeeDetailsSource {
        SEARCH, ORDERS, COFFEE_MATCHES, BEANLIST, FAVORITES, SHOPPING_CART, ROASTER_DETAILS, COFFEE_LIST,
        COFFEE_DETAILS, COFFEE_MAKER
    }

    /**
     * Its single constant, COFFEE_MATCHES, also appears in OpenCoffeeDetailsSource, but the two
     * belong to separate enums and do not compare equal.
     */
    enum class OpenQuizSource { COFFEE_MATCHES }

    enum class CoffeeStartingSource { SLIDERS, MILK_SKIPPED, MILK_GUIDE, SPECIAL_GUIDE, SPECIAL_SKIPPED, STANDARD, CUSTOM }

    enum class RecipeScreenViewSource { MENU, WIDGET_SMALL, WIDGET_MEDIUM, WIDGET_MEDIUM_GRID }
}
