/*
 * Wraps an optional list of features read from the JSON key features, made Parcelable by the
 * Parcelize-generated implementation.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Attributes(
    @SerializedName("features")
    @Expose
    val features: List<Feature>?
) : Parcelable
