// Stand-in for Stripe's Android SDK (billing service): card brands, told by the number's prefix.
// Icons are framework placeholders.
package com.stripe.android.model

enum class CardBrand(val code: String, val displayName: String, val icon: Int, private val prefixes: List<IntRange>) {
    AmericanExpress("amex", "American Express", android.R.drawable.ic_menu_agenda, listOf(34..34, 37..37)),
    Discover("discover", "Discover", android.R.drawable.ic_menu_compass, listOf(6011..6011, 644..649, 65..65)),
    JCB("jcb", "JCB", android.R.drawable.ic_menu_day, listOf(3528..3589)),
    DinersClub("diners", "Diners Club", android.R.drawable.ic_menu_week, listOf(300..305, 36..36, 38..39)),
    Visa("visa", "Visa", android.R.drawable.ic_menu_view, listOf(4..4)),
    MasterCard("mastercard", "Mastercard", android.R.drawable.ic_menu_sort_by_size, listOf(51..55, 2221..2720)),
    UnionPay("unionpay", "UnionPay", android.R.drawable.ic_menu_mapmode, listOf(62..62)),
    Unknown("unknown", "Unknown", android.R.drawable.ic_menu_help, emptyList());

    companion object {
        fun fromCardNumber(number: String): CardBrand = values().firstOrNull { brand ->
            brand.prefixes.any { range ->
                val digits = range.first.toString().length
                number.length >= digits && number.take(digits).toInt() in range
            }
        } ?: Unknown
    }
}
