/*
 * Holds two fixed composable lambdas for the risk alert card. One is row content for a view-all
 * button, and the other calls RiskAlertCardUI with no alerts.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.labelNormalBold

/**
 * In lambda1 the text takes weight 1f within its RowScope, so it fills the leftover width and
 * pushes the arrow icon to the row's end. The arrow has an empty content description.
 */
object ComposableSingletonsRiskAlertCardKt {
    // Content of the "view all" text button
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.risk_alerts_view_all),
            modifier = Modifier
                .weight(1f)
                .addTestTag(stringResource(R.string.tag_alerts_widget_all_alerts_text)),
            style = labelNormalBold
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_next),
            contentDescription = "",
            modifier = Modifier.addTestTag(
                stringResource(R.string.tag_alerts_widget_all_alerts_arrow)
            )
        )
    }

    /**
     * Passes an empty list and a trailing lambda with an empty body.
     */
    val lambda2: @Composable () -> Unit = {
        RiskAlertCardUI(emptyList()) {
        }
    }
}
