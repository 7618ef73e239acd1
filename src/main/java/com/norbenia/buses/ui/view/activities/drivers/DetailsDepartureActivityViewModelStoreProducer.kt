package com.norbenia.buses.ui.view.activities.drivers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * En Activity, viewModelStoreProducer se llama cuando by viewModels() se usa
 * storeProducer: () -> ViewModelStore
 */
internal class DetailsDepartureActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    /**
     * The store belongs to the activity, so ViewModels kept in it live as long as that store.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
