// Stand-in for Stripe's Android SDK (a billing service, not rebuilt here): turns a card into a
// token without any network. The card is checked here (number by the Luhn rule, expiry not past,
// CVC of 3 or 4 digits); a good card gives a token "tok_" + 24 hex digits that the backend stand-in
// accepts as a card, and a bad one fails with CardException.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.Card
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import java.util.Calendar
import java.util.UUID

class Stripe(context: Context, val publishableKey: String)

class CardException(message: String) : Exception(message)

suspend fun Stripe.createCardToken(cardParams: CardParams): Token {
    val number = cardParams.number.filter { it.isDigit() }
    val luhn = number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum()
    if (number.length !in 12..19 || luhn % 10 != 0) throw CardException("Your card's number is invalid.")
    val now = Calendar.getInstance()
    val year = cardParams.expYear.let { if (it < 100) it + 2000 else it }
    if (cardParams.expMonth !in 1..12 ||
        year < now[Calendar.YEAR] || (year == now[Calendar.YEAR] && cardParams.expMonth < now[Calendar.MONTH] + 1)
    ) throw CardException("Your card's expiration date is invalid.")
    if (cardParams.cvc?.matches(Regex("\\d{3,4}")) != true) throw CardException("Your card's security code is invalid.")
    val card = Card(
        expMonth = cardParams.expMonth,
        expYear = year,
        brand = CardBrand.fromCardNumber(number),
        last4 = number.takeLast(4),
        cvcCheck = "pass",
        addressZip = cardParams.address?.postalCode
    )
    return Token("tok_" + UUID.randomUUID().toString().replace("-", "").take(24), card)
}
