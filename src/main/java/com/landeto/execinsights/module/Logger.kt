/*
 * Declares debug, info and error logging; error takes an optional exception.
 */
package com.landeto.execinsights.module

interface Logger {
    fun debug(message: String)
    fun info(message: String)
    fun error(message: String, exception: Exception? = null)
}
