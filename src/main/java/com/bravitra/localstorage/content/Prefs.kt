package com.bravitra.localstorage.content

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.text.TextUtils
import com.google.gson.Gson
import com.bravitra.localstorage.security.SecurityUtils
import java.lang.reflect.Type

/**
 * This object is a universal API for work with shared prefs
 */
object Prefs {

    private val GSON: Gson = Gson()
    /**
     * Any read or write before initPrefs throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    fun initPrefs(context: Context) {
        initPrefs(context, context.packageName)
    }

    fun initPrefs(context: Context, key: String?) {
        if (key == null) {
            throw NullPointerException("Prefs key may not be null")
        }
        // SecurityUtils is set up here because the complex-object methods call it.
        SecurityUtils.init(context)
        preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE)
    }

    /**
     * Get all data stored in shared prefs
     */
    fun getAll(): Map<String, *> {
        return preferences.getAll()
    }

    /**
     * Try to get a complex object, which stored in preferences
     */
    @Throws(IllegalArgumentException::class)
    fun <T> getComplexObject(key: String, clazz: Class<T>): T? {
        // A missing key gives null. A decryption or parse failure instead becomes
        // IllegalArgumentException, whatever its cause.
        val stored = preferences.getString(key, null) ?: return null
        return try {
            val complexBody = SecurityUtils.decryptMessage(stored)
            GSON.fromJson(
                complexBody,
                clazz
            )
        } catch (e: Exception) {
            throw IllegalArgumentException("Object storaged with key $key is instanceof other class")
        }
    }

    /**
     * Try to get a complex object, which stored in preferences
     */
    @Throws(IllegalArgumentException::class)
    fun <T> getComplexObject(key: String, typeToken: Type): T? {
        val stored = preferences.getString(key, null) ?: return null
        return try {
            val complexBody = SecurityUtils.decryptMessage(stored)
            GSON.fromJson(complexBody, typeToken)
        } catch (e: Exception) {
            throw IllegalArgumentException("Object storaged with key $key is instanceof other class")
        }
    }


    /**
     * Get int value from shared prefs
     */
    fun getInt(key: String, defValue: Int): Int {
        // SharedPreferences throws ClassCastException when the key holds another type, so a
        // wrongly typed key reads as defValue.
        return try {
            preferences.getInt(key, defValue)
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * Get boolean value from shared prefs
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return try {
            preferences.getBoolean(key, defValue)
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * Get long value from shared prefs
     */
    fun getLong(key: String, defValue: Long): Long {
        return try {
            preferences.getLong(key, defValue)
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * Get double value from shared prefs
     */
    fun getDouble(key: String, defValue: Double): Double {
        return try {
            // Doubles are kept as their long bit pattern. The default is converted the same way,
            // so an absent key returns defValue unchanged. Example: 1.0 is stored as
            // 0x3FF0000000000000. A key written by putLong is read here as reinterpreted bits, not
            // as the same number.
            java.lang.Double.longBitsToDouble(
                preferences.getLong(
                    key,
                    java.lang.Double.doubleToLongBits(defValue)
                )
            )
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * Get float value from shared prefs
     */
    fun getFloat(key: String, defValue: Float): Float {
        return try {
            preferences.getFloat(key, defValue)
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * Get string value from shared prefs
     */
    fun getString(key: String, defValue: String?): String? {
        return try {
            preferences.getString(key, defValue)
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * Serialize object to string and store this in prefs
     */
    @Throws(IllegalArgumentException::class)
    fun putComplexObject(key: String, value: Any?) {
        // Kotlin require throws IllegalArgumentException. A null value is checked before the key.
        require(value != null) { "object is null" }
        require(!TextUtils.isEmpty(key)) { "key is empty or null" }
        val classJson = GSON.toJson(value)
        var complexBody = "{}"
        try {
            complexBody = SecurityUtils.encryptMessage(classJson) ?: complexBody
        } catch (e: Exception) {
            // on encryption failure an empty JSON object is stored
        }
        putString(key, complexBody)
    }

    /**
     * Store a long value in preferences
     */
    fun putLong(key: String, value: Long) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        apply(editor)
    }

    /**
     * Store a int value in preferences
     */
    fun putInt(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        apply(editor)
    }

    /**
     * Store a double value in preferences
     */
    fun putDouble(key: String, value: Double) {
        val editor = preferences.edit()
        // Raw bits keep the exact NaN payload. Reading back through longBitsToDouble returns the
        // same double.
        editor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
        apply(editor)
    }

    /**
     * Store a float value in preferences
     */
    fun putFloat(key: String, value: Float) {
        val editor = preferences.edit()
        editor.putFloat(key, value)
        apply(editor)
    }

    /**
     * Store a boolean value in preferences
     */
    fun putBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        apply(editor)
    }

    /**
     * Store a string value in preferences
     */
    fun putString(key: String, value: String?) {
        val editor = preferences.edit()
        // In SharedPreferences a null value removes the key.
        editor.putString(key, value)
        apply(editor)
    }

    /**
     * Remove a value from preferences associated with key (as well as complex objects)
     */
    fun remove(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        apply(editor)
    }

    /**
     * Check if prefs store a value associated with key
     */
    operator fun contains(key: String): Boolean {
        // True for a key of any stored type, including complex objects.
        return preferences.contains(key)
    }


    /**
     * Clear preferences data
     */
    @SuppressLint("CommitPrefEdits")
    fun clear(): Editor {
        // Nothing is cleared until the caller calls apply or commit on the returned editor.
        return preferences.edit().clear()
    }

    /**
     * Apply changes without commit
     */
    fun apply(editor: Editor) {
        // Updates the in-memory values at once and writes to disk asynchronously, so a write
        // failure is not reported.
        editor.apply()
    }
}
