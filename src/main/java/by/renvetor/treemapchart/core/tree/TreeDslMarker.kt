/*
 * Annotation meant for DSL receivers; with it Kotlin hides outer receivers inside nested lambdas.
 */
package by.renvetor.treemapchart.core.tree

@DslMarker
annotation class TreeDslMarker
