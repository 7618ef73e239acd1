/*
 * Lazily creates one shared NorbeNiaOAuth2Service using double-checked locking on a volatile
 * field, built from the application context; later calls ignore their context argument.
 */
package com.norbenia.pttools.utils.apis

import android.content.Context
import com.norbenia.pttools.api.NorbeNiaOAuth2Service

object NorbeNiaOAuth2Manager {

    @Volatile
    private var instance: NorbeNiaOAuth2Service? = null

    fun getInstance(context: Context): NorbeNiaOAuth2Service {
        return instance ?: synchronized(this) {
            instance ?: NorbeNiaOAuth2Service(context.applicationContext).also {
                instance = it
            }
        }
    }
}
