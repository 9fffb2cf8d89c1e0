/*
 * Generic tree whose nodes own a mutable child list, plus a pre-order depth-first walk that
 * flattens node data into a list.
 */
package by.renvetor.treemapchart.core.tree

class Tree<T>(val root: Node<T>) {

    class Node<T>(val data: T, children: List<Node<T>> = emptyList()) {
        private val internalChildren: MutableList<Node<T>> = children.toMutableList()

        /**
         * Returns the live backing list, not a copy, so later addChild or removeChild calls show
         * through it.
         */
        fun getChildren(): List<Node<T>> {
            return internalChildren
        }

        fun addChild(node: Node<T>) {
            internalChildren.add(node)
        }

        fun removeChild(node: Node<T>) {
            internalChildren.remove(node)
        }
    }
}

/**
 * Pre-order: a root A with children B (which has child D) and C yields [A, B, D, C].
 */
fun <T> Tree<T>.dfs(): List<T> {
    val result = mutableListOf<T>()
    visit(result, root)

    return result
}

private fun <T> visit(list: MutableList<T>, node: Tree.Node<T>) {
    list += node.data
    node.getChildren().forEach { visit(list, it) }
}
