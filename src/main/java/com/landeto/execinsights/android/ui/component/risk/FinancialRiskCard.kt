/*
 * Shows a compact card with a large bold value above a smaller label, both black and left-aligned
 * in a vertically padded column, and gives each text a test tag built from a string resource
 * formatted with an identifier.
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
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle

/**
 * The tagIdentifier is passed as a format argument into both tag string resources, so cards given
 * different identifiers get different test tags.
 */
@Composable
fun FinancialRiskCard(
    modifier: Modifier = Modifier,
    value:String,
    title:String,
    tagIdentifier: String = ""
) {
    Column(
        modifier = modifier
            .padding(vertical = AppDimens.defaultDimens.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The value text uses the huge bold style, which sets it apart from the smaller label.
        Text(
            text = value,
            color = CustomColor.black,
            style = textHugeBoldHugeStyle,
            modifier = Modifier.addTestTag(
                stringResource(id = R.string.tag_traffic_card_value, tagIdentifier)
            )
        )
        // The title is indented slightly from the start edge.
        Text(
            text = title,
            color = CustomColor.black,
            style = label,
            modifier = Modifier
                .addTestTag(stringResource(R.string.tag_traffic_card_subhead, tagIdentifier))
                .padding(
                    start = AppDimens.defaultDimens.minor,
                )
        )
    }
}

@Composable
@Preview
fun PreviewTrafficCard() {
    // The preview passes no tagIdentifier, so the tags use the default.
    FinancialRiskCard(value = "$135", title = "Transaction")
}
