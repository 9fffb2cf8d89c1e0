@file:OptIn(ExperimentalComposeUiApi::class)

package com.landeto.execinsights.android.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.testTag

/**
 * Adds a `testTag` semantics to a Composable for UI testing purposes.
 *
 * This extension allows you to tag a Composable with a custom tag, typically for use
 * in end-to-end (E2E) testing. The testTag is rendered as a resource ID in the accessibility
 * service with the prefix `android:id`.
 *
 * @param tag A unique identifier for the test tag (e.g., R.id.button).
 * @param colorDesc Optional parameter to store a color in the `contentDescription`
 *                  attribute, which can be used for additional testing purposes.
 *
 * @return The modified `Modifier` with the `testTag` and optional `contentDescription` applied.
 */
fun Modifier.addTestTag(tag: String, colorDesc: Color = Color.Transparent): Modifier = semantics(mergeDescendants = false) {
    // Applies to this node and its subtree, so the tag is exposed as a resource ID even without
    // the root flag.
    testTagsAsResourceId = true
    // For example, tag "login" becomes "android:id/login".
    testTag = "android:id/$tag"
    // Transparent doubles as "no colour", so a truly transparent colour is never recorded and
    // contentDescription stays unset.
    if (colorDesc != Color.Transparent) {
        // Writes the colour's packed ULong value as a decimal string.
        contentDescription = colorDesc.value.toString()
    }
}

/**
 * Enables test tags in a Composable to be rendered as resource IDs.
 *
 * This extension sets the `testTagsAsResourceId` semantics property to `true`,
 * which is useful for UI testing to expose Jetpack Compose elements as accessible resources
 * with their test tags.
 *
 * @return The modified `Modifier` with `testTagsAsResourceId` enabled.
 */
fun Modifier.enableTestTagAsResourceId(): Modifier = semantics(mergeDescendants = false) {
    // Covers all descendants, so setting it once near the root exposes every test tag below.
    testTagsAsResourceId = true
}
