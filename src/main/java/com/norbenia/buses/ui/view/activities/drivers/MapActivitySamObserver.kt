package com.norbenia.buses.ui.view.activities.drivers

import androidx.lifecycle.Observer

/**
 * Lambda-backed Observer; equal wrappers of one lambda let removeObserver find the registered one.
 */
class MapActivitySamObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T?>{

    override fun onChanged(t: T?) {
        function(t)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is MapActivitySamObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
