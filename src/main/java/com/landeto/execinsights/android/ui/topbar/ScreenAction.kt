/*
 * Describes how each screen configures its top app bar: its route, whether the bar is visible, the
 * navigation icon and its click handler, the title, the colour and the header alignment. NoAppBar
 * hides the bar and leaves the icon and handler null. The two back-arrow variants show the bar,
 * and a click on the arrow pushes NavigateBack into a private shared flow. Callers receive that
 * event by collecting the public `buttons` flow.
 */
package com.landeto.execinsights.android.ui.topbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.constant.Screen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

interface ScreenAction {
    val route: Screen
    val actions : List<ActionMenuItem>
    val navigationIcon: ImageVector?
    val navigationIconContentDescription: String?
    val isAppBarVisible: Boolean
    /**
     * A null value means the navigation icon has no click handler, as in NoAppBar.
     */
    val onNavigationIconClick: (()->Unit)?
    val title: String
    val color: Color
    val headerAlign: TextAlign

    class NoAppBar : ScreenAction {
        override val route: Screen = Screen.NO_APP_BAR
        override val isAppBarVisible: Boolean = false
        override val navigationIcon: ImageVector? = null
        override val navigationIconContentDescription: String? = null
        override val onNavigationIconClick: (() -> Unit)? = null
        override val actions: List<ActionMenuItem> = emptyList()
        override val title: String = ""
        /**
         * The colour and alignment are set even though the bar is hidden, so every implementation
         * supplies a value for each property.
         */
        override val color = CustomColor.blue
        override val headerAlign = TextAlign.Start

    }

    class AppBarWithNavButton : ScreenAction {

        /**
         * With replay 0, an event emitted while nothing is collecting is dropped rather than kept
         * for later collectors. The buffer of 1 lets tryEmit succeed for one pending event; a
         * second click before the first is collected is rejected and lost.
         */
        private val _buttons = MutableSharedFlow<Constant.AppBarIcons?>(replay = 0, extraBufferCapacity = 1)
        val buttons: Flow<Constant.AppBarIcons?> = _buttons.asSharedFlow()

        /**
         * AppBarWithNavButtonAndTitle uses the same route, so the route alone cannot tell the two
         * back-arrow bars apart.
         */
        override val route: Screen = Screen.NAV_AND_TITLE_APP_BAR
        override val isAppBarVisible: Boolean = true
        override val actions: List<ActionMenuItem> = emptyList()
        override val title: String = ""
        override val navigationIcon = Icons.AutoMirrored.Filled.ArrowBack
        override val navigationIconContentDescription: String? = null
        /**
         * tryEmit does not suspend, so it can run inside a plain click lambda; its boolean result
         * is ignored.
         */
        override val onNavigationIconClick: () -> Unit = {
            _buttons.tryEmit(value = Constant.AppBarIcons.NavigateBack)
        }
        override val color: Color = CustomColor.contrastTextColor
        override val headerAlign = TextAlign.Center
    }

    /**
     * Behaves the same as AppBarWithNavButton, except that the title comes from the constructor
     * argument instead of being empty.
     */
    class AppBarWithNavButtonAndTitle(titleText: String) : ScreenAction {

        private val _buttons = MutableSharedFlow<Constant.AppBarIcons?>(replay = 0, extraBufferCapacity = 1)
        val buttons: Flow<Constant.AppBarIcons?> = _buttons.asSharedFlow()

        override val route: Screen = Screen.NAV_AND_TITLE_APP_BAR
        override val isAppBarVisible: Boolean = true
        override val actions: List<ActionMenuItem> = emptyList()
        override val title: String = titleText
        override val navigationIcon = Icons.AutoMirrored.Filled.ArrowBack
        override val navigationIconContentDescription: String? = null
        override val onNavigationIconClick: () -> Unit = {
            _buttons.tryEmit(value = Constant.AppBarIcons.NavigateBack)
        }
        override val color: Color = CustomColor.contrastTextColor
        override val headerAlign = TextAlign.Center
    }
}
