/*
 * Saves a string under a name, encrypted; decryptString reads it back or returns null.
 */
package studio.ixlavex.kcrypt

interface KCrypt {
    fun encryptString(key: String, data: String)
    fun decryptString(key: String): String?
}
