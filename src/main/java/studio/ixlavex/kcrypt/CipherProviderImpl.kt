/*
 * AES in CBC mode with PKCS7 padding, packing the ciphertext and IV into one comma-separated
 * Base64 string that decrypt unpacks.
 */
package studio.ixlavex.kcrypt

import java.security.Key
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

class CipherProviderImpl : CipherProvider {

    // Result format: base64(ciphertext) + "," + base64(iv)
    override fun encrypt(input: ByteArray, key: Key): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.run {
            // Init got no IV, so the cipher supplies one; it is kept for decrypt.
            doFinal(input) to iv
        }.run {
            Base64.getEncoder().encodeToString(first) + "," + Base64.getEncoder().encodeToString(second)
        }.also {
            println("the encoded param is $it")
        }
    }

    override fun decrypt(key: Key, data: String): ByteArray {
        // Standard Base64 has no commas, so index 0 is the ciphertext and index 1 the IV.
        val dataList = data.split(",")
        val decodedData = Base64.getDecoder().decode(dataList[0])
        val ivData = Base64.getDecoder().decode(dataList[1])
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(ivData))
        return cipher.doFinal(decodedData)
    }
}
