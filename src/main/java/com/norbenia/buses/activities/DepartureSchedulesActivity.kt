/*
 * Shows the scheduled departures of one driver, fetched from the community API with the driver
 * code and pin taken from the launching intent. onCreate resolves the stored community and the
 * driver from Realm, fills the header and wires the click handlers. onResume applies the stored
 * orientation and calls getDriverDepartures, which keeps the whole response in departureList but
 * lists only today's entries. loadDriverScheduled filters that same cached list again by an
 * optional date range and route, without making a new request, and updates the labels, the filter
 * button tint and the summary. Three boolean properties use their setters to switch the layouts
 * they control.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDriver
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBScheduled
import com.norbenia.buses.ui.view.adapters.DepartureScheduledListAdapter
import com.norbenia.buses.ui.view.fragments.FilterDeparturesFragment
import com.norbenia.buses.utils.Utils
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.HttpException

class DepartureSchedulesActivity : AppCompatActivity() {

    /**
     * Only screenOrientation logs under this tag; the other log calls use literal tags.
     */
    val TAG = "DepartureSchedulesActivity"
    var driverCode = ""
    var pinCode = ""
    var community: ARCommunity? = null
    lateinit var realm : Realm
    /**
     * Holds the full response of the last successful fetch. It is empty until the first success,
     * and loadDriverScheduled always filters from it rather than from what is currently shown.
     */
    private var departureList : MutableList<PBScheduled> = mutableListOf()
    /**
     * The setter runs on every later assignment, such as each toggle. The initializer sets the
     * backing field directly, so the starting visibility comes from the layout, not from
     * showDetailLayout.
     */
    var openingDetail = true
    set(value) {
        field = value
        if (value) {
            showDetailLayout()
        } else {
            hiddenDetailLayout()
        }
    }
    var openingSummary = true
        set(value) {
            field = value
            if (value) {
                showSummaryLayout()
            } else {
                hiddenSummaryLayout()
            }
        }
    /**
     * false shows the progress bar and hides the history; true does the reverse. It is set false
     * at the start of each fetch and true only on success, so after an error the progress bar
     * stays visible.
     */
    private var loadDepartures = false
        set(value) {
            field = value
            if (value) {
                showHistoryLayout()
            } else {
                hiddenHistoryLayout()
            }
        }

    /**
     * Last applied filter, kept so the filter dialog can be reopened prefilled with it.
     */
    var startMilli : String? = ""
    var endMilli : String? = ""
    var routeId : String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_departure_schedules)

        // Missing extras become empty strings, which are still sent to the API.
        driverCode = intent.getStringExtra("driverCode") ?: ""
        pinCode = intent.getStringExtra("pinCode") ?: ""

        val sp = this.getSharedPreferences(this.getString(R.string.store_key), Context.MODE_PRIVATE)
        // With the key unset this is an empty id, and the Realm lookup below leaves community null
        // when no record matches.
        val community = sp.getString("communityId", "").toString()

        realm = Realm.getDefaultInstance()
        this.community = realm.where(ARCommunity::class.java).equalTo("id", community).findFirst()
        val driver = realm.where(PBDriver::class.java).equalTo("code",driverCode).findFirst()
        // A driver known locally shows its name. Otherwise the name row is hidden, so the
        // placeholder text is not visible.
        if (driver != null) {
            findViewById<TextView>(R.id.driverNameHint).text = driver.name
            findViewById<LinearLayout>(R.id.driverNameLayout).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.driverNameHint).text = "Cargando"
            findViewById<LinearLayout>(R.id.driverNameLayout).visibility = View.GONE
        }
        findViewById<TextView>(R.id.driverCodeHint).text = driverCode

        findViewById<RecyclerView>(R.id.departureScheduledList).layoutManager = LinearLayoutManager(this)

        findViewById<FloatingActionButton>(R.id.back).onClick { onBackPressed() }

        // The tint doubles as filter state: it is compared with a colorPrimary ColorStateList,
        // which is the tint loadDriverScheduled sets when a filter is active. On a match the
        // dialog opens with the stored filter; otherwise it opens blank.
        findViewById<ImageView>(R.id.filterButton).onClick {
            var tintButton = findViewById<ImageView>(R.id.filterButton).imageTintList
            if (tintButton == ColorStateList.valueOf(ContextCompat.getColor(this@DepartureSchedulesActivity,R.color.colorPrimary))) {
                FilterDeparturesFragment(startMilli,endMilli,routeId).show(supportFragmentManager,null)
            } else {
                FilterDeparturesFragment().show(supportFragmentManager,null)
            }
        }

        findViewById<RelativeLayout>(R.id.summaryLayout).onClick {
            openingSummary = !openingSummary
        }

        findViewById<RelativeLayout>(R.id.detailLayout).onClick {
            openingDetail = !openingDetail
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen fetches again and lists today's
        // departures.
        screenOrientation()
        getDriverDepartures()
    }

    fun getDriverDepartures(){
        loadDepartures = false
        val data = NorbeNiaAPI.DriverScheduledData(driverCode,pinCode)
        // The request runs on a new thread, and results arrive on the main thread, where the
        // callbacks below touch the views.
        val observable = NorbeNiaCommunityService.INSTANCE.api.getDriverScheduled(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribe({  scheduleds ->
            departureList = scheduleds as MutableList<PBScheduled>
            val today = DateFormat.format("yyyyMMdd", Date()).toString()
            // Days are compared as yyyyMMdd strings in the device time zone: a departure at 23:59
            // local time today matches, one at 00:00 tomorrow does not. The list is sorted first
            // and keeps that order after filtering.
            val list =  scheduleds.sortedBy { it.serviceDate }.filter { DateFormat.format("yyyyMMdd", it.serviceDate).toString() == today }

            findViewById<RecyclerView>(R.id.departureScheduledList).adapter = DepartureScheduledListAdapter(list)
            findViewById<RecyclerView>(R.id.departureScheduledList).adapter?.notifyDataSetChanged()

            // The summary counts only today's entries, not the whole response.
            loadSummary(list)
            loadDepartures = true
        },{ error ->
            if (error is HttpException) {
                // Going by the messages, 409 means no pin exists yet and 403 means a wrong pin.
                // Other HTTP codes and non-HTTP errors get the generic message.
                if (error.code() == 409) {
                    Log.d("AR-DEV", "Must create pin first")
                    Utils.showText(this,"Debes crear un pin para consultar tu información. Comunícate con tu jefe de operaciones")
                } else if (error.code() == 403) {
                    Log.d("AR-DEV", "Invalid pin")
                    Utils.showText(this,"Pin incorrecto")
                } else {
                    Log.d("AR-DEV", "Error getting departure info: ${error.message}")
                    Utils.showText(this,"Ha ocurrido un error")
                }
            } else {
                Log.e("DEV", "Error getting departure info: ${error.message}")
                Utils.showText(this,"Ha ocurrido un error")
            }
        })
    }

    /**
     * All arguments default to null, meaning no filter. The values are stored first, then the
     * labels, the tint and the list are rebuilt from departureList.
     */
    fun loadDriverScheduled(startMilli: String? = null, endMilli: String? = null, routeId: String? = null) {
        findViewById<TextView>(R.id.driverCodeHint).text = driverCode

        this.startMilli = startMilli
        this.endMilli = endMilli
        this.routeId = routeId

        // Both limits must be non-empty for a date label. A non-numeric value makes toLong throw.
        if (!startMilli.isNullOrEmpty() && !endMilli.isNullOrEmpty()) {
            val date = Date()
            date.time = startMilli.toLong()
            val year = DateFormat.format("yyyy", date).toString().toInt()
            val month = DateFormat.format("MM", date).toString().toInt()
            val day = DateFormat.format("dd", date).toString().toInt()

            val date2 = Date()
            date2.time = endMilli.toLong()
            val year2 = DateFormat.format("yyyy", date2).toString().toInt()
            val month2 = DateFormat.format("MM", date2).toString().toInt()
            val day2 = DateFormat.format("dd", date2).toString().toInt()
            // hour2 and min2 are only logged.
            var hour2 = DateFormat.format("HH", date2).toString().toInt()
            var min2 = DateFormat.format("mm", date2).toString().toInt()

            Log.d("AR-DEV", "hour: minute ---> $hour2 $min2")

            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
            // The unpadded day-month-year strings are equal only when both limits fall on the same
            // calendar day. That shows one date; otherwise the label reads "start al end".
            if ("$day-$month-$year" == "$day2-$month2-$year2") {
                findViewById<TextView>(R.id.rangeDateHint).text = simpleDateFormat.format(date)
            } else {
                findViewById<TextView>(R.id.rangeDateHint).text =
                    simpleDateFormat.format(date) + " al " + simpleDateFormat.format(date2)
            }
            findViewById<LinearLayout>(R.id.rangeDateLayout).visibility = View.VISIBLE
        } else if (routeId != null){
            findViewById<LinearLayout>(R.id.rangeDateLayout).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.rangeDateHint).text = "Hoy"
            findViewById<LinearLayout>(R.id.rangeDateLayout).visibility = View.VISIBLE
        }

        if (routeId != null) {
            val route = realm.where(PBRoute::class.java).equalTo("id",routeId).findFirst()
            if (route != null) {
                findViewById<TextView>(R.id.routeNameHint).text = route.name
                findViewById<LinearLayout>(R.id.routeNameLayout).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.routeNameLayout).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.routeNameLayout).visibility = View.GONE
        }

        // This checks for non-null rather than non-empty, so empty start and end strings still
        // tint the button even though the date filter below skips them.
        if ((startMilli != null && endMilli != null) || routeId != null) {
            findViewById<ImageView>(R.id.filterButton).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.colorPrimary))
        } else {
            findViewById<ImageView>(R.id.filterButton).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.disabled_gray))
        }

        var list: List<PBScheduled> = departureList

        // Date range filter applies only when both limits are given
        if (!startMilli.isNullOrEmpty() && !endMilli.isNullOrEmpty()) {
            val start = Date()
            start.time = startMilli.toLong()
            val end = Date()
            end.time = endMilli.toLong()

            // Both bounds are inclusive and compared against the full cached list.
            list = departureList.filter { it.serviceDate >= start && it.serviceDate <= end }
        }

        if (routeId != null) {
            // The route filter narrows the result of the date filter, so both filters combine.
            list = list.filter { it.routeId == routeId }
        }

        // The shown list is sorted ascending by serviceDate. The summary below gets the unsorted
        // list, which does not change its totals.
        findViewById<RecyclerView>(R.id.departureScheduledList).adapter = DepartureScheduledListAdapter(list.sortedBy { it.serviceDate })
        findViewById<RecyclerView>(R.id.departureScheduledList).adapter?.notifyDataSetChanged()

        loadSummary(list)
    }

    /**
     * Counts the departures, the distinct routes and the total rounds. For example, three
     * departures on routes A, A and B with 2, 1 and 3 rounds show 3, 2 and 6.
     */
    private fun loadSummary(departuresInfo: List<PBScheduled>){
        var totalRounds = 0
        var routeList = mutableListOf<String>()
        for (scheduled in departuresInfo) {
            totalRounds += scheduled.rounds
            // A linear contains check keeps each route id once, so the route count is the number
            // of distinct ids.
            if (!routeList.contains(scheduled.routeId)) {
                routeList.add(scheduled.routeId)
            }
        }

        findViewById<TextView>(R.id.numberScheduled).text = departuresInfo.size.toString()
        findViewById<TextView>(R.id.numberRoutes).text = routeList.size.toString()
        findViewById<TextView>(R.id.numberRounds).text = totalRounds.toString()
    }


    private fun screenOrientation() {
        val sp =
            getSharedPreferences(
                getString(R.string.store_key),
                Context.MODE_PRIVATE
            )
        val retrievedOrientation = sp.getString("screenOrientation","").toString()

        try {
            // Applied only above API 26; on older versions the requested orientation is left
            // unchanged. A stored "reversePortrait" picks reverse portrait, and any other value,
            // including unset, picks portrait.
            if (Build.VERSION.SDK_INT > 26) {
                run {
                    // Called from onResume on the main thread, so the block runs right away.
                    runOnUiThread {
                        requestedOrientation =
                            if (retrievedOrientation == "reversePortrait") ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        } catch (exc: Exception) {
            Log.e( TAG, "error screenOrientation : ${exc.message}")
        } catch(e: Throwable) {
            Log.e( TAG, "error screenOrientation : ${e.message}")
        }
    }


    /**
     * Once loading ends, the history replaces the progress bar.
     */
    private fun showHistoryLayout() {
        findViewById<RelativeLayout>(R.id.historyLayout).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.loadingBar).visibility = View.GONE
    }

    private fun hiddenHistoryLayout() {
        findViewById<RelativeLayout>(R.id.historyLayout).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loadingBar).visibility = View.VISIBLE
    }

    private fun showSummaryLayout() {
        findViewById<RelativeLayout>(R.id.summaryInfoLayout).visibility = View.VISIBLE
        // A down icon marks the open state and an up icon the closed state; the detail helpers
        // below use the same pair.
        findViewById<ImageView>(R.id.summaryIcon).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_keyword_down))
    }

    private fun hiddenSummaryLayout() {
        findViewById<RelativeLayout>(R.id.summaryInfoLayout).visibility = View.GONE
        findViewById<ImageView>(R.id.summaryIcon).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_keyword_up))
    }

    private fun showDetailLayout() {
        // Hiding the detail hides the whole departure list, while the summary stays independent.
        findViewById<RecyclerView>(R.id.departureScheduledList).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.detailIcon).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_keyword_down))
    }

    private fun hiddenDetailLayout() {
        findViewById<RecyclerView>(R.id.departureScheduledList).visibility = View.GONE
        findViewById<ImageView>(R.id.detailIcon).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_keyword_up))
    }

}
