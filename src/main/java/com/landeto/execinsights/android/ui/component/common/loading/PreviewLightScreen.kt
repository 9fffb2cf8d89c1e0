package com.landeto.execinsights.android.ui.component.common.loading

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Design-time preview on a light phone screen.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
annotation class PreviewLightScreen
