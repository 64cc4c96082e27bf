/*
 * Models a marketplace user as a Gson-mapped data class, with derived read-only properties on top
 * of the raw fields. Raw nullable fields with an underscore prefix are read through non-null
 * accessors that fall back to an empty string or zero, so callers never handle null names or
 * balances. The primary card lookup links billing to the card list by matching the billing card id
 * against each card's id. Two nested enums map the wire strings for user type and group, and their
 * toString returns the stored label rather than the constant name.
 */
package com.bravitra.model.marketplace.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.AddressList
import com.bravitra.model.marketplace.user.data.Billing
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.model.marketplace.user.data.CreditCardList
import com.bravitra.model.marketplace.user.data.Token
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * This class is constructing the Marketplace REST API user object
 */
data class User(

	@SerializedName("id")
	@Expose
	val id: String,

	@SerializedName("type")
	@Expose
	var type: UserTypeEnum? = null,

	@SerializedName("name")
	@Expose
	var _name: String? = null,

	@SerializedName("first_name")
	@Expose
	var _firstName: String? = null,

	@SerializedName("last_name")
	@Expose
	var _lastName: String? = null,

	@SerializedName("email")
	@Expose
	var email: String?,

	@SerializedName("password")
	@Expose
	var password: String? = null,

	@SerializedName("group")
	@Expose
	var group: UserGroupEnum? = null,

	@SerializedName("cards")
	@Expose
	var cards: CreditCardList? = null,

	@SerializedName("addresses")
	@Expose
	var addresses: AddressList? = null,

	@SerializedName("billing")
	@Expose
	var billing: Billing? = null,

	@SerializedName("shipping")
	@Expose
	var shipping: Address? = null,

	@SerializedName("balance")
	@Expose
	var _balance: BigDecimal? = null,

	@SerializedName("beanlist_id")
	@Expose
	var beanlistId: String? = null,

	@SerializedName("cart_id")
	@Expose
	var cartId: String? = null,

	@SerializedName("need_update")
	@Expose
	var needUpdate: Boolean = false,

	@SerializedName("profile_image")
	@Expose
	var profileImage: String? = null,

	@SerializedName("coffee_quiz_id")
	@Expose
	var coffeeQuizId: String? = null,

	@SerializedName("facebook_id")
	@Expose
	var facebookId: String? = null,

	@Expose
	var token: Token? = null,

	@SerializedName("intercom_android_hash")
	@Expose
	var intercomHash: String? = null,

	@SerializedName("accepted_credits_tos")
	@Expose
	var tosAcceptance: Boolean = false

) {

	/**
	 * TRUE if the user has setup a credit card, false otherwise
	 */
	val isCreditCardExists: Boolean
		get() = billing?.card != null

	/**
	 * TRUE if the user has setup a primary shipping address, false otherwise
	 */
	val isAddressExists: Boolean
		get() = shipping?.address1 != null

	/**
	 * Concatenation of the user's first and last name
	 */
	val fullName: String
		get() = listOf(firstName, lastName).filterNot { it.isBlank() }.joinToString(" ")

	/**
	 * The user's current primary shipping address
	 */
	val primaryShippingAddressId: String?
		get() {
			return shipping?.id
		}

	/**
	 * The user's currently active primary credit card id
	 */
	val primaryCreditCardId: String?
		get() {
			// Null whenever billing is unset, which primaryCreditCard also depends on.
			return billing?.accountCardId
		}

	/**
	 * The user's currently active primary credit card
	 */
	val primaryCreditCard: CreditCard?
		get() {
			// Scans the card results for the first card whose id equals the billing card id;
			// yields null when cards or results are absent or no card matches.
			return cards?.results?.firstOrNull { it.id == billing?.accountCardId }
		}

	/**
	 * The user's current balance value
	 */
	var balance: BigDecimal
		get() {
			// Rounds half-up to two decimals, then strips trailing zeros: 12.345 reads as 12.35
			// and 10.50 reads as 10.5; a null raw balance reads as zero.
			return _balance?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO
		}
		set(value) {
			// Stores the value unrounded, so rounding happens only on read and the raw field keeps
			// full precision.
			_balance = value
		}

	// An empty string here lets fullName drop the missing part as blank instead of leaving a stray
	// space.
	val firstName: String get() {
		return _firstName ?: ""
	}

	val lastName: String get() {
		return _lastName ?: ""
	}

	val name: String get() {
		return _name ?: ""
	}

	// INDIVIDUAL's label "Individual" differs in case from its serialized name "individual", so
	// its toString and JSON forms are not the same string.
	enum class UserTypeEnum(private val value: String) {
		@SerializedName("UNDEFINED")
		@Expose
		UNDEFINED("UNDEFINED"),

		@SerializedName("individual")
		@Expose
		INDIVIDUAL("Individual"),

		@SerializedName("business")
		@Expose
		BUSINESS("business");

		override fun toString(): String {
			return this.value
		}
	}

	enum class UserGroupEnum(private val value: String) {
		@SerializedName("UNDEFINED")
		@Expose
		UNDEFINED("UNDEFINED"),

		@SerializedName("buyers")
		@Expose
		BUYERS("buyers"),

		/**
		 * The constant is singular, but both its serialized name and its label are the plural
		 * "roasters".
		 */
		@SerializedName("roasters")
		@Expose
		ROASTER("roasters");

		override fun toString(): String {
			return this.value
		}
	}
}
