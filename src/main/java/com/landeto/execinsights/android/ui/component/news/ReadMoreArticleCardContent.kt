/*
 * Fills a read-more article card with a link icon, a normal-width gap and the bold "full article"
 * label, in that order.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle

/**
 * As a RowScope extension, this can only be called inside a Row, which lays the three children out
 * side by side.
 */
@Composable
fun RowScope.ReadMoreArticleCardContent() {
    // With a null contentDescription, accessibility services skip the icon and read only the label
    // next to it.
    Icon(
        painter = painterResource(R.drawable.ic_link),
        contentDescription = null
    )
    Spacer(Modifier.width(AppDimens.defaultDimens.normal))
    Text(text = stringResource(R.string.full_article), style = textLargeMediumBoldStyle)
}
