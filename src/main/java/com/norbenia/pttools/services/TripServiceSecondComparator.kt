package com.norbenia.pttools.services

import kotlin.comparisons.compareValues

internal class TripServiceSecondComparator<T> : Comparator<Pair<T, Float>> {
    override fun compare(o1: Pair<T, Float>, o2: Pair<T, Float>): Int = compareValues(o1.second, o2.second)
}
