/*
 * Shows the screen for a trip in progress, with one button that ends the trip. When the button is
 * tapped and a network connection exists, it stops the running TripService instance if there is
 * one, deletes the first stored PBDeparture from Realm, removes the DEPARTURE_AT preference and
 * finishes the host activity. Without a connection it only shows a message. The Realm instance is
 * opened in onViewCreated and closed in onDestroy, and leaving the screen in onStop also finishes
 * the activity.
 */
package com.norbenia.buses.ui.view.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.pttools.services.TripService
import com.norbenia.buses.utils.Utils
import io.realm.Realm
import org.jetbrains.anko.sdk27.coroutines.onClick

class OngoingTripFragment : Fragment(){
    private lateinit var routeId: String

    companion object{
        /**
         * Puts the route id in the arguments bundle so the fragment can be re-created with it;
         * onViewCreated reads it back under the same key.
         */
        fun newInstance( routeId: String) = OngoingTripFragment().apply {
            arguments = Bundle().apply{
                putString("routeId", routeId)
            }
        }
    }

    lateinit var realm: Realm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ongoing_trip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses an empty string when no route id was supplied.
        routeId = requireArguments().getString("routeId", "")
        realm = Realm.getDefaultInstance()
        requireView().findViewById<Button>(R.id.stopButton).onClick {
            if (checkConnection()){
                if (TripService.instance != null) {
                    TripService.instance!!.stopService()
                }
                // Removes only the first PBDeparture returned; if none is stored, nothing is
                // deleted.
                realm.executeTransaction {
                    it.where(PBDeparture::class.java)
                            .findFirst()?.deleteFromRealm()
                }
                requireActivity().getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                        .edit().remove("DEPARTURE_AT").apply()
                Log.d("TAG", "enter finish")
                requireActivity().finish()
            } else {
                Utils.showText(requireActivity(), "Revisa tu conexión a internet")
            }
        }
    }

    private fun checkConnection(): Boolean {
        val manager: ConnectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    override fun onStop() {
        super.onStop()
        Log.d("TAG", "enter finish")
        requireActivity().finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

}
