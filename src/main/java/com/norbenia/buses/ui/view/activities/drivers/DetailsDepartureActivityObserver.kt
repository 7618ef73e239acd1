/*
 * Forwards each LiveData value to the wrapped function; equals and hashCode delegate to that
 * function, so two adapters around the same lambda instance compare equal.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.lifecycle.Observer

/**
 * Adaptador para usar lambdas con LiveData
 */
internal class DetailsDepartureActivityObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
    
    override fun equals(other: Any?): Boolean {
        if (other !is DetailsDepartureActivityObserver<*>) return false
        return function == other.function
    }
    
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
