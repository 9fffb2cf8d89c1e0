/*
 * Builds NetworkRepository from four dependencies, each of which Koin resolves from the matching
 * constructor parameter's type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import org.koin.core.definition.Definition

internal val NetworkRepositoryDefinition: Definition<NetworkRepository> = { NetworkRepository(get(), get(), get(), get()) }
