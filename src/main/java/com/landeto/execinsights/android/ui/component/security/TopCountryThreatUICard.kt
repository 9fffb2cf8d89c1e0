/*
 * Renders a white card with a title and a map whose markers are built from the top-country threat
 * list by Utils.extractMarkerInfoFromTopCountry. Taps on the card body, on the map and on any
 * marker all call the same onClick. An outer Box stacks the card content with an UpdateState
 * indicator that appears only while isUpdating is true, so the card stays visible during a
 * refresh.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.TopCountryThreatsModel

/**
 * Stateless: the list and the updating flag come from the caller, and the card recomposes when
 * either changes.
 */
@Composable
fun TopCountryThreatUICard(
  onClick: () -> Unit,
  topCountryThreatList: List<TopCountryThreatsModel>,
  isUpdating: Boolean
) {
  Box {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier = Modifier
        .addTestTag(stringResource(id = R.string.tag_top_country_threat))
        .fillMaxWidth()
        .wrapContentHeight()
        .background(Color.White)
        .clickable { onClick() }
    ) {
      // The title's test tag is the tag_title format string filled with the card's own tag, so it
      // is derived from the Column's tag.
      Text(
        modifier = Modifier.addTestTag(
          stringResource(
            R.string.tag_title,
            stringResource(id = R.string.tag_top_country_threat)
          )
        ),
        text = stringResource(id = R.string.top_country_with_threat),
        color = Color.Black,
        style = header1
      )
      Spacer(Modifier.height(AppDimens.defaultDimens.large))
      Box(
        Modifier.fillMaxSize()
      ) {
        // The positional lambda and onMarkerClick both forward to onClick. The map reuses the
        // card's tag as its tagIdentifier and takes its height from mapViewHeightLanding.
        MapViewWithMarker(
          MarkerListDetail(
            Utils.extractMarkerInfoFromTopCountry(topCountryThreatList)
          ),
          { onClick() },
          onMarkerClick = { onClick() },
          mapStyle = MapStyle(
            shapeRounded = true,
            tagIdentifier = stringResource(id = R.string.tag_top_country_threat),
            mapViewHeight = AppDimens.defaultDimens.mapViewHeightLanding
          )
        )
      }
    }
    // Declared after the Column, so it draws above the card at the bottom-end corner. When
    // isUpdating is false, this Box stays empty.
    Box(modifier = Modifier.align(Alignment.BottomEnd)) {
      if (isUpdating) {
        UpdateState()
      }
    }
  }
}
