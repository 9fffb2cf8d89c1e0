/*
 * Checks two shared Compose components under Robolectric. The first test checks that TreemapChart
 * sizes each tile in proportion to its value. The second checks that the retry text of
 * ErrorLoadingCard calls its onClick callback. Each test sets its own content on the compose rule
 * and then queries nodes by tag or by text.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.height
import androidx.compose.ui.unit.width
import by.renvetor.treemapchart.compose.TreemapChart
import by.renvetor.treemapchart.core.tree.tree
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonComponentsTest {
    @get:Rule val compose = createComposeRule()

    @Test fun treemapLaysItemsOutInProportionToTheirValues() {
        val data = tree(10.0) { node(6.0); node(3.0); node(1.0) }
        compose.setContent {
            TreemapChart(data, { it }, Modifier.size(100.dp)) { Box(Modifier.fillMaxSize().testTag(it.toString())) }
        }
        // Each area is the tile's width times its height, in dp, taken from its bounds in the
        // root.
        val areas = listOf(6.0, 3.0, 1.0).map { v ->
            compose.onNodeWithTag(v.toString()).getBoundsInRoot().let { (it.width.value * it.height.value).toDouble() }
        }
        // Compares area per unit of value, with a tolerance of a tenth of that unit. If the tiles
        // fill the 100 by 100 dp box, the areas are about 6000, 3000 and 1000. That gives 1000 per
        // unit and a tolerance of 100.
        assertEquals(areas[0] / 6, areas[1] / 3, areas[0] / 60)
        assertEquals(areas[0] / 6, areas[2] / 1, areas[0] / 60)
    }

    @Test fun errorLoadingCardRetryCallsBack() {
        var retried = false
        compose.setContent { ErrorLoadingCard(onClick = { retried = true }) }
        // The node must be clickable and contain the retry text. The OnClick semantics action is
        // invoked directly rather than through touch input.
        compose.onNode(hasClickAction() and hasText("Please try again", substring = true)).performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(true, retried)
    }
}
