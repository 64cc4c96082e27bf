/*
 * Lists the home menu tiles that HomeMenuAdapter can show.
 */
package com.bravitra.spinncoffee.ui.adapter.home

enum class HomeMenuItem {
    SPINN,
    LOCAL_ROASTERS,
    PERFECT_DEALS,
    BEST_SELLERS,
    NEW_ARRIVALS,
    ACCESSORIES,
    COFFEE_COMPANIONS,
    COFFEE_ACCESSORIES
}
