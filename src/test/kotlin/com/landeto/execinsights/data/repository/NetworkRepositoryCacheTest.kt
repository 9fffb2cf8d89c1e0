/*
 * Runs NetworkRepository against a StandInServer. With a valid token, the answer is decoded and
 * then returned again after the server stops. With an expired token, the reply gives
 * SERIALIZATION_ERROR on both calls. Each test seeds preferences through TestDataLayer, clears
 * AppCacheDataBase, and takes the repository from the Koin global context. tearDown stops Koin and
 * the server so that the next test builds a fresh graph.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.constant.Fields
import com.landeto.execinsights.constant.PageIds
import com.landeto.execinsights.constant.ViewIds
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.Filter
import com.landeto.execinsights.data.request.RequestObjectProvider
import com.landeto.execinsights.data.source.database.AppCacheDataBase
import com.landeto.execinsights.di.TestDataLayer
import com.landeto.execinsights.error.DataError
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class NetworkRepositoryCacheTest {
    /**
     * The server starts when the class is constructed, and JUnit creates one instance per test.
     * The first test stops the server itself, so tearDown wraps its own stop in runCatching.
     */
    private val server = StandInServer().start()

    @After
    fun tearDown() { stopKoin(); runCatching { server.stop() } }

    /**
     * This is one widget request for discovered devices over the last seven days, ordered by
     * device count ascending.
     */
    private val request = listOf(
        RequestObjectProvider.createRequestObject(
            PageIds.NETWORKING, ViewIds.DEVICE_AGG, WidgetIds.NETWORKING_DEVICES_DISCOVERED,
            listOf(Fields.DEVICE_COUNT, Fields.DEVICE_TYPE_ID), filter = Filter(duration = "LAST_7_DAYS"),
            orderBy = mapOf(Fields.DEVICE_COUNT.value to "ASC")
        )
    )

    /** The app's repository, signed in to Acme with a token that expires at [exp] (seconds), its cache empty. */
    private fun repositoryWithTokenExpiringAt(exp: Long): NetworkRepository {
        // TestDataLayer.start clears all preferences first, so the token and org id given here are
        // the only values stored.
        TestDataLayer.start("access_token" to server.token("ceo@acme.example", "10001", exp), "org_id" to "10001")
        // Emptying the cache keeps an answer left by an earlier test from satisfying the first
        // call.
        AppCacheDataBase.clearCache()
        return GlobalContext.get().get<NetworkRepository>()
    }

    @Test
    fun answersDecodedFromTheServerThenFromTheCache() = runBlocking {
        // The expiry is one hour ahead in epoch seconds, so the token stays valid for the whole
        // test.
        val repository = repositoryWithTokenExpiringAt(System.currentTimeMillis() / 1000 + 3600)
        val fromServer = (repository.fetchDeviceDiscoverData(request).toList().single() as Response.Success).data.single()
        assertEquals("networking & connectivity" to 61L, fromServer.entries.first().let { it.deviceType to it.count })

        // With the server stopped, the second call can succeed only from what the first call
        // stored.
        server.stop()
        val fromCache = repository.fetchDeviceDiscoverData(request).toList().single() as Response.Success
        assertEquals(fromServer.entries, fromCache.data.single().entries)
    }

    @Test
    fun anAnswerThatIsNotTheWidgetListIsAnErrorAndIsNotCached() = runBlocking {
        // The server refuses an expired token with a 401 and "{}".
        val repository = repositoryWithTokenExpiringAt(System.currentTimeMillis() / 1000 - 60)
        // The expiry is sixty seconds in the past, so the server rejects the token. A body that is
        // not the widget list surfaces as SERIALIZATION_ERROR.
        assertEquals(listOf(Response.Error(DataError.Network.SERIALIZATION_ERROR)), repository.fetchDeviceDiscoverData(request).toList())
        // The repeated call fails the same way instead of returning data, which shows that the
        // failed answer left nothing in the cache.
        assertEquals(listOf(Response.Error(DataError.Network.SERIALIZATION_ERROR)), repository.fetchDeviceDiscoverData(request).toList())
    }
}
