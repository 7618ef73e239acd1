/*
 * Holds an empty view model with a no-op onCreate and a log tag.
 */
package com.norbenia.buses.ui.viewmodel.activities

import androidx.lifecycle.ViewModel

class MapOddViewModel() : ViewModel() {

    fun onCreate(){
    }

    companion object {
        const val TAG = "MapOddViewModel"
    }
}
