/*
 * Shows one route's departures for a driver. onCreate opens the default Realm, reads the route
 * named by the "routeId" extra and that route's community, and prepares the list. Each onResume
 * requests the departures for the "driverCode" extra, saves them to Realm and binds them to the
 * list. onPause cancels that request, and onDestroy closes the Realm. A departure click opens
 * DepartureValidationsActivity with the route and departure ids.
 */
package com.norbenia.buses.activities

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDepartureInfo
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.ui.view.adapters.DepartureListAdapter
import com.norbenia.buses.utils.Utils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class RouteDeparturesActivity : AppCompatActivity() {
    val TAG = "RouteDeparturesActivity"

    var community: ARCommunity? = null
    var route: PBRoute? = null
    lateinit var realm: Realm
    private var departuresDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_departure)

        val routeId = intent.getStringExtra("routeId")
        realm = Realm.getDefaultInstance()
        // A route with this id must exist in Realm, because the next lines dereference it with !!.
        // Route and community are read once here and reused by onResume and onDepartureClick.
        this.route = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
        this.community = realm.where(ARCommunity::class.java).equalTo("id", this.route!!.communityId).findFirst()

        val routeName: TextView = findViewById(R.id.routeName)
        routeName.text = this.route!!.name

        val departureList: RecyclerView = findViewById(R.id.departureList)
        departureList.layoutManager = LinearLayoutManager(this)

        val back: FloatingActionButton = findViewById(R.id.back)
        back.onClick {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        screenOrientation()
        val driverCode = intent.getStringExtra("driverCode")
        // This runs on every resume, so the list is fetched again each time the screen returns.
        // The subscription is kept so that onPause can dispose it.
        departuresDisposable = NorbeNiaDepartureService.INSTANCE.api.getDriverRouteDepartures(
            driverCode!!,
            NorbeNiaAPI.DriverRouteDeparturesData(this.community!!.getId(), this.route!!.id)
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ departures ->
                realm.executeTransaction { realm ->
                    realm.copyToRealmOrUpdate(departures)

                    // Update UI
                    val departureList: RecyclerView = findViewById(R.id.departureList)
                    // Each response gets a new adapter, which replaces the whole list rather than
                    // merging into it.
                    departureList.adapter = DepartureListAdapter(departures)
                    departureList.adapter!!.notifyDataSetChanged()
                }
            }, { error ->
                Log.e("DEV", "Error getting departure info: ${error.message}")
                // On failure the list keeps whatever it showed before, and the user gets a short
                // text.
                Utils.showText(this, "Ha ocurrido un error")
            })
    }

    override fun onPause() {
        // Disposing stops the callback from writing to Realm or touching views while the activity
        // is paused.
        departuresDisposable?.dispose()
        departuresDisposable = null
        super.onPause()
    }

    fun onDepartureClick(departureInfo: PBDepartureInfo) {
        startActivity<DepartureValidationsActivity>(
            "routeId" to this.route!!.id,
            "departureId" to departureInfo.id
        )
    }


    private fun screenOrientation() {
        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        val screenOrientationOptions =
            sharedPref.getString("screenOrientation", "").toString()
        // Orientation is set only on SDK 27 and above. A stored "reversePortrait" selects reverse
        // portrait, and any other value, including the empty default, selects portrait. Errors are
        // logged and then ignored.
        try {
            if (Build.VERSION.SDK_INT > 26) {
                runOnUiThread {
                    requestedOrientation =
                        if (screenOrientationOptions == "reversePortrait") ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "error screenOrientation : ${e.message}")
        } catch (e: Throwable) {
            Log.e(TAG, "error screenOrientation : ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This closes the Realm opened in onCreate. The departures callback also uses it, but
        // onPause has already disposed that request.
        realm.close()
    }

}
