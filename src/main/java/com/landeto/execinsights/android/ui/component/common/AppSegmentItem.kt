/*
 * Lists application entries as rows in a white, full-width column, where each row shows a square
 * colored by its index, the app name and the app's count pushed to the row's end. Test tags for
 * the column and for each row's square, name and count are formatted from string resources with
 * tagIdentifier, plus the row index for per-row tags, so UI tests can find elements by position.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.labelNormalBold
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.data.response.ApplicationResponse

@Composable
fun AppSegmentItem(
    data: List<ApplicationResponse>,
    tagIdentifier: String = ""
) {
    Column(
        modifier = Modifier
            .background(CustomColor.white)
            .fillMaxWidth()
            .addTestTag(
                stringResource(
                    id = R.string.tag_collection,
                    tagIdentifier
                )
            )
    ) {
        // One row per entry, in list order; an empty list leaves the white column with no rows.
        // The index drives both the color and the per-row tags, so entry 2 gets its color from
        // Utils.getIndexColor(2) and tags formatted with tagIdentifier and 2.
        data.forEachIndexed { index, value ->
            Row(
                modifier = Modifier
                    .padding(vertical = AppDimens.defaultDimens.normal),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Rounded corners use the normal dimension and the side uses the large dimension.
                Box(
                    modifier = Modifier
                        .background(
                            color = Utils.getIndexColor(index),
                            shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                        )
                        .size(AppDimens.defaultDimens.large)
                        .addTestTag(
                            stringResource(
                                id = R.string.tag_color_index,
                                tagIdentifier,
                                index
                            )
                        )
                )

                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))

                Text(
                    modifier = Modifier.addTestTag(
                        stringResource(
                            id = R.string.tag_text_index,
                            tagIdentifier,
                            index
                        )
                    ),
                    text = value.appName,
                    color = CustomColor.contrastTextColor,
                    style = labelNormalBold
                )

                // The weighted spacer takes all width left in the row, pushing the count text to
                // the row's end.
                Spacer(modifier = Modifier.weight(1f))

                // The count is shown in its plain toString form, in the lighter contrast color and
                // regular label style.
                Text(
                    modifier = Modifier.addTestTag(
                        stringResource(
                            id = R.string.tag_count_index,
                            tagIdentifier,
                            index
                        )
                    ),
                    text = value.appCount.toString(),
                    color = CustomColor.lightContrastTextColor,
                    style = label
                )
            }
        }
    }
}
