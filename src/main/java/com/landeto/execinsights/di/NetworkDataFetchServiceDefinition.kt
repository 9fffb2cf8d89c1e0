/*
 * Constructs NetworkDataFetchService with no arguments, so this Koin definition pulls nothing from
 * the container.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.NetworkDataFetchService
import org.koin.core.definition.Definition

internal val NetworkDataFetchServiceDefinition: Definition<NetworkDataFetchService> = { NetworkDataFetchService() }
