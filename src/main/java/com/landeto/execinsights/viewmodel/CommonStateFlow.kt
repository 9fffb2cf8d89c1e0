/*
 * Wraps a StateFlow so native code can collect it through plain callbacks. startCollect launches
 * collection on the main dispatcher and returns a CommonCancellable whose cancel stops that job.
 */
package com.landeto.execinsights.viewmodel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * StateFlow wrapper that native code can collect
 * @property underlyingStateFlow StateFlow shared with native
 */
class CommonStateFlow<T : Any>(private val underlyingStateFlow: StateFlow<T>) : StateFlow<T> by underlyingStateFlow {
    fun startCollect(
        onEach: (T) -> Unit,
        onCancel: () -> Unit
    ): CommonCancellable {
        val callObjectsJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                collect {
                    onEach(it)
                }
            } catch (exception: CancellationException) {
                // onCancel runs only when the job is cancelled. Rethrowing lets the cancellation
                // complete normally.
                onCancel()
                throw exception
            }
        }
        return CommonCancellable { callObjectsJob.cancel() }
    }
}
