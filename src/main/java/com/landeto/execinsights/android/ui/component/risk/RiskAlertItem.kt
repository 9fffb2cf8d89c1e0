/*
 * Renders one row of the risk alert list, with the alert's rule name on the left and a severity
 * legend on the right. The raw severity value goes through Utils to get the color and text that
 * LegendItem draws. Test tags for the row, the text and the legend are each formatted with the row
 * index, so each cell can be found on its own.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.labelNormalBold
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel

@Composable
fun RiskAlertItem(riskAlertEntriesData: RiskAlertOngoingDataModel, index: Int) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(CustomColor.white)
                .padding(
                    horizontal = AppDimens.defaultDimens.extraLarge,
                    vertical = AppDimens.defaultDimens.normal2
                )
                .addTestTag(stringResource(R.string.tag_alerts_widget_cell_index, index))
    ) {
        // The text asks for 70% of the row's width after padding, so long rule names wrap inside
        // that share instead of pushing the legend out.
        Text(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(all = AppDimens.defaultDimens.extraSmall)
                .addTestTag(stringResource(R.string.tag_alerts_widget_text_index, index)),
            text = riskAlertEntriesData.ruleName,
            style = labelNormalBold,
            color = CustomColor.contrastTextColor
        )
        // Weighted children are measured after unweighted ones, so this row gets whatever width
        // the text leaves.
        Row(
            modifier = Modifier.weight(1f)
        ) {
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
            // Maps the severity value to the color and text drawn by the legend.
            val riskSeverity = Utils.getRiskFromRiskSeverityValue(riskAlertEntriesData.severity)
            LegendItem(
                riskSeverity.color,
                riskSeverity.text,
                label,
                tagIdentifier = stringResource(R.string.tag_alerts_widget_classification_index, index)
            )
        }
    }
}
