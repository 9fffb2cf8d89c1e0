/*
 * Shows the drill-down view for one selected private app segment, driven entirely by state held in
 * ApplicationViewModel. The screen collects the view model's detail data, selected segment index
 * and selected tab. It refetches whenever the index or tab changes, then shows a shimmer, an error
 * card or the detail layout to match the result. Tapping the title opens a bottom sheet listing
 * the segments, and a two-button switch changes the tab. The switch's actions come from
 * toggleActionTopPrivateAppSegmentScreen, and its test tags come from
 * toggleTagTopPrivateAppSwitch, in the same button order.
 */
package com.landeto.execinsights.android.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.TrafficCard
import com.landeto.execinsights.android.ui.component.applications.applicationTabTitleList
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.DrillDownShimmer
import com.landeto.execinsights.android.ui.component.totaltraffic.DateAndValueMarkerView
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.android.utils.textXXLargeBoldStyle
import com.landeto.execinsights.constant.ApplicationCategoryTabViewState
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.PrivateAppSegmentDetailData
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * Detail screen for the selected top private app segment.
 */

@Composable
fun TopPrivateAppSegmentDetailScreen(navController: NavController, retryAction: () -> Unit) {
  val viewModel: ApplicationViewModel = koinViewModel()
  // Collecting these flows as state makes the screen recompose whenever the view model publishes
  // new detail data, a new index or a new tab.
  val uiState by viewModel.topPrivateAppSegmentTrafficDetailData.collectAsState()
  val showSheet = remember { mutableStateOf(false) }
  val selectedListIndex by viewModel.topPrivateAppSegmentSelectedIndex.collectAsState()
  val segmentList = viewModel.topPrivateAppSegmentList.value
  val title = viewModel.getTitleOfSelectedSegment()
  val selectedTab by viewModel.topPrivateAppSegmentSelectedTab.collectAsState()
  val context = LocalContext.current
  // Keyed on Unit, so the screen-view event is logged once each time this screen enters
  // composition, not on every recomposition.
  LaunchedEffect(Unit) {
    viewModel.collectAnalyticsForScreenView("Top Private App Segment Screen")
  }

  // Runs on first composition, which performs the initial load, and again whenever the selected
  // index or tab changes. The call takes no arguments, so what it fetches depends on the view
  // model's own selection state.
  LaunchedEffect(selectedListIndex, selectedTab) {
    viewModel.fetchTopPrivateAppSegmentTrafficDetailData()
  }

  // These tag strings are formatted into other test tags below, so the list and data elements
  // share a common identifier.
  val collectionTag = stringResource(R.string.tag_private_app_drop_down)
  val dataTag = stringResource(R.string.tag_private_app_dd)

  // The sheet stays shown while showSheet is true. The title row sets it to true and dismissing
  // sets it back to false.
  if (showSheet.value) {
    BottomSheet(
      title = stringResource(R.string.segments),
      onDismiss = { showSheet.value = false },
    ) {
      LazyColumn(modifier = Modifier.addTestTag(stringResource(R.string.tag_collection, collectionTag))) {
        // TopPrivateAppSegmentListContent returns a list-scope builder, which is invoked here with
        // this LazyColumn's scope. It receives the segment list, the current index wrapped in an
        // int state and the sheet flag.
        TopPrivateAppSegmentListContent(segmentList, collectionTag, mutableIntStateOf(selectedListIndex), viewModel, showSheet)(this)
      }
    }
  }

  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .background(CustomColor.white)
        .padding(AppDimens.defaultDimens.large),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Image(
        painter = painterResource(id = R.drawable.arrow_back),
        contentDescription = stringResource(R.string.screenBackButton),
        modifier = Modifier.clickable { navController.popBackStack() },
      )

      // weight(1f) gives the title box all the row width left after the back arrow.
      Box(
        modifier =
          Modifier
            .wrapContentWidth()
            .weight(1f)
            .align(Alignment.CenterVertically)
            .padding(horizontal = 0.dp, vertical = AppDimens.defaultDimens.large),
      ) {
        // The clickable modifier sits on the whole row, so tapping either the title text or the
        // down arrow opens the segment sheet.
        Row(
          modifier =
            Modifier
              .clickable { showSheet.value = true }
              .wrapContentWidth(),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(
            text = title,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_private_app_drop_down_text)),
            style = textXXLargeBoldStyle,
          )

          Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))

          Image(
            painter = painterResource(id = R.drawable.arrow_down),
            contentDescription = stringResource(R.string.showApplicationSegmentList),
          )
        }
      }
    }
    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
    Box(modifier = Modifier.height(AppDimens.defaultDimens.huge)) {
      // The highlighted button follows selectedTab's ordinal. The actions are built with
      // isDrillDownScreen set to true, so the second button shows a toast instead of switching
      // tabs.
      Switch(
        button = SwitchButton.Two,
        buttonText = applicationTabTitleList(),
        buttonActions = toggleActionTopPrivateAppSegmentScreen(viewModel, context, true),
        defaultEnableIndex = selectedTab.ordinal,
        buttonTag = toggleTagTopPrivateAppSwitch(),
        false,
        tagIdentifier = dataTag
      )
    }
    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

    // Loading shows a shimmer. Error shows a card whose retry calls the caller's retryAction
    // rather than refetching here. Success renders the detail layout, and any other state draws
    // nothing below the switch.
    when (val loadingState = uiState) {
      is UIState.Loading -> {
        DrillDownShimmer()
      }

      is UIState.Error -> {
        ErrorLoadingCard {
          retryAction()
        }
      }

      is UIState.Success -> {
        TopPrivateAppSegmentDetailUI(loadingState.data, dataTag)
      }

      else -> {}
    }
  }
}

@Composable
fun toggleTagTopPrivateAppSwitch(): List<String> {
  return listOf(
    stringResource(R.string.tag_private_app_dd_traffic_tab),
    stringResource(R.string.tag_private_app_dd_users_tab),
  )
}

@Composable
fun TopPrivateAppSegmentDetailUI(
  data: PrivateAppSegmentDetailData,
  tagIdentifier: String
) {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    Row(
      modifier =
        Modifier
          .align(Alignment.Start)
          .fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top,
    ) {
      // Volume and percentage are passed to TrafficCard as text, so any formatting of the numbers
      // beyond toString happens inside the card.
      TrafficCard(data.totalVolume.toString(),
        data.percentageDifference.toString(),
        data.unit, stringResource(R.string.total_volume),tagIdentifier)

      // The 0.5f weight makes this count column take part of the row's width next to the traffic
      // card.
      Column(
        modifier =
          Modifier
            .background(CustomColor.white)
            .wrapContentSize()
            .padding(
              start = 0.dp,
              top = AppDimens.defaultDimens.small,
              end = 0.dp,
              bottom = AppDimens.defaultDimens.small,
            ).weight(0.5f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Text(
          text = data.numberOfApplication.toString(),
          modifier = Modifier.addTestTag(stringResource(R.string.tag_private_app_dd_app_count)),
          color = CustomColor.contrastTextColor,
          style = textHugeBoldHugeStyle,
        )

        Text(
          text = stringResource(R.string.application),
          modifier =
            Modifier
              .padding(start = AppDimens.defaultDimens.minor)
              .addTestTag(stringResource(R.string.tag_private_app_dd_app_text)),
          color = CustomColor.riskArcRiskTextColor,
          fontSize = TextSize.normal,
        )
      }
    }

    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
    // Each chartData point is mapped to a charting-library Entry by its x and y. The chart is
    // fixed to the last-14-days option and uses the GB formatter on both its values and its tap
    // marker.
    SingleLineChart(
      modifier = Modifier.addTestTag(stringResource(R.string.tag_graph, tagIdentifier)),
      option = FilterOption.LAST_14_DAYS,
      shouldShowAxis = true,
      viewHeight = 250f,
      lineData = data.chartData.map { Entry(it.x, it.y) },
      valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
      gradient = R.drawable.gradient_shap,
      color = CustomColor.sapphire,
      label = stringResource(R.string.total_volume),
      markerView = DateAndValueMarkerView(
        LocalContext.current,
        R.layout.date_and_value_marker_view,
        stringResource(R.string.total_volume),
        ValueFormatterType.GB_VALUE_FORMATTER,
        drawableColor = CustomColor.sapphire.toArgb(),
      )
    )

    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

    Box(
      modifier =
        Modifier.background(
          CustomColor.trafficCardBackground,
          RoundedCornerShape(AppDimens.defaultDimens.small),
        ),
    ) {

      // The sign of percentageDifference chooses the wording, while the text shows the absolute
      // value. For example, -12.5 renders as "12.5%" together with the decrease string, and 8.0
      // renders as "8.0%" with the increase string.
      val ids = if (data.percentageDifference < 0) R.string.decrease else R.string.increase
      Text(
        text = stringResource(R.string.top_private_app_text,
          "${kotlin.math.abs(data.percentageDifference)}%",
          data.totalVolume,
          data.unit,
          stringResource(ids)),
        modifier = Modifier
          .padding(AppDimens.defaultDimens.extraLarge)
          .addTestTag(stringResource(R.string.tag_description, tagIdentifier)),
        style = paragraph1,
      )
    }
  }
}

/**
 * Returns two actions in switch-button order. The first always sets the TRAFFIC tab, and the
 * second depends on isDrillDownScreen.
 */
fun toggleActionTopPrivateAppSegmentScreen(
  viewModel: ApplicationViewModel,
  context: Context,
  isDrillDownScreen: Boolean,
): List<() -> Unit> {
  return listOf(
    { viewModel.changeTopPrivateAppSegmentScreenState(ApplicationCategoryTabViewState.TRAFFIC) },
    {
      // When isDrillDownScreen is false, the second button switches to the USERS tab. When it is
      // true, it only shows a short toast and the selected tab stays unchanged.
      if (!isDrillDownScreen) viewModel.changeTopPrivateAppSegmentScreenState(ApplicationCategoryTabViewState.USERS)
      else Toast.makeText(
        context,
        "We'll be introducing this feature to our app very soon!",
        Toast.LENGTH_SHORT
      ).show()
    }
  )
}
