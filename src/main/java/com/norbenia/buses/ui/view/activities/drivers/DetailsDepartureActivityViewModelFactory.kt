package com.norbenia.buses.ui.view.activities.drivers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * En Activity, viewModelProviderFactoryProducer se llama cuando by viewModels() se usa
 */
internal class DetailsDepartureActivityViewModelFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    /**
     * Returns the activity's default factory, read again each time this is invoked.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
