/*
 * Shows a driver's validation history: a summary of passengers, electronic tickets and rounds,
 * plus a list of departures fetched from the departure service for a date range and an optional
 * route. onCreate loads the community and driver from Realm, wires the click handlers and asks for
 * today's history. loadDriverHistory takes new filter values, updates the range, route and
 * filter-button views, then calls getDriverHistory, which posts the request and fills the summary
 * and list on the main thread. The loadHistory, openingSummary and openingDetail setters drive
 * visibility. Departures are cached in Realm while the screen lives, and onDestroy wipes them.
 */
package com.norbenia.buses.activities

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDepartureInfo
import com.norbenia.buses.data.models.PBDriver
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidationInfo
import com.norbenia.buses.ui.view.adapters.DepartureListAdapter
import com.norbenia.buses.ui.view.fragments.FilterDeparturesFragment
import com.norbenia.buses.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

// Views of activity_history_validations, found by id (they came from kotlinx.android.synthetic).
private val HistoryValidationsActivity.back: FloatingActionButton get() = findViewById(R.id.back)
/**
 * Each access runs findViewById again, so views are looked up on every use and never cached.
 */
private val HistoryValidationsActivity.departureEmpty: TextView get() = findViewById(R.id.departureEmpty)
private val HistoryValidationsActivity.departureList: RecyclerView get() = findViewById(R.id.departureList)
private val HistoryValidationsActivity.detailIcon: ImageView get() = findViewById(R.id.detailIcon)
private val HistoryValidationsActivity.detailLayout: RelativeLayout get() = findViewById(R.id.detailLayout)
private val HistoryValidationsActivity.driverCodeHint: TextView get() = findViewById(R.id.driverCodeHint)
private val HistoryValidationsActivity.driverNameHint: TextView get() = findViewById(R.id.driverNameHint)
private val HistoryValidationsActivity.driverNameLayout: LinearLayout get() = findViewById(R.id.driverNameLayout)
private val HistoryValidationsActivity.filterButton: ImageView get() = findViewById(R.id.filterButton)
private val HistoryValidationsActivity.history: TextView get() = findViewById(R.id.history)
private val HistoryValidationsActivity.historyLayout: RelativeLayout get() = findViewById(R.id.historyLayout)
private val HistoryValidationsActivity.loadingBar: ProgressBar get() = findViewById(R.id.loadingBar)
private val HistoryValidationsActivity.numberElectronicTickets: TextView get() = findViewById(R.id.numberElectronicTickets)
private val HistoryValidationsActivity.numberPassenger: TextView get() = findViewById(R.id.numberPassenger)
private val HistoryValidationsActivity.numberRounds: TextView get() = findViewById(R.id.numberRounds)
private val HistoryValidationsActivity.rangeDateHint: TextView get() = findViewById(R.id.rangeDateHint)
private val HistoryValidationsActivity.rangeDateLayout: LinearLayout get() = findViewById(R.id.rangeDateLayout)
private val HistoryValidationsActivity.routeNameHint: TextView get() = findViewById(R.id.routeNameHint)
private val HistoryValidationsActivity.routeNameLayout: LinearLayout get() = findViewById(R.id.routeNameLayout)
private val HistoryValidationsActivity.summaryIcon: ImageView get() = findViewById(R.id.summaryIcon)
private val HistoryValidationsActivity.summaryInfoLayout: RelativeLayout get() = findViewById(R.id.summaryInfoLayout)
private val HistoryValidationsActivity.summaryLayout: RelativeLayout get() = findViewById(R.id.summaryLayout)

class HistoryValidationsActivity : AppCompatActivity() {

    // Log tag used by loadDriverHistory and screenOrientation; the request error log in
    // getDriverHistory uses its own tag.
    val TAG : String = "HistoryValidationsActivity"
    lateinit var realm: Realm
    var community: ARCommunity? = null

    var driverCode: String = ""
    var pinCode: String = ""


    // The last filter values given to loadDriverHistory. The filter button hands them back to
    // FilterDeparturesFragment when a filter is shown as active.
    var startMilli : String? = ""
    var endMilli : String? = ""
    var routeId : String? = ""
    // Assigning a value runs the setter, so each write swaps the history layout and the loading
    // bar; false means a request is in flight.
    var loadHistory = false
        set(value) {
            field = value

            if(value){
                showHistoryLayout()
            }else{
                hiddenHistoryLayout()
            }
        }

    // The initializer does not run the setter, so the first visibility comes from the layout XML;
    // only later toggles from summaryLayout clicks change the view and the arrow icon.
    var openingSummary = true
        set(value) {
            field = value
            if(value){
                showSummaryLayout()
            }else{
                hiddenSummaryLayout()
            }
        }

    // Also starts at true without running its setter; toggled by detailLayout clicks to show or
    // hide departureList.
    var openingDetail = true
        set(value) {
            field = value
            if(value){
                showDetailLayout()
            }else{
                hiddenDetailLayout()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_validations)

        // Empty strings stand in for missing extras, so later isNotEmpty checks and queries never
        // see null.
        driverCode = intent.getStringExtra("driverCode") ?: ""
        pinCode = intent.getStringExtra("pinCode") ?: ""

        //Reading the stored community id to load the realm community
        getSharedPreferences(
            getString(R.string.store_key),
            Context.MODE_PRIVATE
        ).apply {
            val communityId = "${getString("communityId", "")}"


            // This instance stays open for the activity's life and is closed in onDestroy after
            // the cached departures are deleted.
            realm = Realm.getDefaultInstance()
            community = realm.where(ARCommunity::class.java)
                .equalTo("id", communityId)
                .findFirst()

            departureList.layoutManager = LinearLayoutManager(this@HistoryValidationsActivity)
            // The driver's name comes only from the local Realm copy; when no driver has this
            // code, the name row stays hidden and its text is only a placeholder.
            realm.where(PBDriver::class.java).equalTo("code", "${driverCode}").findFirst()?.apply {
                driverNameHint.text = name
                driverNameLayout.visibility = View.VISIBLE
            } ?: run {
                driverNameHint.text = "Cargando"
                driverNameLayout.visibility = View.GONE
            }

            driverCodeHint.text = driverCode

            filterButton.onClick {
                // The button's tint doubles as the filter state: loadDriverHistory sets
                // colorPrimary when a filter applies. The fragment gets the stored startMilli,
                // endMilli and routeId only when the tint is not found to differ from that color;
                // otherwise it opens empty.
                if(filterButton.imageTintList != ColorStateList.valueOf(ContextCompat.getColor(this@HistoryValidationsActivity,R.color.colorPrimary)))
                    FilterDeparturesFragment().show(supportFragmentManager,null)
                else
                    FilterDeparturesFragment(startMilli,endMilli,routeId).show(supportFragmentManager,null)
            }

            summaryLayout.onClick {
                openingSummary = !openingSummary
            }

            detailLayout.onClick {
                openingDetail = !openingDetail
            }

            back.onClick {
                onBackPressed()
            }

            val date = Date()
            // The day is rebuilt as dd-MM-yyyy and parsed again, which drops the time of day.
            // midnightTime is therefore 00:00 of today in the device time zone.
            val year = DateFormat.format("yyyy", date).toString().padStart(4,'0')
            val month = DateFormat.format("MM", date).toString().padStart(2,'0')
            val day = DateFormat.format("dd", date).toString().padStart(2,'0')

            val today = "$day-$month-$year"
            val dateFormat = SimpleDateFormat("dd-MM-yyyy")
            val midnightTime = dateFormat.parse(today).time
            // 86340000 ms is 23 h 59 min, so this is 23:59 local time on the same day as midnightTime.
            val endOfDayTime = midnightTime + 86340000

            // The first load passes only a date range; routeId stays null and the filter views
            // keep their layout defaults until loadDriverHistory runs.
            getDriverHistory("${midnightTime}", "${endOfDayTime}")
        }
    }

    // Every argument defaults to null, so calling it with no arguments clears the filter and asks
    // for the driver's history with no range or route.
    fun loadDriverHistory(startMilli : String? = null, endMilli : String? = null, routeId : String? = null){

        driverCodeHint.text = driverCode

        this.startMilli = startMilli
        this.endMilli = endMilli
        this.routeId = routeId

        // Dates are used only when both bounds are non-empty; a single bound is treated as no
        // range at all.
        if(!startMilli.isNullOrEmpty() && !endMilli.isNullOrEmpty()){

            val date = Date()
            date.time = startMilli!!.toLong()
            // Parts are turned into Int, so the same-day test compares unpadded numbers such as
            // 5-3 on both sides, not the padded strings.
            val startYear = DateFormat.format("yyyy",date).toString().toInt()
            val startMonth = DateFormat.format("MM",date).toString().toInt()
            val startDay = DateFormat.format("dd",date).toString().toInt()
            val endDate = Date()
            endDate.time = endMilli!!.toLong()
            val endYear = DateFormat.format("yyyy",endDate).toString().toInt()
            val endMonth = DateFormat.format("MM",endDate).toString().toInt()
            val endDay = DateFormat.format("dd",endDate).toString().toInt()
            // Hour and minute of the end bound are only logged and take no part in the label.
            val hourDay = DateFormat.format("HH",endDate).toString().toInt()
            val minuteDay = DateFormat.format("mm",endDate).toString().toInt()
            Log.d(TAG,"hour: minute ---> ${hourDay} ${minuteDay}")

            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")

            // A range inside one calendar day prints one date; this branch sets the text but
            // leaves rangeDateLayout's visibility as it was.
            if("$startDay-$startMonth-$startYear" == "$endDay-$endMonth-$endYear") rangeDateHint.text = simpleDateFormat.format(date)
            else {
                rangeDateHint.text = "${simpleDateFormat.format(date)} al ${simpleDateFormat.format(endDate)}"
                rangeDateLayout.visibility = View.VISIBLE
            }
        }else{
            // With no dates but a route, the range row is hidden; with neither, it reads "Hoy".
            if(routeId != null) rangeDateLayout.visibility = View.GONE else {
                rangeDateHint.text = "Hoy"
                rangeDateLayout.visibility = View.VISIBLE
            }
        }



        if(routeId!= null){
            // An unknown route id hides the route row instead of showing a stale name.
            realm.where(PBRoute::class.java).equalTo("id", "${routeId}").findFirst()?.apply {
                routeNameHint.text = name
                routeNameLayout.visibility = View.VISIBLE
            } ?: run {
                routeNameLayout.visibility = View.GONE
            }
        }else{
            routeNameLayout.visibility = View.GONE
        }

        // && binds tighter than ||, so this reads (both bounds non-null) or routeId non-null.
        // Empty strings count as set here, even though the date branch above treats them as
        // absent.
        if(startMilli != null && endMilli != null || routeId != null )filterButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.colorPrimary))
        else filterButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.disabled_gray))

        getDriverHistory(startMilli,endMilli,routeId)
    }

    // The community id is read from shared preferences on every call, so a change there applies to
    // the next request.
    fun getDriverHistory(startMilli : String? = null, endMilli : String? = null, routeId : String? = null) {


        getSharedPreferences(
            getString(R.string.store_key),
            Context.MODE_PRIVATE
        ).apply {

            val data = NorbeNiaAPI.DriverData(driverCode, getString("communityId", "") ?: "", startMilli, endMilli, routeId,pinCode)
            // This shows the loading bar and hides the history. Both callbacks set the flag back
            // to true.
            loadHistory = false
            // The request runs on a new thread and the result is handled on the main thread, where
            // views and the main-thread Realm instance can be touched.
            NorbeNiaDepartureService.INSTANCE.api
                .getDriverHistory(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The summary is rebuilt before the empty check, so an empty result still
                    // resets the three counters to 0.
                    loadSummary(it.departures)
                    if (it.departures.isNotEmpty()) {
                        departureEmpty.visibility = View.GONE
                        departureList.visibility = View.VISIBLE
                        // Departures are written into Realm, inserting or replacing, and the
                        // adapter is set inside the same transaction; the list shows the response
                        // objects.
                        realm.executeTransaction { r ->
                            r.copyToRealmOrUpdate(it.departures)
                            departureList.adapter = DepartureListAdapter(it.departures)
                            departureList.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        departureEmpty.visibility = View.VISIBLE
                        departureList.visibility = View.GONE
                    }
                    loadHistory = true
                }, {
                    Log.e("DEV", "Error getting departure info: ${it.message}")
                    // The error path also sets the flag to true, so the loading bar never stays up
                    // after a failed request.
                    loadHistory = true
                    Utils.showText(
                        this@HistoryValidationsActivity,
                        "Ha ocurrido un error"
                    )
                })
        }
    }

    // route!! throws when a departure has no route; the target activity gets the route and
    // departure ids as extras.
    fun onDepartureClick(departureInfo: PBDepartureInfo) {
        startActivity<DepartureValidationsActivity>(
            "routeId" to departureInfo.route!!.id,
            "departureId" to departureInfo.id
        )
    }

    private fun showHistoryLayout() {
        historyLayout.visibility = View.VISIBLE
        loadingBar.visibility = View.GONE
    }

    private fun hiddenHistoryLayout() {
        historyLayout.visibility = View.GONE
        loadingBar.visibility = View.VISIBLE
    }

    private fun showSummaryLayout() {
        summaryInfoLayout.visibility = View.VISIBLE
        summaryIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_keyword_down))
    }

    private fun hiddenSummaryLayout() {
        summaryInfoLayout.visibility = View.GONE
        summaryIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_keyword_up))
    }

    private fun showDetailLayout() {
        departureList.visibility = View.VISIBLE
        detailIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_keyword_down))
    }

    private fun hiddenDetailLayout() {
        departureList.visibility = View.GONE
        detailIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_keyword_up))
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only non-empty values are saved, so onRestoreInstanceState leaves fields at their
        // current values for any missing key.
        if(driverCode.isNotEmpty()) outState.putString("driverCode",driverCode)
        if(!startMilli.isNullOrEmpty()) outState.putString("startMilli",startMilli)
        if(!endMilli.isNullOrEmpty()) outState.putString("endMilli",endMilli)
        if(!routeId.isNullOrEmpty()) outState.putString("routeId",routeId)
        if(pinCode.isNotEmpty()) outState.putString("pinCode",pinCode)

    }

    // This runs after onCreate has already requested today's history, so restored filter values
    // are not reapplied to that request; they only feed the filter button afterward.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The template turns a null bundle value into a non-null String for fields that don't
        // accept null.
        if(savedInstanceState.containsKey("driverCode")) driverCode = "${savedInstanceState.getString("driverCode")}"
        if(savedInstanceState.containsKey("startMilli")) startMilli = "${savedInstanceState.getString("startMilli")}"
        if(savedInstanceState.containsKey("endMilli")) endMilli = "${savedInstanceState.getString("endMilli")}"
        if(savedInstanceState.containsKey("routeId")) routeId = "${savedInstanceState.getString("routeId")}"
        if(savedInstanceState.containsKey("pinCode")) pinCode = "${savedInstanceState.getString("pinCode")}"

    }

    // Totals come from the departures as returned. For two departures with 3 and 1 validated
    // entries and 2 and 1 rounds, passengers and tickets show 4 and rounds show 3.
    private fun loadSummary(departuresInfo: List<PBDepartureInfo>){
        var passengerNumber = 0
        var electronicTicketNumber = 0
        var roundsNumber = 0

        for (departureInfo in departuresInfo){
            // Only validations whose validated flag is true are counted.
            passengerNumber += departureInfo.validations.filter { it.validated }.size
            electronicTicketNumber+= departureInfo.validations.filter { it.validated }.size
            roundsNumber += departureInfo.rounds
        }

        numberPassenger.text = "$passengerNumber"
        numberElectronicTickets.text = "$electronicTicketNumber"
        numberRounds.text = "$roundsNumber"


    }

    override fun onDestroy() {
        super.onDestroy()
        // Every stored PBDepartureInfo and PBValidationInfo is removed, not only this driver's, so
        // the Realm copy lasts only while this screen is alive. The deletes must come before
        // close.
        realm.executeTransaction {
            it.where(PBDepartureInfo::class.java).findAll().deleteAllFromRealm()
            it.where(PBValidationInfo::class.java).findAll().deleteAllFromRealm()
        }
        realm.close()
    }


    // Formats the instant as a day in GMT, then parses that day string in the device zone. The
    // result is local midnight of the UTC calendar day, so near midnight the day can differ from
    // the local date. A parse failure is passed on as ParseException.
    @Throws(ParseException::class)
    fun getDate(milliSeconds: Long): Date {

        // Create a DateFormatter object for displaying date in specified format.
        val formatterUTC = SimpleDateFormat("dd/MM/yyyy")
        formatterUTC.setTimeZone(TimeZone.getTimeZone("GMT"))

        val formatterDevice = SimpleDateFormat("dd/MM/yyyy")
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(milliSeconds)

        return formatterDevice.parse(formatterUTC.format(Date(calendar.timeInMillis)))
    }

    override fun onResume() {
        super.onResume()

        // Re-read on every resume, so a stored preference change applies when the user returns to
        // this screen.
        screenOrientation()
    }

    private fun screenOrientation(){
        // A missing key yields an empty string, which falls through to normal portrait.
        val screenOrientation = "${getSharedPreferences(
            getString(R.string.store_key),
            Context.MODE_PRIVATE
        )
            .getString("screenOrientation", "")}"
        try{
            // The orientation is set only on SDK levels above O; on O and older it is left
            // unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) runOnUiThread {
                requestedOrientation = if(screenOrientation =="reversePortrait")
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }catch (e : Exception){
            Log.e(TAG, "error screenOrientation : ${e.message}")
        }catch (e : Throwable){
            Log.e(TAG, "error screenOrientation : ${e.message}")
        }

    }
}
