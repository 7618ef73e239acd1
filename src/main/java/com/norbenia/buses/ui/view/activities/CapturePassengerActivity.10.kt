/*
 * Extends the barcode scanning CaptureActivity with a driver menu overlay, validation feedback
 * tones and handling of failed syncs of offline validations. The menu is built from views looked
 * up by id on each call. setupMenuDriver wires the click handlers, and displayMenuDriver switches
 * between the main page and three list pages, always ending by passing its status to
 * setMenuDriver. The handlers read the departure, community and offlineValidations fields, so
 * those must be set before the menu is used. onSyncError clears the syncing flag whatever the
 * failure.
 */
package com.norbenia.buses.ui.view.activities

import android.content.res.ColorStateList
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.journeyapps.barcodescanner.CaptureActivity
import io.realm.Realm
import io.realm.RealmResults
import java.net.SocketTimeoutException
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class CapturePassengerActivity: CaptureActivity(),
    NetworkStateReceiver.NetworkStateReceiverListener,
    ExternalKeyboardInput.ExternalKeyboardInputListener {

    private val TAG = CapturePassengerActivity::class.java.simpleName
    /**
     * Read only through a null-safe chain that decides whether the passenger list item is shown.
     */
    private var community: ARCommunity? = null
    /**
     * Dereferenced with !! whenever displayMenuDriver opens any page, so it must be set before the
     * menu is shown.
     */
    private var departure: PBDeparture? = null
    /**
     * Tapping the offline validations item dereferences this with !! and opens the list only when
     * it holds at least one result.
     */
    private var offlineValidations: RealmResults<PBValidation>? = null

    /**
     * Deletes every stored PBValidation whose id is in ids, and ids with no match are ignored.
     * deleteAllFromRealm changes the Realm, so this must run inside a write transaction on realm.
     */
    private fun deleteValidationsByIds(ids: List<String>, realm: Realm) {
        val query = realm.where(PBValidation::class.java)
        query.`in`("id", ids.toTypedArray()).findAll().deleteAllFromRealm()
    }
    /**
     * Cleared on every sync failure handled below.
     */
    private var syncing: Boolean = false
    /**
     * Chooses one message by checking in order. A timeout is handled first, regardless of
     * connectivity, then checkConnection decides. Only when connected are HTTP errors told apart
     * from other errors.
     */
    private fun onSyncError(e: Throwable) {
        Log.e("DEV","Error syncing offline validations "+e.message)
        e.printStackTrace()
        syncing = false
        if (e is SocketTimeoutException) {
            Utils.showText(this, "Estamos experimentando problemas de conexión, las validaciones no han podido ser sincronizadas")
        }
        else {
            if (checkConnection()) {
                if (e is HttpException) {
                    Log.e(TAG, "Unexpected error syncing " + e.message)
                    // For an HTTP error the server's message field is shown, e.g. a body of
                    // {"message":"Ticket vencido"} shows Ticket vencido. A body that is not JSON
                    // falls back to the generic text with the exception message.
                    val error = e.response()?.errorBody()?.string()
                    try {
                        val message =
                            JSONObject(error).get("message") as String
                        Utils.showText(this, message, 1)
                    }
                    catch (jsonException: JSONException) {
                        Utils.showText(this, "Error inesperado "+e.message(), 1)
                    }
                }
                else {
                    Log.e(TAG, "Unexpected error syncing " + e.message)
                    Utils.showText(this, "Error inesperado")
                }
            }
            else {
                Utils.showText(this, "Revisa tu conexión a internet")
            }
        }
    }

    /**
     * Reproducir tono de validación satisfactoria.
     */
    private fun positiveTone() {
        // A new ToneGenerator at full volume on the music stream plays one 300 ms acknowledgement
        // tone.
        runOnUiThread { ToneGenerator(AudioManager.STREAM_MUSIC, 100).startTone(ToneGenerator.TONE_PROP_ACK, 300) }
    }
    /**
     * Reproducir tono de validación negativa.
     */
    internal fun negativeTone() {
        // Both tones use one generator. The Handler is created on the UI thread, so the second 300
        // ms NACK tone is posted to the main looper to start as the first ends, giving a double
        // beep of about 600 ms.
        runOnUiThread {
            val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGen.startTone(ToneGenerator.TONE_PROP_NACK, 300)
            Handler().postDelayed({
                toneGen.startTone(ToneGenerator.TONE_PROP_NACK, 300)
            }, 300)
        }
    }

    /**
     * MENÚ DE CONDUCTOR
     */
    private fun displayMenuDriver(status: Boolean, mood: String = "") {
        // With status false only setMenuDriver(false) runs. With true, every section is hidden
        // first and only the page chosen by mood is brought back.
        if (status) {
            findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE
            findViewById<RecyclerView>(R.id.validationList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.menuDriverItems).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.resumeDepartureLayout).visibility = View.GONE
            findViewById<ImageView>(R.id.headerMenuDriverIcon).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            // On a list page the left-arrow header returns to the main page.
            findViewById<ImageView>(R.id.headerMenuDriverIcon).onClick {
                displayMenuDriver(true)
            }

            var menuTitle = "Menú de conductor"
            var iconDrawable = R.drawable.ic_assignment_ind_white_36dp
            var menuInfoText = "Aquí puedes gestionar de mejor manera tu salida"
            var isMenuItem = false
            // Any mood other than the three below, including the default empty string, keeps the
            // main menu title, icon and text.
            when(mood) {
                "validations" -> {
                    menuTitle = "Historial de validaciones"
                    iconDrawable = R.drawable.baseline_keyboard_arrow_left_white_36
                    getDepartureValidations(departure!!.id)
                    isMenuItem = true
                }
                "passengers" -> {
                    menuTitle = "Listado de pasajeros"
                    iconDrawable = R.drawable.baseline_keyboard_arrow_left_white_36
                    getDeparturePassengers()
                    isMenuItem = true
                }
                "offlineValidations" -> {
                    menuTitle = "Validaciones pendientes por sincronizar"
                    iconDrawable = R.drawable.baseline_keyboard_arrow_left_white_36
                    getDepartureOfflineValidations(departure!!.id)
                    isMenuItem = true
                }
            }
            findViewById<TextView>(R.id.titleMenuDriverIcon).text = menuTitle
            findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(iconDrawable))
            // Only the main page shows the resume and the menu items, and list pages leave the
            // info text hidden.
            if (!isMenuItem) {
                findViewById<TextView>(R.id.infoDetailMenuDriver).text = menuInfoText
                findViewById<RelativeLayout>(R.id.resumeDepartureLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.menuDriverItems).visibility = View.VISIBLE
                getDepartureResume(departure!!.id)
                // setupMenuDriver calls setMenuDriver(false), but the call below then runs
                // setMenuDriver(true), so the menu still ends up open.
                setupMenuDriver()
            }
        }
        setMenuDriver(status)
    }
    // The header icon opens the driver menu at its main page, as the same header does on the real-time map.
    private fun headerMenuDriverClick() {
        displayMenuDriver(true)
    }
    /**
     * Runs on each visit to the main page, replacing the earlier click handlers and the list's
     * layout manager each time.
     */
    private fun setupMenuDriver() {
        setMenuDriver(false)
        findViewById<RecyclerView>(R.id.validationList).layoutManager = LinearLayoutManager(this)
        findViewById<ImageView>(R.id.headerMenuDriverIcon).onClick {
            headerMenuDriverClick()
        }
        findViewById<ImageView>(R.id.exitMenuDriverLayout).onClick {
            displayMenuDriver(false)
        }
        findViewById<RelativeLayout>(R.id.exitMenuDriverBottom).onClick {
            displayMenuDriver(false)
        }
        findViewById<LinearLayout>(R.id.validationMenuDriverLayout).onClick {
            // The online lists open only when checkConnection returns true. Otherwise a connection
            // hint is shown and the menu stays as it is.
            if (checkConnection()) {
                displayMenuDriver(true, "validations")
            }
            else {
                Utils.showText(this@CapturePassengerActivity, "Revisa tu conexión a internet")
            }
        }
        // Shown only when every link of the community setting chain is non-null and enabled is
        // true, and a null anywhere hides it.
        findViewById<LinearLayout>(R.id.passengersMenuDriverLayout).visibility =
            if(community?.custom?.realTimeTransportSystem?.buses?.passengerList?.enabled == true) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.passengersMenuDriverLayout).onClick {
            if (checkConnection()) {
                displayMenuDriver(true, "passengers")
            }
            else {
                Utils.showText(this@CapturePassengerActivity, "Revisa tu conexión a internet")
            }
        }
        findViewById<LinearLayout>(R.id.offlineValidationsMenuDriverLayout).onClick {
            if (offlineValidations!!.size > 0) {
                displayMenuDriver(true, "offlineValidations")
            }
            else {
                Utils.showText(this@CapturePassengerActivity, "No hay validaciones pendientes por sincronizar (offline)")
            }
        }
        // Unlike the menu item above, this opens the offline list without checking that any
        // validation is pending.
        findViewById<LinearLayout>(R.id.notSynced).onClick {
            displayMenuDriver(true, "offlineValidations")
        }
    }

    companion object {
        /**
         * Shared by every instance of the class, and nothing in this class assigns it.
         */
        var instance: CapturePassengerActivity? = null
    }
}
