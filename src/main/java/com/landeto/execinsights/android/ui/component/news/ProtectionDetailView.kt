/*
 * Shows the protection details for one threat, drawn from the shared specific-threat state in
 * NewsViewModel. It shows a shimmer while loading, a detail card on success, or an error card
 * whose retry calls fetchSpecificThreatsDetail with threadId. The helper functions below map a
 * protection status string to display values, and any unknown status falls back to a neutral
 * default.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.constant.ProtectionStatus
import com.landeto.execinsights.viewmodel.NewsViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun ProtectionDetailView(
    threadId: Int,
    protectionStatus: String,
    index: Int
) {
    val newsViewModel = koinViewModel<NewsViewModel>()
    val threatsState by rememberUpdatedState(newsViewModel.specificThreatsDetailDataState.collectAsState())

    // Any state other than Loading, Success or Error draws nothing.
    when (val state = threatsState.value) {
        is UIState.Loading -> {
            // One shimmer row stands in for the single card that will replace it.
            ListShimmer(count = 1)
        }
        is UIState.Success -> {
            ProtectionDetailCard(
                state.data,
                protectionStatus,
                index
            )
        }
        is UIState.Error -> {
            // Retry loading the threat details
            ProtectionErrorCard(index) {
                // The retry only starts a fetch, and the new state shows up here when the
                // collected flow emits again.
                newsViewModel.fetchSpecificThreatsDetail(threadId)
            }
        }
        else -> {}
    }
}

/**
 * Matching is exact and case-sensitive, so "PARTIALLY_PROTECTED" gives
 * partially_protected_by_landeto, while "protected" falls to blank.
 */
fun getProtectionStatus(protectionStatus: String): Int {
    return when (protectionStatus) {
        "PROTECTED" -> R.string.protected_by_landeto
        "PARTIALLY_PROTECTED" -> R.string.partially_protected_by_landeto
        "NOT_PROTECTED" -> R.string.not_protected_by_landeto
        else -> R.string.blank
    }
}

/**
 * Unknown statuses get grayBlue here and in getProtectionTextColor, so their text and background
 * colors are the same.
 */
fun getProtectionStatusColor(protectionStatus: String): Color {
    return when (protectionStatus) {
        "PROTECTED" -> CustomColor.paleGreen
        "PARTIALLY_PROTECTED" -> CustomColor.seaOrange
        "NOT_PROTECTED" -> CustomColor.peachWhite
        else -> CustomColor.grayBlue
    }
}

fun getProtectionTextColor(protectionStatus: String): Color {
    return when (protectionStatus) {
        "PROTECTED" -> CustomColor.forestGreen
        "PARTIALLY_PROTECTED" -> CustomColor.peachyOrange
        "NOT_PROTECTED" -> CustomColor.redOrange
        else -> CustomColor.grayBlue
    }
}

/**
 * Unlike the functions above, this one compares against ProtectionStatus values rather than string
 * literals.
 */
fun getProtectionTextCoverage(protectionStatus: String): Int {
    return when (protectionStatus) {
        ProtectionStatus.PROTECTED.value -> R.string.covered_by_landeto
        ProtectionStatus.PARTIALLY_PROTECTED.value -> R.string.partially_covered_by_landeto
        ProtectionStatus.NOT_PROTECTED.value -> R.string.not_covered_by_landeto
        else -> R.string.blank
    }
}

@DrawableRes
fun getProtectionIcon(status: String): Int {
    return when (status) {
        ProtectionStatus.PROTECTED.value -> R.drawable.protected_icom
        ProtectionStatus.PARTIALLY_PROTECTED.value -> R.drawable.partially_protected
        ProtectionStatus.NOT_PROTECTED.value -> R.drawable.not_protected_icon
        else -> R.drawable.news_protection
    }
}
