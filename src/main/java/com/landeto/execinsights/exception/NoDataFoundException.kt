/*
 * A plain Exception that takes a required message and adds no fields.
 */
package com.landeto.execinsights.exception

class NoDataFoundException(message: String) : Exception(message)
