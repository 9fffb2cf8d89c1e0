/*
 * Lays out one line with two values, traffic then transaction, joined by a comma, all in the same
 * light contrast color and thin style. Each piece is its own Text, so tests can address it by a
 * tag built from identifier and index.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textNormalThinStyle

/**
 * index and identifier feed only the test tags and do not change what is shown.
 */
@Composable
fun TrafficAndTransactionIncidentRowTile(
  trafficValue: String,
  transactionValue: String,
  index: Int = 0,
  identifier: String = "",
) {
  Row(
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start,
  ) {
    // The tag is formatted from a string resource, with identifier as the first argument and index
    // as the second.
    Text(
      text = trafficValue,
      modifier = Modifier
        .addTestTag(
          tag = stringResource(
            id = R.string.tag_traffic_with_index,
            identifier,
            index,
          ),
        ),
      color = CustomColor.lightContrastTextColor,
      style = textNormalThinStyle,
    )
    Text(
      text = ", ",
      modifier = Modifier
        .addTestTag(
          tag = stringResource(
            id = R.string.tag_comma,
            identifier,
            index,
          ),
        ),
      color = CustomColor.lightContrastTextColor,
      style = textNormalThinStyle,
    )
    // This text uses the same tag resource and arguments as the traffic text, so both values carry
    // the same tag.
    Text(
      text = transactionValue,
      modifier = Modifier
        .addTestTag(
          tag = stringResource(
            id = R.string.tag_traffic_with_index,
            identifier,
            index,
          ),
        ),
      color = CustomColor.lightContrastTextColor,
      style = textNormalThinStyle,
    )
  }
}
