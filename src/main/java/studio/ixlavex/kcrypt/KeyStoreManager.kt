/*
 * Keystore access by alias: creates or fetches keys and produces sized byte arrays.
 */
package studio.ixlavex.kcrypt

import java.security.Key

interface KeyStoreManager {
    fun generateSymmetricKey(alias: String): Key
    fun initializeKeystore()
    fun containsAlias(alias: String): Boolean
    fun getAsymmetricKey(alias: String): Key
    fun generate64ByteByteArray(keySize: Int): ByteArray
}
