/*
 * Exception subclass that carries only a message, with no wrapped cause.
 */
package com.landeto.execinsights.android.exception

class UIRenderException(message: String) : Exception(message)
