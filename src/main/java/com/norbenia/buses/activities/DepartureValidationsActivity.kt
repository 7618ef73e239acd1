/*
 * Shows the validations recorded for one departure of a route, both named by ids passed in the
 * intent. onCreate loads the route and departure from Realm to fill the header. Each onResume
 * reapplies the stored screen orientation and requests the validations from the departure API,
 * filtered by the stored community id. The result is saved into Realm and shown in the list. The
 * request is disposed in onPause, and Realm is closed in onDestroy.
 */
package com.norbenia.buses.activities

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.PBDepartureInfo
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.ui.view.adapters.ValidationInfoListAdapter
import com.norbenia.buses.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.text.SimpleDateFormat
import java.util.Locale

// Views of activity_departure_validation, found by id (they came from kotlinx.android.synthetic).
private val DepartureValidationsActivity.back: FloatingActionButton get() = findViewById(R.id.back)
private val DepartureValidationsActivity.departureDate: TextView get() = findViewById(R.id.departureDate)
private val DepartureValidationsActivity.routeName: TextView get() = findViewById(R.id.routeName)
private val DepartureValidationsActivity.validationList: RecyclerView get() = findViewById(R.id.validationList)

class DepartureValidationsActivity : AppCompatActivity() {

    lateinit var realm: Realm

    // Both are Realm objects looked up once in onCreate, and they are read only while realm stays
    // open.
    var departure: PBDepartureInfo? = null
    var route: PBRoute? = null
    var routeId: String? = null
    var departureId: String? = null
    val TAG: String = "DepartureValidationsActivity"
    private var validationsDisposable: Disposable? = null

    // kk is the 1–24 hour field, so a time of 00:15 prints as 24:15.
    val dateFormat = SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_departure_validation)

        // Precondition: both extras must name rows already stored in Realm; otherwise route or
        // departure is null and the !! below throws.
        routeId = intent.getStringExtra("routeId")
        departureId = intent.getStringExtra("departureId")

        realm = Realm.getDefaultInstance()

        route = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
        departure =
            realm.where(PBDepartureInfo::class.java).equalTo("id", departureId).findFirst()

        routeName.text = route!!.name
        departureDate.text = dateFormat.format(departure!!.createdAt)

        validationList.layoutManager = LinearLayoutManager(this)

        back.onClick {
            onBackPressed()
        }

    }

    override fun onResume() {
        super.onResume()

        // Applied on every resume, so a changed orientation preference takes effect when the
        // screen comes back.
        screenOrientation()
        val key = this.getString(R.string.store_key)
        val dbPrefs = this.getSharedPreferences(key, Context.MODE_PRIVATE)
        // A missing communityId becomes an empty string, which is still sent with the request.
        val storeCurrentCommunityId = dbPrefs.getString("communityId", "").toString()
        // The request runs on a new thread and its result is delivered on the main thread, so
        // realm, opened on the main thread, and the RecyclerView are touched only there.
        validationsDisposable = NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId!!, routeId!!, storeCurrentCommunityId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                realm.executeTransaction { r ->
                    r.copyToRealmOrUpdate(res)

                    validationList.adapter = ValidationInfoListAdapter(this as Context, res)
                }
            }, { e ->
                Log.e("DEV", "Error getting validations: ${e.message}")
                Utils.showText(this, "Ha ocurrido un error")
            })
    }

    override fun onPause() {
        // Disposing here stops a pending request from touching the views or Realm after the screen
        // leaves the foreground; onResume starts a new one.
        validationsDisposable?.dispose()
        validationsDisposable = null
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the instance from onCreate; route and departure cannot be read after this.
        realm.close()
    }

    private fun screenOrientation() {
        val key = this.getString(R.string.store_key)
        val dbPrefs: SharedPreferences = this.getSharedPreferences(key, Context.MODE_PRIVATE)
        val screenOrientation = dbPrefs.getString("screenOrientation", "").toString()
        try {
            // Only API 27 and above get an explicit orientation; on older versions
            // requestedOrientation is left unchanged. Any stored value other than
            // "reversePortrait", including the empty default, gives normal portrait.
            if (Build.VERSION.SDK_INT > 26) {
                val activity = this
                runOnUiThread {
                    if (screenOrientation == "reversePortrait") {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    } else {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "error screenOrientation : " + e.message)
        } catch (e: Throwable) {
            Log.e(TAG, "error screenOrientation : " + e.message)
        }
    }

}
