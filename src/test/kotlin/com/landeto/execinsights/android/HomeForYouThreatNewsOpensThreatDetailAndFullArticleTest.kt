/*
 * Plays home-for-you-news.txt, from For You threat news to the full article.
 */
package com.landeto.execinsights.android

import org.junit.Test

class HomeForYouThreatNewsOpensThreatDetailAndFullArticleTest : DeviceJobTest() {
    @Test fun forYouThreatNewsOpensThreatDetailAndFullArticle() = play("home-for-you-news.txt")
}
