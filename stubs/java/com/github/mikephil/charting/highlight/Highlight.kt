// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.highlight

/** A selected entry: its values and the index of its data set. */
class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
