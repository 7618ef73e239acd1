package com.norbenia.buses.activities

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.utils.NetworkStateReceiver
import com.google.android.gms.maps.OnMapReadyCallback
import io.realm.RealmResults
import org.jetbrains.anko.sdk27.coroutines.onClick

class RealTimeActivity : AppCompatActivity(),
        NetworkStateReceiver.NetworkStateReceiverListener,
        OnMapReadyCallback, OnItemEmergencyCallListener {

    var departure: PBDeparture? = null
    private lateinit var offlineValidations: RealmResults<PBValidation>

    /**
     * Shows the count of validations not yet synced and hides the whole block when there are none,
     * so an empty list never shows a "0" badge.
     */
    private fun refreshNotSynced(activityRealTimeActivity: RealTimeActivity) {
        val textViewValidations: TextView =
            activityRealTimeActivity.findViewById(R.id.notSyncedValidations)
        textViewValidations.text = activityRealTimeActivity.offlineValidations.size.toString()
        val linearLayoutNotSynces: LinearLayout =
            activityRealTimeActivity.findViewById(R.id.notSynced)
        if (activityRealTimeActivity.offlineValidations.isEmpty()) linearLayoutNotSynces.visibility =
            View.GONE
        else linearLayoutNotSynces.visibility = View.VISIBLE
    }

    /**
     * Views may only be changed on the UI thread, so the update is posted there whatever thread
     * delivers the change.
     */
    private fun onOfflineValidationsChanged(
        activityRealTimeActivity: RealTimeActivity,
        offlineValidations: RealmResults<PBValidation>
    ) = activityRealTimeActivity.runOnUiThread {
        // A results set that is no longer valid must not be read, so the update is skipped then.
        if (offlineValidations.isValid) {
            activityRealTimeActivity.findViewById<TextView>(R.id.notSyncedValidations).text =
                offlineValidations.size.toString()
            if (activityRealTimeActivity.offlineValidations.isEmpty()) {
                activityRealTimeActivity.findViewById<LinearLayout>(R.id.notSynced).visibility =
                    View.GONE
            } else {
                activityRealTimeActivity.findViewById<LinearLayout>(R.id.notSynced).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * With status false nothing is rebuilt and the menu is only hidden. An empty mood falls
     * through to the main driver menu.
     */
    private fun displayMenuDriver(status: Boolean, mood: String = "") {
        var displayLayout = false
        if (status) {
            // Every section is hidden first so that only the one chosen by mood is shown
            // afterwards.
            displayLayout = true
            findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE
            findViewById<RecyclerView>(R.id.validationList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.menuDriverItems).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.resumeDepartureLayout).visibility = View.GONE
            findViewById<TableLayout>(R.id.validationPassedRefusedCount).visibility = View.GONE
            // The header icon returns to the main driver menu
            findViewById<ImageView>(R.id.headerMenuDriverIcon).onClick {
                displayMenuDriver(true)
            }
            // Every mood except "driverEmergencyCall" and "passengers" reads departure with !!, so
            // departure must be set before this is called with status true.
            when (mood) {
                "validations" -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Historial de validaciones"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.baseline_keyboard_arrow_left_white_36))
                    getDepartureValidations(departure!!.id)
                }
                "driverEmergencyCall" -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Alerta de emergencia de conductores"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.baseline_keyboard_arrow_left_white_36))
                    getDriverEmergencyCall()
                }
                "passengers" -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Listado de pasajeros"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.baseline_keyboard_arrow_left_white_36))
                    getDeparturePassengers()
                }
                "offlineValidations" -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Validaciones pendientes por sincronizar"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.baseline_keyboard_arrow_left_white_36))
                    getDepartureOfflineValidations(departure!!.id)
                }
                else -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Menú de conductor"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.ic_assignment_ind_white_36dp))
                    findViewById<TextView>(R.id.infoDetailMenuDriver).text = "Aquí puedes gestionar de mejor manera tu salida"
                    findViewById<RelativeLayout>(R.id.resumeDepartureLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.menuDriverItems).visibility = View.VISIBLE
                    getDepartureResume(departure!!.id)
                    setupMenuDriver()
                }
            }
        }
        // This is true only when status is true, so one call both opens and closes the menu.
        setMenuDriver(displayLayout)
    }
}
