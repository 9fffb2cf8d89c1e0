// Stand-in for Realm Kotlin (io.realm.kotlin), not the library: the primary-key annotation the app's rows carry.
package io.realm.kotlin.types.annotations

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class PrimaryKey
