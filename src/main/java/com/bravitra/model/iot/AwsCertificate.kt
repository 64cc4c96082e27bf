/*
 * Holds a certificate id, its PEM text and its private key, each a nullable string mapped from
 * JSON by Gson.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AwsCertificate(
    @Expose
    @SerializedName("id")
    val id: String?,

    @Expose
    @SerializedName("certificate_pem")
    val certificatePem: String?,

    @Expose
    @SerializedName("certificate_private_key")
    val certificatePrivateKey: String?
) {}
