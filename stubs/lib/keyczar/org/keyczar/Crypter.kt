// Stand-in for the keyczar library (org.keyczar), which no registry serves: encrypts and decrypts
// text with the primary AES key of the key set that its reader gives, and authenticates it with
// HMAC-SHA256. A ciphertext is web-safe Base64 of: key version (1 byte), IV (16), AES/CBC data, MAC (32).
package org.keyczar

import android.util.Base64
import org.json.JSONObject
import org.keyczar.exceptions.KeyczarException
import org.keyczar.interfaces.KeyczarReader
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Ciphertexts of this crypter and of keyczar do not mix: keyczar heads each one with a format byte
 * and a four-byte hash of the key, finds the key by that hash rather than by a version number, and
 * authenticates with HMAC-SHA1.
 */
class Crypter(private val reader: KeyczarReader) {
    private class Key(val aes: SecretKeySpec, val hmac: SecretKeySpec)

    private val primaryVersion: Int
    private val keys = mutableMapOf<Int, Key>()

    init {
        try {
            primaryVersion = JSONObject(reader.getMetadata()).getInt("primaryVersion")
            key(primaryVersion)
        } catch (e: KeyczarException) {
            throw e
        } catch (e: Exception) {
            throw KeyczarException("Unreadable key set", e)
        }
    }

    private fun key(version: Int): Key = keys.getOrPut(version) {
        val json = JSONObject(reader.getKey(version))
        Key(
            SecretKeySpec(decode(json.getString("aesKey")), "AES"),
            SecretKeySpec(decode(json.getString("hmacKey")), "HmacSHA256")
        )
    }

    private fun decode(text: String) = Base64.decode(text, Base64.URL_SAFE or Base64.NO_WRAP)

    private fun mac(key: Key, data: ByteArray, length: Int) =
        Mac.getInstance("HmacSHA256").run {
            init(key.hmac)
            update(data, 0, length)
            doFinal()
        }

    @Throws(KeyczarException::class)
    fun encrypt(plaintext: String?): String {
        try {
            val key = key(primaryVersion)
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val data = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                init(Cipher.ENCRYPT_MODE, key.aes, IvParameterSpec(iv))
                doFinal(plaintext.orEmpty().toByteArray(Charsets.UTF_8))
            }
            val body = ByteBuffer.allocate(1 + iv.size + data.size)
                .put(primaryVersion.toByte()).put(iv).put(data).array()
            return Base64.encodeToString(body + mac(key, body, body.size), Base64.URL_SAFE or Base64.NO_WRAP)
        } catch (e: Exception) {
            throw KeyczarException("Couldn't encrypt", e)
        }
    }

    @Throws(KeyczarException::class)
    fun decrypt(ciphertext: String?): String {
        val bytes = try {
            decode(ciphertext.orEmpty())
        } catch (e: IllegalArgumentException) {
            throw KeyczarException("Not a ciphertext", e)
        }
        if (bytes.size < 1 + 16 + 16 + 32) throw KeyczarException("Ciphertext too short")
        val key = try {
            key(bytes[0].toInt())
        } catch (e: Exception) {
            throw KeyczarException("No key of version ${bytes[0]}", e)
        }
        val bodyLength = bytes.size - 32
        if (!MessageDigest.isEqual(mac(key, bytes, bodyLength), bytes.copyOfRange(bodyLength, bytes.size))) {
            throw KeyczarException("Ciphertext was changed")
        }
        try {
            return Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                init(Cipher.DECRYPT_MODE, key.aes, IvParameterSpec(bytes, 1, 16))
                String(doFinal(bytes, 17, bodyLength - 17), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            throw KeyczarException("Couldn't decrypt", e)
        }
    }
}
