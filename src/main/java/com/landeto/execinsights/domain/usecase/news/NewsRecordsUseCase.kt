/*
 * Fetches a limited number of news records and emits them mapped to NewsData, or emits the
 * unsuccessful response as it came. Each collection of the flow makes one repository call and
 * emits one value.
 */
package com.landeto.execinsights.domain.usecase.news

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NewsRepository
import com.landeto.execinsights.data.response.NewsResponseModel
import com.landeto.execinsights.model.NewsData
import com.landeto.execinsights.utils.SharedUtils
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * NewsRecordsUseCase interactor class which gives the access to news repository function that fetches the news records
 */
class NewsRecordsUseCase(private val repository: NewsRepository) {

    /**
     * The declared element type is List<Any>, so collectors receive NewsData items typed as Any.
     */
    operator fun invoke(limit: Int): Flow<Response<List<Any>>> = flow {
        // The call sits inside the flow builder, so the repository is queried again every time the
        // flow is collected.
        val response = repository.fetchNewsRecords(limit)
        if (response is Response.Success) {
            val mappedData = mapTo(from = response.data)
            emit(Response.Success(mappedData))
        } else {
            // Any non-success response is re-emitted as the same object.
            emit(response)
        }
    }

    /**
     * created (epoch milliseconds) goes unscaled to the formatter; the week check takes seconds.
     */
    private fun mapTo(from: List<NewsResponseModel>): List<NewsData> {
        // For example, a record created 200 hours ago gives 200 > 168, so isNewPublish is false,
        // while one created 24 hours ago gives true.
        return from.asSequence().map { response ->
            val createDate = SharedUtils.convertTimeToFormattedDate(response.created, TimeFormat.MMMDDYYYY)
            // Created within the last week (168 hours)
            val isPublishTimeValid =
                    SharedUtils.calculateDifferenceFromCurrentTime(
                            response.created / 1000,
                            DurationUnit.HOURS
                    ) <= 168L
            // Unlike the for-you mapping, no stored fetch timestamp is consulted here, so records
            // get no already-fetched check.
            NewsData(
                    id = response.id,
                    newsThumb = response.image,
                    title = response.title,
                    subTitle = response.subtitle,
                    description = response.body,
                    publishDate = createDate,
                    source = response.source,
                    isNewPublish = isPublishTimeValid,
            )
        }.toList()
    }
}
