/*
 * Shows a bordered card with a title and a map of markers built from the given score entries, plus
 * an indicator while data refreshes. The entries are turned into markers with the current Context
 * and passed to the map together with a fixed list of three quality categories. Tapping the
 * column, the map or any marker calls the same onClick callback. The isUpdating flag only decides
 * whether the indicator is drawn in the card's bottom-end corner.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.CategoryItemInfo
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.data.response.ZDXScoreEntries

/**
 * onClick is wired to three places: the column's clickable, onMapClick and onMarkerClick. Each of
 * them calls it with no arguments, so the caller cannot tell which one was tapped.
 */
@Composable
fun ZDXScoreCardUI(
    onClick: () -> Unit,
    zdxScoreList: List<ZDXScoreEntries>,
    isUpdating: Boolean
) {

    // The card and both inner containers set a white background, so the card stays white whatever
    // the Card's own container colour is.
    Card(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(color = CustomColor.white),
        border = BorderStroke(AppDimens.defaultDimens.mini, CustomColor.dimColor)

    ) {
        // This Box stacks the content column and the update overlay. The overlay is declared
        // later, so it draws on top of the column, placed inside the large padding.
        Box(
            modifier = Modifier
                .background(color = CustomColor.white)
                .padding(AppDimens.defaultDimens.large),
        ) {
            // The clickable is on the whole column, so taps on the title or the spacer also
            // trigger onClick, not just taps on the map.
            Column(
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_your_zdx_score))
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(color = Color.White)
                    .clickable {
                        onClick()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title's test tag is the tag_title string resource formatted with the card's
                // own tag string as its argument.
                Text(
                    text = stringResource(R.string.your_zdx_score),
                    color = Color.Black,
                    style = header1,
                    modifier = Modifier.addTestTag(
                        stringResource(
                            R.string.tag_title,
                            stringResource(R.string.tag_your_zdx_score)
                        )
                    ),
                    )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                // This list is rebuilt on every recomposition. It is passed to MarkerListDetail in
                // the order Poor, Average, Good, taking each text and colour from
                // Constant.ZdxScoreQuality.
                val listInfo = listOf(
                    CategoryItemInfo(Constant.ZdxScoreQuality.Poor.text, Constant.ZdxScoreQuality.Poor.color),
                    CategoryItemInfo(Constant.ZdxScoreQuality.Average.text, Constant.ZdxScoreQuality.Average.color),
                    CategoryItemInfo(Constant.ZdxScoreQuality.Good.text, Constant.ZdxScoreQuality.Good.color)
                )
                Box(modifier = Modifier
                    .fillMaxSize()
                    .addTestTag(stringResource(R.string.tag_your_zdx_score_mapview))
                ) {
                    // The markers are recomputed from zdxScoreList on every recomposition, because
                    // the extraction call is not remembered.
                    MapViewWithMarker(
                        MarkerListDetail(
                            markers = with(LocalContext.current) {
                                Utils.extractMarkerInfoFromZDXScore(zdxScoreList, this)
                            },
                            categoryItemList = listInfo
                        ),
                        onMapClick = {
                            onClick()
                        },
                        onMarkerClick = {
                            onClick()
                        },
                        mapStyle = MapStyle(
                            shapeRounded = true,
                            tagIdentifier = stringResource(R.string.tag_your_zdx_score),
                            mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView,
                            mapMarkerCenter = true,
                        )
                    )
                }
            }

            // The wrapper Box stays in the layout even when nothing is updating; it is then simply
            // empty.
            Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                // UpdateState is composed only while isUpdating is true, and it leaves the
                // composition as soon as the flag turns false.
                if(isUpdating){
                    UpdateState()
                }
            }
        }
    }
}
