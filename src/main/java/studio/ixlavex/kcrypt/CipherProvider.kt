/*
 * Contract for turning bytes into an encrypted string and back with a key.
 */
package studio.ixlavex.kcrypt

import java.security.Key

interface CipherProvider {
    fun encrypt(
        input: ByteArray,
        key: Key
    ): String

    fun decrypt(
        key: Key,
        data: String
    ): ByteArray
}
