/*
 * Renders a risk tile where the user swipes through entities, one chart for each entry of data,
 * with a row of page dots below the pager. A RiskViewModel is fetched from Koin and asked once to
 * start a child span for this tile. The pager's page count and the number of dots both come from
 * data.size, so they stay in step. The dot matching pagerState.currentPage is flagged as selected.
 * When isUpdating is true, an UpdateState indicator is added after the card, aligned to the end.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.CustomIndicator
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.risk.RiskEntityDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun RiskYourEntitiesCardUI(
    isUpdating: Boolean,
    data: List<RiskEntityDataModel>,
) {
    val model: RiskViewModel = koinViewModel()
    // Keyed on Unit, so the span starts when the tile enters composition and not on each
    // recomposition caused by isUpdating or data changing; it runs again only if the tile leaves
    // and re-enters composition.
    LaunchedEffect(Unit) {
        model.startChildSpan("Tile-Risk Your Entity")
    }
    // The pager reads the pageCount lambda, so a new data list changes the page count; an empty
    // list gives zero pages and no dots.
    val pagerState =
        rememberPagerState(
            pageCount = {
                data.size
            },
        )

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier =
                Modifier
                    .padding(AppDimens.defaultDimens.extraLarge)
                    .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.your_entities),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_your_entities_title)),
                    color = CustomColor.contrastTextColor,
                    style = header1,
                )

                // page always lies in 0 until data.size, so data[page] stays in range; for
                // example, three entities give pages 0, 1 and 2.
                HorizontalPager(state = pagerState) { page ->
                    RiskYourEntitiesChartUI(data[page])
                }

                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))

                        // The row takes 40 percent of the height offered by the enclosing column.
                        Row(
                            modifier =
                                Modifier
                                    .addTestTag(stringResource(R.string.tag_your_entities_navigation))
                                    .fillMaxHeight(0.4f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Only the dot whose index equals the current page gets true; swiping
                            // from page 0 to page 1 moves the flag from the first dot to the
                            // second.
                            repeat(data.size) { i ->
                                CustomIndicator(
                                    pagerState.currentPage == i,
                                    CustomColor.subTitleGray,
                                    CustomColor.dimColor,
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is a sibling of the padded Box in the outer Column rather than a child of it, so
        // the card's extraLarge padding does not apply to the update state.
        if (isUpdating) {
            Box(
                modifier = Modifier.align(Alignment.End),
                contentAlignment = Alignment.TopStart,
            ) {
                UpdateState()
            }
        }
    }
}
