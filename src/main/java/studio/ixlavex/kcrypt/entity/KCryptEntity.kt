package studio.ixlavex.kcrypt.entity

// The data key, encrypted with the keystore key (CipherProvider.encrypt's string).
data class KCryptEntity(val encryptedKey: String)
