/*
 * Returns the activity's ViewModelStore, read at each invocation, for lazy view model lookup.
 */
package com.norbenia.ptassistant.ui.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AssistantActivityViewModelStoreProvider(private val activity: ComponentActivity) : 
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
