/*
 * Turns the repository's stream of other-news responses into a stream of article lists. Each Error
 * is passed on with its error. Each Success is reduced to the entries of its first data element,
 * which are sorted newest first and mapped into NewsArticle. Each article gets a formatted date
 * and a flag marking publication within the last week. It also gets a flag that the repository
 * computes from a fetch time stored in SecuredPreferences.
 */
package com.landeto.execinsights.domain.usecase.news

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NewsRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.data.response.OtherNewsResponseModelItem
import com.landeto.execinsights.model.NewsArticle
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.DurationUnit

class OtherNewsRecordsUseCase(private val newsRepository: NewsRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<NewsArticle>>> = flow {
        newsRepository.fetchOtherNews(request).collect {
            // Responses that are neither Error nor Success are dropped without any emission.
            when (it) {
                is Response.Error -> emit(Response.Error(error = it.error))
                is Response.Success -> {
                    // An empty data list gives null here. That is reported as
                    // ENTRIES_FAILED_ERROR, while an empty entries list still becomes an empty
                    // success.
                    val response = it.data.getOrNull(0)?.entries
                    val list = response?.let { entries -> mapTo(entries) }
                    if (list == null) {
                        emit(Response.Error(error = MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        emit(Response.Success(data = list, isUpdating = it.isUpdating))
                    }
                }

                else -> {}
            }
        }
    }

    fun mapTo(entries: List<OtherNewsResponseModelItem>): List<NewsArticle> {
        // Read once per mapping call, defaulting to 0 when nothing is stored. The same value is
        // shared by every article's isAlreadyFetched check.
        val fetchTime = SecuredPreferences.getLong("news_data_fetch_other", 0L)
        // Sorting uses the raw numeric publishedTime, before it is turned into a formatted date
        // string.
        return entries
            .sortedByDescending { it.article.publishedTime }
            .map { item ->
                val article = item.article
                // publishedTime is divided by 1000 only for the age check, so 1,700,000,000,000
                // becomes 1,700,000,000 there. The undivided value goes to the formatter and to
                // isResponseAlreadyFetched.
                NewsArticle(
                    body = article.body,
                    category = article.category,
                    image = article.image,
                    link = article.link,
                    publishedTime = SharedUtils.convertTimeToFormattedDate(
                        article.publishedTime, TimeFormat.MMMDDYYYY
                    ),
                    title = article.title,
                    // published within the last 168 hours (one week)
                    isNew = SharedUtils.calculateDifferenceFromCurrentTime(
                        article.publishedTime / 1000, DurationUnit.HOURS
                    ) <= 168L,
                    isAlreadyFetched = newsRepository.isResponseAlreadyFetched(
                        fetchTime, article.publishedTime
                    )
                )
            }
    }
}
