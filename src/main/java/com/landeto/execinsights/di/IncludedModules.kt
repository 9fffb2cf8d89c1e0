package com.landeto.execinsights.di

import org.koin.dsl.module

// The modules appSharedModule includes: the logger, and the pieces the platform provides.
internal val enterpriseLogger = module { single(definition = LoggerDefinition) }

internal val currentPlatformModule = module { single(definition = NetworkStatusDefinition) }
