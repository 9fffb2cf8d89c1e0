/*
 * Returns one shared KCrypt, building the default Android-backed wiring on the first call unless
 * kCryptInstance is already set.
 */
package studio.ixlavex.kcrypt

var kCryptInstance: KCrypt? = null

fun getKCrypt(): KCrypt {
    return kCryptInstance
        ?: KCryptAndroid(
            keyStoreManager = KeyStoreManagerImpl(),
            cipherProvider = CipherProviderImpl(),
            storageProvider = StorageProviderImpl()
        ).also {
            kCryptInstance = it
        }
}
