package com.norbenia.buses.ui.view.activities.drivers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Store provider que retorna el ViewModelStore por defecto de la activity.
 */
class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Returns the activity's store, so ViewModels live as long as that store.
     */
    override fun invoke() = activity.viewModelStore
}
