package by.renvetor.treemapchart.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import by.renvetor.treemapchart.core.tree.Tree
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Draws the tree as nested rectangles: the root's children share the chart's area in proportion to
 * their values (squarified), and each node with children shares its own rectangle among them the
 * same way. Every leaf shows contentItem in its rectangle; nodes with a value of 0 or less get none.
 */
@Composable
fun <T> TreemapChart(
    treeData: Tree<T>,
    valueRetriever: (T) -> Double,
    modifier: Modifier = Modifier,
    contentItem: @Composable (T) -> Unit
) {
    val leaves = leavesOf(treeData.root, valueRetriever)
    Layout(
        content = { leaves.forEach { contentItem(it.data) } },
        modifier = modifier
    ) { measurables, constraints ->
        val width = constraints.maxWidth.takeIf { it != Constraints.Infinity } ?: constraints.minWidth
        val height = constraints.maxHeight.takeIf { it != Constraints.Infinity } ?: constraints.minHeight
        val rects = mutableMapOf<Tree.Node<T>, Rect>()
        layoutNode(treeData.root, valueRetriever, Rect(0f, 0f, width.toFloat(), height.toFloat()), rects)
        val placeables = measurables.mapIndexed { index, measurable ->
            val rect = rects.getValue(leaves[index])
            val left = rect.left.roundToInt()
            val top = rect.top.roundToInt()
            val itemWidth = (rect.right.roundToInt() - left).coerceAtLeast(0)
            val itemHeight = (rect.bottom.roundToInt() - top).coerceAtLeast(0)
            Triple(measurable.measure(Constraints.fixed(itemWidth, itemHeight)), left, top)
        }
        layout(width, height) {
            placeables.forEach { (placeable, x, y) -> placeable.place(x, y) }
        }
    }
}

private fun <T> Tree.Node<T>.shownChildren(value: (T) -> Double) =
    getChildren().filter { value(it.data) > 0.0 }

private fun <T> leavesOf(node: Tree.Node<T>, value: (T) -> Double): List<Tree.Node<T>> {
    val children = node.shownChildren(value)
    return if (children.isEmpty()) listOf(node) else children.flatMap { leavesOf(it, value) }
}

private fun <T> layoutNode(node: Tree.Node<T>, value: (T) -> Double, rect: Rect, out: MutableMap<Tree.Node<T>, Rect>) {
    val children = node.shownChildren(value).sortedByDescending { value(it.data) }
    if (children.isEmpty()) {
        out[node] = rect
        return
    }
    squarify(children.map { value(it.data) }, rect).forEachIndexed { index, childRect ->
        layoutNode(children[index], value, childRect, out)
    }
}

/**
 * Splits the rectangle into one rectangle per value (given largest first), each with an area in
 * proportion to its value. Rows are filled along the shorter side while that keeps the rectangles
 * closer to squares.
 */
private fun squarify(values: List<Double>, rect: Rect): List<Rect> {
    val scale = rect.width * rect.height / values.sum().toFloat()
    val areas = values.map { it.toFloat() * scale }
    val result = mutableListOf<Rect>()
    var free = rect
    var index = 0
    while (index < areas.size) {
        val side = minOf(free.width, free.height)
        val row = mutableListOf(areas[index++])
        while (index < areas.size && worstRatio(row + areas[index], side) <= worstRatio(row, side)) {
            row += areas[index++]
        }
        val rowArea = row.sum()
        if (free.width >= free.height) {
            // A column at the left edge, as tall as the free space.
            val columnWidth = if (free.height > 0f) rowArea / free.height else 0f
            var y = free.top
            row.forEach { area ->
                val itemHeight = if (columnWidth > 0f) area / columnWidth else 0f
                result += Rect(free.left, y, free.left + columnWidth, y + itemHeight)
                y += itemHeight
            }
            free = Rect(free.left + columnWidth, free.top, free.right, free.bottom)
        } else {
            // A row along the top edge, as wide as the free space.
            val rowHeight = if (free.width > 0f) rowArea / free.width else 0f
            var x = free.left
            row.forEach { area ->
                val itemWidth = if (rowHeight > 0f) area / rowHeight else 0f
                result += Rect(x, free.top, x + itemWidth, free.top + rowHeight)
                x += itemWidth
            }
            free = Rect(free.left, free.top + rowHeight, free.right, free.bottom)
        }
    }
    return result
}

/** The largest side ratio in a row of the given areas laid along a side of the given length. */
private fun worstRatio(row: List<Float>, side: Float): Float {
    val sum = row.sum()
    if (sum <= 0f || side <= 0f) return Float.MAX_VALUE
    val sideSquared = side * side
    val sumSquared = sum * sum
    return max(sideSquared * row.max() / sumSquared, sumSquared / (sideSquared * row.min()))
}
