/*
 * Shows one of two cards on the risk screen, chosen by the provision-mode flag that RiskViewModel
 * exposes as a flow. When the flag is true it draws a banner with a blue strip on its left, a
 * demo-mode title, a tappable close area and a description. When the flag is false it draws a
 * bordered card with a not-provisioned message and a full-width button. Both tappable targets call
 * the same onModeChange callback, so the caller decides what a mode change does, and this
 * composable never writes the flag itself. On entering composition it also asks the view model to
 * start a child span labelled for this tile.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.labelInterBold
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.android.utils.textNormalMediumBoldStyle
import com.landeto.execinsights.viewmodel.RiskViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The composable function for the Demo and Provision Cards of the screen.
 * This will handle the provision state of the user, switching between card types
 * based on the provision mode of the view model.
 * @param onModeChange The callback called when the user has clicked on the button.
 */
@Composable
fun RiskDemoProvisionCard(onModeChange: () -> Unit) {

    // Koin resolves the view model for the nearest ViewModelStoreOwner, so recompositions get the
    // same instance and the same isProvisionMode flow.
    val viewModel: RiskViewModel = koinViewModel()

    // collectAsState turns the flow into Compose State, and the by delegate unwraps the outer
    // State once. Reading isProvisionMode.value below therefore subscribes this function, so each
    // new flag value recomposes it and switches the card.
    val isProvisionMode by rememberUpdatedState(viewModel.isProvisionMode.collectAsState())

    // Keyed on Unit, the block runs once each time this composable enters composition, not on
    // every recomposition. Leaving and coming back starts the span again.
    LaunchedEffect(Unit) {
        viewModel.startChildSpan("Tile-Risk Demo Provision")
    }

    // True draws the demo banner and false draws the not-provisioned card. Only one branch is in
    // composition at a time, so the test tags of the other branch cannot be found by tests.
    if (isProvisionMode.value) {
        // The background is applied before the padding, so the blue fills the whole Box, including
        // its small start padding. The child Column paints lightestBlue over the rest, which
        // leaves a blue stripe exactly AppDimens small wide on the left edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_demo_card))
                .wrapContentHeight()
                .background(color = CustomColor.blue)
                .padding(start = AppDimens.defaultDimens.small)
        ) {
            // The Column's own background is drawn before its padding, so the lightestBlue area
            // covers the padded margins as well. The asymmetric padding, small at the start and
            // large at the end, keeps text away from the stripe without doubling the gap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_demo_card))
                    .background(color = CustomColor.lightestBlue)
                    .padding(
                        start = AppDimens.defaultDimens.small,
                        end = AppDimens.defaultDimens.large,
                        top = AppDimens.defaultDimens.extraLarge2,
                        bottom = AppDimens.defaultDimens.extraLarge2,
                    ),
            ) {
                Row(
                    modifier = Modifier,
                ) {
                    // Both inner Rows take weight(1f), so the outer Row's width is split evenly.
                    // On a 360dp-wide row, each half gets 180dp regardless of how long the title
                    // or close text is.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.demo_mode),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = AppDimens.defaultDimens.normal)
                                .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_demo_card_icon)),
                        )
                        Text(
                            text = stringResource(id = R.string.risk_demo_mode),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(AppDimens.defaultDimens.mini)
                                .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_demo_card_title)),
                            color = CustomColor.stageBreachTitleTextColor,
                            textAlign = TextAlign.Center,
                            style = labelInterBold
                        )
                    }
                    // The clickable covers the whole right half, not just the icon and label.
                    // Arrangement.End pushes that content to the trailing edge, so taps on the
                    // empty space left of "close" still call onModeChange.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_demo_card_close_button))
                            .clickable {
                                onModeChange()
                            },
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Without an explicit tint the icon would take the current content color.
                        // Setting it to CustomColor.blue matches the close label beside it.
                        Icon(
                            painter = painterResource(id = R.drawable.close_demo),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = AppDimens.defaultDimens.normal)
                                .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_demo_card_button_icon)),
                            tint = CustomColor.blue,
                        )
                        Text(
                            text = stringResource(id = R.string.risk_close_demo_mode),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(AppDimens.defaultDimens.mini)
                                .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_demo_card_button_text)),
                            color = CustomColor.blue,
                            textAlign = TextAlign.Center,
                            style = textNormalMediumBoldStyle
                        )
                    }
                }
                // This vertical gap separates the title row from the description. The description
                // Text below sets no textAlign, so it wraps from the start edge, unlike the
                // centred title.
                Spacer(modifier = Modifier.height(height = AppDimens.defaultDimens.normal))
                Text(
                    text = stringResource(id = R.string.risk_demo_description),
                    modifier = Modifier.addTestTag(tag = stringResource(id = R.string.tag_risk_provision_demo_card_subtitle)),
                    color = CustomColor.trafficInsightItemTitleColor,
                    style = textNormalBoldStyle
                )
            }
        }
    } else {
        // Padding is given on the start, top and end only. The card has no bottom inset of its
        // own, so spacing under it comes from whatever follows in the parent layout.
        Box(
            modifier = Modifier.padding(
                start = AppDimens.defaultDimens.extraLarge,
                top = AppDimens.defaultDimens.extraLarge,
                end = AppDimens.defaultDimens.extraLarge,
            )
        ) {
            // Modifier order matters here. The rounded lightestBlue background is drawn first and
            // the border is drawn over it with the same radius, so both outlines line up. The
            // padding comes after the border, so content sits extraLarge2 inside the drawn edge
            // rather than pushing the border inward.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = CustomColor.lightestBlue,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.extraLarge2)
                    )
                    .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_message_card))
                    .border(
                        width = AppDimens.defaultDimens.mini,
                        color = CustomColor.grayBlue,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.extraLarge2)
                    )
                    .padding(AppDimens.defaultDimens.extraLarge2)
                    .clickable { },
            ) {
                // Centring children horizontally puts the icon-title Row and the Button in the
                // middle of the card width. The Button still spans the full width because of its
                // own fillMaxWidth.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CustomColor.lightestBlue),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The Row places its children at the top, but the title's own
                    // align(CenterVertically) overrides that for the text. The icon stays
                    // top-aligned while the text centres against the Row's height.
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_risk_provisioned),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = AppDimens.defaultDimens.normal)
                                .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_message_card_title_icon)),
                            tint = CustomColor.blue
                        )
                        Text(
                            text = stringResource(id = R.string.risk_not_provisioned),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(AppDimens.defaultDimens.mini)
                                .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_message_card_title)),
                            color = CustomColor.stageBreachTitleTextColor,
                            textAlign = TextAlign.Center,
                            style = labelInterBold
                        )
                    }
                    Spacer(modifier = Modifier.height(height = AppDimens.defaultDimens.normal))
                    // Unlike the description in the demo branch, this text is both centred in the
                    // Column and given textAlign Center. Its wrapped lines stay centred too,
                    // inside normal padding on every side.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(AppDimens.defaultDimens.normal)
                            .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_message_card_subtitle)),
                        text = stringResource(id = R.string.risk_not_provisioned_description),
                        color = CustomColor.trafficInsightItemTitleColor,
                        textAlign = TextAlign.Center,
                        style = textNormalBoldStyle,
                    )
                    // The button is always enabled here. Its disabled colours match the enabled
                    // ones, so a future disabled state would look the same. A tap calls the same
                    // onModeChange as the close area in the other branch, and the label comes from
                    // the shared lambda passed as content.
                    Button(
                        onClick = { onModeChange() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppDimens.defaultDimens.small)
                            .addTestTag(tag = stringResource(id = R.string.tag_risk_provision_message_card_button)),
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                        colors = ButtonColors(
                            containerColor = CustomColor.blue,
                            contentColor = CustomColor.white,
                            disabledContentColor = CustomColor.white,
                            disabledContainerColor = CustomColor.blue,
                        ),
                        content = `ComposableSingletons$RiskDemoProvisionCardKt`.lambda_1
                    )
                }
            }
        }
    }
}
