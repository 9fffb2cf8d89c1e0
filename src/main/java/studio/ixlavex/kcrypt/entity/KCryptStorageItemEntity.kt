package studio.ixlavex.kcrypt.entity

// One stored item: its key and its value as CipherProvider.encrypt returned it.
data class KCryptStorageItemEntity(val key: String, val value: String)
