/*
 * Realm-stored record holding a string value under a unique string key, with a timestamp.
 */
package com.landeto.execinsights.data.source.database

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class DataCacheEntity: RealmObject {
    @PrimaryKey var key: String = ""
    var value: String = ""
    /**
     * Defaults to when this instance is constructed.
     */
    var timestamp: RealmInstant = RealmInstant.now()
}
