// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.animation

import android.animation.TimeInterpolator
import android.animation.ValueAnimator

/** Maps the animation's elapsed fraction to the drawn fraction. */
fun interface EasingFunction : TimeInterpolator

object Easing {
    @JvmField
    val Linear = EasingFunction { it }
}

/**
 * Holds how much of the data along x is drawn (0..1); animateX sweeps it from 0 to 1 and redraws.
 */
class ChartAnimator(private val onUpdate: () -> Unit) {
    var phaseX = 1f
        private set

    fun animateX(durationMillis: Int, easing: EasingFunction) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            interpolator = easing
            addUpdateListener {
                phaseX = it.animatedValue as Float
                onUpdate()
            }
        }.start()
    }
}
