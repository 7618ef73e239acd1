/*
 * Receives the device location and uses it to create a departure on the server. It writes the
 * coordinates into the shared CreateDepartureData. Then, guarded by the fragment's
 * creatingDeparture flag, it sends one createDeparture request off the main thread and handles the
 * reply on the main thread. A scheduled departure replaces the body with
 * TripScheduledDescriptionFragment. An immediate one saves the vehicle and access token to
 * preferences and asks TripActivity to open the trip socket. Errors are sorted into connection,
 * HTTP and other failures, each shown to the user before the flag and opening state are reset.
 */
package com.norbenia.buses.ui.view.fragments

import android.content.SharedPreferences
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.norbenia.buses.R
import com.norbenia.buses.activities.TripActivity
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class TripDescriptionFragmentStartLocation(
    val createDepartureData: NorbeNiaAPI.CreateDepartureData,
    val fragment: TripDescriptionFragment,
    val sharedPreferences: SharedPreferences
) : (Location) -> Unit {
    /**
     * The coordinates are overwritten on every call, even while a request is in flight and no new
     * request is sent.
     */
    override operator fun invoke(location: Location) {
        createDepartureData.startLat = location.latitude
        createDepartureData.startLon = location.longitude
        Log.e(fragment.TAG, "Error: createDepartureData.startLat ${createDepartureData.startLat}")

        // The flag drops repeat location updates while a request is pending. Both result handlers
        // clear it, so after a failure the next update can try again.
        if (!fragment.creatingDeparture) {
            fragment.creatingDeparture = true
            var observable = NorbeNiaCommunityService.INSTANCE.api.createDeparture(createDepartureData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

            observable.subscribe(
                {
                    onDepartureCreated(fragment, sharedPreferences, createDepartureData, it)
                },
                {
                    onDepartureError(fragment, it)
                }
            )
        }
    }

    private fun onDepartureCreated(
        fragment: TripDescriptionFragment,
        sharedPreferences: SharedPreferences,
        createDepartureData: NorbeNiaAPI.CreateDepartureData,
        departure: PBDeparture
    ) {
        //Departure created
        //save it to local database
        fragment.realm.executeTransaction {
            // copyToRealmOrUpdate inserts the departure, or overwrites the stored one with the
            // same primary key.
            it.copyToRealmOrUpdate(departure)
        }

        fragment.creatingDeparture = false

        if (departure.scheduled) {
            Utils.showText(fragment.activity!!, "Salida calendarizada")

            val scheduledDepartureDescriptionFragment =
                TripScheduledDescriptionFragment.newInstance(fragment.routeId)

            val fragmentTransaction = fragment.requireFragmentManager()
                .beginTransaction()
            fragmentTransaction.replace(
                R.id.bodyFragment,
                scheduledDepartureDescriptionFragment
            )
            // Adding to the back stack lets Back return to this description screen.
            fragmentTransaction.addToBackStack(null)
            fragment.setOpeningTrip(false)
            fragmentTransaction.commit()
        } else {
            //save the selected vehicle
            sharedPreferences.edit()
                .putString(
                    "lastUsedVehicle", fragment.view!!.findViewById<EditText>(
                        R.id.vehicle
                    ).text.toString()
                ).apply()

            //access token
            sharedPreferences.edit()
                .putString("DEPARTURE_AT", departure.accessToken).apply()

            //start the trip socket
            (fragment.activity as TripActivity).startSocket(
                departure.accessToken,
                createDepartureData.pin
            )
        }
    }

    private fun onDepartureError(
        fragment: TripDescriptionFragment,
        it: Throwable
    ) {
        // Timeouts, and IOExceptions whose message mentions "end of stream", are treated as
        // connection problems and get the try-again-later message.
        if (it is SocketTimeoutException
            || (
                    (it is IOException) && it.message?.contains("end of stream") == true
                    )
        ) {
            Utils.showText(
                fragment.activity!!,
                "Ha ocurrido un problema de conexión. Por favor intentalo nuevamente" +
                        " más tarde. Si el problema persiste escríbenos a soporte@example.com"
            )

            Log.e(fragment.TAG, "Error on departure creation: ${it.message}")
        } else if (it is HttpException) {
            Log.e(fragment.TAG, "Error ${it.code()} : ${it.message()}")
            // HTTP 409 is taken to mean a pin is required, so the pin input layout is revealed for
            // the user to fill in.
            if (it.code() == 409) {
                Utils.showText(fragment.activity!!, "Es necesario crear un pin")
                fragment.view!!.findViewById<LinearLayout>(
                    R.id.pinLayout
                ).visibility = View.VISIBLE
            } else {
                // The error body is read once here. Its "message" field is shown to the user when
                // present, and a generic text otherwise.
                val errorText: String? = it.response()?.errorBody()?.string()

                try {
                    val jObjError = JSONObject(errorText)
                    val message = if (jObjError.has("message")) {
                        jObjError.get("message") as String
                    } else {
                        "Ha ocurrido un error inesperado"
                    }
                    Log.e(fragment.TAG, "Error: ${it.message}")
                    Utils.showText(fragment.activity!!, message)
                } catch (e: JSONException) {
                    Log.e(fragment.TAG, "Error: ${it.message}")
                    Utils.showText(fragment.activity!!, "Ha ocurrido un error inesperado")
                    e.printStackTrace()
                }
            }
        } else {
            Log.e(fragment.TAG, "Error creating departure: ${it.message}")
            Utils.showText(fragment.activity!!, "Ha ocurrido un error iniciando la salida")
        }

        // This reset runs after every error branch, so the start flow can be tried again.
        fragment.setOpeningTrip(false)
        fragment.creatingDeparture = false
    }
}
