/*
 * Keeps one fixed composable for row content: a single text showing the view-all contributing
 * factors string, with no modifier or style of its own.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R

object ComposableSingletonsTopContributingFactorsKt {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.view_all_contributing_factors))
    }
}
