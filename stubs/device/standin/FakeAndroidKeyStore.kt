// Stand-in for the device's AndroidKeyStore (not the real keystore): software AES keys in memory, so EncryptedSharedPreferences runs under Robolectric.
package standin

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/** Test-only JCA provider named "AndroidKeyStore" (software AES keys in memory), so that
 *  androidx.security.crypto (MasterKey / EncryptedSharedPreferences, via Tink) runs under Robolectric. */
object FakeAndroidKeyStore {
    internal val keys = Collections.synchronizedMap(mutableMapOf<String, Key>())
    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(FakeProvider())
    }

    class FakeProvider : Provider("AndroidKeyStore", "1.0", "fake AndroidKeyStore for JVM tests") {
        init {
            put("KeyStore.AndroidKeyStore", FakeKeyStore::class.java.name)
            put("KeyGenerator.AES", FakeAesKeyGenerator::class.java.name)
        }
    }

    class FakeAesKeyGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        /**
         * Without a key size from the spec, keys are 256 bits here, whereas the platform's
         * AndroidKeyStore AES generator defaults to 128.
         */
        private var size = 256
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as android.security.keystore.KeyGenParameterSpec
            alias = spec.keystoreAlias; if (spec.keySize > 0) size = spec.keySize
        }
        override fun engineGenerateKey(): SecretKey {
            val g = javax.crypto.KeyGenerator.getInstance("AES", "SunJCE"); g.init(size)
            return g.generateKey().also { k -> alias?.let { keys[it] = k } }
        }
    }

    class FakeKeyStore : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        /**
         * This gives the current time for any alias, even one that does not exist, whereas a
         * KeyStore gives the entry's creation date, or null when the alias is absent.
         */
        override fun engineGetCreationDate(alias: String?): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
