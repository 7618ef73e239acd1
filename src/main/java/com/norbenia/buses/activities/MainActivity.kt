/*
 * Runs the app's main screen for a linked device: lists the community's routes and lets the user
 * filter them by sub-community chips, route-label chips and free text. onResume either starts a QR
 * scan (no stored community id) or fetches the community, checks the app version and then calls
 * loadData. loadData and loadTrips refresh the Realm cache, register the push token and sync
 * drivers and the current departure. Filter state lives in the labels/labelsCommunities maps, is
 * mirrored as JSON lists in SharedPreferences, and is applied in the chain
 * displayLabelsCommunities → displayLabelsRoutes → searchRoutes. The same Realm instance is used
 * throughout, from onCreate until onDestroy.
 */
package com.norbenia.buses.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDriver
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBStop
import com.norbenia.buses.services.TripService
import com.norbenia.buses.ui.view.adapters.TripListAdapter
import com.norbenia.buses.utils.SingleShotLocationProvider
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import io.realm.exceptions.RealmError
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Also serves as the popup menu's click listener. The companion instance points to the live
 * activity: it is set in onCreate and cleared in onDestroy.
 */
class MainActivity : AppCompatActivity(), PopupMenu.OnMenuItemClickListener {

    /**
     * Opened in onCreate and closed in onDestroy. logout reassigns it to a fresh instance after
     * wiping the database.
     */
    lateinit var realm: Realm
    /**
     * Loaded from Realm by loadData. displayLabelsCommunities, searchRoutes and the loadTrips
     * callback dereference it with !!, so they must only run after loadData has found the
     * community.
     */
    var community: ARCommunity? = null
    /**
     * Always holds the full route set sorted by name. It is replaced by loadData, loadTrips and
     * every searchRoutes call, and displayLabelsRoutes assumes it is non-null.
     */
    private var routes: RealmResults<PBRoute>? = null

    val TAG = "MainActivity"
    /**
     * An empty value means the device is not linked to a community yet, and onResume then starts
     * the QR scan instead of loading data.
     */
    private var communityId = ""
    private var deviceId = ""

    /**
     * A running counter used as the view id of every chip created. Only displayLabelsCommunities
     * resets it to 0, so route-label chips and the toggle chip keep counting after the community
     * chips. Example: three community chips get ids 0, 1 and 2, and the first label chip gets 3.
     */
    private var countId = 0

    /**
     * Chip state: status true means the chip is selected. textView is kept so the chip can be
     * removed from its layout on the next rebuild.
     */
    class Label(var status: Boolean, val textView: TextView)
    /**
     * Same shape as Label, but used only for the single show/hide chip at the end of the label
     * list.
     */
    class ToggleLabel(var status: Boolean, val textView: TextView)

    var toggleLabels: ToggleLabel? = null

    /**
     * Whether the route-label chips are expanded. It is persisted under "savedToggleLabels" and
     * defaults to true.
     */
    private var savedToggleLabels = true
    /**
     * Names of the selected route labels, stored as a JSON array under "savedLabels".
     * displayLabelsRoutes prunes it to the labels currently offered.
     */
    private var savedLabels: MutableList<String> = mutableListOf()
    /**
     * Keyed by label text, so a label shared by several routes gets exactly one chip.
     */
    private var labels: MutableMap<String, Label> = mutableMapOf()

    /**
     * Keyed by sub-community id, alongside the ids of the selected sub-communities that are
     * persisted under "savedLabelsCommunities".
     */
    private var labelsCommunities: MutableMap<String, Label> = mutableMapOf()
    private var savedLabelsCommunities: MutableList<String> = mutableListOf()

    var openingTrip = false

    companion object {
        var instance: MainActivity? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        instance = this

        realm = Realm.getDefaultInstance()

        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        communityId = sharedPref.getString("communityId", "").toString()
        savedToggleLabels = sharedPref.getBoolean("savedToggleLabels", true)
        deviceId = sharedPref.getString("DEVICE_ID", "").toString()
        // Gson returns null for an empty string, so a first launch with nothing stored falls
        // through to an empty list. The raw ArrayList class still yields String elements because
        // the stored JSON holds strings.
        savedLabels = Gson().fromJson(sharedPref.getString("savedLabels", ""), ArrayList<String>().javaClass)?.toMutableList() ?: mutableListOf()
        savedLabelsCommunities = Gson().fromJson(sharedPref.getString("savedLabelsCommunities", ""), ArrayList<String>().javaClass)?.toMutableList() ?: mutableListOf()

        // No stored departure access token means there is no active departure, so any running trip
        // service, socket and leftover departure record are torn down.
        if (sharedPref.getString("DEPARTURE_AT", "").toString() == "")
            onActiveDepartureNotFound()

        // The menu's item clicks go to onMenuItemClick of this activity.
        menuButton.onClick {
            val popupMenu = PopupMenu(this@MainActivity, menuButton)
            popupMenu.menuInflater.inflate(R.menu.trips_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener(this@MainActivity)
            popupMenu.show()
        }

        // The spinner stays visible until the loadTrips callback, an error path or the
        // no-connection branch of onResume hides it.
        loading.visibility = View.VISIBLE
        // Every edit reruns searchRoutes with the trimmed text, which re-queries Realm and
        // reapplies all label and community filters, not just the text.
        searchTripList.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                var result = ""
                try {
                    result = s.toString().trim()
                } catch (e: Exception) {}
                searchRoutes(result)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // The placeholder and the community header stay hidden until data has been loaded.
        placeholderTripList.visibility = View.GONE
        communityInfo.visibility = View.GONE
    }

    /**
     * Rebuilds the sub-community chips from community.communities and then the route-label chips
     * that depend on them. Old chips are removed from the layout before the map is cleared;
     * otherwise they would stay on screen orphaned. Each new chip is coloured selected or
     * unselected according to savedLabelsCommunities.
     */
    private fun displayLabelsCommunities() {
        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

        // One LayoutParams object is shared by every chip built in this call. Each chip re-sets
        // the same margins on it, so they all end up identical.
        val layoutParams: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        labelsCommunities.forEach { (key, value) ->
            listCommunities?.removeView(value.textView)
        }
        labelsCommunities.clear()
        countId = 0

        // The containsKey check means a repeated sub-community id gets no second chip.
        community!!.communities.forEach { subCommunity ->
            if (!labelsCommunities.containsKey(subCommunity.id)) {
                val labelView = TextView(this)
                labelView.id = countId
                labelView.text = subCommunity.name
                countId++

                layoutParams.setMargins(0, 0, 16, 16)
                labelView.layoutParams = layoutParams

                if (savedLabelsCommunities.contains(subCommunity.id)) {
                    labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
                    labelView.setTextColor(resources.getColor(R.color.white))
                } else {
                    labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparentGray))
                    labelView.setTextColor(resources.getColor(R.color.grayDark))
                }

                // Flips the chip's status, recolours it and keeps savedLabelsCommunities in step.
                // It then prunes and persists the list and rebuilds the label chips, because which
                // labels are offered depends on the selected communities.
                labelView.onClick {
                    labelsCommunities[subCommunity.id]!!.status = !labelsCommunities[subCommunity.id]!!.status

                    if (labelsCommunities[subCommunity.id]!!.status) {
                        labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
                        labelView.setTextColor(resources.getColor(R.color.white))

                        if (subCommunity.id !in savedLabelsCommunities)
                            savedLabelsCommunities.add(subCommunity.id)
                    } else {
                        labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparentGray))
                        labelView.setTextColor(resources.getColor(R.color.grayDark))

                        if (subCommunity.id in savedLabelsCommunities)
                            savedLabelsCommunities.remove(subCommunity.id)
                    }

                    // Drops saved ids that have no chip. Example: saved ["a","x"] with chips {a,b}
                    // becomes ["a"].
                    savedLabelsCommunities = savedLabelsCommunities.filter {
                        labelsCommunities.containsKey(it)
                    }.toMutableList()

                    val json = Gson().toJson(savedLabelsCommunities)
                    sharedPref
                        .edit()
                        .putString("savedLabelsCommunities", json)
                        .apply()

                    displayLabelsRoutes()
                }

                labelView.background = getDrawable(R.drawable.rounded_layout)
                labelView.setPadding(20, 10, 20, 10)

                // The initial status comes from the saved list, so a selection survives a restart
                // of the activity.
                labelsCommunities[subCommunity.id] = Label(subCommunity.id in savedLabelsCommunities, labelView)
            }
        }

        // Chips are added in sub-community id order, not by name or in the server's order.
        labelsCommunities.keys.sorted().forEach {
            listCommunities?.addView(labelsCommunities[it]!!.textView)
        }

        // An empty map means a plain community without sub-communities, and the row is hidden.
        listCommunities.visibility = if (labelsCommunities.keys.size > 0) View.VISIBLE else View.GONE

        displayLabelsRoutes()
    }

    /**
     * Collects the distinct labels of the routes that belong to the selected sub-communities, or
     * to any of them when none is selected. It builds one chip per label, prunes and persists the
     * saved labels, appends the show/hide chip, and finally refreshes the route list.
     */
    private fun displayLabelsRoutes() {
        val filteredCommunities = labelsCommunities.filterValues { it.status }

        var filteredCommunitiesKeys = filteredCommunities.keys
        // With nothing selected, the filter falls back to every sub-community chip.
        if (filteredCommunitiesKeys.isEmpty())
            filteredCommunitiesKeys = labelsCommunities.keys

        labels.forEach { (key, value) ->
            listLabels?.removeView(value.textView)
        }
        labels.clear()


        // A route passes if its communities list contains every key, or if its own communityId is
        // one of them. Example: with {a} selected, a route with communities [a,b] passes, and so
        // does a route whose communityId is a. With no sub-communities the key set is empty,
        // containsAll is true, and every route passes.
        val filteredRoutes = routes!!.filter {route ->
            route.communities.containsAll(filteredCommunitiesKeys) || route.communityId in filteredCommunitiesKeys
        }.toMutableList()


        if (filteredRoutes.isNotEmpty()) {
            val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

            searchTripList.visibility = View.VISIBLE

            val layoutParams: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The first route that mentions a label creates its chip, and later routes carrying
            // the same label reuse it.
            filteredRoutes.forEach { route ->
                route.labels.forEach { routeLabel ->
                    if (!labels.containsKey(routeLabel)) {
                        val labelView = TextView(this)
                        labelView.id = countId
                        labelView.text = routeLabel
                        countId++

                        layoutParams.setMargins(0, 0, 16, 16)
                        labelView.layoutParams = layoutParams

                        if (routeLabel in savedLabels) {
                            labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
                            labelView.setTextColor(resources.getColor(R.color.white))
                        } else {
                            labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparentGray))
                            labelView.setTextColor(resources.getColor(R.color.grayDark))
                        }

                        // Toggling a label updates savedLabels, persists it and reruns the search
                        // with the current text. The chip set itself is not rebuilt.
                        labelView.onClick {
                            labels[routeLabel]!!.status = !labels[routeLabel]!!.status

                            if (labels[routeLabel]!!.status) {
                                labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
                                labelView.setTextColor(resources.getColor(R.color.white))

                                if (routeLabel !in savedLabels)
                                    savedLabels.add(routeLabel)
                            } else {
                                labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparentGray))
                                labelView.setTextColor(resources.getColor(R.color.grayDark))

                                if (routeLabel in savedLabels)
                                    savedLabels.remove(routeLabel)
                            }

                            val json = Gson().toJson(savedLabels)
                            sharedPref
                                .edit()
                                .putString("savedLabels", json)
                                .apply()

                            searchRoutes(searchTripList.text.toString().trim())
                        }

                        labelView.background = getDrawable(R.drawable.rounded_layout)
                        labelView.setPadding(20, 10, 20, 10)
                        // New chips follow the current expanded or collapsed state, so they appear
                        // hidden when the user has collapsed the labels.
                        labelView.visibility = if (savedToggleLabels) View.VISIBLE else View.GONE

                        labels[routeLabel] = Label(routeLabel in savedLabels, labelView)
                    }
                }
            }

            // Labels not offered by the current routes are dropped and the list is saved again, so
            // changing the community selection can discard earlier label selections.
            savedLabels = savedLabels.filter { labels.containsKey(it) }
                .toMutableList()

            val json = Gson().toJson(savedLabels)
            sharedPref
                .edit()
                .putString("savedLabels", json)
                .apply()

            // Chips are ordered by plain String comparison of the label text, which is
            // case-sensitive.
            labels.keys.sorted().forEach {
                listLabels?.addView(labels[it]!!.textView)
            }

            // This looks up the same view as listLabels, through findViewById.
            val labelList = findViewById<FlexboxLayout>(R.id.listLabels)
            if (labels.isNotEmpty()) {
                // The toggle chip is added after the label chips, so it always sits last in the
                // row.
                createDisplayToggleLabels()
                labelList.visibility = View.VISIBLE
            } else {
                labelList.visibility = View.GONE
            }
        } else {
            // With no matching routes only the label row is hidden. The search field keeps
            // whatever visibility it already had.
            listLabels.visibility = View.GONE
        }

        // Runs whether or not any routes matched, so the list and placeholder always reflect the
        // new filters.
        searchRoutes(searchTripList.text.toString().trim())
    }

    /**
     * Applies savedToggleLabels to every label chip. The toggle chip is not in labels, so it stays
     * visible in both states.
     */
    private fun displayToggleVisibilityLabels() {
        labels.forEach { label ->
            label.value.textView.visibility = if (savedToggleLabels) View.VISIBLE else View.GONE
        }
    }

    /**
     * Replaces any previous toggle chip with a new one. Its caption depends on the expanded state
     * and on how many labels are selected.
     */
    private fun createDisplayToggleLabels() {
        if (toggleLabels != null) {
            listLabels?.removeView(toggleLabels!!.textView)
            toggleLabels = null
        }

        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

        val layoutParams: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val labelView = TextView(this)
        // The chip takes the current counter value and then advances it.
        labelView.id = countId++

        val selectedLabels = labels.entries.count { it.value.status }
        // When expanded, the caption offers to hide the labels. When collapsed, it offers to show
        // them, with a selected count worded singular for 1, plural above 1, and no count for 0.
        // Example: collapsed with two selected labels gives the plural form with the number 2.
        labelView.text = if (savedToggleLabels) {
            "Ocultar etiquetas"
        } else {
            if (selectedLabels == 1) {
                "Mostrar etiquetas, $selectedLabels seleccionada"
            } else if (selectedLabels > 0) {
                "Mostrar etiquetas, $selectedLabels seleccionadas"
            } else {
                "Mostrar etiquetas"
            }
        }

        layoutParams.setMargins(0, 0, 16, 16)
        labelView.layoutParams = layoutParams
        labelView.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparentWhite))
        labelView.setTextColor(resources.getColor(R.color.grayDark))
        labelView.setTypeface(labelView.typeface, Typeface.BOLD);

        // A click flips the state, recomputes the caption with a fresh count, shows or hides the
        // label chips and persists the new state.
        labelView.onClick {
            toggleLabels!!.status = !toggleLabels!!.status
            savedToggleLabels = toggleLabels!!.status

            val selectedLabels = labels.entries.count { it.value.status }
            labelView.text = if (toggleLabels!!.status) {
                "Ocultar etiquetas"
            } else {
                if (selectedLabels == 1) {
                    "Mostrar etiquetas, $selectedLabels seleccionada"
                } else if (selectedLabels > 0) {
                    "Mostrar etiquetas, $selectedLabels seleccionadas"
                } else {
                    "Mostrar etiquetas"
                }
            }

            displayToggleVisibilityLabels()

            sharedPref
                .edit()
                .putBoolean("savedToggleLabels", savedToggleLabels)
                .apply()
        }

        labelView.background = getDrawable(R.drawable.rounded_layout)
        labelView.setPadding(20, 10, 20, 10)

        // The chip's status starts equal to savedToggleLabels, so the first click flips from the
        // stored state.
        toggleLabels = ToggleLabel(savedToggleLabels, labelView)
        listLabels?.addView(toggleLabels!!.textView)

        displayToggleVisibilityLabels()
    }

    /**
     * Runs on every resume. It first applies the stored orientation. An unlinked device is sent to
     * the QR scan. Otherwise the saved selections are re-read from preferences, and the community
     * is fetched before anything else when there is a connection.
     */
    override fun onResume() {
        super.onResume()

        screenOrientation()

        if (communityId == "") {
            val integrator = IntentIntegrator(this)
            integrator.setPrompt("")
            integrator.setCaptureActivity(CaptureCommunityActivity::class.java)
            integrator.setBeepEnabled(false)
            // Request code 1 is the only code onActivityResult acts on.
            integrator.setRequestCode(1)
            integrator.initiateScan()
        } else {
            val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

            // Read before any network call, so both offline fallbacks below can reopen the
            // real-time screen for a departure that is in progress.
            val departure = realm.where(PBDeparture::class.java).findFirst()

            communityId = sharedPref.getString("communityId", "").toString()

            savedLabels = Gson().fromJson(sharedPref.getString("savedLabels", ""), ArrayList<String>().javaClass)?.toMutableList() ?: mutableListOf()
            savedLabelsCommunities = Gson().fromJson(sharedPref.getString("savedLabelsCommunities", ""), ArrayList<String>().javaClass)?.toMutableList() ?: mutableListOf()

            if (checkConnection()) {
                hideError()

                // The community is stored in Realm first, because loadData reads it from there.
                // loadData then runs only after the version check allows it: no notice, a failed
                // check, or the user tapping continue.
                NorbeNiaCommunityService.INSTANCE.api.getCommunity(communityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({community ->

                        realm.executeTransaction { realm ->
                            realm.copyToRealmOrUpdate(community)
                        }

                        // The version lookup needs the country. Without it the chain stops here,
                        // with only a message shown.
                        if (community.country == null) {
                            Utils.showText(this, "Error, no está registrado el país en la comunidad")
                            return@subscribe
                        }

                        NorbeNiaCommunityService.INSTANCE.api.getAppVersion(community.country!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({data ->
                                if (61 < data.version && data.showNotice) {
                                    if (data.forceUpdate) {
                                        updateAvailable.visibility = View.VISIBLE
                                        updateText.text = "Hay una nueva versión de la aplicación disponible. ¡Actualiza la aplicación para continuar!"
                                    } else {
                                        updateAvailable.visibility = View.VISIBLE
                                        updateText.text = "Hay una nueva actualización disponible. Te recomendamos actualizar la aplicación para tener acceso a mejoras y nuevas funcionalidades."

                                        updateContinue.visibility = View.VISIBLE
                                        updateContinue.onClick {
                                            updateAvailable.visibility = View.GONE
                                            loadData()
                                        }
                                    }

                                    // Opens the app's store page for this package name.
                                    updateLink.onClick {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                                    }
                                } else {
                                    updateAvailable.visibility = View.GONE
                                    loadData()
                                }
                            }, { _ ->
                                Log.e(TAG, "Error getting PB app version")

                                updateAvailable.visibility = View.GONE

                                loadData()
                            })
                    }, {e ->
                        loading.visibility = View.GONE

                        // Timeouts and "end of stream" IO errors are treated as the server being
                        // unreachable. With a stored departure, the real-time screen opens with
                        // serverDown set instead of the error state.
                        if (e is SocketTimeoutException || (e is IOException && e.message?.contains("end of stream") == true)) {
                            if (departure != null) {
                                val i = Intent(this, RealTimeActivity::class.java)
                                Utils.showText(this, "Salida detectada sin conexión al servidor", Toast.LENGTH_LONG)
                                // CLEAR_TOP finishes any activities above an existing
                                // RealTimeActivity instance in the task instead of stacking
                                // another one on top.
                                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                i.putExtra("routeId", departure.routeId)
                                i.putExtra("serverDown", true)
                                startActivity(i)

                                return@subscribe
                            }
                        }

                        Utils.showText(this, "Ha ocurrido un error conectando con el servidor. Por favor prueba nuevamente más tarde", Toast.LENGTH_LONG)
                        showError()
                        Log.e(TAG, e.message.toString())
                        e.printStackTrace()
                    })
            } else {
                // With no network at all, a stored departure still opens the real-time screen, but
                // without the serverDown extra.
                if (departure != null) {
                    Utils.showText(this, "Salida detectada sin conexión a internet", Toast.LENGTH_LONG)
                    val i = Intent(this, RealTimeActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    i.putExtra("routeId", departure.routeId)
                    startActivity(i)
                } else {
                    showError()
                    Utils.showText(this, "Revisa tu conexión a internet", Toast.LENGTH_LONG)
                    loading.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Fetches one route and stores it. The callback gets true from inside the write transaction,
     * or false on error, and runs on the main thread in both cases.
     */
    fun loadRoute(communityId: String, routeId: String, callback: (Boolean) -> Unit) {
        NorbeNiaCommunityService.INSTANCE.api.getRoute(communityId, routeId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({route ->
                realm.executeTransaction { realm ->
                    realm.copyToRealmOrUpdate(route)
                    callback(true)
                }
            }, {e ->
                Log.e(TAG, "Error loading route : "+e.message)
                callback(false)
            })
    }

    /**
     * Hides all content and shows only the error message. runOnUiThread makes it callable from
     * background callbacks.
     */
    private fun showError() {
        runOnUiThread {
            tripList.visibility = View.GONE
            placeholderTripList.visibility = View.GONE
            communityLogo.visibility = View.GONE
            communityInfo.visibility = View.GONE
            menuButton.visibility = View.GONE
            historyButton.visibility = View.GONE
            schedulingButton.visibility = View.GONE
            listLabels.visibility = View.GONE
            searchTripList.visibility = View.GONE

            errorMessage.visibility = View.VISIBLE
        }
    }

    /**
     * Restores only the list, header and menu button. History, scheduling, search and label views
     * come back through loadData and displayLabelsRoutes.
     */
    private fun hideError() {
        runOnUiThread {
            tripList.visibility = View.VISIBLE
            communityLogo.visibility = View.VISIBLE
            communityInfo.visibility = View.VISIBLE
            menuButton.visibility = View.VISIBLE

            errorMessage.visibility = View.GONE
        }
    }

    fun loadData() {
        // Asynchronous callbacks can arrive after the activity has started finishing, and touching
        // its views then is skipped.
        if (isFinishing) {
            return
        }

        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

        communityId = sharedPref.getString("communityId", "").toString()

        tripList.layoutManager = LinearLayoutManager(this)

        // isValid is false for a deleted object, so both a missing and a stale community abort
        // loading.
        community = realm.where(ARCommunity::class.java).equalTo("id", communityId).findFirst()
        if (community == null || community?.isValid == false) {
            Utils.showText(this, "Error al obtener comunidad")
            return
        }

        // Checks usesTickets across every community stored in Realm, not only the current one. Any
        // match shows the history button.
        val historyTickets = realm.where(ARCommunity::class.java).equalTo("custom.realTimeTransportSystem.buses.validation.usesTickets", true).findAll()
        // Uses the cached routes first, so the header, chips and list can render before loadTrips
        // refreshes them from the server.
        routes = realm.where(PBRoute::class.java).findAll().sort("name")

        // The header is filled here only when cached routes exist. Otherwise it waits for the
        // loadTrips callback.
        if (routes!!.isNotEmpty()) {

            runOnUiThread {
                communityLogo.visibility = View.GONE
                if (community!!.avatar != null && community!!.avatar != "") {
                    try {
                        // Glide.with throws IllegalArgumentException for an activity that is
                        // already destroyed, and loading the logo is then simply skipped.
                        Glide.with(this)
                            .load(community!!.avatar)
                            .into(communityLogo)
                    } catch (e: IllegalArgumentException) {
                    }

                    communityLogo.visibility = View.VISIBLE
                    communityName.gravity = Gravity.START
                } else {
                    communityName.gravity = Gravity.CENTER
                }

                communityName.text = community!!.name
                // A community with sub-communities is labelled as a super community.
                communityType.text = if (community!!.communities.size > 0) "Súper comunidad" else "Comunidad"

                communityInfo.visibility = View.VISIBLE
            }
        }

        listCommunities.visibility = View.GONE
        displayLabelsCommunities()

        if (historyTickets.size > 0) {
            historyButton.visibility = View.VISIBLE
            historyButton.onClick {
                startActivity<TripActivity>("routeId" to "", "status" to "history")
            }
        } else {
            historyButton.visibility = View.GONE
        }

        schedulingButton.visibility = View.VISIBLE
        schedulingButton.onClick {
            startActivity<TripActivity>("routeId" to "", "status" to "scheduled")
        }

        // The device id is generated once and persisted. logout deliberately keeps it.
        if (sharedPref.getString("DEVICE_ID", "").toString() == "") {
            val deviceId = UUID.randomUUID().toString()
            sharedPref.edit().putString("DEVICE_ID", deviceId).apply()
            this@MainActivity.deviceId = deviceId
        }

        // Sends the model, the version string "61" and the push token on every loadData. Success
        // enables automatic token initialisation, and failure deletes the token.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e(TAG, "getInstanceId failed", task.exception)
                Utils.showText(this, "Ha ocurrido un error al registrar el dispositivo")
                return@addOnCompleteListener
            }

            // A null result is sent as an empty token rather than skipping the update.
            val token = task.result ?: ""
            val model = Build.MODEL

            NorbeNiaCommunityService.INSTANCE.api.updateDevice(NorbeNiaAPI.UpdateData(model, "61", token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    FirebaseMessaging.getInstance().isAutoInitEnabled = true
                }, {error ->
                    Log.e(TAG, "Error registering device: " + error.message)
                    try {
                        FirebaseMessaging.getInstance().deleteToken()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error deleting instance id " + e.message)
                    }
                })
        }

        // Returning here also skips loadTrips, so the route list stays on the cached data.
        if (community!!.country == null) {
            Utils.showText(this, "Error, no está registrado el país en la comunidad")
            return
        }

        // Only the result is logged, so the result is observed on the io scheduler with no switch
        // to the main thread.
        NorbeNiaCommunityService.INSTANCE.api.setAppVersion(NorbeNiaAPI.AppVersionData(61, community!!.country!!))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Log.i(TAG, "Sent PB app version 61")
            }, { error ->
                Log.e(TAG, "Error sending PB app version")
            })

        // Refreshes the routes from the server. On success it redraws the header, hides the
        // spinner, decides on the battery warning and syncs drivers and the current departure. On
        // failure it swaps the community layout for the error view.
        loadTrips(communityId) { loaded ->
            if (loaded) {
                runOnUiThread {
                    communityLogo.visibility = View.GONE
                    if (community!!.avatar != null) {
                        try {
                            Glide.with(this)
                                .load(community!!.avatar)
                                .into(communityLogo)
                        } catch (e: IllegalArgumentException) {
                        }

                        communityLogo.visibility = View.VISIBLE
                        communityName.gravity = Gravity.START
                    } else {
                        communityName.gravity = Gravity.CENTER
                    }

                    communityName.text = community!!.name
                    communityType.text = if (community!!.communities.size > 0) "Súper comunidad" else "Comunidad"

                    loading.visibility = View.GONE
                    communityInfo.visibility = View.VISIBLE

                    // A true result means the app is not exempt from battery optimisation, and
                    // that is when the warning is shown.
                    if (checkBatteryOptimizationPermission()) {
                        batteryWarning.visibility = View.VISIBLE
                        goToBatteryOptimization.paintFlags = goToBatteryOptimization.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        goToBatteryOptimization.onClick { goToBatteryOptimizationSettings() }
                        closeWarning.onClick { batteryWarning.visibility = View.GONE }
                        batteryWarning.onClick { goToBatteryOptimizationSettings() }
                    } else {
                        batteryWarning.visibility = View.GONE
                    }

                    // Replaces all stored drivers with the server's list in one transaction, so
                    // drivers removed on the server disappear locally.
                    NorbeNiaCommunityService.INSTANCE.api.getCommunityDrivers(communityId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({drivers ->

                            val driverRealm = realm.where(PBDriver::class.java).findAll()

                            realm.executeTransaction { realm ->
                                if (driverRealm.isNotEmpty()) {
                                    driverRealm.deleteAllFromRealm()
                                }

                                realm.copyToRealmOrUpdate(drivers)
                            }
                        }, { error ->
                            Log.e(TAG, "Error getting community drivers "+ error.message)
                            Utils.showText(this, "Ha ocurrido un error")
                        })

                    // Replaces the stored departure with the server's current one. It saves the
                    // departure's access token under "DEPARTURE_AT", which onCreate checks, and
                    // opens the socket with that token.
                    NorbeNiaCommunityService.INSTANCE.api.getCurrentDeparture()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({departure ->
                            Log.d(TAG, "Current departure: " + departure?.id + " " + departure.rounds + " " + departure.tickets)

                            realm.executeTransaction { r ->
                                val oldDeparture = r.where(PBDeparture::class.java).findFirst()

                                if (oldDeparture != null) {
                                    // Realm does not cascade deletes to linked objects, so the
                                    // seats are removed explicitly before their departure.
                                    oldDeparture.enabledSeats?.deleteAllFromRealm()
                                }

                                oldDeparture?.deleteFromRealm()
                                r.copyToRealm(departure)

                                tripList.adapter?.notifyDataSetChanged()

                                sharedPref.edit().putString("DEPARTURE_AT", departure.accessToken).apply()

                                SocketClient.initSocket(this@MainActivity, departure.accessToken) {
                                    Log.d(TAG, "Socket event for departure ${departure.id}: $it")
                                }
                            }
                        }, { error ->
                            if (error is HttpException && error.code() == 410) {
                                onActiveDepartureNotFound()
                            } else {
                                // HTTP errors other than 401 show the "message" field of a JSON
                                // error body, with a generic text when the body is not such JSON.
                                // A 401 and non-HTTP errors get the generic text.
                                if (error is HttpException && error.code() != 401) {
                                    val errorResponse = error.response()?.errorBody()?.string()

                                    try {
                                        val errorObj = JSONObject(errorResponse.toString())
                                        val errorMessage = errorObj.get("message") as String

                                        Log.e(TAG, "HTTP Exception ${error.message()} ${error.code()} ${error.response()?.errorBody()?.string()}")
                                        Utils.showText(this, errorMessage, Toast.LENGTH_LONG)
                                    } catch (e: JSONException) {
                                        Log.e(TAG, "Unexpected error " + e.message)
                                        Utils.showText(this, "Ha ocurrido un error inesperado", Toast.LENGTH_LONG)
                                    }
                                } else {
                                    Log.e(TAG, "Error getting active departure " + error.message)
                                    Utils.showText(this, "Ha ocurrido un error inesperado", Toast.LENGTH_LONG)
                                }
                            }
                        })
                }
            } else {
                // With routes unavailable, the community layout is replaced by the error view.
                // loadTrips reverses this on the next attempt.
                loading.visibility = View.GONE

                communityLayout.visibility = View.GONE
                error.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stops the trip service if one is running, closes the socket and deletes the stored departure
     * together with its seats, then redraws the list. It is called from onCreate when no departure
     * token is stored and when the server answers 410.
     */
    fun onActiveDepartureNotFound() {
        Log.v(TAG, "Stopping service and socket. No departure found")
        TripService.instance?.stopService()
        SocketClient.stopSocket()

        realm.executeTransaction {
            val departure = it.where(PBDeparture::class.java).findFirst()

            if (departure != null) {
                departure.enabledSeats?.deleteAllFromRealm()
            }

            departure?.deleteFromRealm()

            tripList.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Makes the community layout visible and fetches the routes. In one transaction it deletes
     * every stored stop and route, saves the new routes, re-queries them sorted, and rebuilds the
     * chips before reporting true. The callback runs on the main thread.
     */
    fun loadTrips(communityId: String, callback: (Boolean) -> Unit) {
        error.visibility = View.GONE
        communityLayout.visibility  = View.VISIBLE

        NorbeNiaCommunityService.INSTANCE.api.getCommunityRoutesSimple(communityId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({routes ->

                realm.executeTransaction { realm ->
                    realm.where(PBStop::class.java).findAll().deleteAllFromRealm()
                    // A full replace, so routes removed on the server do not linger locally.
                    realm.where(PBRoute::class.java).findAll().deleteAllFromRealm()
                    realm.copyToRealmOrUpdate(routes)

                    this.routes = realm.where(PBRoute::class.java).findAll().sort("name")

                    displayLabelsCommunities()

                    callback(true)
                }
            }, {e ->
                Log.e(TAG, "Error loading community trips: " + e.message)
                callback(false)
            })
    }

    /**
     * Requires the fine location permission to already be granted; it is not requested here. With
     * location services on, it fires a single location update with an empty callback. It then
     * opens the trip screen as "ongoing" when a departure is stored, or with only the route id
     * otherwise.
     */
    fun onTripClick(route: PBRoute) {
        val context = this
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (checkLocationEnabled()) {
                SingleShotLocationProvider.requestSingleUpdate(context) { }

                val departure = realm.where(PBDeparture::class.java).findFirst()
                if (departure != null) {
                    startActivity<TripActivity>("routeId" to route.id, "status" to "ongoing")
                } else {
                    startActivity<TripActivity>("routeId" to route.id)
                }
            }
        } else {
            Utils.showText(context, "Es necesario contar con el permiso de ubicación para utilizar la aplicación", Toast.LENGTH_LONG)
        }
    }

    /**
     * Returns true when the app is not ignoring battery optimisations. The name reads the other
     * way round.
     */
    private fun checkBatteryOptimizationPermission(): Boolean {
        val pkg = packageName
        val pm = getSystemService(POWER_SERVICE) as PowerManager

        Log.d("TripsActivity", "Is ignoring: " + pm.isIgnoringBatteryOptimizations(pkg))
        return !pm.isIgnoringBatteryOptimizations(pkg)
    }

    /**
     * Opens the system list of battery optimisation settings. NEW_TASK is set on the intent.
     */
    internal fun goToBatteryOptimizationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
    }

    /**
     * Either the GPS or the network provider being enabled is enough. A provider that throws
     * counts as disabled. When both are off, it offers the location settings and returns false, so
     * the caller stops.
     */
    @Suppress("DEPRECATION")
    private fun checkLocationEnabled(): Boolean {
        var gpsEnabled = false
        var networkEnabled = false

        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {}

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {}

        if (!gpsEnabled && !networkEnabled) {
            val builder = AlertDialog.Builder(this)

            builder.setMessage("Es necesario habilitar el GPS para iniciar una ruta.")
            builder.setPositiveButton("Habilitar GPS") { dialog, which ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            builder.setNegativeButton("Cancelar") { dialog, which -> }

            // Skips showing a dialog on an activity that is already finishing.
            if (!isFinishing)
                builder.show()
            return false
        }
        return true
    }

    /**
     * Handles the QR scan started from onResume. A cancelled scan has null contents and does
     * nothing. On a result it ensures a device id exists, fetches the push token and registers the
     * device with the scanned contents.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returns null when the intent is not a scan result, so other results are ignored.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(resultCode, data)
        if (result != null && result.contents != null) {
            if (requestCode == 1) {
                val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

                var internalDeviceId = sharedPref.getString("DEVICE_ID", "")

                if (internalDeviceId == "") {
                    internalDeviceId = UUID.randomUUID().toString()
                    sharedPref.edit().putString("DEVICE_ID", internalDeviceId).apply()
                    this@MainActivity.deviceId = internalDeviceId
                }

                if (checkConnection()) {

                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.e(TAG, "getInstanceId failed", task.exception)
                            Utils.showText(this, "Ha ocurrido un error al registrar el dispositivo")
                            return@addOnCompleteListener
                        }

                        val token = task.result ?: ""
                        val model = Build.MODEL

                        // internalDeviceId is non-null here: getString with a non-null default
                        // returns a value, and an empty one was replaced above.
                        NorbeNiaCommunityService.INSTANCE.api.registerDevice(NorbeNiaAPI.RegisterData(result.contents, internalDeviceId!!, model, "61", token))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({data ->

                                sharedPref.edit().putString("DEVICE_AT", data.accessToken).apply()
                                // Saving communityId before restarting means the new
                                // MainActivity's onResume takes the loading path instead of the
                                // scanner.
                                sharedPref.edit().putString("communityId", data.communityId).apply()
                                sharedPref.edit().putBoolean("induction", true).apply()

                                FirebaseMessaging.getInstance().isAutoInitEnabled = true

                                startActivity<MainActivity>()
                                // Finishing the capture screen and this instance leaves only the
                                // freshly started MainActivity.
                                CaptureCommunityActivity.instance?.finish()
                                finish()
                            }, { error ->
                                Log.e(TAG, "Error registering device: " + error.message)

                                try {
                                    FirebaseMessaging.getInstance().deleteToken()
                                } catch (e: Exception) {
                                    Log.e(TAG, "Error deleting instance id " + e.message)
                                }

                                // The same timeout and "end of stream" heuristic as in onResume,
                                // here reported as a temporary connection problem.
                                if (error is SocketTimeoutException || (error is IOException && error.message?.contains("end of stream") == true)) {
                                    Utils.showText(this, "Estamos experimentando problemas de conexión, no se ha podido registrar el dispositivo. Intentalo de nuevo más tarde", Toast.LENGTH_LONG)
                                    return@subscribe
                                }

                                Utils.showText(this, "Ha ocurrido un error registrando el dispositivo", Toast.LENGTH_LONG)
                            })
                    }
                } else {
                    Log.e(TAG, "No internet connection")
                    Utils.showText(this, "No se ha podido registrar el dispositivo. Revisa tu conexión a internet", Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * getMyMemoryState fills in this process's importance. Both foreground and visible count as
     * being in the foreground.
     */
    internal fun isOnForeground(): Boolean {
        val appProcesses = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcesses)

        return appProcesses.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
            appProcesses.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    /**
     * A null activeNetworkInfo means no network, and that counts as disconnected.
     */
    private fun checkConnection(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        return networkInfo != null && networkInfo.isConnected
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun searchRoutes(text: String = "") {
        placeholderTripList.visibility = View.GONE
        this@MainActivity.routes = realm.where(PBRoute::class.java).findAll().sort("name")

        if (routes != null && routes!!.isNotEmpty()) {
            // Copying from Realm
            var routesQuery = realm.copyFromRealm(routes!!)

            if (text.isNotEmpty() || labels.values.any { it.status } || labelsCommunities.values.any { it.status }) {

                // A route matches when its name, description or any label contains the text,
                // ignoring case. Empty text matches every route, so a search driven only by chips
                // keeps them all here.
                routesQuery = routes!!.filter { route ->
                    route.name.contains(text, ignoreCase = true) ||
                    route.description.contains(text, ignoreCase = true) ||
                    route.labels.any { label -> label.contains(text, ignoreCase = true) }
                }

                val filteredLabels = labels.filterValues { it.status }

                if (filteredLabels.isNotEmpty()) {
                    // Label selection is an AND. Example: with {"Norte","Express"} selected, a
                    // route labelled ["Norte"] is dropped, while ["Norte","Express","Nocturno"] is
                    // kept.
                    routesQuery = routesQuery.filter {
                        it.labels.containsAll(filteredLabels.keys)
                    }
                }

                // The community filter applies only to super communities and uses the same rule as
                // displayLabelsRoutes. With none selected, a route must list every chip's id or
                // belong to one of them.
                if (community!!.communities.size > 0) {
                    val filteredCommunities = labelsCommunities.filterValues { it.status }
                    if (filteredCommunities.isNotEmpty()) {
                        val filteredCommunitiesKeys = filteredCommunities.keys
                        routesQuery = routesQuery.filter {
                            it.communities.containsAll(filteredCommunitiesKeys) || it.communityId in filteredCommunitiesKeys
                        }
                    } else {
                        val filteredCommunitiesKeys = labelsCommunities.keys
                        routesQuery = routesQuery.filter {
                            it.communities.containsAll(filteredCommunitiesKeys) || it.communityId in filteredCommunitiesKeys
                        }
                    }
                }

                // Example: no results for text "x" with no label selected gives the text-only
                // message. With labels selected it gives the text-or-labels message, and with
                // labels and no text the labels message. Any other empty result gives the generic
                // message, and a non-empty list gives a blank, which hides the placeholder.
                placeholderTripList.text = when {
                    routesQuery.isEmpty() && text.isNotEmpty() && labels.values.none { it.status } -> "No se encontraron rutas según texto ingresado"
                    routesQuery.isEmpty() && text.isNotEmpty() && !labels.values.none { it.status } -> "No se encontraron rutas según texto o etiquetas seleccionadas"
                    routesQuery.isEmpty() && text.isEmpty() && !labels.values.none { it.status } -> "No se encontraron rutas según etiquetas seleccionadas"
                    else -> if (routesQuery.isEmpty()) "No se encontraron rutas" else ""
                }
                placeholderTripList.visibility = if (placeholderTripList.text != "") View.VISIBLE else View.GONE
            }

            val newRoutes: MutableList<PBRoute> = routesQuery.toMutableList()

            // A new adapter is built on every call, so the whole list is redrawn for each
            // keystroke or chip tap.
            tripList.adapter = TripListAdapter(newRoutes)
            tripList.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Reads usesTickets for the stored community. A missing community or any null level along the
     * path gives false.
     */
    fun showHistoryButton(): Boolean {
        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        val communityId = sharedPref.getString("communityId", "").toString()

        val community = realm.where(ARCommunity::class.java).equalTo("id", communityId).findFirst()
        return community?.custom?.realTimeTransportSystem?.buses?.validation?.usesTickets ?: false
    }

    /**
     * Refused while a departure is stored. After confirmation it clears the preferences but keeps
     * DEVICE_ID, sets "induction", wipes the whole Realm database, reopens Realm and returns to
     * the splash screen.
     */
    private fun logout() {
        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

        val departure = realm.where(PBDeparture::class.java).findFirst()

        if (departure == null) {
            val builder = AlertDialog.Builder(this)

            builder.setTitle("¿Estás seguro que quieres cerrar la sesión?")
            builder.setMessage("Tendrás que volver a vincular el dispositivo para poder operar.")
            builder.setPositiveButton("Cerrar sesión") { dialog, which ->

                val deviceId = sharedPref.getString("DEVICE_ID", "")

                // apply updates the in-memory preferences at once, so the clear takes effect
                // before DEVICE_ID and "induction" are written back.
                sharedPref.edit().clear().apply()

                if (deviceId != "") {
                    sharedPref.edit().putString("DEVICE_ID", deviceId).apply()
                }

                sharedPref.edit().putBoolean("induction", true).apply()

                realm.executeTransaction { realm ->
                    realm.deleteAll()
                }

                val config = Realm.getDefaultConfiguration()
                try {
                    realm = Realm.getInstance(config)
                } catch (e: RealmError) {
                    // When reopening fails with "Permission denied", the Realm file is deleted and
                    // opened again. Any other RealmError is only logged.
                    if (e.message!!.contains("Permission denied")) {
                        Realm.deleteRealm(config)
                        realm = Realm.getInstance(config)
                    } else {
                        Log.e(TAG, "Error delete realm : " + e.message)
                    }
                }

                startActivity<SplashActivity>()
                finish()
            }
            builder.setNegativeButton(this.getString(R.string.cancel)) { dialog, which -> }

            if (!isFinishing)
                builder.show()
        } else {
            Utils.showText(this, "Debes detener tu salida antes de cerrar sesión")
        }
    }

    /**
     * Closes the Realm instance and clears the static reference, so other code stops reaching this
     * activity through instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
        instance = null
    }

    /**
     * The invert item flips "screenOrientation" between "reversePortrait" and empty, then
     * reapplies it at once. Unknown items are passed to onOptionsItemSelected.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

        return when (item.itemId) {
            R.id.logout -> {
                logout()
                true
            }
            R.id.about -> {
                showAppInfo()
                true
            }
            R.id.invertScreen -> {
                if (sharedPref.getString("screenOrientation", "").toString() == "reversePortrait") {
                    sharedPref.edit().putString("screenOrientation", "").apply()
                } else {
                    sharedPref.edit().putString("screenOrientation", "reversePortrait").apply()
                }

                screenOrientation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the about dialog with a transparent window, so only the inflated layout's own
     * background shows. Its fields are filled in when it is shown.
     */
    private fun showAppInfo() {
        val myDialog: android.app.AlertDialog
        val builder = android.app.AlertDialog.Builder(this@MainActivity)

        builder.setView(LayoutInflater.from(this).inflate(R.layout.dialog_about, null))

        myDialog = builder.create()
        myDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        myDialog.setOnShowListener {
            myDialog.findViewById<TextView>(R.id.version).text = "Versión 2.27.4"

            val packageManager: PackageManager = packageManager
            val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
            val appFile: String = applicationInfo.sourceDir
            // The date shown is the install file's last-modified time, formatted as
            // day/month/year. File.lastModified gives 0 when the file cannot be read.
            val lastModDate: Long = File(appFile).lastModified()
            val formatter = SimpleDateFormat("dd/MM/yyyy")
            myDialog.findViewById<TextView>(R.id.updateDate).text = formatter.format(lastModDate)

            val privacyPolicy = myDialog.findViewById<TextView>(R.id.privacyPolicy)
            privacyPolicy.onClick {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.example/privacy")))
            }
        }

        // The dialog is shown only while the activity is not finishing, and always on the UI
        // thread.
        if (!isFinishing) {
            this.runOnUiThread {
                myDialog.show()
            }
        }
    }

    /**
     * Reads the stored orientation and, on API levels above O (so 27 and later), locks the screen
     * to portrait or reverse portrait. On O and earlier it instead tries to hide the invert menu
     * item. Any failure is only logged.
     */
    private fun screenOrientation() {
        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        val orientation = sharedPref.getString("screenOrientation", "").toString()

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                runOnUiThread {
                    requestedOrientation = if (orientation == "reversePortrait") {
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            } else {
                val popupMenu = PopupMenu(this, menuButton)

                popupMenu.menu.findItem(R.id.invertScreen)
                    .isVisible = false
            }
        } catch (ex: Exception) {
            Log.e(TAG, "error screenOrientation : " + ex.message)
        } catch (throwable: Throwable) {
            Log.e(TAG, "error screenOrientation : " + throwable.message)
        }
    }

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    override fun onBackPressed() {}
}
