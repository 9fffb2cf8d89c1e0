package com.landeto.execinsights.data.source.database

/**
 * Read state of the articles of the For You and Other news lists.
 */
interface NewsArticleDao {
    fun getForYouNewsArticleById(id: String): ForYouNewsArticleEntity?
    fun getOtherNewsArticleById(id: String): OtherNewsArticlesEntity?
    fun markForYouNewsAsRead(article: ForYouNewsArticleEntity)
    fun markOtherNewsAsRead(article: OtherNewsArticlesEntity)
    /** Drops the rows of articles no longer in the list given. */
    fun deleteForYouOldArticles(ids: List<String>)
    fun deleteOtherOldArticles(ids: List<String>)
}
