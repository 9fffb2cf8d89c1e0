/*
 * Encrypts named strings. encryptString and decryptString both rely on the lazily built dataKey,
 * so the first call that needs it sets up the keystore key and the stored key. Later calls reuse
 * the same key.
 */
package studio.ixlavex.kcrypt

import studio.ixlavex.kcrypt.entity.KCryptEntity
import studio.ixlavex.kcrypt.entity.KCryptStorageItemEntity
import java.security.Key
import javax.crypto.spec.SecretKeySpec

private const val KEY_ALIAS = "kcrypt_key"

class KCryptAndroid(
    private val keyStoreManager: KeyStoreManager,
    private val cipherProvider: CipherProvider,
    private val storageProvider: StorageProvider
) : KCrypt {

    // The keystore key encrypts the data key, which is stored and encrypts the items.
    private val dataKey: Key by lazy {
        // Loading must come first, or the alias check below cannot run.
        keyStoreManager.initializeKeystore()
        val keyStoreKey = if (keyStoreManager.containsAlias(KEY_ALIAS)) {
            keyStoreManager.getAsymmetricKey(KEY_ALIAS)
        } else {
            keyStoreManager.generateSymmetricKey(KEY_ALIAS)
        }
        // First run: with no stored key, 32 random bytes are made, encrypted and stored before
        // use. Later runs decrypt the stored copy.
        val keyBytes = storageProvider.getKey()?.let { cipherProvider.decrypt(keyStoreKey, it.encryptedKey) }
            ?: keyStoreManager.generate64ByteByteArray(32).also {
                storageProvider.writeKey(KCryptEntity(cipherProvider.encrypt(it, keyStoreKey)))
            }
        SecretKeySpec(keyBytes, "AES")
    }

    override fun encryptString(key: String, data: String) {
        storageProvider.writeItemToStorage(
            KCryptStorageItemEntity(key, cipherProvider.encrypt(data.encodeToByteArray(), dataKey))
        )
    }

    override fun decryptString(key: String): String? {
        // A name with no stored item gives null without touching dataKey.
        return storageProvider.getItemFromStorage(key)?.let {
            cipherProvider.decrypt(dataKey, it).decodeToString()
        }
    }
}
