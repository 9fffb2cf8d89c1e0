/*
 * Sends HTTP requests through an injected Ktor client and decodes the responses into typed models
 * with kotlinx.serialization. Every public call first checks connectivity: post, getNewsList and
 * get throw NoNetworkException when offline, while loginRequest returns an error value instead.
 * post attaches a bearer token read from secured preferences and stamps each decoded item with the
 * measured call time. loginRequest maps non-OK statuses to DataError values through
 * handleApiError. get decodes either a list or a single object, depending on the shape of the
 * body.
 */
package com.landeto.execinsights.data.source.remote

import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.base.provideBaseUrl
import com.landeto.execinsights.base.provideLoginBaseUrl
import com.landeto.execinsights.base.provideNewsBaseUrl
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.NewsResponseModel
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.error.DataError
import com.landeto.execinsights.exception.NoNetworkException
import com.landeto.execinsights.module.createLogger
import com.landeto.execinsights.utils.INetworkStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom
import kotlin.reflect.KClass
import kotlin.time.TimeSource
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@OptIn(InternalSerializationApi::class)
class CxoNetworkApi(private val client: HttpClient) : ApiService, KoinComponent {
  /**
   * ignoreUnknownKeys lets responses carry fields the models do not declare without failing
   * decoding.
   */
  private val json =
    Json { ignoreUnknownKeys = true }

  /**
   * Resolved lazily through Koin, so an INetworkStatus binding must exist before the first request
   * is made.
   */
  private val networkConnection: INetworkStatus by inject()

  /**
   * The limit is appended as is, so getNewsList(20) requests this path ending in limit=20 on the
   * news base URL.
   */
  private val newsEndPoint = "/api-v2/cxo-mobile/news?limit="

  override suspend fun <T : Any> post(
    request: List<RequestObject>,
    endPoint: String,
    modelClass: KClass<T>,
  ): List<BaseResponse<T>> {
    if (!networkConnection.isNetworkConnectionAvailable()) {
      throw NoNetworkException("No Internet connection")
    }

    // Read on every call, so a token stored elsewhere is picked up by the next request.
    val accessToken = SecuredPreferences.getString("access_token", "") as String

    // Timing stops right after client.request returns, so reading and decoding the body are not
    // counted.
    val startTime = TimeSource.Monotonic.markNow()
    val response: HttpResponse =
      client.request {
        // The endpoint is trimmed of surrounding whitespace and joined to the base URL with one
        // slash.
        url("$provideBaseUrl/${endPoint.trim()}")
        setBody(request)
        headers {
          append(HttpHeaders.Authorization, "Bearer $accessToken")
        }
        method = HttpMethod.Post
      }

    val elapsedTime = startTime.elapsedNow()

    try {
      val bodyText = response.bodyAsText()
      val result =
        json.decodeFromString(ListSerializer(BaseResponse.serializer(modelClass.serializer())), bodyText)
      // copy changes only apiResponseTime, in whole milliseconds; a 250.7 ms call is stored as
      // 250.
      return result.map { it.copy(apiResponseTime = elapsedTime.inWholeMilliseconds) }
    } catch (ex: Exception) {
       createLogger().error("SERIALIZATION_ERROR", ex)
       // Rethrown, so the caller reports the failure instead of an empty success.
       throw ex
    }
    // Not reached: a body that cannot be read or parsed is rethrown above.
    val jsonEmptyResp = """[{
                |        "pageId": "",
                |        "widgetId": "",
                |        "entries": [],
                |        "apiResponseTime": 10,
                |        "status": "SUCCESS"
                |    }
                |]""".trimMargin()
    return json.decodeFromString(ListSerializer(BaseResponse.serializer(modelClass.serializer())), jsonEmptyResp)
  }

  override suspend fun <T : Any, K : Any> loginRequest(
    requestType: KClass<T>,
    request: T,
    endPoint: String,
    modelClass: KClass<K>,
  ): Response<K> {
    if (!networkConnection.isNetworkConnectionAvailable()) {
      return Response.Error(error = DataError.Network.NO_INTERNET)
    }

    // The request is encoded with the serializer of requestType, since T is known here only
    // through its KClass.
    val serializedRequest = json.encodeToString(requestType.serializer(), request)

    val response: HttpResponse =
      client.request {
        url("$provideLoginBaseUrl/${endPoint.trim()}")
        setBody(serializedRequest)
        method = HttpMethod.Post
      }
    // Any status other than 200, including other 2xx codes, is treated as a failure.
    if (response.status != HttpStatusCode.OK) {
      return Response.Error(error = handleApiError(errorCode = response.status.value))
    }
    try {
      // A decode failure is caught and falls through to the SERIALIZATION_ERROR result below.
      val resp = json.decodeFromString(modelClass.serializer(), response.bodyAsText())
      return Response.Success(data = resp)
    } catch (ex: Exception) {
    }
    return Response.Error(error = DataError.Network.SERIALIZATION_ERROR)
  }

  override suspend fun getNewsList(limit: Int): List<NewsResponseModel> {
    if (!networkConnection.isNetworkConnectionAvailable()) {
      throw NoNetworkException("No Internet connection")
    }
    val response: HttpResponse =
      client.request {
        url("$provideNewsBaseUrl$newsEndPoint$limit")
        method = HttpMethod.Get
      }
    // body() decodes with the client's own content negotiation, not the local json instance, and
    // the status is not checked first.
    return response.body()
  }

  override suspend fun <T : Any> get(
    endPoint: String,
    modelClass: KClass<T>,
    accessToken: String?,
    baseUrl: String,
  ): Response<Any> {
    if (!networkConnection.isNetworkConnectionAvailable()) {
      throw NoNetworkException("No Internet connection")
    }
    val response: HttpResponse =
      client.request {
        // When the flag is set, takeFrom parses the whole string into the URL builder and a JSON
        // Content-Type header is added. In both branches, Authorization is sent only when a token
        // is given.
        if (SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)) {
          url { takeFrom("$baseUrl/${endPoint.trim()}") }
          headers {
            append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
          }
        } else {
          url("$baseUrl/${endPoint.trim()}")
        }
        headers {
          accessToken?.let { append(HttpHeaders.Authorization, "Bearer $it") }
        }
        method = HttpMethod.Get
      }

    val result = response.bodyAsText()
    val finalResult =
      if (json.parseToJsonElement(result) is JsonArray) {
        json.decodeFromString(ListSerializer(modelClass.serializer()), result)
      } else {
        json.decodeFromString(modelClass.serializer(), result)
      }
    return Response.Success(data = finalResult)
  }

  /**
   * Branches are checked in order. 404 gives LOGIN_FAILED, 401 gives AUTH_FAILED, 429 gives
   * TOO_MANY_REQUEST and 408 gives REQUEST_TIMEOUT. Any 5xx code such as 503 gives SERVER_ERROR,
   * and anything else, such as 403, gives UNKNOWN_ERROR.
   */
  @Suppress("CyclomaticComplexMethod")
  private fun handleApiError(errorCode: Int): DataError =
    when {
      errorCode == HttpStatusCode.NotFound.value -> DataError.Login.LOGIN_FAILED
      errorCode == HttpStatusCode.Unauthorized.value -> DataError.Login.AUTH_FAILED
      errorCode == HttpStatusCode.TooManyRequests.value -> DataError.Login.TOO_MANY_REQUEST
      errorCode == HttpStatusCode.RequestTimeout.value -> DataError.Network.REQUEST_TIMEOUT
      errorCode in 500..599 -> DataError.Network.SERVER_ERROR
      else -> DataError.Network.UNKNOWN_ERROR
    }
}
