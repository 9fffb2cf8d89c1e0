/*
 * Persistence contract: saves a KCryptEntity key record and storage items, and reads items back by
 * key string.
 */
package studio.ixlavex.kcrypt

import studio.ixlavex.kcrypt.entity.KCryptStorageItemEntity

import studio.ixlavex.kcrypt.entity.KCryptEntity

interface StorageProvider {
    fun writeKey(kCryptEntity: KCryptEntity)
    fun writeItemToStorage(kCryptStorageItemEntity: KCryptStorageItemEntity)
    fun getItemFromStorage(key: String): String?
    fun getKey(): KCryptEntity?
}
