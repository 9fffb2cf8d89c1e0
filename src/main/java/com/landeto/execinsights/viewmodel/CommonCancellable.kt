package com.landeto.execinsights.viewmodel

/**
 * CommonCancellable from native to KMM ViewModels
 * @property cancel function to be cancelled from native
 */
class CommonCancellable(
    val cancel: () -> Unit
)
