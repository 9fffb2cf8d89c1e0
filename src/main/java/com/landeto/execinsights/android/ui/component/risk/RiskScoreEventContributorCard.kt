/*
 * Renders the risk score event contributor section from a UIState. It shows a shimmer while
 * loading, a retry sheet on error, a no-data card when a successful list is empty, and otherwise
 * the populated list. The list view draws a title and then one row per model, with dividers
 * between rows. While the success state reports that it is updating, an update indicator is
 * overlaid in the bottom-end corner. Each row shows the policy, the event time and a bucket chip,
 * whose border colour comes from matching the bucket text without regard to case.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textExtraLargeSemiBoldStyle
import com.landeto.execinsights.android.utils.textLargeNormal
import com.landeto.execinsights.android.utils.textLargeThinStyle
import com.landeto.execinsights.model.risk.RiskScoreEventContributorModel
import com.landeto.execinsights.viewmodel.UIState

/**
 * Public entry point. The retry callback is only invoked from the error sheet. Any UIState subtype
 * other than Loading, Error or Success draws nothing.
 */
@Composable
fun RiskScoreEventContributorCard(
    uiState: UIState<List<RiskScoreEventContributorModel>>,
    retryAction: () -> Unit,
) {
    when (uiState) {
        is UIState.Loading -> {
            // Shows five placeholder rows no matter how many items eventually arrive.
            ListShimmer(count = 5)
        }

        is UIState.Error -> {
            // The lambda wraps retryAction, so a tap on the sheet triggers a fresh load in
            // whatever the caller supplies.
            ErrorLoadingSheet(onClick = { retryAction() })
        }

        is UIState.Success -> {
            // An empty successful result gets a no-data card under the same title string, rather
            // than a heading with no rows beneath it.
            if (uiState.data.isEmpty()) {
                ErrorLoadingCard(
                    title = stringResource(id = R.string.risk_asset_score_event_contributor),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                // Carries the isUpdating flag through so existing data stays on screen during a
                // refresh instead of falling back to the shimmer.
                RiskAssetScoreEventContributorUI(
                    isUpdating = uiState.isUpdating,
                    list = uiState.data
                )
            }
        }

        else -> {
            // ignore
        }
    }
}

@Composable
private fun RiskAssetScoreEventContributorUI(isUpdating: Boolean, list: List<RiskScoreEventContributorModel>) {
    // Base tag string that is formatted into the segment and title test tags below. UI tests
    // locate this section through those tags.
    val tag = stringResource(id = R.string.tag_risk_score_event_contributor)
    // The outer Box lets the update indicator sit on top of the column rather than taking layout
    // space after it.
    Box {
        Column(
            modifier = Modifier
                .background(color = CustomColor.white)
                .padding(AppDimens.defaultDimens.extraLarge)
                .addTestTag(stringResource(id = R.string.tag_segment_ctrl, tag))
        ) {

            Text(
                text = stringResource(id = R.string.risk_asset_score_event_contributor),
                modifier = Modifier.addTestTag(stringResource(id = R.string.tag_title, tag)),
                style = header1
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            // The position from forEachIndexed is passed to each row, where it becomes part of
            // that row's test tags.
            list.forEachIndexed { index, eventItem ->
                RiskScoreEventContributorItemUI(
                    index = index,
                    model = eventItem
                )
                // Dividers appear only between rows. For a list of three, dividers follow indices
                // 0 and 1, and none follows index 2.
                if (index != list.size - 1) {
                    HorizontalDivider(thickness = AppDimens.defaultDimens.mini, color = CustomColor.dimColor)
                }
            }
        }

        // The indicator is drawn after the column, so it paints above the list content in the
        // bottom-end corner.
        if (isUpdating) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large)
            ) {
                UpdateState()
            }
        }
    }
}

/**
 * The identifier defaults to empty and the list view never passes one, so sibling rows' test tags
 * differ only by index.
 */
@Composable
private fun RiskScoreEventContributorItemUI(
    index: Int,
    model: RiskScoreEventContributorModel,
    identifier: String = ""
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(AppDimens.defaultDimens.normal2)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Fixed-size rounded blue bar that marks the start of the row, centred vertically
            // against the text column.
            Box(
                modifier = Modifier
                    .width(AppDimens.defaultDimens.normal)
                    .height(AppDimens.defaultDimens.riskyEventBlueBarHeight)
                    .background(CustomColor.blue, shape = RoundedCornerShape(AppDimens.defaultDimens.small))
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal2))

            Column() {
                // The tag is built from the identifier and the index, so each row's policy text
                // gets a distinct tag.
                Text(
                    text = model.policy,
                    modifier = Modifier
                        .wrapContentWidth()
                        .addTestTag(stringResource(id = R.string.tag_text_with_index, identifier, index)),
                    style = textExtraLargeSemiBoldStyle
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))

                // The event time is shown exactly as the model holds it; no formatting is applied
                // here.
                Text(
                    text = model.eventTime,
                    modifier = Modifier
                        .addTestTag(stringResource(id = R.string.tag_subtext_index, identifier, index)),
                    style = textLargeThinStyle
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

                // The Card wraps its content, so the chip hugs the bucket text. Its border colour
                // depends on the bucket value.
                Card(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(AppDimens.defaultDimens.minor),
                    border = BorderStroke(AppDimens.defaultDimens.mini, color = getRiskEventColor(model.bucket))
                ) {
                    Box(
                        modifier = Modifier
                            .background(color = CustomColor.lightPeach)
                            .padding(AppDimens.defaultDimens.small)
                    ) {
                        Text(
                            text = model.bucket,
                            color = CustomColor.mulBerryMaroon,
                            style = textLargeNormal
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both sides are lowercased, so "Malware" and "malware" both match MALWARE. Any other text,
 * including an empty string, falls through to red.
 */
private fun getRiskEventColor(event: String): Color {
    return when {
        event.lowercase() == "MALWARE".lowercase() -> CustomColor.lightYellow
        event.lowercase() == "INFECTED".lowercase() -> CustomColor.darkOrange
        else -> CustomColor.redColor
    }
}
