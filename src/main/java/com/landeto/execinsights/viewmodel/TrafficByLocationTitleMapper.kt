/*
 * Maps a TrafficByLocationModel to its title string, as a singleton passable wherever a function
 * type is expected.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.TrafficByLocationModel

internal object TrafficByLocationTitleMapper : Function1<TrafficByLocationModel, String> {
    override fun invoke(it: TrafficByLocationModel) = it.title
}
