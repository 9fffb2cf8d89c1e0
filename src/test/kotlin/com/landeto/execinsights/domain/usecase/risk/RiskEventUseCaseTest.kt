/*
 * Checks, with demo data and no server, that RiskEventUseCase copies the first event's curr_score
 * and prev_score into currScore and prevScore.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.di.TestDataLayer
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RiskEventUseCaseTest {
    @After
    fun tearDown() { stopKoin() }

    @Test
    fun currentAndPreviousScoresComeFromCurrScoreAndPrevScore() = runBlocking {
        TestDataLayer.start("demo_available" to true)
        // single() fails unless the flow emits exactly one value.
        val events = GlobalContext.get().get<RiskEventUseCase>().invoke(emptyList()).single()
        // The demo data's first event: "curr_score": 22.588, "prev_score": 19.915
        val first = (events as Response.Success).data.first().riskEvent
        // The values are paired so one assertion covers both fields, and the order matters:
        // current first, then previous.
        assertEquals(22.588 to 19.915, first.currScore to first.prevScore)
    }
}
