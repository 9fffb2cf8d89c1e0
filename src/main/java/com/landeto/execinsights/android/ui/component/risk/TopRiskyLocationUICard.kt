/*
 * Composable card that plots the top risky locations as map markers, with a title, a one-line
 * legend and an update indicator. The location list is turned into marker data by
 * Utils.extractMarkerInfoFromTopRiskyLocations, wrapped in MarkerListDetail and handed to
 * MapViewWithMarker. Map and marker taps both call onClick, but only when isNotDemoMode is false.
 * When the card first enters composition, it starts a child span on a RiskViewModel obtained from
 * Koin. While isUpdating is true, UpdateState is drawn in the bottom-end corner over the content.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Taps are ignored when isNotDemoMode is true. The list is read fresh on every recomposition, and
 * an empty list simply yields a MarkerListDetail with no marker data.
 */
@Composable
fun TopRiskyLocationUICard(
    isNotDemoMode: Boolean,
    onClick: () -> Unit,
    topRiskyLocationList: List<TopRiskyLocationDataModel>,
    isUpdating: Boolean
) {
    // The same tag string feeds the card tag, so the card, column, title and map share one
    // identifier family in UI tests.
    val topRiskyLocationTag =
        stringResource(id = R.string.tag_top_risky_location)
    val riskModel: RiskViewModel = koinViewModel()
    // With Unit as the key, the effect runs once each time the card enters composition.
    // Recomposing with a new list or a new isUpdating value does not start another span.
    LaunchedEffect(Unit) {
        val tileTitle = "Tile-Top Risky location"
        riskModel.startChildSpan(tileTitle)
    }
    // Border comes before padding and background, so the border covers the full bounds. The white
    // background fills only the area above the extraSmall bottom inset.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .border(
                    BorderStroke(AppDimens.defaultDimens.minor, CustomColor.dimColor),
                    shape =
                        RoundedCornerShape(
                            AppDimens.defaultDimens.normal
                        )
                )
                .padding(bottom = AppDimens.defaultDimens.extraSmall)
                .background(CustomColor.white)
                .addTestTag(stringResource(id = R.string.tag_card, topRiskyLocationTag)),
        contentAlignment = Alignment.TopStart
    ) {
        // The column is tagged with the bare tag_top_risky_location string, while the title wraps
        // that same string in tag_title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.large)
                .addTestTag(stringResource(id = R.string.tag_top_risky_location))
                .wrapContentHeight()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.top_risky_location),
                style = header1,
                modifier = Modifier.addTestTag(
                    stringResource(
                        id = R.string.tag_title,
                        stringResource(id = R.string.tag_top_risky_location)
                    )
                ),
                color = Color.Black
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))



            // The marker list is rebuilt on every recomposition because it is not remembered.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // markers
                val markerListDetail =
                    MarkerListDetail(
                        Utils.extractMarkerInfoFromTopRiskyLocations(topRiskyLocationList)
                    )

                // Remembering on both keys keeps the same lambda instance between recompositions,
                // so MapViewWithMarker sees a stable callback until the flag or onClick changes.
                // Example: isNotDemoMode = false gives a tap that calls onClick; true gives a tap
                // that does nothing.
                val onMapClick: () -> Unit = remember(key1 = isNotDemoMode, key2 = onClick) {
                    {
                        if (!isNotDemoMode) {
                            onClick()
                        }
                    }
                }

                // Uses the same gate as the map tap. The tapped MarkerInfo is discarded, so every
                // marker leads to the same onClick.
                val onMarkerClick: (MarkerInfo) -> Unit =
                    remember(key1 = isNotDemoMode, key2 = onClick) {
                        {
                            if (!isNotDemoMode) {
                                onClick()
                            }
                        }
                    }
                val topRiskyLocationMapView = stringResource(id = R.string.tag_top_risky_location)
                // The map height comes from the dataCenterConnectorsMapView dimension, and its tag
                // reuses the top risky location tag string.
                MapViewWithMarker(
                    markerListDetails = markerListDetail,
                    onMapClick = onMapClick,
                    onMarkerClick = onMarkerClick,
                    mapStyle = MapStyle(
                        true,
                        tagIdentifier = topRiskyLocationMapView,
                        mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView
                    )
                )
            }


            // The legend row sits below the map and pairs an icon with its explanatory label.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The icon aligns itself to the vertical center, which overrides the row's top
                // alignment for this child only.
                Image(
                    painterResource(id = R.drawable.ic_bubble_mid),
                    contentDescription = "content description",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .addTestTag(
                            stringResource(
                                id = R.string.tag_title,
                                stringResource(id = R.string.tag_top_risky_location_legend_icon)
                            )
                        ),

                    )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.large))
                // The label is capped at one line and ends in an ellipsis when the text is too
                // long for the row width.
                Text(
                    text = stringResource(id = R.string.top_risky_legend_item),
                    style = label, modifier = Modifier.addTestTag(
                        stringResource(
                            id = R.string.tag_title,
                            stringResource(id = R.string.tag_top_risky_location_legend)
                        )
                    ),
                    color = CustomColor.riskArcRiskTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

        }
        // This box is aligned to the outer box's bottom-end corner, so the indicator overlays the
        // card instead of pushing the content down.
        Box(
            modifier = Modifier.align(Alignment.BottomEnd),
            contentAlignment = Alignment.TopStart
        ) {
            // When isUpdating is false, the box is empty and takes no visible space.
            if (isUpdating)
                UpdateState()
        }
    }
}
