package com.norbenia.buses.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.utils.NetworkStateReceiver
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Realm
import io.realm.RealmResults
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener,
        OnItemEmergencyCallListener {

    private val TAG = RealTimeActivity::class.java.simpleName

    private var community: ARCommunity? = null

    lateinit var realm: Realm

    private var defaultColor: String = ""
    private var currentColor: String = ""
    private var showCapacity = false
    private var routeColor: String = ""
    private val busMarkers: MutableMap<String, Marker> = mutableMapOf()

    private var moveCamera: Boolean = false

    var gMap: GoogleMap? = null

    private var counterBoard: Int = 0
    private var counterUnboard: Int = 0

    var departure: PBDeparture? = null

    private lateinit var offlineValidations: RealmResults<PBValidation>

    private fun loadCommunityLogo(activity1: RealTimeActivity) {
        // Only load when the community has a non-empty avatar
        if (community!!.avatar != null && community!!.avatar != ""){
           try {
               Glide.with(activity1)
                       .load(community?.avatar)
                       .into(findViewById<CircleImageView>(R.id.communityLogo))
           }catch(e: IllegalArgumentException){}

        }
    }

    // Departure

    private fun onDepartureChanged(activity1: RealTimeActivity, departure: PBDeparture) {
        activity1.runOnUiThread {
            updateDepartureViews(departure, activity1)
        }
    }

    private fun updateDepartureViews(departure: PBDeparture, activity1: RealTimeActivity) {
        // An invalidated Realm object is skipped, so every label keeps its previous value.
        if (departure.isValid) {
            findViewById<TextView>(R.id.capacity).text = try {
                departure.capacity.toString()
            } catch (e: Exception) {
                "0"
            }
            findViewById<TextView>(R.id.tickets).text = try {
                departure.tickets.toString()
            } catch (e: Exception) {
                "0"
            }
            var c = 0
            // Anything whose text is not an integer, null included, yields 0 rather than stopping
            // the refresh.
            c = try {
                departure.boardings.toString().toInt()
            } catch (e: Exception) {
                0
            }
            counterBoard = c
            c = try {
                departure.unboardings.toString().toInt()
            } catch (e: Exception) {
                0
            }
            counterUnboard = c
            // Validations with synced == null count as online and those with true count as synced.
            // Ones with false are in neither count but are still in the total below.
            findViewById<TextView>(R.id.onlineValidationsCount).text = departure.validations.filter { it.synced == null }.size.toString()
            findViewById<TextView>(R.id.syncValidationsCount).text = departure.validations.filter { it.synced == true }.size.toString()
            // The pending count comes from offlineValidations, not from this departure's
            // validations.
            findViewById<TextView>(R.id.syncPendingValidationsCount).text = offlineValidations.size.toString()
            findViewById<TextView>(R.id.syncTotalValidationsCount).text = departure.validations.size.toString()
        }
    }

    private fun onColorUpdate(activity1: RealTimeActivity, args: Array<Any?>) {
        activity1.runOnUiThread {
            // Each color update re-reads the first stored departure and replaces the field before
            // checking it.
            departure = realm.where(PBDeparture::class.java).findFirst()
            if (departure != null && departure!!.isValid) {
                val newColor = args[0] as JSONObject
                // A payload without "color" changes nothing, neither the tint nor the capacity nor
                // the marker.
                if (newColor.has("color")) {
                    currentColor = newColor.get("color") as String
                    findViewById<RelativeLayout>(R.id.capacityLayout).backgroundTintList = try {
                        // An unparsable color falls back to defaultColor.
                        ColorStateList.valueOf(Color.parseColor("#$currentColor"))
                    } catch (e: Exception) {
                        ColorStateList.valueOf(Color.parseColor("#$defaultColor"))
                    }
                    findViewById<TextView>(R.id.capacity).text = (newColor.get("capacity") as Int).toString()
                    if (busMarkers[departure!!.id] != null) {
                        busMarkers[departure!!.id]?.remove()
                        // remove() leaves the map entry in place, so the new marker takes the
                        // position of the one just removed, with a fresh icon built from busCode
                        // and routeColor.
                        busMarkers[departure!!.id] = gMap!!.addMarker(MarkerOptions().position(busMarkers[departure!!.id]!!.position).icon(markerBus(departure!!.busCode, routeColor)).title("Bus"))!!
                        gMap!!.moveCamera(CameraUpdateFactory.newLatLng(busMarkers[departure!!.id]!!.position)
                        )
                    }
                }
            }
        }
    }

    private fun onCapacityUpdate(activity1: RealTimeActivity, args: Array<Any?>) {
        activity1.runOnUiThread {
            if (departure != null && departure!!.isValid) {
                val newColor = args[0] as JSONObject
                Log.d("RTLActivity", "Change capacity")
                currentColor = newColor.get("color") as String
                findViewById<RelativeLayout>(R.id.capacityLayout).backgroundTintList =
                        try {
                            ColorStateList.valueOf(Color.parseColor("#$currentColor"))
                        } catch (e: Exception) {
                            ColorStateList.valueOf(Color.parseColor("#$defaultColor"))
                        }
                showCapacity = true
                if (busMarkers[departure!!.id] != null) {
                    busMarkers[departure!!.id]!!.remove()
                    // The replacement marker reuses the removed marker's position, still readable
                    // through the map entry until this assignment overwrites it.
                    busMarkers[departure!!.id] = gMap!!.addMarker(MarkerOptions().position(busMarkers[departure!!.id]!!.position).icon(markerBus(departure!!.busCode, routeColor)).title("Bus"))!!
                    gMap!!.moveCamera(CameraUpdateFactory.newLatLng(busMarkers[departure!!.id]!!.position))
                }
                // Capacity is written to the first stored departure, which also replaces the
                // field, so later updates see the persisted object.
                realm.executeTransaction {
                    val departureBD = it.where(PBDeparture::class.java).findFirst()!!
                    departure = departureBD
                    departureBD.capacity = newColor["capacity"] as Int
                }
            }
        }
    }

    private fun onRoundsUpdate(activity1: RealTimeActivity, args: Array<Any?>) {
        val jsonObject = (args[0] as JSONObject)
        // The UI-thread work is posted only when the payload carries "rounds".
        if (jsonObject.has("rounds"))
            activity1.runOnUiThread {
                if (departure != null && departure!!.isValid) {
                    // Rounds are persisted before the label is updated, both from the same payload
                    // value.
                    realm.executeTransaction {
                        val departureBD = departure!!
                        departureBD.rounds = jsonObject.get("rounds").toString().toInt()
                    }
                    findViewById<TextView>(R.id.rounds).text = jsonObject.get("rounds").toString()
                }
            }
    }

    private fun onEndDepartureNotice(activity1: RealTimeActivity, args: Array<Any?>) {
        activity1.runOnUiThread {
            findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.VISIBLE
            // Both click handlers are reassigned each time the notice appears. Stopping hides the
            // notice first, then calls stopDeparture().
            findViewById<TextView>(R.id.noticeDismiss).onClick {
                findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.GONE
            }
            findViewById<TextView>(R.id.noticeStopDeparture).onClick {
                findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.GONE
                stopDeparture()
            }
            // The arrival sound plays every time a notice arrives.
            MediaPlayer.create(activity1, R.raw.arrive).start()
        }
    }

    private fun onEndDepartureNoticeHide(activity1: RealTimeActivity, args: Array<Any?>) {
        activity1.runOnUiThread {
            findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.GONE
        }
    }

    private fun onDepartureStopRequest(activity1: RealTimeActivity, args: Array<Any?>) {
        // This opens its own default Realm instance instead of using the realm field.
        val realmInstance = Realm.getDefaultInstance()
        val departureId = realmInstance.where(PBDeparture::class.java).findFirst()
        val jsonObject = args[0] as JSONObject
        if(jsonObject.has("departureId")){
            val id = jsonObject.get("departureId") as String
            // stopDeparture() runs only when the payload's departureId matches the stored
            // departure, and it runs on the UI thread.
            if(id == departureId!!.id){
                activity1.runOnUiThread {
                    stopDeparture()
                }
            }
        }
    }

    private fun onNewMessage(activity1: RealTimeActivity, args: Array<Any?>) {
        Log.d(TAG, "NEW MESSAGE")
    }

}
