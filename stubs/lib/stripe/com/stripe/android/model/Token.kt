// Stand-in for Stripe's Android SDK (billing service): a card token and the card it stands for.
package com.stripe.android.model

data class Token(val id: String, val card: Card?)

data class Card(
    val expMonth: Int,
    val expYear: Int,
    val brand: CardBrand,
    val last4: String?,
    val cvcCheck: String?,
    val addressZip: String?
)
