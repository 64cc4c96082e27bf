/*
 * Gson-mapped request body for updating a user, with each property tied to its JSON key through
 * @SerializedName. Every property is nullable and defaults to null, so an instance can carry any
 * subset of fields. The first five properties are var and can be changed after construction; the
 * last three are fixed once built.
 */
package com.bravitra.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateUserBody(    @Expose
    @SerializedName("password")
    var password: String? = null,
    @Expose
    @SerializedName("first_name")
    var firstName: String? = null,
    @Expose
    @SerializedName("last_name")
    var lastName: String? = null,
    @Expose
    @SerializedName("email")
    var email: String? = null,

    @Expose
    @SerializedName("profile_image")
    var profileImage: String? = null,

    @Expose
    @SerializedName("coffee_quiz_id")
    val coffeeQuizId: String? = null,

    @Expose
    @SerializedName("accepted_credits_tos")
    val tosAcceptance: Boolean? = null,

    @Expose
    @SerializedName("cart_id")
    val cartId: String? = null,
)
