/*
 * Renders a clickable, bordered card that shows unified communication experience data as a donut
 * chart under a navigation header. The data comes from an ExperienceViewModel obtained through
 * Koin. Its communicationExperienceDataState is collected so the chart recomposes on each new
 * value. A child span is started once when the card enters composition, and one test tag string is
 * shared by the card, header and chart.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.networking.NavigationHeaderCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun CommunicationExperienceCard(
    modifier: Modifier = Modifier,
    isSubscribed: Boolean = true,
    onClick: () -> Unit
) {
    // koinViewModel resolves the view model for the current ViewModelStoreOwner, so recompositions
    // reuse the same instance.
    val viewModel: ExperienceViewModel = koinViewModel()
    // Reading the collected state's value here makes the card recompose whenever the view model
    // emits new entries.
    val digitalExperienceScoreEntries =
        viewModel.communicationExperienceDataState.collectAsState().value
    // The Unit key runs this block only on entry into composition, so data updates do not start
    // another span.
    LaunchedEffect(Unit) {
        viewModel.startChildSpan("Tile-Unified Communication")
    }
    // Taps anywhere on the card call onClick, even when isSubscribed is false and the content is
    // faded.
    Card(
        modifier = modifier
            .addTestTag(stringResource(R.string.tag_comm_exp_insights))
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable { onClick() },
        border = BorderStroke(AppDimens.defaultDimens.mini, CustomColor.dimColor)
    ) {
        NavigationHeaderCard(
            title = stringResource(R.string.unified_communication_experience),
            icon = R.drawable.digital_experiance,
            isDrillDownSupport = true,
            tagIdentifier = stringResource(R.string.tag_comm_exp_insights)
        )
        // Content is faded and blurred when the user is not subscribed
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().background(CustomColor.white).padding(AppDimens.defaultDimens.normal2)
                .then(if (isSubscribed) Modifier else Modifier.alpha(0.2f).blur(AppDimens.defaultDimens.normal)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ExperienceInsights(
                expData = digitalExperienceScoreEntries,
                showLegend = false,
                valueLabel = "Applications",
                radius = 35f,
                donutWidth = 75f,
                tagIdentifier = stringResource(R.string.tag_comm_exp_insights)
            )
        }
    }
}
