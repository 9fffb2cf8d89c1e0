/*
 * Shows a Material 3 modal bottom sheet with a white background and no drag handle. Inside it, a
 * column holds an optional centered bold title, the caller's content and an indicator image at the
 * bottom. The caller's modifier styles that inner column, not the sheet. Any dismiss request is
 * passed straight to onDismiss.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    title: String? = null,
    itemCount: Int = 0,
    identifier: String = "",
    onDismiss: () -> Unit,
    layout: @Composable () -> Unit,
) {
    // Long lists open fully expanded
    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = itemCount > 10,
    )
    // Because of the state above, an itemCount of 11 opens the sheet fully expanded with no
    // half-open stop, while 10 or the default 0 keeps the partially expanded stop. The empty
    // dragHandle removes the default handle, so the image at the bottom is the only visual
    // indicator.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = modalSheetState,
        containerColor = CustomColor.white,
        dragHandle = {},
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When title is null, no heading is drawn, so the identifier test tag is not attached
            // to anything.
            title?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .addTestTag(tag = identifier),
                    color = CustomColor.contrastTextColor,
                    fontSize = TextSize.large,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontType.interRegular,
                    textAlign = TextAlign.Center,
                )
            }
            // This spacer is added whether or not a title is shown.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
            layout()
            Box(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = AppDimens.defaultDimens.large,
                        end = 0.dp,
                        bottom = AppDimens.defaultDimens.large,
                    ),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // The title doubles as the image's content description; when it is null,
                // accessibility services treat the image as decorative.
                Image(
                    painter = painterResource(id = R.drawable.bottomsheet_indicator),
                    contentDescription = title,
                    modifier = Modifier
                        .fillMaxWidth(),
                )
            }
        }
    }
}
