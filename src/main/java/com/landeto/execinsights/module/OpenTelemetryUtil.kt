/*
 * Declares session, parent and child span operations for tracing; addChildSpan is overloaded, with
 * one form also recording a Throwable beside its attributes.
 */
package com.landeto.execinsights.module

interface OpenTelemetryUtil {
    fun startSessionSpan()
    fun stopSessionSpan()

    fun startParentSpan(spanName: String)
    fun stopParentSpan()
    fun addEventToParentSpan(eventName: String)

    fun addChildSpan(spanName: String = "", attributes: Map<String, String>)
    fun addChildSpan(spanName: String, attributes: Map<String, String>, exception: Throwable)
    fun startChildSpan(spanName: String)
}
