// Stand-in for moko-mvvm (dev.icerock.moko:mvvm-core), not the library: on Android its ViewModel is an androidx ViewModel.
package dev.icerock.moko.mvvm.viewmodel

abstract class ViewModel : androidx.lifecycle.ViewModel()
