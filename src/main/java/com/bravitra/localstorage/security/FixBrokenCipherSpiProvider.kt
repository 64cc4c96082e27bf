package com.bravitra.localstorage.security

import java.security.Security
import javax.crypto.Cipher

/**
 * Makes sure a provider that implements the ciphers of the encrypted preferences comes first:
 * some platforms list a provider whose AES implementation fails.
 */
object FixBrokenCipherSpiProvider {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    fun insertIfNeeded() {
        val working = Security.getProviders().firstOrNull { provider ->
            try {
                Cipher.getInstance(TRANSFORMATION, provider)
                true
            } catch (e: Exception) {
                false
            }
        } ?: return
        if (Security.getProviders().first() != working) {
            Security.removeProvider(working.name)
            Security.insertProviderAt(working, 1)
        }
    }
}
