/*
 * Shows the sandbox incidents held in SecurityViewModel's sandboxIncidentState, choosing a shimmer
 * placeholder, a retry sheet or the list according to the current UIState. SandboxIncidentsScreen
 * logs a screen-view analytics event, routes the app bar's back button to onBackClick, and passes
 * Success data to SandboxIncidentList. SandboxIncidentList draws one IncidentItem per entry, with
 * dividers between entries. IncidentItem turns the boolean status into a matching icon, tint and
 * label. The list index is passed down to build per-row test tags.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeNormal
import com.landeto.execinsights.android.utils.textXXLargeSemiBoldStyle
import com.landeto.execinsights.model.security.SandboxIncidentModel
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun SandboxIncidentsScreen(
    actionBarState: AppBarState,
    onBackClick: () -> Unit,
) {
    // Koin resolves the view model for the current ViewModelStoreOwner, so recompositions reuse
    // the same instance.
    val securityViewModel: SecurityViewModel = koinViewModel()

    // With a Unit key this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        securityViewModel.collectAnalyticsForScreenView("Sandbox Incident Screen")
    }

    // collectAsState subscribes to the flow and recomposes on each emission. The first .value
    // unwraps the remembered State and the second reads the current UIState, so this read ties the
    // screen to state changes.
    val sandboxSecurityIncidentsState =
        rememberUpdatedState(securityViewModel.sandboxIncidentState.collectAsState()).value.value

    // The safe cast gives null when the app bar holds a different kind of screen, and the effect
    // below then does nothing.
    val screen = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // Keyed on screen, so the collection restarts when the app bar switches screen objects. The
    // launched job is cancelled when the key changes or the screen leaves composition.
    LaunchedEffect(screen) {
        screen?.buttons?.onEach {
            when (it) {
                // Only NavigateBack is acted on; any other button emitted on this flow is ignored
                // here.
                Constant.AppBarIcons.NavigateBack -> onBackClick()
                else -> {
                }
            }
        }?.launchIn(this)
    }

    // Any state other than Loading, Error or Success draws nothing.
    when (sandboxSecurityIncidentsState) {
        is UIState.Loading -> ListShimmer(5)
        is UIState.Error -> {
            // Retrying only asks the view model to fetch again. The new Loading, Error or Success
            // state reaches this screen through sandboxIncidentState.
            ErrorLoadingSheet(onClick = { securityViewModel.fetchSandboxIncidentsData() })
        }
        is UIState.Success -> {
            // The is check smart-casts the state, so the Success value can be passed on directly.
            SandboxIncidentList(sandboxSecurityIncidentsState)
        }
        else -> {
            // do nothing
        }
    }
}

@Composable
private fun SandboxIncidentList(sandboxIncidentData: UIState.Success<List<SandboxIncidentModel>>) {
    // The white box fills the whole screen, so a short or empty list still shows a white
    // background. The list below has no bottom padding.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(
                        start = AppDimens.defaultDimens.extraLarge,
                        top = AppDimens.defaultDimens.extraLarge,
                        end = AppDimens.defaultDimens.extraLarge,
                    ),
        ) {
            // Items have no key and are tracked by position, and each index also feeds the row's
            // test tags.
            itemsIndexed(sandboxIncidentData.data) { index, item ->

                IncidentItem(item, index)

                // Dividers go only between rows. For three items, indices 0 and 1 get one and
                // index 2 does not. An empty list draws no rows.
                if (index < sandboxIncidentData.data.size - 1) {
                    HorizontalDivider(
                        thickness = AppDimens.defaultDimens.mini,
                        color = CustomColor.dimColor,
                    )
                }
            }
        }
    }
}

@Composable
private fun IncidentItem(
    model: SandboxIncidentModel,
    index: Int,
) {
    // true shows the allowed icon, tint and label, and false shows the blocked ones. Deriving all
    // three from the same flag keeps them consistent.
    val icon = if (model.status) R.drawable.allowed else R.drawable.blocked
    val color = if (model.status) CustomColor.darkGreen else CustomColor.maroon
    val status = if (model.status) stringResource(R.string.allowed) else stringResource(R.string.blocked)

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(CustomColor.white)
                .padding(AppDimens.defaultDimens.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name all width the status pill leaves over. Long names are cut
            // with an ellipsis and never push the pill off the row.
            Text(
                modifier =
                    Modifier
                        .padding(
                            top = AppDimens.defaultDimens.extraSmall,
                            bottom = AppDimens.defaultDimens.extraSmall,
                        ).addTestTag(stringResource(R.string.tag_sandbox_incident_name, index))
                        .weight(1f),
                text = model.name,
                color = CustomColor.contrastTextColor,
                style = textXXLargeSemiBoldStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // A rounded translucent pill holding the status icon and label, sized to its content.
            Row(
                modifier =
                    Modifier
                        .background(
                            CustomColor.whiteTranslucent,
                            shape = CircleShape,
                        ).padding(
                            horizontal = AppDimens.defaultDimens.normal,
                            vertical = AppDimens.defaultDimens.extraSmall,
                        ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon's contentDescription is the status text, so accessibility services
                // announce allowed or blocked.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = status,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_sandbox_incident_icon, index)),
                    tint = color,
                )

                Spacer(Modifier.width(AppDimens.defaultDimens.extraSmall))

                Text(
                    modifier =
                        Modifier
                            .addTestTag(stringResource(R.string.tag_sandbox_incident_status, index)),
                    text = status,
                    color = CustomColor.lightContrastTextColor,
                    style = label,
                )
            }
        }

        Text(
            modifier =
                Modifier
                    .padding(
                        top = AppDimens.defaultDimens.extraSmall,
                        bottom = AppDimens.defaultDimens.extraSmall,
                    ).addTestTag(stringResource(R.string.tag_sandbox_incident_info, index)),
            text = model.details,
            color = CustomColor.lightContrastTextColor,
            style = textLargeNormal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // The "Last Known:" prefix is a literal, not a string resource, and model.time is inserted
        // unformatted.
        Text(
            modifier =
                Modifier
                    .padding(
                        top = AppDimens.defaultDimens.extraSmall,
                        bottom = AppDimens.defaultDimens.extraSmall,
                    ).addTestTag(stringResource(R.string.tag_sandbox_incident_last, index)),
            text = "Last Known: ${model.time}",
            color = CustomColor.lightContrastTextColor,
            style = textLargeNormal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
