/*
 * Holds the string slugs that identify drinks and machine actions, as compile-time constants
 * usable in when branches and annotations.
 */
package com.bravitra.model

object CoffeeSlug {
    /**
     * Each value is what gets compared or sent, not the constant's name, so compare by value;
     * several names differ from their strings, e.g. AMERICANO is "user-1-americano".
     */
    const val ESPRESSO                  = "espresso"
    const val LUNGO                     = "lungo"
    const val LUNGO_PLUS                = "user-2-lungo"
    const val RISTRETTO                 = "ristretto"
    const val AMERICANO                 = "user-1-americano"
    const val DOPPIO                    = "user-3-doppio"
    const val ESPRESSO_PLUS             = "espresso-plus"
    const val FLUSH                     = "user-4-spoelen"
    const val HOT_WATER                 = "hot-water"
    const val POUR_OVER                 = "slow-drip"
    const val XL_BOLD                   = "xl-bold"
    const val CARAFE                    = "carafe"
    const val MUG                       = "mug"
    const val TRAVEL_MUG_SMALL          = "travel-mug-small"
    const val TRAVEL_MUG_LARGE          = "travel-mug-large"
    const val MILK_MACCHIATO            = "milk-macchiato"
    const val MILK_FLAT_WHITE           = "milk-flat-white"
    const val MILK_CAPPUCCINO           = "milk-cappuccino"
    const val MILK_LATTE                = "milk-latte"
    const val MILK_MOCHA                = "milk-mocha"
    const val MILK_CORTADO              = "milk-cortado"
    const val MILK_VANILLA_LATTE        = "milk-vanilla-latte"

    /**
     * Here too names and values part ways: COLD_BREW is "iced-coffee" and AFFOGATO is
     * "special-angelino", so renaming a constant never changes the matched string.
     */
    const val COLD_BREW                 = "iced-coffee"
    const val COLD_BREW_DRIP            = "slow-cold-brew"
    const val ESPRESSO_MARTINI          = "espresso-martini"
    const val HOLIDAY_DRINK             = "special-christmas"
    const val MOONLIGHT_FOMO            = "special-moonlight-fomo"
    const val AFFOGATO                  = "special-angelino"
    const val COFFEE                    = "coffee"

    const val PUMPKIN_SPICE             = "special-pumpkin-spice"
    const val BARRAQUITO                = "special-cafe-barraquito"
    const val ROMANO                    = "special-cafe-romano"
    const val ICED_CAPPUCCINO           = "special-iced-latte"
    const val GUILLERMO                 = "special-guillermo"

    /**
     * Not a drink but listed with them; it uses the same slug form as the drink entries.
     */
    const val DRYING_RECIPE             = "drying-recipe"

    /**
     * Fallback slug; any value added to this object must stay distinct from it and from every
     * other value so lookups stay unambiguous.
     */
    const val UNKNOWN                   = "unknown"
}
