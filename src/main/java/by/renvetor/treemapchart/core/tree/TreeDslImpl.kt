/*
 * Adapts the top-level DSL to a root NodeDslImpl: top-level node calls become root children, and
 * build wraps the finished root in a Tree.
 */
package by.renvetor.treemapchart.core.tree

@TreeDslMarker
internal class TreeDslImpl<T>(rootValue: T) : TreeDsl<T> {
    private val rootNode = NodeDslImpl<T>(Tree.Node(rootValue))

    override fun node(
        value: T,
        nodeBuilder: NodeDsl<in T>.() -> Unit
    ) {
        rootNode.node(value, nodeBuilder)
    }

    fun build(): Tree<T> {
        val root = rootNode.build()

        return Tree(root)
    }
}
