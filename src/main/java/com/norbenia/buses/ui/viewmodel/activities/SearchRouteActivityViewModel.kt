/*
 * Loads the regular routes once, derives community and label chip lists from them, and publishes
 * the routes that pass the checked chips and the search text through LiveData. Control runs from
 * onCreate to getAllLabels, then getAllLabelsRoutes, then filterRoutes. Each update method writes
 * one piece of shared state (search text or chip states) and re-enters that chain at the right
 * point. Every filter starts again from allRoutes, so onCreate must finish before filtering can
 * show anything. Checked chip names are also written to PreferenceProvider.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.dataClass.DataLabelChip
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch

class SearchRouteActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "SearchRouteActivityVM"
    }

    /**
     * Taken from the application singleton, so the ViewModel holds no reference to an Activity
     * context.
     */
    val context: Context = NorbeNiaBusesApplication.instance.applicationContext
    val routeRealm = RouteRealm(context)
    private val communityRealm = CommunityRealm

    val routes = MutableLiveData<List<PBRoute>>()
    /**
     * Unfiltered source for every filter pass; it stays empty until the coroutine in onCreate
     * assigns it.
     */
    private var allRoutes = emptyList<PBRoute>()

    /**
     * Stored trimmed; an empty value turns the text filter off.
     */
    private var searchRoutesText = ""

    val labelsCommunities = MutableLiveData<List<DataLabelChip>>()
    val labelsRoute = MutableLiveData<List<DataLabelChip>>()

    private var allLabelsRoute = mutableListOf<DataLabelChip>()
    private var allLabelsCommunities = mutableListOf<DataLabelChip>()

    val showLoading = MutableLiveData<Boolean>()

    /**
     * Names read back from PreferenceProvider and matched against chip text, not ids.
     */
    private var savedLabelsCommunities = mutableListOf<String>()
    private var savedLabels = mutableListOf<String>()

    fun onCreate() {
        viewModelScope.launch {
            allRoutes = routeRealm.getAllRegularRoutes()
            routes.postValue(allRoutes)

            getAllLabels()
        }
    }

    private fun getAllLabels() {
        // Collects every community id that some route references, through its single communityId
        // or its communities list, with empty or blank ids left out.
        val idsWithCommunities = mutableListOf<String>()
        allRoutes.forEach { route ->
            route.communityId?.let {
                if (it.isNotEmpty()) {
                    idsWithCommunities.add(it)
                }
            }

            route.communities?.filter { it.isNotBlank() }?.let {
                if (it.isNotEmpty()) {
                    idsWithCommunities.addAll(it)
                }
            }
        }

        val communities = communityRealm.getAllCommunities()
        Log.d(TAG, "communities ${communities.size}")
        allLabelsCommunities.clear()

        // Chips are built only when there is more than one community; otherwise an empty list is
        // posted, and no community filtering can then happen.
        if (communities.size > 1) {
            savedLabelsCommunities = PreferenceProvider.getSavedLabelsCommunities().toMutableList()
            communities.filter { community ->
                idsWithCommunities.contains(community.id)
            }.forEach { community ->
                val communityName = community.name

                val isSaved = savedLabelsCommunities.contains(communityName)
                // Deduplicates by name, so two communities that share a name give one chip that
                // carries the first community's id.
                if (allLabelsCommunities.map { it.text }.contains(communityName).not()) {
                    allLabelsCommunities.add(
                        DataLabelChip(community.id, communityName, isSaved)
                    )
                }
            }

            // Trimming affects only the sort order; the chip text keeps its spaces.
            allLabelsCommunities = allLabelsCommunities.sortedBy { it.text.trim() }.toMutableList()
        }
        labelsCommunities.postValue(allLabelsCommunities)


        getAllLabelsRoutes()
    }

    private fun getAllLabelsRoutes() {
        var routes = allRoutes

        // community id for labels
        val communities = allLabelsCommunities.filter { it.isChecked }.map { it.id }

        savedLabels = PreferenceProvider.getSavedLabels().toMutableList()

        allLabelsRoute.clear()

        if (communities.isNotEmpty()) {
            // A route is kept if its communities list holds every checked id, or if its
            // communityId is one of them. For example, with A and B checked, a route with
            // communities [A] and communityId B passes through the second test.
            routes = routes.filter { route ->
                route.communities?.containsAll(communities) == true || communities.contains(route.communityId)
            }.toMutableList()
        }

        // Only labels on routes that pass the community filter are offered as chips.
        routes.forEach { route ->
            route.labels?.forEach { label ->
                val isSaved = savedLabels.contains(label)
                if (allLabelsRoute.map { it.text }.contains(label).not()) {
                    allLabelsRoute.add(DataLabelChip(label, label, isSaved))
                }
            }
        }

        allLabelsRoute = allLabelsRoute.sortedBy { it.text.trim() }.toMutableList()

        // The route filter uses the rebuilt allLabelsRoute before that list is posted.
        filterRoutes()
        this.labelsRoute.postValue(allLabelsRoute)
    }

    private fun filterRoutes() {
        showLoading.postValue(true)
        var routes = allRoutes

        // community id for labels
        val communities = allLabelsCommunities.filter { it.isChecked }.map { it.id }

        if (communities.isNotEmpty()) {
            routes = routes.filter { route ->
                route.communities?.containsAll(communities) == true || communities.contains(route.communityId)

            }
        }

        val labels = allLabelsRoute.filter { it.isChecked }.map { it.text }

        if (labels.isNotEmpty()) {
            // A route must carry every checked label; a route with null labels is dropped.
            routes = routes.filter { route ->
                route.labels?.containsAll(labels) ?: false
            }
        }

        if (searchRoutesText != "") {
            // Both sides are normalised, so the search "avi" matches the route name "Ávila".
            routes = routes.filter { route -> clearText(route.name).contains(clearText(searchRoutesText)) }

        }

        this.routes.postValue(routes)
        showLoading.postValue(false)
    }

    fun updateSearchText(text: String?) {
        searchRoutesText = text?.trim() ?: ""
        filterRoutes()
    }

    fun updateLabelCommunity(label: String, checked: Boolean) {
        // Matching is by text, so every chip with this name changes.
        allLabelsCommunities.forEach { chip ->
            if (chip.text == label) {
                chip.isChecked = checked
            }
        }

        labelsCommunities.postValue(allLabelsCommunities)

        PreferenceProvider.setSavedLabelsCommunities(
            allLabelsCommunities.filter { it.isChecked }.map { it.text }.toList()
        )

        // Route labels are rebuilt because which labels exist depends on the community selection.
        getAllLabelsRoutes()
    }

    fun updateLabelRoute(label: String, checked: Boolean) {
        allLabelsRoute.forEach { chip ->
            if (chip.text == label) {
                chip.isChecked = checked
            }
        }

        labelsRoute.postValue(allLabelsRoute)

        PreferenceProvider.setSavedLabels(
            allLabelsRoute.filter { it.isChecked }.map { it.text }.toList()
        )

        // Only the route list changes here; the available labels stay as they are.
        filterRoutes()
    }

    // Lowercases the text and strips acute and diaeresis accents from vowels
    private fun clearText(text: String): String {
        if (text.isEmpty()) return text
        var textC = text
        textC = textC.lowercase()
        val replacements = mutableMapOf<String, List<String>>()
        replacements["a"] = listOf("á", "ä")
        replacements["e"] = listOf("é", "ë")
        replacements["i"] = listOf("í", "ï")
        replacements["o"] = listOf("ó", "ö")
        replacements["u"] = listOf("ú", "ü")

        // Each accented vowel is replaced in turn, so "Ëxito" becomes "ëxito" after lowercasing
        // and then "exito".
        for ((key, values) in replacements) {
            for (value in values) {
                textC = textC.replace(value, key)
            }
        }


        return textC
    }
}
