/*
 * Enumerates sixteen device action identifiers. It declares no properties or behaviour, so their
 * meaning comes from where they are matched.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

enum class DeviceActions {
    ABOUT_DEVICE,
    RENAME_DEVICE,
    CLEAN_SHOT,
    RUN_CLEANING,
    NEW_FILTER,
    HOPPER_FLUSH,
    ASSIGN_RECIPE,
    GUEST_MODE,
    LEAVE_REVIEW,
    FORGET_DEVICE,
    OPEN_SCANNER,
    RESET_COFFEE_MAKER_PRODUCT,
    START_RECOVERY,
    RELATED_ARTICLES,
    GET_HELP,
    XL_WATER_TANK
}
