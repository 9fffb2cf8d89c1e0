/*
 * Holds the state of the news screens as read-only StateFlows, each backed by a private
 * MutableStateFlow. The init block starts three loads. Each fetch sets its state to Loading,
 * collects a flow in executionScope, and uses handleResponse to write either Success or Error. The
 * filtered list is derived from the other-news Success state, and it is recomputed whenever that
 * load succeeds. Read-status methods choose the DAO table by the currently selected tab, so the
 * tab must be set before they are called.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.constant.NewsButtonState
import com.landeto.execinsights.constant.NewsTag
import com.landeto.execinsights.data.source.database.ForYouNewsArticleEntity
import com.landeto.execinsights.data.source.database.NewsArticleDao
import com.landeto.execinsights.data.source.database.OtherNewsArticlesEntity
import com.landeto.execinsights.domain.usecase.news.NewsRecordsUseCase
import com.landeto.execinsights.model.NewsArticle
import com.landeto.execinsights.model.NewsData
import com.landeto.execinsights.model.news.NewsThreadsDetailData
import com.landeto.execinsights.model.news.SpecificThreatData
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.prefetch.NewsDataFetchService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.inject

/**
 * The DAO and fetch service are kept as fields, while analyticsManager and openTelemetryUtil are
 * only passed on to BaseViewModel.
 */
class NewsViewModel internal constructor(
    analyticsManager: AnalyticsManager,
    private val newsDataFetchService: NewsDataFetchService,
    private val newsArticleDao: NewsArticleDao,
    openTelemetryUtil: OpenTelemetryUtil
) : BaseViewModel(analyticsManager, openTelemetryUtil) {

    /**
     * News Section
     */
    private val _newsState =
        MutableStateFlow<UIState<List<NewsData>>>(UIState.Loading)
    val newsState: StateFlow<UIState<List<NewsData>>> = _newsState.asStateFlow()

    /***
     * Filter Option
     */
    private val _optionSelected = MutableStateFlow("All News")
    /**
     * Updating this through setSelectedFilterOption does not re-filter by itself; callers must
     * also call getFilterNewsData.
     */
    val optionSelected:StateFlow<String> = _optionSelected.asStateFlow()

    /**
     * News Threads Detail data
     */
    private val _newsThreatsDetailData =
        MutableStateFlow<UIState<List<NewsThreadsDetailData>>>(UIState.Loading)
    val newsThreatsDetailDataState: StateFlow<UIState<List<NewsThreadsDetailData>>> = _newsThreatsDetailData.asStateFlow()

    /**
     * Specific Threat
     */
    private val _specificThreatsDetailData =
        MutableStateFlow<UIState<List<SpecificThreatData>>>(UIState.Loading)
    val specificThreatsDetailDataState: StateFlow<UIState<List<SpecificThreatData>>> = _specificThreatsDetailData.asStateFlow()

    /**
     * Other News
     */
    private val _otherNewsState =
        MutableStateFlow<UIState<List<NewsArticle>>>(UIState.Loading)
    val otherNewsState: StateFlow<UIState<List<NewsArticle>>> = _otherNewsState.asStateFlow()

    /**
     * For You Page news
     */
    private val _forYouNewsData =
        MutableStateFlow<UIState<List<NewsArticle>>>(UIState.Loading)
    val forYouNewsData: StateFlow<UIState<List<NewsArticle>>> = _forYouNewsData.asStateFlow()


    /**
     * This stays empty until the other-news load reaches Success and getFilterNewsData runs.
     */
    private val _filterNewsState = MutableStateFlow<List<NewsArticle>>(listOf())
    val filterNewsState: StateFlow<List<NewsArticle>> = _filterNewsState.asStateFlow()


    /**
     * Defaults to FOR_YOU. markNewsAsRead, getNewsArticleReadStatus and deleteOldNewsReadStatus
     * read this value to choose between the for-you and other-news tables.
     */
    private val _newsSelectedTab = MutableStateFlow<NewsButtonState>(NewsButtonState.FOR_YOU)
    val newsSelectedTab: StateFlow<NewsButtonState> = _newsSelectedTab.asStateFlow()


    /**
     * For You Page Filter
     */
    private val _forYouNewsDataFilterState = MutableStateFlow<List<String>>(listOf())
    /**
     * Set in memory by updateForYouPageSelectedFilters, which also persists the list.
     */
    val forYouNewsDataFilterState: StateFlow<List<String>> = _forYouNewsDataFilterState.asStateFlow()

    init {
        // The parent span is started before any fetch is launched.
        startParentSpan("News View Model")
        fetchNewsPageData()
        fetchOtherNewsRecords()
        fetchForYouNewsData()
    }

    private fun fetchNewsPageData() {
        fetchNewsRecords()
    }

    fun fetchNewsRecords() {
        // The Koin inject delegate is lazy, so the use case is resolved from the container when it
        // is first invoked on the next lines. Each call to this method creates a new delegate.
        val newsUseCase by inject<NewsRecordsUseCase>()
        _newsState.value = UIState.Loading
        // The use-case result is cast to List<NewsData> without a check in onSuccess.
        newsUseCase(0).onEach { response ->
            handleResponse(
                response = response,
                onSuccess = { data, _ ->
                    _newsState.value = UIState.Success(data = data as List<NewsData>)
                },
                onError = { error ->
                    _newsState.value = UIState.Error(error = error)
                },
            )
        }.launchIn(executionScope)
    }

    /**
     * Unlike fetchNewsRecords, the second onSuccess argument is passed on as isUpdating.
     */
    fun fetchNewsThreatsDetail(articleId: Long) {
        _newsThreatsDetailData.value = UIState.Loading
        newsDataFetchService.fetchNewsThreatsDetail(articleId)
            .onEach { response ->
                handleResponse(
                    response = response,
                    onSuccess = { data, datetime ->
                        _newsThreatsDetailData.value =
                            UIState.Success(data = data, isUpdating = datetime)
                    },
                    onError = { error ->
                        _newsThreatsDetailData.value = UIState.Error(error = error)
                    },
                )
            }.launchIn(executionScope)
    }

    fun fetchSpecificThreatsDetail(threatId: Int) {
        _specificThreatsDetailData.value = UIState.Loading
        newsDataFetchService.fetchThreatsDetail(threatId).onEach { response ->
            handleResponse(
                response = response,
                onSuccess = { data, datetime ->
                    _specificThreatsDetailData.value =
                        UIState.Success(data = data, isUpdating = datetime)
                },
                onError = { error ->
                    _specificThreatsDetailData.value = UIState.Error(error = error)
                },
            )
        }.launchIn(executionScope)
    }

    /**
     * On success, this records the first fetch time and publishes the data. It then re-filters
     * with the current option.
     */
    fun fetchOtherNewsRecords(){
        _otherNewsState.value = UIState.Loading
        newsDataFetchService.fetchOtherNewsData().onEach { response ->
            handleResponse(
                response = response,
                onSuccess = { data, _ ->
                              run {
                                  saveNewsFetchTime("news_data_fetch_other")
                                  _otherNewsState.value = UIState.Success(data = data)
                                  // This call must follow the Success assignment, because
                                  // getFilterNewsData does nothing unless otherNewsState is
                                  // already Success.
                                  getFilterNewsData(optionSelected.value)
                              }

                },
                onError = { error ->
                    _otherNewsState.value = UIState.Error(error = error)
                },
            )
        }.launchIn(executionScope)
    }

    private fun saveNewsFetchTime(key: String) {
        // Only stored when no fetch time has been saved yet
        val savedTime = SecuredPreferences.getLong(key, 0)
        if (savedTime == 0L) {
            executionScope.launch {
                SecuredPreferences.saveValue(
                    key = key,
                    value = Clock.System.now().toEpochMilliseconds()
                )
            }
        }
    }

    fun changeSelectedSwitchButton(selectedSwitch: NewsButtonState) {
        _newsSelectedTab.value = selectedSwitch
    }

    fun getFilterNewsData(filter: String){
        // When other news is Loading or Error, filterNewsState keeps its previous value.
        if(otherNewsState.value is UIState.Success){
            val data = (otherNewsState.value as UIState.Success).data
            var filterNews = data

            // filter is compared with the value stored under "All News", but below it is used as a
            // key. If it matches, the full list is kept. Otherwise, for example, a filter whose
            // key maps to "x" keeps only articles whose category is "x". A filter absent from the
            // map yields a null category, which keeps only articles with a null category.
            if (filter != NewsTag.newsTagList.get("All News")) {
                val category = NewsTag.newsTagList.get(filter)
                filterNews = filterNews.filter {
                    it.category == category
                }
            }
            _filterNewsState.value = filterNews
        }
    }

    fun setSelectedFilterOption(filter: String) {
        _optionSelected.value = filter
    }

    fun fetchForYouNewsData(){
        _forYouNewsData.value = UIState.Loading
        newsDataFetchService.fetchForYouNewsData().onEach { response ->
            handleResponse(
                response = response,
                onSuccess = { data, datetime ->
                    saveNewsFetchTime("news_data_fetch_foryou")
                    _forYouNewsData.value = UIState.Success(data = data, isUpdating = datetime)
                },
                onError = { error ->
                    _forYouNewsData.value = UIState.Error(error = error)
                },
            )
        }.launchIn(executionScope)
    }

    fun getNewsArticleData(newsId: Long): NewsArticle {
        // Throws ClassCastException if the for-you state is not Success, and
        // NoSuchElementException if no article has this id.
        return (_forYouNewsData.value as UIState.Success).data.first { it.id == newsId }
    }

    fun updateForYouPageSelectedFilters(filters: List<String>) {
        // The in-memory state updates at once. Persistence as a JSON string under "for_you_news"
        // happens later in executionScope.
        _forYouNewsDataFilterState.value = filters
        executionScope.launch {
            SecuredPreferences.saveValue(
                key = "for_you_news",
                value = Json.encodeToString(filters),
            )
        }
    }

    fun markNewsAsRead(id: String) {
        // The DAO call runs on the caller's thread, not in executionScope. It passes a fresh
        // entity carrying only the id and isRead = true.
        when(_newsSelectedTab.value) {
            NewsButtonState.FOR_YOU ->
                newsArticleDao.markForYouNewsAsRead(ForYouNewsArticleEntity().apply { this.id = id; this.isRead = true })
            NewsButtonState.OTHER ->
                newsArticleDao.markOtherNewsAsRead(OtherNewsArticlesEntity().apply { this.id = id; this.isRead = true })
        }
    }

    fun getNewsArticleReadStatus(id: String): Boolean {
        // A missing article, or a null isRead, results in false.
        return when(_newsSelectedTab.value) {
            NewsButtonState.FOR_YOU ->
                newsArticleDao.getForYouNewsArticleById(id)?.isRead
            NewsButtonState.OTHER ->
                newsArticleDao.getOtherNewsArticleById(id)?.isRead
        } ?: false
    }

    fun deleteOldNewsReadStatus(ids: List<String>) {
        // The tab is read when the coroutine runs, not when this method is called, so a tab change
        // in between picks the other table.
        executionScope.launch {
            when(_newsSelectedTab.value) {
                NewsButtonState.FOR_YOU ->
                    newsArticleDao.deleteForYouOldArticles(ids)
                NewsButtonState.OTHER ->
                    newsArticleDao.deleteOtherOldArticles(ids)
            }
        }
    }
}
