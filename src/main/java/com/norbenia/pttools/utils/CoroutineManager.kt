package com.norbenia.pttools.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutineManager {
    /**
     * Crea un nuevo CoroutineScope basado en IO y con SupervisorJob.
     */
    fun createScope(): CoroutineScope {
        // SupervisorJob keeps one failing child from cancelling its siblings, and each call
        // returns an independent scope.
        return CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
}
