package com.norbenia.buses.ui.view.activities.drivers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Factory provider que retorna el ViewModelProvider.Factory por defecto de la activity.
 */
class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    /**
     * Read on each call, so the factory comes from the activity at that moment.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
