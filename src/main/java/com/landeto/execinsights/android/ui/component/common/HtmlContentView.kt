/*
 * Renders an HTML string as styled Compose text in the paragraph style and contrast colour.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.utils.paragraph1

/**
 * Shows an article body given as HTML, with its formatting and links.
 */
@Composable
fun HtmlContentView(htmlContent: String, modifier: Modifier = Modifier) {
    // Parsing is remembered with htmlContent as its key, so recompositions with the same string
    // reuse the AnnotatedString and only a new string is parsed again.
    val text = remember(htmlContent) { AnnotatedString.fromHtml(htmlContent) }
    Text(text = text, modifier = modifier, style = paragraph1, color = CustomColor.contrastTextColor)
}
