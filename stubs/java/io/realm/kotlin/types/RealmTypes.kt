// Stand-in for Realm Kotlin (io.realm.kotlin), not the library: only the types and members the app's files name.
package io.realm.kotlin.types

/** Marker for the app's stored row classes. */
interface RealmObject

/** A point in time as whole seconds since the epoch plus nanoseconds. */
class RealmInstant private constructor(val epochSeconds: Long, val nanosecondsOfSecond: Int) {
    companion object {
        fun from(epochSeconds: Long, nanosecondAdjustment: Int): RealmInstant =
            RealmInstant(epochSeconds + Math.floorDiv(nanosecondAdjustment, 1_000_000_000), Math.floorMod(nanosecondAdjustment, 1_000_000_000))

        fun now(): RealmInstant = java.time.Instant.now().let { from(it.epochSecond, it.nano) }
    }
}
