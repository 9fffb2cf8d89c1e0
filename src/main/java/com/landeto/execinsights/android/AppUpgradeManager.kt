/*
 * Keeps a process-wide list of callbacks and runs all of them, in registration order, when
 * onAppUpgrade is called.
 */
package com.landeto.execinsights.android

object AppUpgradeManager {
    private val tasks: MutableList<() -> Unit> = mutableListOf()

    fun registerUpgradeTask(task: () -> Unit) {
        tasks.add(task)
    }

    fun onAppUpgrade() {
        tasks.forEach { it.invoke() }
    }
}
