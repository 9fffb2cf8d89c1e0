/*
 * Turns the repository's stream of for-you news responses into a stream of NewsArticle lists.
 * invoke relays every repository emission. On success it maps the entries of the first response
 * element through mapTo, and on error it passes the error through. mapTo reads one stored fetch
 * timestamp and uses it for every article it builds.
 */
package com.landeto.execinsights.domain.usecase.news

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NewsRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.ForYouNewsResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.NewsArticle
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.utils.SharedUtils.snakeToLowerCamelCase
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * ForYouNewsRecordsUseCase interactor class which gives the access to news repository function that fetches the for-you news records
 */
class ForYouNewsRecordsUseCase(private val newsRepository: NewsRepository) {

    fun invoke(request: List<RequestObject>): Flow<Response<List<NewsArticle>>> {
        return flow {
            // Each repository emission produces exactly one downstream emission, so intermediate
            // and later responses all reach the collector.
            newsRepository.fetchForYouNews(request).collect { response ->
                when (response) {
                    is Response.Success -> {
                        // Only element 0 of response.data is read. An empty data list or null
                        // entries yields null and is reported as a mapping error, while an empty
                        // entries list maps to an empty successful list.
                        val newsForYouList = response.data.getOrNull(0)?.entries?.let { mapTo(it) }
                        if (newsForYouList == null) {
                            emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        } else {
                            // The isUpdating flag from the repository response is passed on
                            // unchanged.
                            this.emit(Response.Success(newsForYouList, response.isUpdating))
                        }
                    }

                    is Response.Error -> this.emit(Response.Error(response.error))

                }
            }
        }
    }

    /**
     * Builds one NewsArticle per entry in input order. The stored timestamp is read once before
     * the loop, with 0L passed as the default, so every entry is compared against the same value.
     */
    private fun mapTo(from: List<ForYouNewsResponse>): List<NewsArticle> {
        // Get the most recent news fetched datetime from shared preferences
        val mostRecentNewsTimeStamp =
            SecuredPreferences.getLong("news_data_fetch_foryou", 0L)
        // publishedTime is divided by 1000 for the age check but passed whole to the formatter.
        // For example, an article published 100 hours ago gives 100 <= 168 and isNew is true,
        // while one published 169 hours ago gives false.
        return from.asSequence().map { response ->
            val source = response.protectionStatus.snakeToLowerCamelCase()
            // Published within the last week (168 hours)
            val isPublishTimeValid =
                SharedUtils.calculateDifferenceFromCurrentTime(
                    (response.publishedTime / 1000),
                    DurationUnit.HOURS
                ) <= 168L
            val createdTimeStamp =
                SharedUtils.convertTimeToFormattedDate(response.publishedTime, TimeFormat.MMMDDYYYY)
            // The repository compares the stored fetch timestamp with this article's
            // publishedTime, and the result becomes isAlreadyFetched.
            val isRecent = newsRepository.isResponseAlreadyFetched(
                mostRecentNewsTimeStamp,
                response.publishedTime
            )
            // isNew comes only from the age check and isAlreadyFetched only from the repository
            // comparison, so the two flags are set independently.
            NewsArticle(
                body = response.body,
                image = response.image,
                link = response.link,
                title = response.title,
                publishedTime = createdTimeStamp,
                protectionStatus = source,
                isNew = isPublishTimeValid,
                isAlreadyFetched = isRecent,
                id = response.id,
            )
        }.toList()
    }
}
