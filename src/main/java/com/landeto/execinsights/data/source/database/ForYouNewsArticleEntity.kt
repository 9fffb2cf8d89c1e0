/*
 * Read state of one For You article, copied to and from SQLite by NewsArticleDataBase.
 */
package com.landeto.execinsights.data.source.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class ForYouNewsArticleEntity : RealmObject {
    @PrimaryKey var id: String = ""
    var isRead: Boolean = false
}
