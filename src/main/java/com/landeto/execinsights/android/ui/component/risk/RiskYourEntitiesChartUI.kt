/*
 * Renders a risk card for one entity: a donut chart of four factor counts taken from
 * RiskEntityDataModel, then the entity's icon, name and description, and a legend in a rounded
 * box. One donutItems list feeds both DonutChart and DonutChartLegend, and both read the same
 * remembered color list, so slice i and legend row i get the color at index i. The icon, display
 * name and description resource come from Utils.getYourEntityByValue, keyed by the model's entity
 * string. The card has no state of its own and rebuilds everything from the model on each
 * recomposition.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.DonutChart
import com.landeto.execinsights.android.ui.component.common.DonutChartLegend
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header6
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.risk.RiskEntityDataModel

@Composable
fun RiskYourEntitiesChartUI(
    riskEntityDataModel: RiskEntityDataModel
) {
    // This tag goes to DonutChart as its tagIdentifier; the other elements below each get their
    // own tag resource.
    val testTag = stringResource(R.string.tag_your_entities_factor)
    val defaultDimens = AppDimens.defaultDimens

    // List order decides color: index 0 (external attack) gets catalinaBlue, 1 (compromise) blue,
    // 2 (lateral propagation) mediumBlue and 3 (data loss) skyBlue, through the loop below.
    val donutItems: List<DonutItem> = listOf(
        DonutItem(stringResource(R.string.your_entities_external_attack), riskEntityDataModel.externalAttackFactorCount),
        DonutItem(stringResource(R.string.your_entities_compromise), riskEntityDataModel.compromiseFactorCount),
        DonutItem(stringResource(R.string.your_entities_lateral_propagation), riskEntityDataModel.lateralPropagationFactorCount),
        DonutItem(stringResource(R.string.your_entities_data_loss), riskEntityDataModel.dataLossFactorCount)
    )

    // One color per donut item, picked by position; an index past 3 falls to grayDisabled, so
    // adding a fifth item gives it the gray color.
    val colorList = ArrayList<Color>(donutItems.size)
    for (i in 0 until donutItems.size) {
        colorList.add(
            when (i) {
                0 -> CustomColor.catalinaBlue
                1 -> CustomColor.blue
                2 -> CustomColor.mediumBlue
                3 -> CustomColor.skyBlue
                else -> CustomColor.grayDisabled
            }
        )
    }

    // rememberUpdatedState keeps a single State across recompositions but swaps in the newly built
    // list each time, so reads of listColors.value see the latest colors.
    val listColors = rememberUpdatedState<List<Color>>(colorList)

    // Background comes after padding in the modifier chain, so the white fill covers only the area
    // inside the large padding, not the padded margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(defaultDimens.large)
            .wrapContentHeight()
            .background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(defaultDimens.large))

        Column(
            modifier = Modifier.background(CustomColor.white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .addTestTag(stringResource(R.string.tag_your_entities_chart)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // showLegend is false because the legend is drawn separately further down with the
                // same items and colors.
                DonutChart(
                    viewSize = defaultDimens.trafficIncidentCardHeight,
                    donutChartData = donutItems,
                    colors = listColors.value,
                    showLegend = false,
                    valueLabel = stringResource(R.string.total_factors),
                    radius = Constant.DONUT_RADIUS,
                    donutWidth = Constant.DONUT_WIDTH,
                    tagIdentifier = testTag,
                )
            }

            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(defaultDimens.small))

                // The lookup result supplies the icon, the display name and the description string
                // resource used in the rows below.
                val yourEntityByValue = Utils.getYourEntityByValue(riskEntityDataModel.entity)
                // Falls back to the raw entity value when the looked-up display name is empty; for
                // example, an entity with an empty userEntity shows the entity string itself.
                val entityName = yourEntityByValue.userEntity.ifEmpty { riskEntityDataModel.entity }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null, so accessibility services skip the icon; the
                    // name Text next to it carries the meaning.
                    Image(
                        painter = painterResource(yourEntityByValue.image),
                        modifier = Modifier
                            .addTestTag(stringResource(R.string.tag_your_entities_entity_icon))
                            .size(defaultDimens.extraLarge),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )

                    Spacer(modifier = Modifier.width(defaultDimens.normal))

                    Text(
                        text = entityName,
                        modifier = Modifier.addTestTag(stringResource(R.string.tag_your_entities_entity_name)),
                        style = header6,
                        color = CustomColor.contrastTextColor,
                        textAlign = TextAlign.Center,
                    )
                }

                Spacer(modifier = Modifier.height(defaultDimens.large))

                // description is a string resource id from the lookup, resolved here with
                // stringResource.
                Text(
                    text = stringResource(yourEntityByValue.description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .addTestTag(stringResource(R.string.tag_your_entities_entity_info)),
                    style = textNormalBoldStyle,
                    color = CustomColor.lighterContrastTextColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(defaultDimens.large))

                // Rounded card-colored box sized to its content, so the legend sits on a tinted
                // background apart from the white card.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            color = CustomColor.cardBackgroundColor,
                            RoundedCornerShape(
                                defaultDimens.small
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The legend gets a mutable copy of the shared colors via toMutableList, so it
                    // receives its own list instead of the State's list; shouldShowValue is passed
                    // as false.
                    DonutChartLegend(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(horizontal = defaultDimens.extraLarge),
                        data = donutItems,
                        value = listColors.value.toMutableList(),
                        shouldShowValue = false,
                        tagIdentifier = stringResource(R.string.tag_your_entity_legend_item)
                    )
                }
            }
        }
    }
}
