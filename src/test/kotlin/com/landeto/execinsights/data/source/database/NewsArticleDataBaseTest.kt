/*
 * Exercises NewsArticleDataBase through the NewsArticleDao interface. It checks that read flags
 * written for an id are returned later. It also checks that both delete calls remove every article
 * whose id is missing from the keep list they are given.
 */
package com.landeto.execinsights.data.source.database

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SystemProviders

@RunWith(RobolectricTestRunner::class)
class NewsArticleDataBaseTest {
    @Test
    fun keepsTheReadStateAndDropsArticlesNoLongerListed() {
        // SystemProviders are installed for the application context before the database object is
        // touched.
        SystemProviders.install(ApplicationProvider.getApplicationContext<Context>())
        val db: NewsArticleDao = NewsArticleDataBase
        // This stores a and b as read and c as unread.
        listOf("a", "b", "c").forEach { db.markForYouNewsAsRead(ForYouNewsArticleEntity().apply { id = it; isRead = it != "c" }) }
        db.markOtherNewsAsRead(OtherNewsArticlesEntity().apply { id = "a"; isRead = true })
        // The list holds the ids to keep: b and c stay and a is dropped. The expected read states
        // therefore become null, true and false.
        db.deleteForYouOldArticles(listOf("b", "c"))

        assertEquals(listOf(null, true, false), listOf("a", "b", "c").map { db.getForYouNewsArticleById(it)?.isRead })
        assertEquals(true, db.getOtherNewsArticleById("a")?.isRead)
        // An empty keep list removes every other-news article, so a is gone afterwards.
        db.deleteOtherOldArticles(emptyList())
        assertEquals(null, db.getOtherNewsArticleById("a"))
    }
}
