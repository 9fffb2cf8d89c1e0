/*
 * Keeps small string data in one SQLite file. AppDatabaseHelper creates the cache table and the
 * two article tables when the file is first made, and AppCacheDataBase writes, reads and clears
 * data_cache rows through it. The helper is built from AppContext.get() on first access, so the
 * app context must be set before any read or write.
 */
package com.landeto.execinsights.data.source.database

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.landeto.execinsights.AppContext
import com.landeto.execinsights.constant.APP_DB_NAME
import io.realm.kotlin.types.RealmInstant

/**
 * The app's database file: the response cache and the read state of news articles.
 */
internal object AppDatabaseHelper : SQLiteOpenHelper(AppContext.get(), APP_DB_NAME, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE data_cache (key TEXT PRIMARY KEY, value TEXT NOT NULL, timestamp INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE for_you_news_article (id TEXT PRIMARY KEY, is_read INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE other_news_article (id TEXT PRIMARY KEY, is_read INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

/**
 * Writing a key again replaces its row and its timestamp (seconds since the epoch).
 */
object AppCacheDataBase : AppDataCacheDao {
    /**
     * The timestamp is whatever DataCacheEntity starts with, stored as whole epoch seconds.
     * Nanoseconds are dropped, so 100 s plus 500 ms reads back as 100 s.
     */
    override fun writeValue(key: String, value: String) {
        val row = DataCacheEntity().apply { this.key = key; this.value = value }
        AppDatabaseHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO data_cache (key, value, timestamp) VALUES (?, ?, ?)",
            arrayOf(row.key, row.value, row.timestamp.epochSeconds)
        )
    }

    override fun readValue(key: String): DataCacheEntity? =
        AppDatabaseHelper.readableDatabase
            .rawQuery("SELECT value, timestamp FROM data_cache WHERE key = ?", arrayOf(key)).use {
                // Returning from inside use still closes the cursor; a missing key gives null.
                if (!it.moveToFirst()) return null
                DataCacheEntity().apply {
                    this.key = key
                    value = it.getString(0)
                    timestamp = RealmInstant.from(it.getLong(1), 0)
                }
            }

    override fun clearCache() {
        AppDatabaseHelper.writableDatabase.execSQL("DELETE FROM data_cache")
    }
}
