/*
 * Ignores the throwable and clears both listeners on SetupManager's Blufi callback, if one is set.
 */
package com.bravitra.devicesdk

private val AuthRequestFailureHandler: (Throwable) -> Unit = {
    SetupManager.blufiCallbackMain?.apply {
        setListener(null)
        setCustomResponseListener(null)
    }
}
