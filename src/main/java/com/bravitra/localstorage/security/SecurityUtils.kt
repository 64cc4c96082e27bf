/*
 * Wraps one Keyczar Crypter built from the "keys" resource set, encrypting and decrypting strings
 * and rethrowing Keyczar failures as IllegalArgumentException. init must run first: until a
 * Crypter loads, crypter stays null and both methods return null without raising any error.
 */
package com.bravitra.localstorage.security

import android.content.Context
import android.util.Log
import org.keyczar.Crypter
import org.keyczar.exceptions.KeyczarException

object SecurityUtils {
    private val TAG = "SecurityUtils"
    private var crypter: Crypter? = null

    @Throws(IllegalArgumentException::class)
    fun encryptMessage(message: String?): String? {
        return try {
            crypter?.encrypt(message)
        } catch (e: KeyczarException) {
            Log.d(TAG, "Couldn't encrypt message", e)
            throw IllegalArgumentException("Couldn't encrypt message")
        }
    }

    @Throws(IllegalArgumentException::class)
    fun decryptMessage(ciphertext: String?): String? {
        return try {
            crypter?.decrypt(ciphertext)
        } catch (e: KeyczarException) {
            Log.d(TAG, "Couldn't decrypt message", e)
            throw IllegalArgumentException("Couldn't decrypt message")
        }
    }

    fun init(context: Context) {
        FixBrokenCipherSpiProvider.insertIfNeeded()

        try {
            crypter = Crypter(AndroidKeyczarReader(context.resources, "keys"))
        } catch (e: KeyczarException) {
            // A load failure is only logged, so crypter keeps its earlier value, which is null on
            // a first call.
            Log.d(TAG, "Couldn't load keyczar keys", e)
        }

    }
}
