/*
 * Supplies CreationExtras for a view-model lookup: it returns the given producer's result when
 * that result is non-null, and otherwise the activity's defaults, which also apply when no
 * producer is passed.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * En Activity, extrasProducer se llama cuando by viewModels() se usa
 */
internal class DetailsDepartureActivityViewModelExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()
        return result ?: activity.defaultViewModelCreationExtras
    }
}
