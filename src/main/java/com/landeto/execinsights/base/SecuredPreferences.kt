/*
 * Presents an encrypted preferences file through the standard SharedPreferences interface, so
 * callers can read and write it like ordinary preferences. Every read and listener call is
 * forwarded to one EncryptedSharedPreferences instance. Writes go through EncryptedEditor, which
 * wraps that instance's own editor. The typed helpers getValue, saveValue and clearValue choose
 * the matching get or put call by type. Each helper write opens its own editor and applies it.
 * Both the key and the file are created lazily from AppContext, so AppContext must be ready before
 * the first access.
 */
package com.landeto.execinsights.base

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.landeto.execinsights.AppContext

/**
 * Store sensitive information using SharedPreferences in Encrypted format
 */

object SecuredPreferences : SharedPreferences {
    private val tag = "SecuredPreferences"

    /**
     * The master key is built on first use with the AES256_GCM scheme and is shared by every later
     * access.
     */
    private val masterKeyAlias by lazy {
        MasterKey.Builder(AppContext.get())
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    /**
     * Opens the "secret_shared_prefs" file on first use. Key names are encrypted with AES256_SIV
     * and values with AES256_GCM, under the master key above.
     */
    private val encryptedSharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            AppContext.get(),
            "secret_shared_prefs",
            masterKeyAlias,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun getAll(): MutableMap<String, *> {
        return encryptedSharedPreferences.all
    }

    override fun getString(key: String?, defValue: String?): String? {
        return encryptedSharedPreferences.getString(key, defValue)
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        return encryptedSharedPreferences.getStringSet(key, defValues)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return encryptedSharedPreferences.getInt(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return encryptedSharedPreferences.getLong(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return encryptedSharedPreferences.getFloat(key, defValue)
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return encryptedSharedPreferences.getBoolean(key, defValue)
    }

    override fun contains(key: String?): Boolean {
        return encryptedSharedPreferences.contains(key)
    }

    /**
     * Each call returns a fresh EncryptedEditor. Changes made through one editor stay pending
     * until that editor's apply or commit runs.
     */
    override fun edit(): EncryptedEditor {
        return EncryptedEditor()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        encryptedSharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        encryptedSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Retrieve a value from SecuredPreferences using type-safe keys.
     * @param key The key for the value.
     * @param defaultValue The default value to return if the key is not found.
     * @return The value associated with the key, or the default value if not found.
     */
    inline fun <reified T : Any> getValue(key: String, defaultValue: T): T {
        // Dispatches on the reified type of defaultValue. For example, getValue("count", 0) calls
        // getInt. Types not listed, such as Double in getValue("ratio", 1.0), return the default
        // without reading anything.
        return when (T::class) {
            String::class -> getString(key, defaultValue as String?) as T
            Int::class -> getInt(key, defaultValue as? Int ?: -1) as T
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
            Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T
            Long::class -> getLong(key, defaultValue as? Long ?: -1L) as T
            else -> defaultValue
        }
    }

    /**
     * Save a value in SecuredPreferences using type-safe keys.
     * @param key The key for the value.
     * @param value The value to be saved.
     */
    fun <T> saveValue(key: String, value: T) {
        // Each supported type is written in a separate edit that is applied asynchronously. A null
        // value matches no branch, so it throws IllegalArgumentException, as a Double would.
        when (value) {
            is String -> edit { it.putString(key, value) }
            is Int -> edit { it.putInt(key, value) }
            is Long -> edit { it.putLong(key, value) }
            is Float -> edit { it.putFloat(key, value) }
            is Boolean -> edit { it.putBoolean(key, value) }
            is Set<*> -> {
                // A set with any non-String element is skipped without error and nothing is
                // stored. An empty set passes this check and is stored empty.
                if (value.any { it !is String }) return // Only allow Set of Strings
                edit { it.putStringSet(key, value as Set<String>) }
            }
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    /**
     * Clear a specific key-value pair from SecuredPreferences.
     * @param key The key of the value to be cleared.
     */
    fun clearValue(key: String) {
        // Any exception raised while removing the key is caught and only logged, so callers never
        // see a failure.
        try {
            edit { it.remove(key) }
        } catch (e: Exception) {
            LogInstrumentation.i(tag, "clearValue:: Key not found")
        }
    }

    /**
     * Clear all key-value pairs from SecuredPreferences.
     */
    fun clearAllValue() {
        try {
            edit { it.clear() }
        } catch (e: Exception) {
            LogInstrumentation.i(tag, "clearAllValue:: Decryption failed")
        }
    }

    /**
     * Helper method to make basic edit calls simpler
     */
    fun edit(operation: (EncryptedEditor) -> Unit) {
        // Opens an editor, lets the operation queue changes on it, then persists them with apply.
        // Apply writes to disk in the background and does not report success.
        val editor = SecuredPreferences.edit()
        operation(editor)
        editor.apply()
    }

    /**
     * A nested class rather than an inner one; it reaches the object's encrypted file directly.
     * Every put method returns this wrapper so calls can be chained.
     */
    class EncryptedEditor : SharedPreferences.Editor {

        /**
         * Taken once, when the wrapper is constructed, so all changes made through this wrapper
         * accumulate in a single underlying editor.
         */
        private val mEditor = encryptedSharedPreferences.edit()

        override fun putString(key: String?, value: String?): SharedPreferences.Editor {
            mEditor.putString(key, value)
            return this
        }

        override fun putStringSet(
            key: String,
            values: Set<String>?
        ): SharedPreferences.Editor {
            mEditor.putStringSet(key, values)
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            mEditor.putInt(key, value)
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            mEditor.putLong(key, value)
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            mEditor.putFloat(key, value)
            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            mEditor.putBoolean(key, value)
            return this
        }

        override fun remove(key: String): SharedPreferences.Editor {
            mEditor.remove(key)
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            mEditor.clear()
            return this
        }

        override fun commit(): Boolean {
            return mEditor.commit()
        }

        override fun apply() {
            mEditor.apply()
        }

    }



}
