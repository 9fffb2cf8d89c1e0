/*
 * Logger hook that OneIdServiceAdapter.setLogger accepts; its one method takes no arguments.
 */
package com.landeto.mob.oneid.callback

interface IOneIdPrintLogs {
    fun setLogger()
}
