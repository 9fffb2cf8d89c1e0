/*
 * Extension helpers for string parsing and formatting, Compose layout modifiers, navigation
 * saved-state passing and MPAndroidChart line data lookups. The navigation helpers work as a pair:
 * a value written to the previous back stack entry's handle is read or cleared through the current
 * entry once that screen is back on top.
 */
package com.landeto.execinsights.android.utils

import android.util.Patterns
import android.view.MotionEvent
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * An unparsable string is logged with its text and becomes 0f, so callers cannot tell it apart
 * from a real "0".
 */
fun String.covertToFloat(): Float {
    return try {
        this.toFloat()
    } catch (e: NumberFormatException) {
        LogInstrumentation.e("ExecInsights", "${e.message} : $this")
        0f
    }
}

// Shrinks the measured size by the given insets on each side and shifts the content back by them.
fun Modifier.crop(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp,
) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // Example: horizontal = 4.dp at density 2 takes 16 px off the width, and the content is placed
    // 8 px to the left so both edges are trimmed equally.
    layout(
        width = placeable.width - (horizontal * 2).toPx().toInt(),
        height = placeable.height - (vertical * 2).toPx().toInt(),
    ) {
        placeable.placeRelative(
            x = -horizontal.toPx().toInt(),
            y = -vertical.toPx().toInt(),
        )
    }
}

// Swaps width and height and centers the content, for use with a 90 degree rotation.
fun Modifier.vertical() =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        layout(placeable.height, placeable.width) {
            // Example: content measured 100x40 gets a 40x100 box and is placed at x = -(50 - 20) =
            // -30, y = -(20 - 50) = 30, so its center sits on the box's center.
            placeable.place(
                x = -(placeable.width / 2 - placeable.height / 2),
                y = -(placeable.height / 2 - placeable.width / 2),
            )
        }
    }

/**
 * Drops every interaction, so indications observing it never see a press and draw no ripple, while
 * tryEmit still reports acceptance.
 */
fun noRippleInteractionSource() = object : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) {
    }

    override fun tryEmit(interaction: Interaction) = true
}

fun String.toCamelCase(): String {
    // Lowercases first, then uppercases each word character after a word boundary: "hELLO wORLD"
    // becomes "Hello World".
    return this.lowercase().replace("\\b(\\w)".toRegex()) {
        it.value.uppercase()
    }
}

fun String.isValidEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
fun NavController.getBackStackEntrySavedState(key: String): Any? {
    return currentBackStackEntry?.savedStateHandle?.get<Any>(key)
}

fun NavController.setPreviousBackStackEntrySavedState(key: String, value: Any?) {
    previousBackStackEntry?.savedStateHandle?.set(key,value)
}
fun NavController.clearPreviousBackStackEntrySavedState(key: String) {
    previousBackStackEntry?.savedStateHandle?.remove<Any>(key)
}

fun NavController.clearBackStackEntrySavedState(key: String) {
    currentBackStackEntry?.savedStateHandle?.remove<Any>(key)
}

fun NavController.getCurrentStackEntry() : String? {
    return this.currentDestination?.route
}
/**
 * Returns "0f" when no data set matches the label (ignoring case), "0" when one matches but has no
 * entry at x, else the entry's x passed as a Long to Utils.convertToMMMMDDYY.
 */
fun LineData.getXDataSetValue(label: String, x: Float): String {
    val dataSetByLabel = getDataSetByLabel(label, true)
    var result = "0f"
    if(dataSetByLabel != null) {
        result = "0"
        for (index in 0 until dataSetByLabel.entryCount) {
            val entry = dataSetByLabel.getEntryForIndex(index)
            // Float equality is exact, so x must be the very value stored in the entry.
            if(entry.x == x){
                result = Utils.convertToMMMMDDYY(entry.x.toLong())
                break
            }
        }
    }
    return result
}

/**
 * Returns the y of the first entry whose x equals x exactly, or 0f when the label or x is missing.
 */
fun LineData.getYDataSetValue(label: String, x: Float): Float {
    val dataSetByLabel = getDataSetByLabel(label, true)
    var result = 0f
    if(dataSetByLabel != null) {
        for (index in 0 until dataSetByLabel.entryCount) {
            val entry = dataSetByLabel.getEntryForIndex(index)
            if(entry.x == x){
                result = entry.y
                break
            }
        }
    }
    return result
}
/**
 * A press sets the flag so the parent is told not to intercept the drag, and up or cancel releases
 * it. Returning false leaves the event to the chart's own gesture handling.
 */
fun LineChart.enableNestedScrolling() {
    var isChartDragging = false
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> isChartDragging = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isChartDragging = false
        }
        view.parent.requestDisallowInterceptTouchEvent(isChartDragging)
        false
    }
}
