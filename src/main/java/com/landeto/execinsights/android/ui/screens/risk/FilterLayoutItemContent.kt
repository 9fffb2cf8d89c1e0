package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header3

/**
 * A SAM (Single Abstract Method) class that implements an item content lambda of the lazy list in [FilterLayout].
 * Renders the title of a filter category followed by a spacer.
 */
internal class FilterLayoutItemContent(
    private val identifier: String,
    private val pair: Pair<String, List<String>>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The tag is formatted from tag_filter_text with the identifier, so titles of different
        // categories get distinct tags only when their identifiers differ.
        val modifier =
            Modifier.addTestTag(stringResource(id = R.string.tag_filter_text, identifier))
        // Only the category name in pair.first is drawn; pair.second is never read here. Long
        // names are cut to one line with an ellipsis.
        Text(
            text = pair.first,
            modifier = modifier,
            color = CustomColor.black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = header3
        )
        // Fixed gap of the large default dimension after every title.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
    }
}
