// Stand-in for Stripe's Android SDK (billing service): the card that is turned into a token.
package com.stripe.android.model

data class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String? = null,
    val address: Address? = null
)
