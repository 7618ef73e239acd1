/*
 * Wraps a nullable-value lambda as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two adapters around the same lambda count as equal.
 */
package com.norbenia.buses.ui.viewmodel.activities

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Implementación básica del patrón de adaptación para tipos SAM en Kotlin genérico
private class ObserverFunctionAdapter<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    
    override fun onChanged(value: T?) {
        function(value)
    }
    
    override fun equals(other: Any?): Boolean {
        // Only the function delegates are compared, never the adapter instances themselves.
        return other is Observer<*> && other is FunctionAdapter && 
               functionDelegate == other.functionDelegate
    }
    
    /**
     * Hashes the same delegate that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
    
    override fun getFunctionDelegate(): Function<*> = function
}
