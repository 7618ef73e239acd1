/*
 * Supplies the activity's default ViewModelProvider.Factory, read when invoked rather than at
 * construction.
 */
package com.norbenia.ptassistant.ui.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AssistantActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
