/*
 * Shows the detail view of one recommendation card: a back bar with the card name, a category row
 * with an icon, a severity row with a coloured swatch, then a problem section and a bulleted list
 * of recommended actions. All displayed values come from the card state held by RiskViewModel,
 * which is collected as Compose state so each new emission recomposes every field. A screen-view
 * analytics event is sent when the screen enters composition. Back navigation is left to the
 * caller through onBackClick.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.risk.getScoreBoxColor
import com.landeto.execinsights.android.ui.component.risk.getStageOfBreachIcon
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.paragraphStyle
import com.landeto.execinsights.android.utils.textLargeNormalStyle
import com.landeto.execinsights.android.utils.textNormalMediumBoldStyle
import com.landeto.execinsights.android.utils.textXXLargeBoldStyle
import com.landeto.execinsights.android.utils.toCamelCase
import com.landeto.execinsights.viewmodel.RiskViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun OtherRecommendationScreen(
    onBackClick: () -> Unit
) {
    // koinViewModel returns the instance kept by the current ViewModelStoreOwner, so this screen
    // shows whatever card data that shared instance holds when it is composed.
    val viewModel: RiskViewModel = koinViewModel()
    // Each read of otherRecommendation.value below subscribes this composition, so any later
    // emission of the card data redraws the title, rows and sections together.
    val otherRecommendation = viewModel.otherRecommendationCardData.collectAsState()
    // The Unit key never changes, so the analytics call runs once per entry into composition and
    // not on recomposition; leaving and re-entering composition sends it again.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Other Recommendation Detail Screen")
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back bar: back arrow plus the card name as title
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CustomColor.white),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back action is attached to the arrow image only, so taps on the title area do
            // nothing.
            Image(
                painter = painterResource(R.drawable.arrow_back),
                contentDescription = stringResource(R.string.screenBackButton),
                modifier = Modifier
                    .clickable(enabled = true, onClick = onBackClick)
                    .addTestTag(stringResource(R.string.tag_back_button))
            )
            // weight(1f) gives the box all width left after the arrow, and wrapContentWidth then
            // centres the title inside that remaining space rather than across the full screen
            // width.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically)
                    .padding(vertical = AppDimens.defaultDimens.normal)
            ) {
                Text(
                    text = otherRecommendation.value.cardName,
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_risk_framework_detail_text)),
                    textAlign = TextAlign.Center,
                    style = textXXLargeBoldStyle
                )
            }
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon resource is chosen from catName by getStageOfBreachIcon, so the icon and
            // the label beside it come from the same field. The test tag nests two formats:
            // cardName fills tag_other_recommendation_data, and that result fills tag_icon.
            Icon(
                painter = painterResource(getStageOfBreachIcon(otherRecommendation.value.catName)),
                contentDescription = stringResource(R.string.description),
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_icon, stringResource(R.string.tag_other_recommendation_data, otherRecommendation.value.cardName)))
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal2))
            Text(
                text = otherRecommendation.value.catName,
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_title, stringResource(R.string.tag_other_recommendation_data, otherRecommendation.value.cardName)))
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The box has no content, so it draws only a square swatch of side normal2. The
            // background is drawn at the size set by the later size modifier, with its colour
            // taken from severity by getScoreBoxColor.
            Box(
                Modifier
                    .background(getScoreBoxColor(otherRecommendation.value.severity), shape = RoundedCornerShape(AppDimens.defaultDimens.normal))
                    .size(AppDimens.defaultDimens.normal2)
                    .addTestTag(stringResource(R.string.tag_color, stringResource(R.string.tag_other_recommendation_data, otherRecommendation.value.cardName)))
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal2))
            // The label and the swatch colour both derive from the same severity string, so they
            // change together.
            Text(
                text = otherRecommendation.value.severity.toCamelCase(),
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_title, stringResource(R.string.tag_other_recommendation_data, otherRecommendation.value.cardName)))
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
        // Section headings use the lighter contrast colour to set them apart from the card text
        // beneath them.
        Text(
            text = stringResource(R.string.problem),
            color = CustomColor.lighterContrastTextColor,
            style = textNormalMediumBoldStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        Text(
            text = otherRecommendation.value.problem,
            modifier = Modifier
                .addTestTag(stringResource(R.string.tag_problem_desc, stringResource(R.string.tag_other_recommendation_data, otherRecommendation.value.cardName))),
            style = textLargeNormalStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
        Text(
            text = stringResource(R.string.recommendation),
            color = CustomColor.lighterContrastTextColor,
            style = textNormalMediumBoldStyle
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
        // Builds one AnnotatedString from recommendationAction, styling each item separately as a
        // bullet, two tabs, then the item text; for ["Patch", "Rotate keys"] this yields
        // "•\t\tPatch" followed by "•\t\tRotate keys". No newline is appended, so separation
        // between items depends on paragraphStyle. An empty list gives an empty string and shows
        // no text.
        buildAnnotatedString {
            otherRecommendation.value.recommendationAction.forEach {
                withStyle(paragraphStyle) {
                    append('\u2022')
                    append("\t\t")
                    append(it)
                }
            }
        }.apply {
            // Inside apply, this is the finished annotated string, so all actions render in a
            // single Text with one base style.
            Text(
                text = this,
                style = textLargeNormalStyle
            )
        }
    }
}
