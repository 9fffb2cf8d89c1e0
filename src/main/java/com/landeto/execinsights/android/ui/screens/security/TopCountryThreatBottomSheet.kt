/*
 * Shows the threat breakdown for one country in a bottom sheet. The country name and total threat
 * count come from the model passed in, and the per-category rows come from the detail state held
 * by SecurityViewModel. That state picks what is shown: Loading shows a shimmer placeholder,
 * Success shows the details, and Error shows a retry card that asks the view model to fetch again
 * for the selected country code. Any other state shows nothing.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.TopCountryThreatShimmerEffect
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.model.TopCountryThreatsDetailModel
import com.landeto.execinsights.model.TopCountryThreatsModel
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun TopCountryThreatBottomSheet(
    topCountryThreatsModel: TopCountryThreatsModel,
) {
    // Koin resolves the view model for the current ViewModelStoreOwner. The selected country code
    // and the detail state are both read from this one instance.
    val securityViewModel = koinViewModel<SecurityViewModel>()

    // This stays a State rather than a delegated value. Its value is read only inside the retry
    // lambda, so a retry uses the code selected at click time, not the code seen at composition.
    val topCountryThreatSelectedCountryCode = securityViewModel.topCountryThreatSelectedCountryCodeState.collectAsState()
    // rememberUpdatedState wraps the collected State, and .value unwraps it again. The delegate
    // therefore reads the collected UIState directly and recomposes on each emission.
    val topCountryThreatDetailsState by rememberUpdatedState(
        securityViewModel.topCountryThreatDetailsState.collectAsState(),
    ).value

    // Binding the state to a local value lets the Success branch smart-cast and reach data.
    when (val selectedData = topCountryThreatDetailsState) {
        is UIState.Loading -> {
            TopCountryThreatShimmerEffect()
        }

        is UIState.Success -> {
            // The header values come from topCountryThreatsModel, not from the fetched list, so
            // they show even when the list is empty.
            TopCountryThreatDetails(selectedData.data, topCountryThreatsModel)
        }

        is UIState.Error -> {
            ErrorLoadingCard {
                // The retry passes the current selected code back to the fetch, which should move
                // the detail state away from Error.
                securityViewModel.fetchTopCountryThreatsDetails(topCountryThreatSelectedCountryCode.value)
            }
        }

        else -> {}
    }
}

/**
 * Renders a country header, the total threat line and one text row per detail entry, all
 * left-aligned with fixed spacing from AppDimens.
 */
@Composable
fun TopCountryThreatDetails(
    topCountryThreatDetails: List<TopCountryThreatsDetailModel>,
    topCountryThreatsModel: TopCountryThreatsModel,
) {
    Box(
        modifier = Modifier.padding(start = AppDimens.defaultDimens.large, end = AppDimens.defaultDimens.large),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_location_small_red),
                    contentDescription = stringResource(R.string.location_icon),
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.xxLarge)
                        .width(AppDimens.defaultDimens.xxLarge)
                        .addTestTag(stringResource(R.string.tag_top_country_with_threat_bottom_country_icon)),
                )
                Spacer(Modifier.width(AppDimens.defaultDimens.small))
                Text(
                    text = topCountryThreatsModel.countryName,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_top_country_with_threat_bottom_country_name)),
                    color = CustomColor.contrastTextColor,
                    style = header1,
                )
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.large))
            // The total count is formatted into a string resource with a placeholder, so wording
            // and number layout live in resources.
            Text(
                text = stringResource(R.string.total_threats_value_bottom_card, topCountryThreatsModel.totalThreats),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_top_country_with_threat_bottom_total_threat)),
                color = CustomColor.contrastTextColor,
                style = textLargeBold,
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.xxLarge2))

            // The index goes into each row's test tag, so row 0 and row 1 get distinct tags. An
            // empty list shows only the header and spacers.
            topCountryThreatDetails.forEachIndexed { index, topCountryThreatDetail ->
                Text(
                    text = "${topCountryThreatDetail.threatCategoryPercent} ${topCountryThreatDetail.threatsCategory}",
                    modifier = Modifier.addTestTag(
                        stringResource(R.string.tag_top_country_with_threat_bottom_list_text_index, index),
                    ),
                    color = CustomColor.contrastTextColor,
                    style = label,
                )
                // This spacer follows every row, including the last one, so it adds to the bottom
                // spacer below.
                Spacer(Modifier.height(AppDimens.defaultDimens.extraSmall))
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.xxLarge2))
        }
    }
}
