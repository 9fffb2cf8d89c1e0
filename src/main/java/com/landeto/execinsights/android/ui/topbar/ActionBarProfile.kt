/*
 * Top-bar setup like the notification variant but with a single always-shown profile action, drawn
 * from a drawable and tinted with the profile colour. Taps on it, and on the back arrow when
 * showBackIcon is true, emit Constant.AppBarIcons values through buttons for a collector to act
 * on.
 */
package com.landeto.execinsights.android.ui.topbar

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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

class ActionBarProfile(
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
     * The lambda reads _buttons only when tapped, after the constructor has set it, so its later
     * declaration is harmless.
     */
    override val onNavigationIconClick: () -> Unit = if(showBackIcon) {
        { _buttons.tryEmit(Constant.AppBarIcons.NavigateBack) }
    } else {
        {}
    }

    override val title: String =  screenName

    override val color: Color = CustomColor.blue

    override val headerAlign = TextAlign.Start

    override val actions: List<ActionMenuItem> = listOf(

        ActionMenuItem.IconMenuItem.AlwaysShown(
            title = context.getString(R.string.menuProfile),
            contentDescription = context.getString(R.string.menuProfile),
            icon = IconResource.fromDrawableResource(R.drawable.ic_profile_user),
            contentTint = CustomColor.profileIcon,
            onClick = { _buttons.tryEmit(Constant.AppBarIcons.Profile) }


        )
    )

    /**
     * Buffer of one with no replay: a tap with no collector is lost. A second tap before a busy
     * collector takes the first is dropped by tryEmit.
     */
    private val _buttons = MutableSharedFlow<Constant.AppBarIcons>(extraBufferCapacity = 1)

    val buttons: Flow<Constant.AppBarIcons> = _buttons.asSharedFlow()
}
