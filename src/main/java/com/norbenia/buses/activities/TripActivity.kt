/*
 * Hosts one trip screen whose body fragment is chosen from the launch intent, and keeps the latest
 * instance in a shared companion field. onCreate opens a Realm that onDestroy closes, then picks a
 * departures, ongoing-trip or trip-description fragment for the required "routeId" extra.
 * startSocket connects the socket client, starts TripService if none is running, and hands off to
 * RealTimeActivity with the stored departure's route. Each onResume reapplies the portrait or
 * reverse-portrait orientation saved in shared preferences.
 */
package com.norbenia.buses.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.services.TripService
import com.norbenia.buses.ui.view.fragments.GetRouteDeparturesFragment
import com.norbenia.buses.ui.view.fragments.OngoingTripFragment
import com.norbenia.buses.ui.view.fragments.TripDescriptionFragment
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import io.realm.Realm

class TripActivity : AppCompatActivity() {

    companion object {
        /**
         * Holds the most recently created TripActivity, assigned as the last step of onCreate.
         */
        var instance: TripActivity? = null
    }

    val TAG = "TripActivity"
    lateinit var realm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip)

        // Stretches the window to full width while its height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The route id is required; without it the !! throws NullPointerException before any
        // fragment is shown.
        val id = intent.getStringExtra("routeId")!!
        realm = Realm.getDefaultInstance()

        if (intent.hasExtra("status")) {
            // "departures" maps to mode "route", "scheduled" to "scheduled", "ongoing" to the
            // ongoing-trip fragment, and any other value, null included, to "history"; for example
            // status "finished" opens the history list.
            val fragment = when (intent.getStringExtra("status")) {
                "departures" -> GetRouteDeparturesFragment.newInstance(id, "route")
                "scheduled" -> GetRouteDeparturesFragment.newInstance(id, "scheduled")
                "ongoing" -> OngoingTripFragment.newInstance(id)
                else -> GetRouteDeparturesFragment.newInstance(id, "history")
            }

            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.bodyFragment,
                    fragment!!
                )
                .commit()
        }
        else {
            // With no status extra, the description fragment gets the stored community id, or an
            // empty string when none was saved.
            val community = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                .getString("communityId", "").toString()
            val fragment = TripDescriptionFragment.newInstance(id, community)

            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.bodyFragment,
                    fragment!!
                )
                .commit()
        }

        // Runs after the fragment commit is queued, resetting MainActivity's openingTrip flag if
        // that activity exists.
        MainActivity.instance?.let { it.openingTrip = false }
        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    /**
     * The callback gets the connection result; pinCode defaults to empty and is forwarded
     * unchanged to RealTimeActivity.
     */
    fun startSocket(accessToken: String, pinCode: String = "") {
        SocketClient.initSocket(this,accessToken) { status ->
            if (status) {
                val realmInstance = Realm.getDefaultInstance()
                // Takes the first stored departure; if none is stored, the !! below throws.
                val departure = realmInstance.where(PBDeparture::class.java).findFirst()

                Log.i(TAG, "Starting departure socket")

                // Starts the service only when no instance exists, so a running TripService is not
                // sent a second "start".
                if (TripService.instance == null) {
                    val intentService = Intent(this, TripService::class.java)
                    intentService.action = "start"
                    startService(intentService)
                }

                val intent = Intent(this, RealTimeActivity::class.java)
                // If RealTimeActivity is already in the task, the activities above it are cleared
                // instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("routeId", departure!!.routeId)
                intent.putExtra("pinCode", pinCode)

                // routeId is copied into the intent before the close, because managed Realm
                // objects cannot be read after their Realm is closed.
                realmInstance.close()
                startActivity(intent)
                finish()
            } else {
                Log.e(TAG, "Error starting departure - Socket not connected")
                Utils.showText(this, "Ha ocurrido un error inesperado")
            }
        }
    }

    private fun screenOrientation(){
        val orientationScreen = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
            .getString("screenOrientation", "").toString()

        try {
            // Applies only above API 26 (Android O); on older versions the requested orientation
            // is left unchanged. Any saved value other than "reversePortrait", including a missing
            // one, gives plain portrait.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
                runOnUiThread {
                    requestedOrientation = if (orientationScreen == "reversePortrait") ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
        catch (ex: Exception) {
            Log.e(TAG, "error screenOrientation : " + ex.message)

        }catch (ex: Throwable) {
            Log.e(TAG, "error screenOrientation : " + ex.message)
        }
    }

    override fun onResume() {
        super.onResume()
        screenOrientation()
    }
}
