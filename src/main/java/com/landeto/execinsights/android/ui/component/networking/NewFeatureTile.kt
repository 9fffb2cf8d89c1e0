/*
 * Renders a padded, test-tagged column with a header title followed by a fixed list of feature
 * cards. getListOfFeatureItems builds the two models from string resources during composition.
 * NewFeatureTile passes each model to NewFeatureItemBox, which wraps a NewFeatureCard in a
 * full-width box. The list builder must be called from a composable because stringResource needs
 * composition.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.NewFeatureCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1

@Composable
fun NewFeatureTile() {
    // The test tag comes from a string resource, so UI tests must read the same resource to find
    // this column.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge).addTestTag(stringResource(R.string.tag_new_feature)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.new_feature_title),
            modifier = Modifier.addTestTag(stringResource(R.string.tag_new_feature_title)),
            style = header1
        )
        // A normal gap separates the header from the first card, while each card is followed by a
        // larger xxLarge gap.
        Spacer(Modifier.height(AppDimens.defaultDimens.normal))

        getListOfFeatureItems().forEach {
            NewFeatureItemBox(it)
            // This spacer follows every card, including the last one, so the column ends with
            // trailing space.
            Spacer(Modifier.height(AppDimens.defaultDimens.xxLarge))
        }
    }
}

@Composable
private fun NewFeatureItemBox(model: NewFeatureModel) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        NewFeatureCard(
            model.icon,
            model.title,
            model.subTitle,
            {
                // No action
            },
            model.tagIdentifier
        )
    }
}

@Composable
private fun getListOfFeatureItems(): List<NewFeatureModel> {
    // Both entries share the same subtitle and drawable and differ only in title and test tag, so
    // another card needs only another entry here.
    return listOf(
        NewFeatureModel(
            title = stringResource(R.string.new_feature_card_title_isp),
            subTitle = stringResource(R.string.new_feature_card_subtitle),
            icon = R.drawable.landeto,
            tagIdentifier = stringResource(R.string.tag_isp_analysis)
        ),
        NewFeatureModel(
            title = stringResource(R.string.new_feature_card_title_bw),
            subTitle = stringResource(R.string.new_feature_card_subtitle),
            icon = R.drawable.landeto,
            tagIdentifier = stringResource(R.string.tag_bandwidth_utilization)
        )
    )
}

@Preview
@Composable
fun NewFeatureTilePreview() {
    NewFeatureTile()
}
