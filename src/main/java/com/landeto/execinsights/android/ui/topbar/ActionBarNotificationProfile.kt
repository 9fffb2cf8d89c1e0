/*
 * Top-bar setup for a screen: the title comes from screenName, with a blue bar, start-aligned
 * header and two always-shown actions, notification then profile. Each tap, including the optional
 * back arrow, emits a Constant.AppBarIcons value into one private shared flow, which collectors
 * read through buttons. Without showBackIcon there is no navigation icon and its click handler
 * does nothing.
 */
package com.landeto.execinsights.android.ui.topbar

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.IconResource
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.constant.Screen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ActionBarNotificationProfile(
    context: Context,
    screenName: String,
    showBackIcon: Boolean = false,
) : ScreenAction {

    override var navigationIconContentDescription: String? = null
        private set

    override val route: Screen = Screen.NETWORKING_ROUTE

    override val isAppBarVisible: Boolean = true

    override val navigationIcon: ImageVector? =
        if (showBackIcon) Icons.AutoMirrored.Filled.ArrowBack else null

    /**
     * This lambda and the action lambdas read _buttons only when tapped, after construction ends,
     * so declaring _buttons lower is fine. Calling one during construction would find it still
     * null.
     */
    override val onNavigationIconClick: () -> Unit = if(showBackIcon) {
        { _buttons.tryEmit(Constant.AppBarIcons.NavigateBack) }
    } else {
        {}
    }

    override val title: String =  screenName

    override val color: Color = CustomColor.blue

    override val headerAlign = TextAlign.Start

    /**
     * Order of this list is the order the items are passed on, so notification comes before
     * profile.
     */
    override val actions: List<ActionMenuItem> = listOf(

        ActionMenuItem.IconMenuItem.AlwaysShown(
            title = context.getString(R.string.menuNotification),
            contentDescription = context.getString(R.string.menuNotification),
            icon = IconResource.fromDrawableResource(R.drawable.notification),
            onClick = { _buttons.tryEmit(Constant.AppBarIcons.Notification) }
        ),

        ActionMenuItem.IconMenuItem.AlwaysShown(
            title = context.getString(R.string.menuProfile),
            contentDescription = context.getString(R.string.menuProfile),
            icon = IconResource.fromImageVector(Icons.Filled.Person),
            iconStyle = ActionBarIconStyle.Outline,
            onClick = { _buttons.tryEmit(Constant.AppBarIcons.Profile) }
        )
    )

    /**
     * With no replay, taps emitted while nothing collects are lost. With a slow collector, one
     * value waits in the extra slot. A second tap before it is taken makes tryEmit return false,
     * and that tap is dropped.
     */
    private val _buttons = MutableSharedFlow<Constant.AppBarIcons>(extraBufferCapacity = 1)

    val buttons: Flow<Constant.AppBarIcons> = _buttons.asSharedFlow()
}
