package com.landeto.execinsights.module

import android.app.Application
import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.SdkTracerProvider

/**
 * Sets up the OpenTelemetry SDK once per process; spans are kept in the app (no exporter).
 * Until init runs, getTracer returns null and every span call is a no-op.
 */
object OpenTelemetryConfig {
    private var openTelemetry: OpenTelemetry? = null

    fun init(app: Application) {
        val resource = Resource.getDefault()
            .merge(Resource.create(Attributes.of(AttributeKey.stringKey("service.name"), app.packageName)))
        openTelemetry = OpenTelemetrySdk.builder()
            .setTracerProvider(SdkTracerProvider.builder().setResource(resource).build())
            .build()
    }

    fun getTracer(name: String): Tracer? = openTelemetry?.getTracer(name)
}
