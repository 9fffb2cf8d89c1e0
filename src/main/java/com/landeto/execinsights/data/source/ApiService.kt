/*
 * Declares the app's suspend network calls: a POST of a request list returning BaseResponse
 * wrappers, a typed login request, a news fetch bounded by limit, and a GET against a given base
 * URL. Each KClass parameter gives implementations the model type at run time.
 */
package com.landeto.execinsights.data.source

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.NewsResponseModel
import kotlin.reflect.KClass

interface ApiService {
    suspend fun <T : Any> post(request: List<RequestObject>, endPoint: String, modelClass: KClass<T>): List<BaseResponse<T>>

    suspend fun <T : Any, K : Any> loginRequest(requestType: KClass<T>, request: T, endPoint: String, modelClass: KClass<K>): Response<K>

    suspend fun getNewsList(limit: Int): List<NewsResponseModel>

    suspend fun <T : Any> get(endPoint: String, modelClass: KClass<T>, accessToken: String?, baseUrl: String): Response<Any>
}
