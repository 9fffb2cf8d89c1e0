/*
 * Renders each DonutItem as a clickable legend row with a color dot, a title-cased label, a dotted
 * filler line and the item's size converted to a unit and rounded for display. All rows share one
 * ApplicationViewModel taken from Koin, and a tap on any row sends that row's index and an
 * analytics event to it, then navigates to the details route. The data and colors lists are
 * matched by position.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.labelNormalBold
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Composable function that displays a list of application category items, one row per category
 * with its color marker, label and formatted size.
 * @see DonutItem
 *
 * @param data A list of [DonutItem]s representing the data for each application category.
 * @param colors A list of colors corresponding to each donut chart segment.
 * @param shouldShowDrillDown Whether to show the drill down icon or not.
 * @param navController The [NavHostController] used for navigation.
 */
@Composable
fun ApplicationCategoryItems(
    data: List<DonutItem>,
    colors: List<Color>,
    shouldShowDrillDown: Boolean = true,
    navController: NavHostController
) {
    // Obtained once per composition, outside the loop, so every row's click handler uses the same
    // view model instance.
    val applicationViewModel = koinViewModel<ApplicationViewModel>()
    Column(
        modifier = Modifier
            .background(CustomColor.white)
            .fillMaxWidth()
            .addTestTag(stringResource(R.string.tag_top_app_category_collection)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow the order of data, and an empty list gives an empty column. colors must have
        // at least as many entries as data, because each row reads colors[index].
        data.forEachIndexed { index, item ->
            val (valueText, unit) = SharedUtils.convertBytesToUnit(item.value.toLong())
            // The value is truncated to a Long before unit conversion, so any fractional part of
            // item.value is dropped. The converted text is parsed back to a Double so formatDouble
            // can be applied with 2 as its second argument.
            val formattedValue = formatDouble(valueText.toDouble(), 2)
            Row(
                modifier = Modifier
                    .clickable {
                        // The selected index is stored on the view model before the analytics call
                        // and the navigation, so the selection is already recorded when the route
                        // changes.
                        applicationViewModel.updateCategorySelectionIndex(index)
                        applicationViewModel.collectAnalyticsEvent("application", "Top Application Categories")
                        // The route is a literal string and must match the name registered in the
                        // navigation graph.
                        navController.navigate("TOP_APPLICATION_DETAILS_SCREEN")
                    }
                    .padding(horizontal = 0.dp, vertical = AppDimens.defaultDimens.large),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The marker dot takes the color at the same index as the item, which ties legend
                // rows to chart segments by position.
                Box(modifier = Modifier
                    .background(
                        color = colors[index],
                        shape = CircleShape
                    )
                    .size(AppDimens.defaultDimens.large)
                    .addTestTag(stringResource(R.string.tag_top_app_category_label_color_index, index))
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
                Text(
                    text = SharedUtils.convertToTitleCaseAndRemoveUnderscore(item.label),
                    color = CustomColor.contrastTextColor,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_top_app_category_label_text_index, index)),
                    style = labelNormalBold
                )
                // weight(1F) gives the dotted line all remaining row width and pushes the value
                // text to the end. widthIn sets only a minimum width of the large dimension.
                DottedLine(
                    modifier = Modifier
                        .widthIn(AppDimens.defaultDimens.large)
                        .weight(1F)
                        .padding(horizontal = AppDimens.defaultDimens.small)
                        .addTestTag(stringResource(R.string.tag_top_app_category_label_line_index, index))
                )
                // The displayed text joins the formatted number and the unit with a space, using
                // the pair returned by convertBytesToUnit.
                Text(
                    text = "$formattedValue $unit",
                    color = CustomColor.lightContrastTextColor,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_top_app_category_label_data_index, index)),
                    style = label
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.minor))
                // This flag only controls whether the arrow image appears. The clickable modifier
                // is attached to every row either way.
                if (shouldShowDrillDown) {
                    // contentDescription is null, so accessibility services treat the arrow as
                    // decorative. Every test tag includes the row index, so each row's elements
                    // can be told apart in tests.
                    Image(
                        painter = painterResource(R.drawable.arrow_forward24),
                        contentDescription = null,
                        modifier = Modifier
                            .addTestTag(stringResource(R.string.tag_top_app_category_label_arrow_index, index))
                            .size(AppDimens.defaultDimens.large2)
                    )
                }
            }
        }
    }
}
