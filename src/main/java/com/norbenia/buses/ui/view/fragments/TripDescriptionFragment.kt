/*
 * Shows a form for starting a departure on one route. It reads that route from the local Realm
 * store and shows only the fields the route asks for: capacity, bus code, driver code, a vehicle
 * picked from a downloaded list, and route-specific custom parameters built as views at runtime.
 * onViewCreated pre-fills saved values from shared preferences, fetches the route's vehicles when
 * it uses a vehicle list, and refreshes the route from the server, storing both in Realm. start()
 * runs the check methods in a fixed order, saves the entered values and builds a departure
 * request. It then passes that request, with one location fix, to
 * TripDescriptionFragmentStartLocation. vehicleMap and routeParams are the shared state that the
 * checks and the request read, and openingTrip blocks a second start while one is opening.
 */
package com.norbenia.buses.ui.view.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.util.Pair
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.data.models.PBDriver
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBVehicle
import com.norbenia.buses.ui.view.adapters.VehicleSelectAdapter
import com.norbenia.buses.utils.SingleShotLocationProvider
import com.norbenia.buses.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.Objects
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.textChangedListener
import retrofit2.HttpException

/**
 * Must be built through newInstance, because onViewCreated reads routeId and communityId from the
 * arguments bundle.
 */
class TripDescriptionFragment : Fragment() {

    val TAG = "TripDescriptionFragment"

    /**
     * Vehicles for the route, sorted by their "category - plate" label; this stays empty until
     * getVehicles succeeds, and the search box filters this list.
     */
    var vehicles : List<PBVehicle> = listOf()
    /**
     * Pairs of vehicle id and trimmed label "category name - plate". checkVehicle and start look
     * up the vehicle field's text here, and showDisplay(1) only opens the list when this has
     * entries.
     */
    private val vehicleMap = mutableListOf<Pair<String,String>>()
    /**
     * Changed only through setOpeningTrip; while true, start() passes its checks but sends
     * nothing.
     */
    private var openingTrip = false
    /**
     * -1 means no capacity entered; it is sent as is in the request and saved under CAPACITY.
     */
    private var capacityAmount = -1
    /**
     * Bus code and driver code copied from their fields when start() commits.
     */
    private var code  = ""
    private var dCode  = ""
    /**
     * Cached Realm object for routeId; it is read again after loadRoute, since copyToRealmOrUpdate
     * may replace the stored route.
     */
    private var route : PBRoute? = null

    /**
     * Both are set in onViewCreated from the arguments, falling back to an empty string when
     * missing.
     */
    lateinit var communityId : String
    lateinit var routeId : String
    /**
     * Default Realm instance opened in onViewCreated; every check method queries the route through
     * it.
     */
    lateinit var realm: Realm
    var creatingDeparture = false
    /**
     * Trimmed label of the vehicle saved by the last start; it is compared with fetched labels to
     * offer a one-tap choice.
     */
    var lastUsedVehicle = ""

    /**
     * Runtime widgets for custom parameters, keyed by trimmed parameter name; getRouteParams fills
     * it and checkParamsRoute and start read it.
     */
    private val routeParams: MutableMap<String,ParamLabel> = mutableMapOf()

    /**
     * Holds the EditText for "text" and "number" parameters or the Spinner for "list" parameters,
     * leaving the other null; callers dereference the one that matches the dataType.
     */
    class ParamLabel(private val editText: EditText?, private val spinner: Spinner?){
        fun getEditText (): EditText? {
            return editText
        }
        fun getSpinner (): Spinner? {
            return spinner
        }
    }

    /**
     * The start button is disabled while a trip is opening and enabled otherwise. The change is
     * posted to the UI thread so callbacks on other threads can call this, but it needs the view
     * to exist.
     */
    internal fun setOpeningTrip(value: Boolean) {
        openingTrip = value
        if(openingTrip) {
            requireActivity().runOnUiThread {
                disable(requireView().findViewById(R.id.startButton))
            }
        }else{
            requireActivity().runOnUiThread {
                enable(requireView().findViewById(R.id.startButton))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trip_description, container, false)
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onViewCreated.
         */
        fun newInstance(routeId: String, communityId:String): TripDescriptionFragment {
            val myFragment = TripDescriptionFragment()
            val args = Bundle()
            args.putString("routeId", routeId)
            args.putString("communityId", communityId)
            myFragment.arguments = args
            return myFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A route with this id must already be in Realm, since the lines below dereference it with
        // !!.
        routeId = requireArguments().getString("routeId", "")
        communityId = requireArguments().getString("communityId", "")

        val sharedPref = activity!!.getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // Trimmed so it can equal the trimmed labels built from fetched vehicles.
        lastUsedVehicle = sharedPref.getString("lastUsedVehicle", "").toString().trim()
        // Cleared so the last-used row only appears once a fetched vehicle matches the saved
        // label.
        requireView().findViewById<TextView>(R.id.lastUsedVehicleText).text =""

        realm = Realm.getDefaultInstance()
        route = realm.where(PBRoute::class.java).equalTo("id", this.routeId).findFirst()

        // Scene 0 is the form; scene 1 is the vehicle list.
        showDisplay(0)
        requireView().findViewById<TextView>(R.id.routeName).text = route!!.name
        // Each optional field appears only when its route flag is set.
        requireView().findViewById<RelativeLayout>(R.id.capacityLayout).visibility = if(route!!.hasCapacity) View.VISIBLE else View.GONE
        requireView().findViewById<RelativeLayout>(R.id.codeLayout).visibility = if(route!!.usesBusCode) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.driverCodeLayout).visibility = if(route!!.usesDriverCode) View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(R.id.vehicleLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.lastUsedVehicleLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recommendationVehicleLayout).visibility = View.GONE


        requireView().findViewById<RecyclerView>(R.id.vehicleList).layoutManager = LinearLayoutManager(activity)
        val vehiclesAdapter = VehicleSelectAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.vehicleList).adapter = vehiclesAdapter

        // With a vehicle list, the free-text code and capacity fields are hidden, and
        // checkCapacity and checkBusCode no longer require them.
        if(route!!.usesVehicleList) {

            requireView().findViewById<LinearLayout>(R.id.codeAndCapacityLayout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.vehicleLayout).visibility = View.VISIBLE

            // Until the fetch succeeds, the list has no children, so a tap only shows a message;
            // the handler is replaced after the vehicles load.
            requireView().findViewById<ImageView>(R.id.vehicleListIcon).onClick {
                if(requireView().findViewById<RecyclerView>(R.id.vehicleList).childCount > 0) showDisplay(1)
                else Utils.showText(context, "No se encontraron vehículos")
            }

            // Vehicles are fetched on the IO scheduler, and the results are handled on the main
            // thread and stored in Realm.
            NorbeNiaCommunityService.INSTANCE.api.getVehicles(routeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ vehicles ->

                    this.realm.executeTransaction { realm: Realm ->

                        realm.copyToRealmOrUpdate(vehicles)
                        // Sorted by the same label shown to the user; for example, category "Bus"
                        // and plate "AB123" give "Bus - AB123".
                        this.vehicles = vehicles.sortedBy { (it.category!!.name + " - " + it.plate).trim() }.toMutableList()
                        vehicleMap.clear()

                        for (vehicle in this.vehicles) {

                            val text =
                                (vehicle.category!!.name + " - " + vehicle.plate).trim()
                            // Two vehicles with the same category and plate give equal labels;
                            // checkVehicle then finds two matches and rejects the choice.
                            vehicleMap.add(Pair(vehicle.id, text))

                            // Only an exact match with the saved trimmed label fills the last-used
                            // row.
                            if (lastUsedVehicle == text) {

                                requireView().findViewById<TextView>(R.id.lastUsedVehicleText).text =
                                    lastUsedVehicle
                                requireView().findViewById<LinearLayout>(R.id.vehicleLayout)
                                    .onClick {
                                        lastUsedVehicle()
                                    }
                                // Re-evaluates whether the last-used row should show, now that its
                                // text is set.
                                lastUsedVehicle()
                            }
                        }

                        vehiclesAdapter.setElements(this.vehicles)

                        // Replaces the earlier placeholder handler, and resets the adapter to the
                        // full list before opening it.
                        requireView().findViewById<ImageView>(R.id.vehicleListIcon).onClick {
                            vehiclesAdapter.setElements(this.vehicles)
                            showDisplay(1)
                        }
                    }

                }, { e ->
                    Log.e("AR-DEV", "error getVehicles : ${e.message}}")
                    // Timeouts and "end of stream" IO errors get a connection message, HTTP errors
                    // other than 401 go to Utils.showServerError, and everything else, 401
                    // included, gets a generic vehicle-list error.
                    if(e is SocketTimeoutException
                        || ((e is IOException) && e.message != null && e.message!!.contains("end of stream"))){
                        Utils.showText(context, "Ha ocurrido un problema de conexión. Por favor intentalo nuevamente más tarde. Si el problema persiste escríbenos a soporte@company.example")
                        Log.e(TAG, "Error getting vehicles: ${e.message}")
                    }else {
                        if (e is HttpException && e.code() != 401) {
                            Utils.showServerError(context!!, TAG, e)
                        } else {
                            Log.d(TAG, "Error getting vehicles ${e.message}")
                            Utils.showText(
                                context,
                                "Ha ocurrido un error obteniendo el listado de vehículos"
                            )
                        }
                    }
                })
        }

        // Case-insensitive substring match on the label; an empty search matches every vehicle.
        requireView().findViewById<EditText>(R.id.searchInput).textChangedListener {
            afterTextChanged { s ->
                val search = (s?.toString() ?: "").trim().toLowerCase(Locale.ROOT)
                vehiclesAdapter.setElements(vehicles.filter {
                    (it.category!!.name + " - " + it.plate).trim().toLowerCase(Locale.ROOT).contains(search)
                }.toMutableList())
            }
        }

        requireView().findViewById<Button>(R.id.backVehicleButton).onClick {
            showDisplay(0)
        }

        // The same handler is attached again once loadRoute succeeds.
        requireView().findViewById<Button>(R.id.startButton).onClick { start() }

        // The start button begins enabled.
        setOpeningTrip(false)
        // The callback returns early if the fragment is no longer attached, because the view
        // lookups below would fail.
        loadRoute(communityId, routeId) { success ->
            if(isDetached || !isAdded || view == null) return@loadRoute
            route = realm.where(PBRoute::class.java).equalTo("id", this.routeId).findFirst()

            if(success && route != null)
                 requireView().findViewById<Button>(R.id.startButton).onClick { start() }
            else Utils.showText(context, "Error al cargar ruta")
        }

        // CAPACITY holds capacityAmount as a string, and "-1" leaves the field empty; for example,
        // a stored "40" fills the field and sets capacityAmount to 40.
        val capacity = sharedPref.getString("CAPACITY", "")
        if(capacity != "-1") {
            requireView().findViewById<EditText>(R.id.capacity).setText(capacity)
            capacityAmount = if(capacity == null || capacity == "" ) -1 else Integer.parseInt(capacity)

        } else requireView().findViewById<EditText>(R.id.capacity).setText("")
        // The bus code is saved per route, under a key that includes routeId.
        val code = sharedPref.getString("BUS_CODE_$routeId", "")
        requireView().findViewById<EditText>(R.id.busCode).setText(code)

        // The check icons mark fields that were pre-filled from saved values.
        if(capacity!!.isNotEmpty()) requireView().findViewById<ImageView>(R.id.capacitySaved).visibility = View.VISIBLE
        if(code!!.isNotEmpty()) requireView().findViewById<ImageView>(R.id.busSaved).visibility = View.VISIBLE

        // Keeps capacityAmount in step with the field: an empty field gives -1, and otherwise the
        // text is parsed as an integer.
        requireView().findViewById<EditText>(R.id.capacity).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                capacityAmount =
                    if (requireView().findViewById<EditText>(R.id.capacity).text.isNotEmpty()) Integer.parseInt(
                        requireView().findViewById<EditText>(R.id.capacity).text.toString()
                    )
                    else -1
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Looks up a driver by the exact typed code in Realm and shows the name when found;
        // clearing the field leaves the name row as it was.
        requireView().findViewById<EditText>(R.id.driverCode).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                if( s.toString().trim().isNotEmpty()){
                    val realm: Realm = Realm.getDefaultInstance()
                    val results = realm.where(PBDriver::class.java)
                    val driver : PBDriver? = results.equalTo("code", s.toString() ).findFirst()
                    if (driver != null){
                        requireView().findViewById<TextView>(R.id.driverNameHint).text = driver.name
                        requireView().findViewById<LinearLayout>(R.id.driverNameLayout).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<TextView>(R.id.driverNameHint).text = "Cargando"
                        requireView().findViewById<LinearLayout>(R.id.driverNameLayout).visibility = View.GONE
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
        })

        // Each edit of the vehicle field recomputes the suggestion and the last-used row.
        requireView().findViewById<EditText>(R.id.vehicle).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                recommendationVehicle(s.toString().trim())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // getRouteParams runs inside this condition and sets visibility itself; the assignment
        // then makes the section visible. The section needs custom params enabled and at least one
        // enabled parameter.
        requireView().findViewById<LinearLayout>(R.id.paramsLayout).visibility =
            if(route?.customParams!=null
                    && route!!.customParams!!.enabled == true
                    && route!!.customParams!!.params!!.any{it.enabled}){
                getRouteParams()
                 View.VISIBLE
            }else View.GONE

        // Runs last so the touch listeners also reach the views added by getRouteParams.
        setupUI(view)
    }

    /**
     * Walks the view tree recursively and attaches, to every view except EditTexts, a touch
     * listener that hides the keyboard. The listener returns false, so the touch is still handled
     * as usual.
     */
    fun setupUI(view: View) {

        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->  hideSoftKeyboard(activity!!);false }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (innerView in view.children) {
                setupUI(innerView)
            }
        }
    }

    /**
     * Uses the focused view's window token, or a fresh unattached View's token when nothing has
     * focus.
     */
    private fun hideSoftKeyboard(activity: Activity ) {
        val inputMethodManager =  Objects.requireNonNull(
          activity.getSystemService(Activity.INPUT_METHOD_SERVICE)
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
          (activity.currentFocus ?: View(activity)).windowToken, 0
        )
    }

    /**
     * Setting the text fires the vehicle field's watcher, so the suggestion and last-used rows
     * update before the form returns.
     */
    fun selectVehicleList(text:String){
        requireView().findViewById<EditText>(R.id.vehicle).setText(text)
        showDisplay(0)
    }

    /**
     * Scenes other than 0 and 1 change nothing.
     */
    internal fun showDisplay(scene: Int){
        when(scene){
            0 -> {
                requireView().findViewById<LinearLayout>(R.id.formTrip).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.formListVehicleTrip).visibility = View.GONE
            }
            1 -> { val text = ""
                // Clearing the search fires its watcher, which resets the adapter to the full
                // vehicle list.
                requireView().findViewById<EditText>(R.id.searchInput).setText(text)
                if(vehicleMap.size > 0){
                    requireView().findViewById<LinearLayout>(R.id.formTrip).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.formListVehicleTrip).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<LinearLayout>(R.id.formTrip).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.formListVehicleTrip).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Suggests the first label, in sorted order, that contains the typed text case-insensitively,
     * and hides the suggestion once the field already equals it. For example, typing "ab1" with
     * "Bus - AB123" first suggests that label, and typing the full label hides it.
     */
    fun recommendationVehicle(text: String){
        if(text.trim().isNotEmpty()){
            val vehicleList = vehicleMap.filter { it.second!!.trim().toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(
                Locale.ROOT
            )) }
            if(vehicleList.isNotEmpty()){
                val vehicle = vehicleList.first().second
                requireView().findViewById<TextView>(R.id.recommendationVehicleText).text =vehicle
                val recommendation = requireView().findViewById<TextView>(R.id.recommendationVehicleText).text.toString().trim().toLowerCase(
                    Locale.ROOT)
                val search = requireView().findViewById<EditText>(R.id.vehicle).text.toString().trim().toLowerCase(
                    Locale.ROOT)
                if(recommendation != search) {
                    requireView().findViewById<LinearLayout>(R.id.recommendationVehicleLayout).visibility = View.VISIBLE
                    // Tapping the suggestion copies it into the field, which fires the watcher
                    // again with the full label.
                    requireView().findViewById<LinearLayout>(R.id.recommendationVehicleLayout).onClick {
                        requireView().findViewById<EditText>(R.id.vehicle)
                            .setText(requireView().findViewById<TextView>(R.id.recommendationVehicleText).text)
                        requireView().findViewById<LinearLayout>(R.id.recommendationVehicleLayout).visibility =
                            View.GONE
                        lastUsedVehicle()
                    }
                }else{
                    requireView().findViewById<LinearLayout>(R.id.recommendationVehicleLayout).visibility = View.GONE
                }
            }else{
                requireView().findViewById<LinearLayout>(R.id.recommendationVehicleLayout).visibility = View.GONE
            }

        }else{
            requireView().findViewById<LinearLayout>(R.id.recommendationVehicleLayout).visibility = View.GONE
        }
        // Runs on every path, because the last-used row depends on whether the suggestion is
        // visible.
        lastUsedVehicle()
    }

    /**
     * Shows the last-used row only when no suggestion is visible, a saved vehicle was matched, and
     * the field does not already hold it.
     */
    private fun lastUsedVehicle(){
        if(requireView().findViewById<LinearLayout>(R.id.recommendationVehicleLayout).visibility == View.GONE
            && requireView().findViewById<TextView>(R.id.lastUsedVehicleText).text != requireView().findViewById<EditText>(R.id.vehicle).text.toString()
            && requireView().findViewById<TextView>(R.id.lastUsedVehicleText).text != ""
        ) requireView().findViewById<LinearLayout>(R.id.lastUsedVehicleLayout).visibility = View.VISIBLE
        else requireView().findViewById<LinearLayout>(R.id.lastUsedVehicleLayout).visibility = View.GONE
    }

    /**
     * The checks run in order, and the first failing one shows its message; checkParamsRoute shows
     * its own messages, so its branch is empty.
     */
    internal fun start() {

        if (!checkConnection()) {
            Utils.showText(activity!!, "Revisa tu conexión a internet")
        } else if (!checkDriverCode()) {
            Utils.showText(activity!!, "Debes ingresar el código de conductor")
        } else if (!checkCapacity()) {
            Utils.showText(activity!!, "Debes ingresar la capacidad del bus")
        } else if (!checkBusCode()) {
            Utils.showText(activity!!, "Debes ingresar el código del bus")
        } else if (!checkVehicle()){
            Utils.showText(activity!!, "Debes seleccionar un vehículo")
        } else if (!checkParamsRoute()){
        } else if(!openingTrip) {

            // Fresh Realm read, because loadRoute may have replaced the stored route.
            val route: PBRoute? = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()

            // Disables the start button before any asynchronous work, so repeated taps are ignored
            // until setOpeningTrip(false).
            setOpeningTrip(true)
            code = requireView().findViewById<EditText>(R.id.busCode).text.toString()
            dCode = requireView().findViewById<EditText>(R.id.driverCode).text.toString()

            val sharedPref = activity!!.getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
            // Saved before sending, so the next time the form opens these fields are pre-filled.
            sharedPref.edit().putString("CAPACITY", capacityAmount.toString()).apply()
            sharedPref.edit().putString("BUS_CODE_$routeId", code).apply()
            sharedPref.edit().putString("DRIVER_CODE", dCode).apply()

            val data = NorbeNiaAPI.CreateDepartureData(routeId, communityId,capacityAmount, code, dCode)
            if (route!!.usesVehicleList) {
                // Finds the vehicle id by trimmed, case-insensitive label equality; exactly one
                // match is needed, the same rule checkVehicle uses.
                val vehicle =
                    vehicleMap.filter { it.second!!.trim().toLowerCase(Locale.ROOT) ==
                                        requireView().findViewById<EditText>(R.id.vehicle).text
                                            .toString()
                                            .toLowerCase(Locale.ROOT).trim() }

                if(vehicle.isNotEmpty()){
                    if(vehicle.size == 1) data.vehicleId = vehicle.first().first.toString()
                    else { Utils.showText(activity!!, "Debes seleccionar un vehículo válido");return}
                } else { Utils.showText(activity!!, "Debes seleccionar un vehículo");return}
            }
            // Only enabled parameters are sent, each with its trimmed value; a value that stays
            // empty is sent as null.
            if(route?.customParams
                    != null && route!!.customParams!!.enabled == true
                    && route!!.customParams!!.params!!.any{it.enabled}){

                val routeCustomParams =  mutableListOf<NorbeNiaAPI.CustomParam>()

                for (param in route!!.customParams!!.params.orEmpty().filter{it.enabled}) {
                    val paramRequest =  NorbeNiaAPI.CustomParam(param.name,null)
                    if(routeParams.containsKey(param.name)) {
                        if (param.dataType == "text" || param.dataType == "number") {
                            if (routeParams[param.name.trim()]!!.getEditText()!!.text.isNotEmpty()) {
                                paramRequest.value = routeParams[param.name.trim()]!!.getEditText()!!.text.toString().trim()
                            }
                        }else if(param.dataType == "list") {
                            if (routeParams[param.name.trim()]!!.getSpinner()!!.selectedItem.toString().isNotEmpty()){
                                paramRequest.value = routeParams[param.name.trim()]!!.getSpinner()!!.selectedItem.toString().trim()
                            }
                        }

                        routeCustomParams.add(paramRequest)
                    }
                }
                data.customParams = routeCustomParams
            }

            // The pin is sent only when the pin layout is visible and both pin entries are equal.
            if(checkPin()) data.pin = requireView().findViewById<EditText>(R.id.pin).text.toString()

            // The vehicle is remembered as last used only once a location update arrives, and it
            // is stored trimmed so it can match a label in onViewCreated. That location then
            // starts the departure request.
            SingleShotLocationProvider.requestSingleUpdate(activity!!
                , { location ->
                    sharedPref.edit().putString("lastUsedVehicle",
                        requireView().findViewById<EditText>(R.id.vehicle).text.toString().trim()).apply()
                    TripDescriptionFragmentStartLocation(data, this, sharedPref)(location)
                }
            )
        }

    }

    /**
     * Reports a connection when the active network info exists and says it is connected.
     */
    private fun checkConnection() :Boolean {
        val connectivityManager = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * A driver code is required only when the route's usesDriverCode flag is set.
     */
    private fun checkDriverCode(): Boolean {
        val usesDriverCode : Boolean = realm.where(PBRoute::class.java).equalTo("id", this.routeId).findFirst()!!.usesDriverCode
        if(usesDriverCode) if(requireView().findViewById<EditText>(R.id.driverCode).text.isEmpty()) return false
        return true
    }
    /**
     * Capacity is required only for routes with hasCapacity that do not use a vehicle list.
     */
    private fun checkCapacity(): Boolean {
        val route : PBRoute = realm.where(PBRoute::class.java).equalTo("id", this.routeId).findFirst()!!
        if(route.hasCapacity) if(requireView().findViewById<EditText>(R.id.capacity).text.isEmpty() && !route.usesVehicleList) return false
        return true
    }
    /**
     * The bus code follows the same rule as capacity, using the usesBusCode flag.
     */
    private fun checkBusCode(): Boolean {
        val route : PBRoute = realm.where(PBRoute::class.java).equalTo("id", this.routeId).findFirst()!!
        if(route.usesBusCode) if(requireView().findViewById<EditText>(R.id.busCode).text.isEmpty() && !route.usesVehicleList) return false
        return true
    }

    /**
     * With a vehicle list, the field must equal exactly one label; zero or duplicate matches fail.
     */
    private fun checkVehicle(): Boolean {
        val route : PBRoute = realm.where(PBRoute::class.java).equalTo("id", this.routeId).findFirst()!!
        if(route.usesVehicleList) {
            val vehicle =
                vehicleMap.filter { it.second!!.trim().toLowerCase(Locale.ROOT) ==
                        requireView().findViewById<EditText>(R.id.vehicle).text
                            .toString()
                            .toLowerCase(Locale.ROOT).trim() }

            if (vehicle.isEmpty() || vehicle.size != 1) return false
        }
        return true
    }

    private fun checkPin(): Boolean {
        return requireView().findViewById<LinearLayout>(R.id.pinLayout).visibility==View.VISIBLE
                && requireView().findViewById<EditText>(R.id.pin).text.toString() ==
                requireView().findViewById<EditText>(R.id.confirmPin).text.toString()
    }

    /**
     * Both helpers post the change to the UI thread.
     */
    private fun enable(component: Button) {requireActivity().runOnUiThread {component.isEnabled = true}}

    private fun disable(component: Button) {requireActivity().runOnUiThread {component.isEnabled = false}}

    /**
     * Builds a bold label plus an input for each enabled parameter that has no widget yet. It uses
     * an EditText for "text" and "number" and a Spinner filled with the options for "list". View
     * ids come from a counter that restarts at 0 on each call; for example, a text parameter
     * followed by a list parameter gets ids 0 and 1, then 2 and 3.
     */
    private fun getRouteParams(){
        if(route!!.customParams!!.enabled == true
            && route!!.customParams!!.params!!.any { it.enabled }) {
            var i = 0

            for (param in route!!.customParams!!.params!!) {
                val name = param.name.trim()
                var layDefParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Skipping names already in routeParams keeps repeated calls from adding duplicate
                // widgets.
                if (param.enabled && !routeParams.containsKey(name)) {
                    if (param.dataType == "text" || param.dataType == "number" ) {
                        val label = TextView(this.activity)
                        label.id = i
                        i++
                        label.text = param.description
                        label.setTypeface(label.typeface, Typeface.BOLD)
                        layDefParams.setMargins(0, 0, 0, 0)
                        label.layoutParams = layDefParams
                        requireView().findViewById<LinearLayout>(R.id.paramsLayout).addView(label)

                        val input  = EditText(this.activity)
                        input.id = i
                        i++
                        input.hint = param.description
                        // "number" limits the keyboard to digits; every other type in this branch
                        // uses plain text.
                        input.inputType = if (param.dataType == "text") InputType.TYPE_CLASS_TEXT
                                          else InputType.TYPE_CLASS_NUMBER

                        layDefParams.setMargins(0, 0, 0, 16)
                        input.layoutParams = layDefParams
                        input.textSize = 16f
                        val paramLabel = ParamLabel(input,null)
                        routeParams[name] = paramLabel
                        requireView().findViewById<LinearLayout>(R.id.paramsLayout)
                            .addView(paramLabel.getEditText())
                    }else if(param.dataType == "list"){
                        val label = TextView(this.activity)
                        label.id = i
                        i++
                        label.text = param.description
                        label.setTypeface(label.typeface, Typeface.BOLD)
                        layDefParams.setMargins(0, 0, 0, 0)
                        label.layoutParams = layDefParams
                        requireView().findViewById<LinearLayout>(R.id.paramsLayout).addView(label)


                        val adapter : ArrayAdapter<String> =
                            ArrayAdapter(requireContext(), R.layout.spinner_simple)
                        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)

                        val spinner = Spinner(requireContext())
                        spinner.adapter = adapter
                        spinner.id = i
                        i++
                        layDefParams.setMargins(0, 0, 0, 16)
                        spinner.layoutParams = layDefParams
                        adapter.addAll(param.options)
                        adapter.notifyDataSetChanged()

                        val paramLabel = ParamLabel(null,spinner)
                        routeParams[name] = paramLabel
                        requireView().findViewById<LinearLayout>(R.id.paramsLayout).addView(paramLabel.getSpinner())


                    }
                }
            }
        }
        // The section's visibility depends only on whether any parameter widgets exist.
        requireView().findViewById<LinearLayout>(R.id.paramsLayout).visibility =
            if(routeParams.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Every enabled parameter must have a widget and a non-empty value. An unknown dataType also
     * fails; each failure shows a message and returns false.
     */
    private fun checkParamsRoute(): Boolean {

        val route: PBRoute? = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()

        if(route != null
            && route.customParams
            != null && route.customParams!!.enabled == true
            && route.customParams!!.params!!.any{it.enabled}){
            for (param in route.customParams!!.params.orEmpty().filter { it.enabled }){
                if(!routeParams.containsKey(param.name)){
                    Utils.showText(requireContext(),"Ha ocurrido un error en los parámetros de salida")
                    return false
                }

                if(param.dataType == "text" || param.dataType == "number"){
                    if(routeParams[param.name.trim()]!!.getEditText()!!.text.isEmpty()){
                        Utils.showText(requireContext(),"Debes completar el campo: ${param.description.trim()}")
                        return false
                    }
                }else if(param.dataType == "list"){
                    // The spinner's selected item is converted with toString before the emptiness
                    // check.
                    if(routeParams[param.name.trim()]!!.getSpinner()!!.selectedItem.toString().isEmpty()){
                        Utils.showText(requireContext(),"Debes completar el campo: ${param.description.trim()}")
                        return false
                    }
                }else{
                    Utils.showText(requireContext(),"Ha ocurrido un error en los parámetros de salida")
                    return false
                }
            }
        }

        return true
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Fetches the route on a new thread and stores it in Realm on the main thread. It calls back
     * with true inside the transaction, and with false after logging when the request fails.
     */
    fun loadRoute(communityId: String, routeId: String, callback: (success: Boolean) -> Unit) {
        NorbeNiaCommunityService.INSTANCE.api.getRoute(communityId, routeId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ route ->
                realm.executeTransaction { r: Realm ->
                    r.copyToRealmOrUpdate(route)
                    callback(true)
                }
            }, {
                Log.e(TAG, "Error loading route : ${it.message}")
                callback(false)
            })
    }

}
