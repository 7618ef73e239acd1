/*
 * Reads the activity's default ViewModelProvider.Factory only when invoked, returning whatever
 * factory the activity holds at that call.
 */
package com.norbenia.ptexternaldevice.ui.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelProviderFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory =
            activity.defaultViewModelProviderFactory
}
