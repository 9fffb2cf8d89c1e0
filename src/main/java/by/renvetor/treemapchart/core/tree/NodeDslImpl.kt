/*
 * Records child builders while a DSL block runs, and attaches their finished nodes to the wrapped
 * node when build is called.
 */
package by.renvetor.treemapchart.core.tree

@TreeDslMarker
internal class NodeDslImpl<T>(private val node: Tree.Node<T>) : NodeDsl<T> {
    private val childNodes = mutableListOf<NodeDslImpl<T>>()

    override fun node(
        value: T,
        nodeBuilder: NodeDsl<in T>.() -> Unit
    ) {
        val newNode = NodeDslImpl(Tree.Node(value))
        newNode.nodeBuilder()

        childNodes.add(newNode)
    }

    fun build(): Tree.Node<T> {
        // Builds each child's subtree recursively, in declaration order, then returns this same
        // node.
        childNodes.forEach { node.addChild(it.build()) }

        return node
    }
}
