/*
 * Orders nullable strings naturally; compareValues puts null before any non-null string.
 */
package com.norbenia.buses.activities

class CommunitiesLabelComparator : Comparator<String?> {
    override fun compare(o1: String?, o2: String?): Int {
        return compareValues(o1, o2)
    }
}
