/*
 * Gson-mapped server error that is also a Throwable, so it can be thrown; the error message is
 * passed to Throwable, and customErrors holds Message values by key.
 */
package com.bravitra.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.Message

class ApiError(
    @Expose
    @SerializedName("error_message")
    override var message: String?,

    @Expose
    @SerializedName("error_code_desc")
    var codeDesc: String? = null,

    @Expose
    @SerializedName("error_code")
    var code: Int? = null,

    @Expose
    var customErrors: Map<String, Message>? = null
) : Throwable(message) {
    /**
     * Left null by the constructor; another exception can be attached here after construction.
     */
    var retrofitError: Throwable? = null
}
