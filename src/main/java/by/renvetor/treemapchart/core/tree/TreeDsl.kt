/*
 * DSL entry point: tree wraps the root value in a builder, runs the block on it, then builds the
 * finished Tree.
 */
package by.renvetor.treemapchart.core.tree

@TreeDslMarker
interface TreeDsl<T> {
    @TreeDslMarker
    fun node(
        value: T,
        nodeBuilder: NodeDsl<in T>.() -> Unit = {}
    )
}

@TreeDslMarker
fun <T> tree(rootValue: T, treeBuilder: TreeDsl<in T>.() -> Unit): Tree<T> {
    val treeDsl = TreeDslImpl(rootValue)
    treeDsl.treeBuilder()

    return treeDsl.build()
}
