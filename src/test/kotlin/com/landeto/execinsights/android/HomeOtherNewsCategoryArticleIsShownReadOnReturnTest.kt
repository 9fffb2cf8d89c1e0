/*
 * Replays the home-other-news.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class HomeOtherNewsCategoryArticleIsShownReadOnReturnTest : DeviceJobTest() {
    @Test fun otherNewsCategoryArticleIsShownReadOnReturn() = play("home-other-news.txt")
}
