/*
 * Wraps the Android keystore for KCryptAndroid. It loads the store, checks and fetches keys by
 * alias, creates AES keys inside the keystore, and makes random byte arrays.
 */
package studio.ixlavex.kcrypt

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.KeyGenerator

private const val ANDROID_KEY_STORE = "AndroidKeyStore"

class KeyStoreManagerImpl : KeyStoreManager {

    /**
     * Not usable until initializeKeystore has loaded it; containsAlias and getKey throw
     * KeyStoreException before then.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE)

    // An AES key inside the keystore, for CipherProviderImpl's "AES/CBC/PKCS7Padding".
    override fun generateSymmetricKey(alias: String): Key {
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE).apply {
            init(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )
        }.generateKey()
    }

    override fun initializeKeystore() {
        keyStore.load(null)
    }

    override fun containsAlias(alias: String): Boolean {
        return keyStore.containsAlias(alias)
    }

    override fun getAsymmetricKey(alias: String): Key {
        // Keystore entries take no password, so the password is null.
        return keyStore.getKey(alias, null)
    }

    override fun generate64ByteByteArray(keySize: Int): ByteArray {
        // The length equals keySize: 32 gives 32 bytes from SecureRandom.
        return ByteArray(keySize).also { SecureRandom().nextBytes(it) }
    }
}
