/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers around the same lambda count as one observer for removal.
 */
package com.norbenia.buses.ui.viewmodel.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): kotlin.Function<*> = function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && other.functionDelegate == functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
}
