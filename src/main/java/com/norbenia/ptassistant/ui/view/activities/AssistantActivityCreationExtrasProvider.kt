/*
 * Lazily yields CreationExtras: the given producer's result when one is set, else the activity's
 * default extras.
 */
package com.norbenia.ptassistant.ui.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AssistantActivityCreationExtrasProvider(private val extrasProducer: (() -> 
    CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
