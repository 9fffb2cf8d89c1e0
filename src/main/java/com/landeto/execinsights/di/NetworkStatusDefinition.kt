/*
 * Koin definition that creates a NetworkConnection and exposes it only as INetworkStatus, taking
 * no dependencies.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.utils.INetworkStatus
import com.landeto.execinsights.utils.NetworkConnection

import org.koin.core.definition.Definition

internal val NetworkStatusDefinition: Definition<INetworkStatus> =
	{
		NetworkConnection()
	}
