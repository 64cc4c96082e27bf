/*
 * Roast levels, each paired with a lowercase type string; no lookup from string exists here.
 */
package com.bravitra.spinncoffee.model.enums

enum class RoastTypeEnum(val type:String) {
    DONT_KNOW(""),
    LIGHT("light"),
    LIGHT_MEDIUM("light_medium"),
    MEDIUM("medium"),
    MEDIUM_DARK("medium_dark"),
    DARK("dark"),
    DECAF("decaf")
}
