/*
 * Draws a white, padded, top-aligned screen with a line chart of the entry series, followed by up
 * to three segment cards in a fixed order. Each card is tied to a position in
 * lineChartDataPointList: index 0 is the user's score, index 1 the peer group and index 2 the
 * cloud group. A card shows only when its inner list exists and is non-empty. The data points only
 * decide which cards appear; their values are never passed to the cards.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.experience.DigitalExperienceGraphSegmentCard
import com.landeto.execinsights.android.ui.component.experience.DigitalExperienceLineChartCard
import com.landeto.execinsights.model.LineChartDataPoint

/**
 * Both parameters are read-only inputs, and nothing here holds state, so recomposition with new
 * lists simply re-evaluates which cards show.
 */
@Composable
fun DigitalExperienceScoreDetailsUI(
    lineChartDataPointList: List<List<LineChartDataPoint>>,
    digitalExperienceScore: List<List<Entry>>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.defaultDimens.extraLarge)
                .fillMaxSize()
                .background(Color.White)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The chart always receives the whole entry series, so it still renders when every
            // segment list is missing or empty.
            DigitalExperienceLineChartCard(digitalExperienceScore = digitalExperienceScore)
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge2))
            // getOrNull keeps a short outer list from throwing; for example, a list of size 1
            // yields null at indexes 1 and 2, so only this first card can show.
            val yourScoreList = lineChartDataPointList.getOrNull(0)
            if (yourScoreList != null && yourScoreList.isNotEmpty()) {
                // With legendItemRequired false, no legend text or colour is supplied for this
                // card, unlike the other two.
                DigitalExperienceGraphSegmentCard(
                    text = stringResource(R.string.digital_experience_segment_your_score),
                    legendItemRequired = false,
                    tagIdentifier = Pair("", stringResource(R.string.tag_digital_xp_score_description)),
                )

                // The spacer sits inside the branch, so a skipped card leaves no extra gap.
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
            }

            val peerGroupList = lineChartDataPointList.getOrNull(1)
            if (peerGroupList != null && peerGroupList.isNotEmpty()) {
                DigitalExperienceGraphSegmentCard(
                    text = stringResource(R.string.digital_experience_segment_peer_group),
                    legendItemRequired = true,
                    legendText = stringResource(R.string.peer_group),
                    legendColor = CustomColor.legendPeerGroupColor,
                    tagIdentifier = Pair(stringResource(R.string.tag_digital_xp_score_description_peer), stringResource(R.string.tag_digital_xp_score_description_peer_text)),
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
            }

           // Same index-based gating as above, for the third position.
           val cloudGroupList = lineChartDataPointList.getOrNull(2)
           if (cloudGroupList != null && cloudGroupList.isNotEmpty()) {
               // As the last card, it has no spacer after it, so the column ends at this card.
               DigitalExperienceGraphSegmentCard(
                   text = stringResource(R.string.digital_experience_segment_cloud_group),
                   legendItemRequired = true,
                   legendText = stringResource(R.string.could_group),
                   legendColor = CustomColor.darkGreen,
                   tagIdentifier = Pair(stringResource(R.string.tag_digital_xp_score_description_cloud), stringResource(R.string.tag_digital_xp_score_description_cloud_text)),
               )
            }
        }
    }
}
