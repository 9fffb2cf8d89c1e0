/*
 * Stores the read flags of For You and Other articles in two SQLite tables of the same shape. Each
 * public method hands one of the two table names to a shared helper. The entities only carry id
 * and isRead in and out.
 */
package com.landeto.execinsights.data.source.database

object NewsArticleDataBase : NewsArticleDao {
    private const val FOR_YOU = "for_you_news_article"
    private const val OTHER = "other_news_article"

    override fun getForYouNewsArticleById(id: String): ForYouNewsArticleEntity? =
        readIsRead(FOR_YOU, id)?.let { ForYouNewsArticleEntity().apply { this.id = id; isRead = it } }

    override fun getOtherNewsArticleById(id: String): OtherNewsArticlesEntity? =
        readIsRead(OTHER, id)?.let { OtherNewsArticlesEntity().apply { this.id = id; isRead = it } }

    override fun markForYouNewsAsRead(article: ForYouNewsArticleEntity) = write(FOR_YOU, article.id, article.isRead)

    override fun markOtherNewsAsRead(article: OtherNewsArticlesEntity) = write(OTHER, article.id, article.isRead)

    override fun deleteForYouOldArticles(ids: List<String>) = deleteAllBut(FOR_YOU, ids)

    override fun deleteOtherOldArticles(ids: List<String>) = deleteAllBut(OTHER, ids)

    /**
     * No row gives null; any nonzero is_read gives true.
     */
    private fun readIsRead(table: String, id: String): Boolean? =
        AppDatabaseHelper.readableDatabase
            .rawQuery("SELECT is_read FROM $table WHERE id = ?", arrayOf(id))
            .use { if (it.moveToFirst()) it.getInt(0) != 0 else null }

    /**
     * Replaces any row with the same id, so marking an article twice keeps one row.
     */
    private fun write(table: String, id: String, isRead: Boolean) {
        AppDatabaseHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO $table (id, is_read) VALUES (?, ?)",
            arrayOf(id, if (isRead) 1 else 0)
        )
    }

    /**
     * Binds one ? per id, and table is always one of the two constants. With an empty list, SQLite
     * treats NOT IN () as true and deletes every row.
     */
    private fun deleteAllBut(table: String, ids: List<String>) {
        AppDatabaseHelper.writableDatabase.execSQL(
            "DELETE FROM $table WHERE id NOT IN (${ids.joinToString(",") { "?" }})",
            ids.toTypedArray()
        )
    }
}
