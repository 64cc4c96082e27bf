package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

/**
 * Indicates the type of error the setup flow is in.
 */
enum class SetupError {
    BAD_WIFI_PASSWORD,
    EMPTY_WIFI_LIST,
    CONNECT_TO_WIFI,
}
