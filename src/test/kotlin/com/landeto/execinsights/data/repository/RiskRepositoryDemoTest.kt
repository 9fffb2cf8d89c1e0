/*
 * Checks that when demo_available is set, RiskRepository.fetchRiskScoreData emits one Success.
 * That Success holds a single entry with score 62.71 and peer score 78.22, and no server is
 * started.
 */
package com.landeto.execinsights.data.repository

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.di.TestDataLayer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RiskRepositoryDemoTest {
    @After
    fun tearDown() { stopKoin() }

    @Test
    fun demoModeAnswersFromTheMockDataWithoutAServer() = runBlocking {
        // Only demo_available is stored, because start clears every other preference. No token or
        // org id is present.
        TestDataLayer.start("demo_available" to true)
        val answer = GlobalContext.get().get<RiskRepository>().fetchRiskScoreData(emptyList()).toList().single()
        val score = (answer as Response.Success).data.single().entries.single()
        assertEquals(62.71 to 78.22, score.score to score.peerScore)
    }
}
