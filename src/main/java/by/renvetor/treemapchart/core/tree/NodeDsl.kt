/*
 * DSL receiver through which a node block declares that node's children.
 */
package by.renvetor.treemapchart.core.tree

@TreeDslMarker
interface NodeDsl<T> {
    @TreeDslMarker
    fun node(value: T, nodeBuilder: NodeDsl<in T>.() -> Unit = {})
}
