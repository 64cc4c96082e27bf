package com.bravitra.devicesdk.error

/**
 * errorType lets callers branch on the failure category without matching subclasses. Subclasses
 * such as AppPermissionError fix the type. errorMessage becomes Exception.message and may be null.
 */
open class SdkError(
    val errorType: ErrorType,
    errorMessage: String?

) : Exception(errorMessage) {

    /**
     * Describes the root cause of the error happened inside the SDK.
     */
    enum class ErrorType {
        /**
         * There was an error while authenticating.
         */
        AuthError,

        /**
         * There was an error while making a network call.
         */
        NetworkError,

        /**
         * There was an error while trying to parse Json.
         */
        JsonError,

        /**
         * There was an error returned from the API/server.
         */
        ServerError,

        /**
         * The given operation timed out.
         */
        Timeout,

        /**
         * There was an invalid argument in a function from the SDK.
         */
        InvalidArgument,

        /**
         * A thrown error corresponding to an irrecoverable precondition check within the SDK.
         */
        Precondition,

        /** The given permission has not been set. */
        AppPermission,

        /** A thrown error corresponding to an error of a "can't happen" scenario. */
        Internal,

        /** The given operation failed before it could be finished. */
        OperationIncompleteError
    }
}
