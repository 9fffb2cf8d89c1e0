/*
 * Registers Android Koin bindings: IOneIdManager comes from createOneIdManager, and each view
 * model gets its two constructor arguments resolved by type through get().
 */
@file:JvmName("AndroidModuleKt")

package com.landeto.execinsights.android.di

import com.landeto.execinsights.android.utils.IOneIdManager
import com.landeto.execinsights.android.utils.createOneIdManager
import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.android.viewmodel.RootCheckViewModel
import com.landeto.execinsights.android.viewmodel.VersionCheckViewModel
import org.koin.dsl.module

val androidModule = module {
    single<IOneIdManager> { createOneIdManager() }
    // Because these are declared with single, every injection point shares one view model for the
    // container's lifetime.
    single { OneIdViewModel(get(), get()) }
    single { RootCheckViewModel(get(), get()) }
    single { VersionCheckViewModel(get(), get()) }
}
