/*
 * Keeps KCrypt's encrypted data key and encrypted items as strings in one private
 * SharedPreferences file.
 */
package studio.ixlavex.kcrypt

import android.content.Context
import com.landeto.execinsights.AppContext
import studio.ixlavex.kcrypt.entity.KCryptEntity
import studio.ixlavex.kcrypt.entity.KCryptStorageItemEntity

private const val KEY_ENTRY = "kcrypt_key"

// The items are stored already encrypted, so plain SharedPreferences hold them.
class StorageProviderImpl : StorageProvider {

    /**
     * Opened on first use, so AppContext only has to be set by then.
     */
    private val preferences by lazy {
        AppContext.get().getSharedPreferences("kcrypt_storage", Context.MODE_PRIVATE)
    }

    override fun writeKey(kCryptEntity: KCryptEntity) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putString(KEY_ENTRY, kCryptEntity.encryptedKey).apply()
    }

    override fun writeItemToStorage(kCryptStorageItemEntity: KCryptStorageItemEntity) {
        // The item_ prefix stops an item named kcrypt_key from overwriting the data key entry.
        preferences.edit().putString("item_" + kCryptStorageItemEntity.key, kCryptStorageItemEntity.value).apply()
    }

    override fun getItemFromStorage(key: String): String? {
        return preferences.getString("item_$key", null)
    }

    override fun getKey(): KCryptEntity? {
        return preferences.getString(KEY_ENTRY, null)?.let { KCryptEntity(it) }
    }
}
