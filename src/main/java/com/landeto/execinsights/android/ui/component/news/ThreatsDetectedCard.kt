/*
 * Renders the "threats detected" news section from a UI state: a shimmer while loading, a retry
 * sheet on error, and a list of expandable threat rows on success. NewsThreatsDetectedCard picks
 * the branch, and ThreatsDetectedCard lays out the title and one NewsThreatsItem per entry. Each
 * item keeps its own expanded flag and, when open, shows NewsSummaryView with summary, severity,
 * protection, impact, blocking and recommendation details. Every row and detail gets a test tag
 * built from a string resource and the item's list index.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens.defaultDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.risk.IconWithText
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.model.news.NewsThreadsDetailData
import com.landeto.execinsights.viewmodel.UIState

/**
 * Maps each UIState to one screen: Loading shows five shimmer rows, Error passes retryAction to
 * the error sheet, and Success forwards the data and its isUpdating flag. Any other UIState
 * subtype renders nothing.
 */
@Composable
fun NewsThreatsDetectedCard(
    threatDetected: UIState<List<NewsThreadsDetailData>>,
    onExpand: (Int) -> Unit,
    retryAction: () -> Unit,
) {
  when (threatDetected) {
    is UIState.Loading -> ListShimmer(5)
    is UIState.Error -> ErrorLoadingSheet(retryAction)
    is UIState.Success -> {
      ThreatsDetectedCard(
          list = threatDetected.data,
          isUpdating = threatDetected.isUpdating,
          onExpand = onExpand)
    }

    else -> {}
  }
}

/**
 * The title and rows sit in a Column inside a Box, so the updating indicator can be overlaid at
 * the bottom-end corner without pushing the list down.
 */
@Composable
private fun ThreatsDetectedCard(
    list: List<NewsThreadsDetailData>,
    isUpdating: Boolean,
    onExpand: (Int) -> Unit,
) {
  // The base tag is read once and reused as the format argument for the title's test tag.
  val newsThreatTag = stringResource(R.string.tag_news_threat)
  Box(
      modifier = Modifier.fillMaxWidth().padding(defaultDimens.extraLarge2),
  ) {
    Column {
      Text(
          modifier = Modifier.addTestTag(stringResource(R.string.tag_title, newsThreatTag)),
          text = stringResource(R.string.threats_detected),
          color = CustomColor.contrastTextColor,
          style = header1)

      Spacer(modifier = Modifier.height(defaultDimens.extraLarge2))

      Column(modifier = Modifier.padding(defaultDimens.normal)) {
        // Rows are emitted by position with no key, so each row's remembered expanded state is
        // tied to its index rather than to the threat id.
        list.forEachIndexed { index, data -> NewsThreatsItem(data, index, onExpand) }
      }
    }

    // Declared after the Column inside the Box, so the indicator draws on top of the list while a
    // refresh of already-shown data is running.
    if (isUpdating) {
      Box(modifier = Modifier.align(Alignment.BottomEnd).padding(defaultDimens.large)) {
        UpdateState()
      }
    }
  }
}

/**
 * Shows the threat name, an arrow and a severity row; tapping toggles an animated details panel
 * beneath them.
 */
@Composable
fun NewsThreatsItem(
    newsThreats: NewsThreadsDetailData,
    index: Int,
    onExpand: (Int) -> Unit,
) {
  // Local UI state that survives recomposition but is not saved across configuration changes, so
  // every row starts collapsed.
  var isExpanded by remember { mutableStateOf(false) }
  val newsThreatDetailItemTag = stringResource(R.string.tag_news_threat_detail_item)
  Column(modifier = Modifier.fillMaxWidth()) {
    // The whole header, name row plus severity row, is one click target with ripple disabled. Each
    // tap flips isExpanded and calls onExpand with the threat id, on collapse as well as on
    // expand.
    Column(
        modifier =
            Modifier.clickable(
                interactionSource = noRippleInteractionSource(),
                indication = null,
                onClick = {
                  isExpanded = !isExpanded
                  onExpand(newsThreats.id)
                })) {
          Row(
              modifier = Modifier.fillMaxWidth().padding(defaultDimens.normal),
              verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = newsThreats.name,
                    color = CustomColor.contrastTextColor,
                    style = textLargeMediumBoldStyle,
                    modifier =
                        Modifier.weight(1f)
                            .addTestTag(
                                stringResource(
                                    R.string.tag_text_index, newsThreatDetailItemTag, index)))

                // Arrow
                val icon = if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                // The arrow's test tag is not formatted with the index, so every row's arrow
                // carries the same tag.
                Icon(
                    modifier =
                        Modifier.addTestTag(stringResource(R.string.tag_arrow, newsThreatDetailItemTag)),
                    painter = painterResource(icon),
                    contentDescription = null)
              }

          // Severity
          Row(
              modifier =
                  Modifier.padding(start = defaultDimens.normal)
                      .addTestTag(
                          stringResource(
                              R.string.tag_news_threat_severity_item, index)),
              verticalAlignment = Alignment.Top) {
                // Label and tint both come from severityScore converted with toLong(), so the same
                // score always gives a matching text and colour.
                IconWithText(
                    text = Utils.getScoreStatusText(newsThreats.severityScore.toLong()),
                    iconTint = Utils.getScoreBoxColor(newsThreats.severityScore.toLong()),
                    icon = R.drawable.severity)
              }
        }

    // Animated content on expand
    AnimatedVisibility(
        visible = isExpanded,
        enter =
            fadeIn(animationSpec = tween(500)) + scaleIn(animationSpec = spring(dampingRatio = 1f)),
        exit =
            fadeOut(animationSpec = tween(durationMillis = 500)) +
                scaleOut(animationSpec = tween(durationMillis = 500))) {
            // Padding is applied before the background, so the top gap stays uncoloured and only
            // the panel itself is filled.
            Column(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(top = defaultDimens.extraLarge2)
                        .background(CustomColor.cardBackgroundColor)
                        .addTestTag(
                            stringResource(
                                R.string.tag_subtext_index, newsThreatDetailItemTag, index))) {
                  NewsSummaryView(newsThreats, index)
                }
        }

    // When collapsed, the divider gets an extraLarge2 gap below the severity row. When expanded,
    // that gap is dropped because the panel above already begins with its own extraLarge2 top
    // padding.
    HorizontalDivider(
        modifier =
            Modifier.padding(
                top = if (isExpanded) defaultDimens.zero else defaultDimens.extraLarge2,
                bottom = defaultDimens.normal),
        thickness = defaultDimens.minor,
        color = CustomColor.lineSeparator)
  }
}

/**
 * Builds the expanded details for one threat as a vertical stack of labelled sections separated by
 * spacers; index is only used to make each test tag unique.
 */
@Composable
private fun NewsSummaryView(
    data: NewsThreadsDetailData,
    index: Int,
) {
  // Padding comes before background here too, so the card colour covers only the inset area.
  Column(
      modifier =
          Modifier.fillMaxSize().padding(defaultDimens.large).background(CustomColor.cardBackgroundColor)) {

        // Description Section
        NewsCategoryDetailsView(
            heading = stringResource(R.string.summary),
            detail = data.description.ifEmpty { stringResource(R.string.no_summary_available) },
            identifier = stringResource(R.string.tag_news_threat_summary, index))

        // An empty description string falls back to the no_summary_available text, while the
        // severity score below is shown raw, unlike the converted value used for the header label.
        Spacer(modifier = Modifier.height(defaultDimens.extraLarge))

        // Severity Score
        NewsCategoryDetailsView(
            heading = stringResource(R.string.severity_score),
            detail = "${data.severityScore}",
            identifier = stringResource(R.string.tag_news_threat_severity, index))

        Spacer(modifier = Modifier.height(defaultDimens.extraLarge2))

        // Protection Status
        ProtectionDetailView(
            threadId = data.id,
            protectionStatus = data.protectionStatus,
            index = index,
        )

        Spacer(modifier = Modifier.height(defaultDimens.extraLarge2))

        // Heading for the two impacted counts that follow; users and departments share
        // ImpactedDataView and differ only in count, label and tag.
        Text(
            modifier =
                Modifier.addTestTag(
                    stringResource(R.string.tag_news_threat_summary_impacted, index)),
            text = stringResource(R.string.malicious_transact_observed),
            color = CustomColor.contrastTextColor,
            style = textLargeBold)

        Spacer(modifier = Modifier.height(defaultDimens.normal))
        ImpactedDataView(
            impactedCount = data.impactedUsersCount,
            impactedDesc = stringResource(R.string.users),
            identifiers = stringResource(R.string.tag_news_threat_impacted_users, index))

        Spacer(modifier = Modifier.height(defaultDimens.normal))
        ImpactedDataView(
            impactedCount = data.impactedDeptCount,
            impactedDesc = stringResource(R.string.departments),
            identifiers = stringResource(R.string.tag_news_threat_departments, index))

        Spacer(modifier = Modifier.height(defaultDimens.extraLarge))

        // Blocked Status
        NewsCategoryDetailsView(
            heading = stringResource(R.string.threat_blocked),
            detail =
                stringResource(if (data.blocked) R.string.yes else R.string.no),
            identifier = stringResource(R.string.tag_news_threat_blocked, index))

        // The first-blocked value is parsed with the pattern "yyyy-MM-dd HH:mm:ss.S" and re-shown
        // as month name, day and year; a null result from formatDate shows an empty detail rather
        // than hiding the section.
        Spacer(modifier = Modifier.height(defaultDimens.extraLarge))

        // First Blocked Date
        NewsCategoryDetailsView(
            heading = stringResource(R.string.date_first_blocked),
            detail =
                Utils.formatDate(data.firstBlockedDate, "yyyy-MM-dd HH:mm:ss.S", "MMMM d, yyyy")
                    ?: "",
            identifier = stringResource(R.string.tag_news_threat_blocked_date, index))

        // Recommendations
        if (data.recommendations.isNotEmpty()) {
          // The recommendations card and its spacer appear only when the list has at least one
          // entry, so an empty list leaves no trailing gap.
          Spacer(modifier = Modifier.height(defaultDimens.extraLarge))
          RecommendationsCard(data.recommendations, index)
        }
      }
}
