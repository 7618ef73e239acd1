/*
 * Exposes a Realm query as LiveData holding detached copies of its results. While observed, it
 * opens the default Realm, runs the query and registers a change listener, and each change
 * re-copies the results and posts them. When unobserved, it removes the listener and closes the
 * Realm, so the query runs again on the next activation.
 */
package com.norbenia.pttools.utils.realm

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LiveData

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmListLiveData<T : RealmModel>(
    private val query: (Realm) -> RealmResults<T>
) : LiveData<List<T>>() {

    companion object {
        const val TAG = "RealmLiveData"
    }

    private var realm: Realm? = null
    private var results: RealmResults<T>? = null

    private val handler = Handler(Looper.getMainLooper())

    private val listener = RealmChangeListener<RealmResults<T>> {
        loadData()
    }

    override fun onActive() {
        try {
            // Opens a Realm only when none is held or the held one is closed, because onInactive
            // clears it.
            if (realm == null || realm!!.isClosed) {
                realm = Realm.getDefaultInstance()
            }
            results = query(realm!!).also { it.addChangeListener(listener) }
            loadData()
        } catch (e: Exception) {
            Log.e(TAG, "onActive error: ${e.message}", e)
        }
    }

    override fun onInactive() {
        try {
            results?.removeChangeListener(listener)
            results = null
            realm?.close()
            realm = null
        } catch (e: Exception) {
            Log.e(TAG, "onInactive error: ${e.message}", e)
        }
    }

    private fun loadData() {
        val r = realm ?: return
        if (r.isClosed) return

        try {
            // Copying detaches the objects, so observers can still read them after onInactive
            // closes the Realm.
            val data = r.copyFromRealm(results ?: query(r))
            postValue(data)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Realm closed error: ${e.message}", e)
            postValue(emptyList())
        }
    }
}
