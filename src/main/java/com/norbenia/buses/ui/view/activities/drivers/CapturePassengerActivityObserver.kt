/*
 * Wraps a lambda as a LiveData Observer that passes each value straight to it; equals and hashCode
 * delegate to the wrapped function, so wrappers of one function instance compare equal.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.lifecycle.Observer

internal class CapturePassengerActivityObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is CapturePassengerActivityObserver<*>) {
            function == other.function
        } else {
            false
        }
    }

    override fun hashCode(): Int = function.hashCode()
}
