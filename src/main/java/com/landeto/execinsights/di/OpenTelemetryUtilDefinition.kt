/*
 * Supplies OpenTelemetryUtil by calling createOpenTelemetryUtil with no arguments, so it depends
 * on nothing else in Koin.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.module.createOpenTelemetryUtil
import org.koin.core.definition.Definition

internal val OpenTelemetryUtilDefinition: Definition<OpenTelemetryUtil> = { createOpenTelemetryUtil() }
