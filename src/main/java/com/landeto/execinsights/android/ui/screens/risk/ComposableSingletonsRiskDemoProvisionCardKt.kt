/*
 * Keeps one composable row body that draws the label for the risk demo provision card: white bold
 * text taken from string resources, tagged so UI tests can find it.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textNormalBoldStyle

object `ComposableSingletons$RiskDemoProvisionCardKt` {
    /**
     * The RowScope receiver means it fills a row-based slot. The test tag also comes from a string
     * resource, so tests can find the text by that same resource value.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.addTestTag(stringResource(R.string.tag_risk_provision_message_card_button_text)),
            text = stringResource(R.string.risk_open_demo),
            color = CustomColor.white,
            style = textNormalBoldStyle
        )
    }
}
