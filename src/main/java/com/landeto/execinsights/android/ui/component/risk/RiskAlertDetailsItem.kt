/*
 * Shows one risk alert entry as a padded column: the rule name, the criteria after a localized
 * label, a time line and a severity legend item. The type argument picks the time line. HISTORY
 * shows the start and end times joined by a dash, and any other state shows only the start time.
 * The severity is mapped through Utils.getRiskFromRiskSeverityValue to the colour and text passed
 * to LegendItem. The index is formatted into that item's test tag, so each entry in a list can be
 * told apart in tests.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header3
import com.landeto.execinsights.android.utils.paragraph2
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.constant.RiskAlertsTabViewState
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel

@Composable
fun RiskAlertDetailsItem(
    riskAlertEntriesData: RiskAlertOngoingDataModel,
    index: Int,
    type: RiskAlertsTabViewState
) {
    // The column uses large horizontal and extraSmall vertical padding, and each child adds its
    // own extraSmall padding on top of that.
    Column(
        modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.large, vertical = AppDimens.defaultDimens.extraSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(AppDimens.defaultDimens.extraSmall).addTestTag(stringResource(R.string.tag_Risk_alert_collection_title)),
            text = riskAlertEntriesData.ruleName,
            style = header3,
        )

        // The localized label and the criteria value are joined by one space into a single string,
        // so both share one style and one test tag.
        Text(
            modifier = Modifier.padding(AppDimens.defaultDimens.extraSmall).addTestTag(stringResource(R.string.tag_Risk_alert_collection_criteria)),
            text = "${stringResource(R.string.risk_criteria)} ${riskAlertEntriesData.criteria}",
            style = paragraph2,
        )

        // Both branches tag their text with the same date tag, so a test finds it whichever state
        // is shown.
        if (type == RiskAlertsTabViewState.HISTORY) {
            // For HISTORY, a start time A and an end time B render as "A - B". The values are
            // shown as given, with no formatting here.
            Text(
                modifier = Modifier.padding(AppDimens.defaultDimens.extraSmall).addTestTag(stringResource(R.string.tag_Risk_alert_collection_date)),
                text = "${riskAlertEntriesData.startTime} - ${riskAlertEntriesData.endTime}",
                style = paragraph2,
            )
        } else {
            // Every state other than HISTORY shows startTime alone, and endTime is not read.
            Text(
                text = riskAlertEntriesData.startTime,
                style = paragraph2,
                modifier = Modifier
                    .padding(AppDimens.defaultDimens.extraSmall).addTestTag(stringResource(R.string.tag_Risk_alert_collection_date)),
            )
        }

        // The raw severity value becomes an object carrying the colour and text for the legend
        // item.
        val riskSeverityType = Utils.getRiskFromRiskSeverityValue(riskAlertEntriesData.severity)
        // The index fills the placeholder in the severity tag resource, so each entry's tag
        // differs. For example, index 2 gives that resource formatted with 2.
        LegendItem(
            color = riskSeverityType.color,
            text = riskSeverityType.text,
            textStyle = label,
            tagIdentifier = stringResource(R.string.tag_Risk_alert_collection_severity, index)
        )
    }
}
