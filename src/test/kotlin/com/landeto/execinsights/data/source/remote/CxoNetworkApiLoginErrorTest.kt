/*
 * Checks how ApiService.loginRequest turns HTTP status codes into errors. A local HttpServer
 * answers each request with the status its path ends in. Each code must then map to its expected
 * DataError.Login or DataError.Network value. The try block starts Koin only after the server and
 * base URL are set, and the finally block undoes all three.
 */
package com.landeto.execinsights.data.source.remote

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.request.RegistrationRequest
import com.landeto.execinsights.data.response.RegistrationResponse
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.di.TestDataLayer
import com.landeto.execinsights.error.DataError
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class CxoNetworkApiLoginErrorTest {
    @Test
    fun mapsTheRegistrarStatusCodesToLoginErrors() = runBlocking {
        // Answers each request with the status code its path ends with.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A length of -1 sends headers with no body. For example, the path /registrar/429
            // returns status 429.
            createContext("/") { it.sendResponseHeaders(it.requestURI.path.substringAfterLast('/').toInt(), -1); it.close() }
            start()
        }
        // The login base URL property points at the port the server was given; binding to port 0
        // lets the system choose a free one.
        System.setProperty("insights.loginBaseUrl", "http://127.0.0.1:${server.address.port}/registrar")
        try {
            TestDataLayer.start()
            val api = GlobalContext.get().get<ApiService>()
            val expected = mapOf(
                401 to DataError.Login.AUTH_FAILED, 404 to DataError.Login.LOGIN_FAILED,
                429 to DataError.Login.TOO_MANY_REQUEST, 500 to DataError.Network.SERVER_ERROR,
                503 to DataError.Network.SERVER_ERROR
            )
            expected.forEach { (code, error) ->
                val answer = api.loginRequest(RegistrationRequest::class, RegistrationRequest("ceo@acme.example"), "$code", RegistrationResponse::class)
                // The message names the code, so a failure shows which mapping differed.
                assertEquals("HTTP $code", Response.Error(error), answer)
            }
        } finally {
            // This runs even when an assertion fails, so the server, Koin and the property do not
            // carry into later tests.
            server.stop(0); stopKoin(); System.clearProperty("insights.loginBaseUrl")
        }
    }
}
