/*
 * Keeps a local queue of image upload records in the default Realm. Every method opens its own
 * Realm instance and closes it through use, so any records it returns are detached copies made
 * with copyFromRealm. Writes run on the IO dispatcher, each inside one transaction. The single-id
 * delete and both addErrors overloads return a snapshot of every record left in the store.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBUploadImageError
import io.realm.Realm
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UploadImageRealm {

    suspend fun newImages(list:List<PBUploadImage>) = withContext(Dispatchers.IO){
        Realm.getDefaultInstance().use { realm ->
           realm.executeTransaction {
               list.forEach { image ->
                   // Replace any stored image with the same name, path, type and departure
                   realm.where(PBUploadImage::class.java).equalTo("name",image.getName())
                       .equalTo("path",image.getPath())
                       .equalTo("type",image.getType())
                       .equalTo("departureId",image.getDepartureId())
                       .findAll().deleteAllFromRealm()
                    // This runs after the delete in the same transaction, so an earlier matching
                    // record and the new one never both remain; copyToRealmOrUpdate itself matches
                    // by the model's primary key.
                    realm.copyToRealmOrUpdate(image)
               }
           }
        }
    }

    /**
     * This is not a suspend function, so it runs on the caller's thread. The copy is needed
     * because the Realm closes when use returns, and that would invalidate managed results.
     */
    fun getAll():List<PBUploadImage>{
        Realm.getDefaultInstance().use { realm ->
            return  realm.copyFromRealm(realm.where(PBUploadImage::class.java).findAll())
        }
    }

    suspend fun delete(ids:Array<String>) {
        // An empty array returns here, before switching dispatcher or opening a Realm.
        if (ids.isEmpty()) return
        withContext(Dispatchers.IO){
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    realm.where(PBUploadImage::class.java)
                        .`in`("id",ids)
                        .findAll().deleteAllFromRealm()
                }
            }
        }
    }

    suspend fun delete(ids:String):List<PBUploadImage> = withContext(Dispatchers.IO){
        Realm.getDefaultInstance().use { realm ->

            var list = emptyList<PBUploadImage>()

            realm.executeTransaction {
                realm.where(PBUploadImage::class.java)
                    .equalTo("id",ids)
                    .findAll().deleteAllFromRealm()
                // The snapshot is taken inside the transaction after the delete, so it holds only
                // the remaining records; if no record has the id, it holds every stored record.
                list =  realm.copyFromRealm(realm.where(PBUploadImage::class.java).findAll())

            }

            return@withContext list
        }
    }
    suspend fun addErrors(ids:Array<String>,message:String):List<PBUploadImage> {
        // Empty input returns an empty list, unlike the single-id overload, which always returns
        // every stored record.
        if (ids.isEmpty()) return emptyList()

        return withContext(Dispatchers.IO){
            Realm.getDefaultInstance().use { realm ->
                var list = emptyList<PBUploadImage>()
                realm.executeTransaction {
                     val pr =   realm.where(PBUploadImage::class.java)
                         .`in`("id",ids)
                         .findAll()

                    for (item in pr) {
                        // A new error object is built for each matched item, so they all share one
                        // message but each gets the time it was made.
                        val error = PBUploadImageError().apply {
                            setCreatedAt(Date())
                            setDescription(message)
                        }
                        // An item whose error list is null gets no error but still appears in the
                        // returned list.
                        item.getErrors()?.add(error)
                    }

                    list =  realm.copyFromRealm(realm.where(PBUploadImage::class.java).findAll())

                }
                return@withContext list
            }
        }
    }

    /**
     * This behaves like the array overload for one id, except that there is no empty-input
     * shortcut.
     */
    suspend fun addErrors(ids:String,message:String):List<PBUploadImage> = withContext(Dispatchers.IO){
        Realm.getDefaultInstance().use { realm ->
            var list = emptyList<PBUploadImage>()
            realm.executeTransaction {
                val pr =   realm.where(PBUploadImage::class.java)
                    .equalTo("id",ids)
                    .findAll()

                for (item in pr) {
                    val error = PBUploadImageError().apply {
                        setCreatedAt(Date())
                        setDescription(message)
                    }
                    item.getErrors()?.add(error)
                }

                list =  realm.copyFromRealm(realm.where(PBUploadImage::class.java).findAll())

            }
            return@withContext list
        }
    }
}
