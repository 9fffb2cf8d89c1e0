package com.landeto.execinsights.data.source.database

/**
 * Cached widget responses, one row per request cache key.
 */
interface AppDataCacheDao {
    fun writeValue(key: String, value: String)
    fun readValue(key: String): DataCacheEntity?
    fun clearCache()
}
