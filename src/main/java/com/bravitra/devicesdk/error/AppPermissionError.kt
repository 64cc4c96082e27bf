package com.bravitra.devicesdk.error

/**
 * The given permission has not been granted.
 * @param permission the identifier of the failed permission.
 */
class AppPermissionError(permission: String) :
    SdkError(SdkError.ErrorType.AppPermission, permission) {
    /**
     * The constructor passes the permission as the exception message, so it is read back from
     * there.
     */
    private val failedPermission: String
        get() = message ?: ""

    override fun toString(): String {
        return "AppPermissionError: $failedPermission has not been granted"
    }
}
