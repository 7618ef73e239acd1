/*
 * Returns every stored validation as unmanaged copies, or an empty list when none exist. The Realm
 * is closed in finally, even if the query throws.
 */
package com.norbenia.buses.data.local.database

import com.norbenia.buses.data.models.PBValidation
import io.realm.Realm

class ValidationProvider {

    companion object {
        fun getOfflineValidations(): List<PBValidation> {
            val realm = Realm.getDefaultInstance()
            var validations: List<PBValidation> = emptyList()

            try {
                realm.executeTransaction{
                    val validation = it.where(PBValidation::class.java).findAll()
                    validations = it.copyFromRealm(validation).toList()
                }
            } finally {
                realm.close()
            }

            return validations
        }
    }
}
