/*
 * Checks that KCrypt returns each string stored under its key. It also checks that the raw stored
 * value does not contain the plaintext word, and that a key never written decrypts to null.
 */
package studio.ixlavex.kcrypt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KCryptTest {
    @Test
    fun stringsComeBackUnderTheirKeysAndAreNotStoredPlain() {
        getKCrypt().encryptString("token", "eyJ.secret.token")
        getKCrypt().encryptString("org", "LANDETO-10001")

        assertEquals("eyJ.secret.token", getKCrypt().decryptString("token"))
        assertEquals("LANDETO-10001", getKCrypt().decryptString("org"))
        // This reads the raw value straight from StorageProviderImpl. The !! fails the test if
        // nothing was stored under the key "token".
        val stored = StorageProviderImpl().getItemFromStorage("token")!!
        assertFalse(stored.contains("secret"))
        // A key that was never written must come back as null rather than throw.
        assertNull(getKCrypt().decryptString("never-stored"))
    }
}
