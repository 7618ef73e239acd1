/*
 * Returns the activity's ViewModelStore on each call, so lookups read it lazily.
 */
package com.norbenia.ptexternaldevice.ui.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
