/*
 * Asks a driver for a code and a pin, then opens one of three screens depending on the "type"
 * argument. A "route" type opens the route departures screen straight away. A "scheduled" type
 * first checks the credentials against a remote call, and any other type fetches the driver's
 * history. The history result is stored in Realm before its screen opens. The Realm instance and
 * the pending request last from onViewCreated to onDestroy. Arguments must come from newInstance,
 * because onViewCreated reads them with a non-null assertion.
 */
package com.norbenia.buses.ui.view.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norbenia.buses.R
import com.norbenia.buses.activities.DepartureSchedulesActivity
import com.norbenia.buses.activities.HistoryValidationsActivity
import com.norbenia.buses.activities.RouteDeparturesActivity
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import retrofit2.HttpException

// Views of fragment_get_route_departure, found by id (they came from kotlinx.android.synthetic).
private val View.driverCode: EditText get() = findViewById(R.id.driverCode)
/**
 * Each of these properties runs findViewById on every access, so it always returns the view
 * currently in the layout and never a cached one.
 */
private val View.pin: EditText get() = findViewById(R.id.pin)
private val View.routeName: TextView get() = findViewById(R.id.routeName)
private val View.textHint: TextView get() = findViewById(R.id.textHint)
private val View.viewButton: Button get() = findViewById(R.id.viewButton)

class GetRouteDeparturesFragment : Fragment() {

    val TAG = "GetRouteDeparturesFragment"

    // Set in onViewCreated from the arguments, so any read before then throws
    // UninitializedPropertyAccessException.
    private lateinit var routeId: String
    private lateinit var type: String

    // Opened in onViewCreated and used both for lookups and inside the history callback, so it
    // must stay open while a request can still complete.
    private lateinit var realm: Realm

    // Holds only the latest request, so onDestroy can cancel it.
    private var requestDisposable: Disposable? = null

    var community: ARCommunity? = null
    var route: PBRoute? = null

    // Trimmed inputs from the last button press, which the request callbacks read when they start
    // the next activity.
    var dCode: String = ""
    var pinCode: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_get_route_departure, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing keys read as "", and an empty type falls through to the activity summary branch
        // below.
        routeId = arguments!!.getString("routeId", "")
        type = arguments!!.getString("type", "")

        realm = Realm.getDefaultInstance()
        // The first stored community supplies the id that only the history request uses.
        community = realm.where<ARCommunity>(ARCommunity::class.java).findFirst()

        // "route" shows the route's name, "scheduled" hides it and shows the schedule hint, and
        // every other value hides it and shows the summary hint.
        if(type == "route") {
            route = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
            requireView().routeName.text = route!!.name
        } else if(type == "scheduled") {
            requireView().routeName.visibility = View.GONE
            requireView().textHint.text = "Ingrese su código de conductor para ver las salidas calendarizadas"
        } else {
            requireView().routeName.visibility = View.GONE
            requireView().textHint.text = "Ingrese su código de conductor para ver el resumen de actividad"
        }

        requireView().viewButton.onClick {
            goToList()
        }
    }

    private fun goToList() {
        // Runs before the inputs are read, so with no connection nothing opens, even on the route
        // branch, which makes no request.
        if(!checkConnection()) {
            Utils.showText(activity!!, "Revisa tu conexión a internet")
            return
        }

        dCode = requireView().driverCode.text.toString().trim()
        pinCode = requireView().pin.text.toString().trim()

        // A value of only spaces trims to "" and is rejected here.
        if(dCode.isBlank()) {
            Utils.showText(activity!!, "Debes ingresar el código de conductor")
            return
        }

        if(pinCode.isBlank()) {
            Utils.showText(activity!!, "Debes ingresar tu pin para ver tus datos")
            return
        }

        // The route screen receives only the route id and the driver code, although the pin must
        // still be filled in to get this far.
        if(type == "route") {
            requireActivity().startActivity<RouteDeparturesActivity>(
                Pair("routeId", route!!.id),
                Pair("driverCode", dCode)
            )
        } else if(type == "scheduled") {

            // The response body is ignored, so a success only confirms the credentials before both
            // values are forwarded. The work runs off the main thread and the callbacks run on the
            // main thread, which lets them touch the UI.
            requestDisposable = NorbeNiaCommunityService.INSTANCE.api.getDriverScheduled(NorbeNiaAPI.DriverScheduledData(dCode, pinCode))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                requireActivity().startActivity<DepartureSchedulesActivity>(
                    Pair("driverCode", dCode),
                    Pair("pinCode", pinCode)
                )
            }, { e ->
                if(e is HttpException) {
                    // A 409 means no pin has been created yet, a 403 means the pin is wrong, and
                    // any other HTTP code or non-HTTP error shows the generic message.
                    if(e.code() == 409) {
                        Log.e(TAG, "Must create pin first")
                        Utils.showText(activity!!,
                            "Debes crear un pin para consultar tu información. Comunícate con tu jefe de operaciones")
                    } else if(e.code() == 403) {
                        Log.e(TAG, "Invalid pin")
                        Utils.showText(activity!!, "Pin incorrecto")
                    } else {
                        Log.e(TAG, "Error getting departure info: ${e.message}")
                        Utils.showText(activity!!, "Ha ocurrido un error")
                    }
                } else {
                    Log.e(TAG, "Error getting departure info: ${e.message}")
                    Utils.showText(activity!!, "Ha ocurrido un error")
                }
            })


        } else {
            // The three nulls are fields of the history request left unset here. A success writes
            // the departures to Realm in one transaction before the history screen starts.
            requestDisposable = NorbeNiaDepartureService.INSTANCE.api.getDriverHistory(NorbeNiaAPI.DriverData(dCode, community!!.getId(), null, null, null, pinCode))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ history->
                realm.executeTransaction { realm ->
                    realm.copyToRealmOrUpdate(history.departures)
                }

                requireActivity().startActivity<HistoryValidationsActivity>(
                    Pair("driverCode", dCode),
                    Pair("pinCode", pinCode)
                )
            }, { e ->
                if(e is HttpException) {
                    // These are the same status codes and messages as the scheduled branch.
                    if(e.code() == 409) {
                        Log.e(TAG, "Must create pin first")
                        Utils.showText(activity!!,
                            "Debes crear un pin para consultar tu información. Comunícate con tu jefe de operaciones")
                    } else if(e.code() == 403) {
                        Log.e(TAG, "Invalid pin")
                        Utils.showText(activity!!, "Pin incorrecto")
                    } else {
                        Log.e(TAG, "Error getting departure info: ${e.message}")
                        Utils.showText(activity!!, "Ha ocurrido un error")
                    }
                } else {
                    Log.e(TAG, "Error getting departure info: ${e.message}")
                    Utils.showText(activity!!, "Ha ocurrido un error")
                }
            })
        }
    }

    /**
     * This closes the instance opened in onViewCreated, after disposing the pending request.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Disposing first keeps a late callback from using the Realm instance or the activity
        // after the fragment is gone.
        requestDisposable?.dispose()
        realm.close()
    }

    // Returns false when there is no active network, because activeNetworkInfo is null then, or
    // when a network exists but is not connected.
    fun checkConnection(): Boolean {
        val connectivityManager = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    companion object {
        /**
         * Both values are stored under the keys that onViewCreated reads back.
         */
        fun newInstance(routeId: String, type: String): GetRouteDeparturesFragment {
            val arguments = Bundle().apply {
                putString("routeId", routeId)
                putString("type", type)
            }

            return GetRouteDeparturesFragment().apply {
                this.arguments = arguments
            }
        }
    }

}
