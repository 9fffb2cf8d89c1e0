/*
 * Builds the AnalyticsManager through createAnalyticsManager, passing one dependency that Koin
 * resolves by the parameter's type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.createAnalyticsManager
import org.koin.core.definition.Definition

internal val AnalyticsManagerDefinition: Definition<AnalyticsManager> = { createAnalyticsManager(get()) }
