/*
 * Search screen where a driver finds a route by typed or spoken text, narrows it with community
 * and route label chips, and hands the chosen route id back to the caller. Typed text and chip
 * toggles go to the view model, and its LiveData streams for labels, routes and loading rebuild
 * the chip groups, list and overlay. Spoken input comes back through onActivityResult, is written
 * into the search field, and then takes the same TextWatcher path as typed text. As the
 * MainListener for the list adapter, the activity turns a trip-start callback into an activity
 * result holding "routeId" and finishes.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.ActivitySearchRouteBinding
import com.norbenia.buses.databinding.DialogRouteLabelsBinding
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.buses.ui.view.adapters.RouteListAdapter
import com.norbenia.buses.ui.viewmodel.activities.SearchRouteActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.dataClass.DataLabelChip
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsScreen
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

/**
 * Hosts the route list and reacts to the adapter's MainListener callbacks; most callbacks that do
 * not concern route selection are left empty.
 */
class SearchRouteActivity : AppCompatActivity(), MainListener {

    private lateinit var binding: ActivitySearchRouteBinding
    private val viewModel: SearchRouteActivityViewModel by viewModels()
    private var adapter: RouteListAdapter? = null
    /**
     * Number of chips shown inline per group; the label at this index becomes a "see more" chip
     * instead. With 10 labels, indices 0–5 show as chips plus one "see more" chip, 7 children in
     * all; with exactly 6 labels no "see more" chip appears.
     */
    private var maxLabels = 6

    companion object {
        const val TAG: String = "SearchRouteActivity"
        /**
         * Static handle to the live activity, set in onCreate and cleared in onDestroy, so it is
         * null whenever no instance exists.
         */
        var instance: SearchRouteActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchRouteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Published only after the binding is inflated, so code reading instance can reach the
        // views.
        instance = this

        setupUI()
        initViewModel()
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
    }

    fun setupUI() {
        UtilsScreen.setupHideSoftKeyboard(binding.root)
        binding.routesRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.searchRoute.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit, including programmatic setText from voice input or the clear icon,
            // passes the trimmed text to the view model and then swaps the end icon to match.
            override fun afterTextChanged(s: Editable) {
                val searchText = try {
                    s.toString().trim()
                } catch (e: Exception) {
                    ""
                }
                viewModel.updateSearchText(searchText)
                updateIconEndSearchRoute(searchText)
            }

        })

        // Initial end-icon action (hide keyboard, then voice input); updateIconEndSearchRoute
        // replaces it on the first text change.
        binding.searchRouteLayout.setEndIconOnClickListener {
            hideSoftKeyboard()
            startVoiceInput()
        }

        binding.back.setOnClickListener {
            finish()
        }

        // Reuses an existing adapter if setupUI runs again, so the list keeps its elements.
        if(adapter ==null){
            adapter = RouteListAdapter(this)
        }

        binding.routesRecyclerView.adapter = adapter
    }

    /**
     * Observers are attached before viewModel.onCreate() so they are in place for the data it
     * produces.
     */
    fun initViewModel() {
        viewModel.labelsCommunities.observe(this) { labels ->
            displayLabelsCommunities(
                labels
            )
        }
        viewModel.labelsRoute.observe(this) { labels: List<DataLabelChip> -> displayLabelsRoute(labels) }
        viewModel.routes.observe(this) { routes -> displayRoutesCommunity(routes) }
        // A null loading value counts as not loading.
        viewModel.showLoading.observe(this) { isLoading ->
            showLoading(
                isLoading == true
            )
        }
        viewModel.onCreate()
    }

    /**
     * Rebuilds the route chip group from scratch on every emission; the group is hidden when the
     * list is empty.
     */
    private fun displayLabelsRoute(labels: List<DataLabelChip>) {
        runOnUiThread {
            binding.labelsRouteChipGroup.removeAllViews()
            binding.labelsRouteChipGroup.visibility =
                if (labels.isNotEmpty()) View.VISIBLE else View.GONE
            for ((index, chip) in labels.withIndex()) {
                val chipView = Chip(this, null, R.attr.chipStyle).apply {
                    text = chip.text
                    isFocusable = true
                    isClickable = true
                    // isChecked is set before the listener is attached, so restoring the saved
                    // state does not call back into the view model.
                    isCheckable = true
                    isChecked = chip.isChecked
                    setOnCheckedChangeListener { compoundButton, isChecked ->
                        viewModel.updateLabelRoute(compoundButton.text.toString(), isChecked)
                    }
                }
                if (index < maxLabels) {
                    binding.labelsRouteChipGroup.addView(chipView)
                } else if (index == maxLabels) {
                    val moreChip = Chip(this, null, R.attr.chipStyle).apply {
                        text = "+ ${getString(R.string.see_more)}"
                        isFocusable = true
                        isClickable = true
                        isCheckable = true
                        isChecked = false
                        setOnClickListener {
                            // Unchecks itself on click so the checkable "see more" chip never
                            // stays selected, then opens the dialog with the full list.
                            this.isChecked = false
                            showAllLabels(labels, "route")
                        }
                    }
                    binding.labelsRouteChipGroup.addView(moreChip)
                    // Stops the loop, so labels past maxLabels are reachable only through the
                    // dialog.
                    break
                }
            }
            updateLabelsText()
        }
    }

    /**
     * Same layout rules as displayLabelsRoute for community labels; a null list hides the group
     * and adds nothing.
     */
    private fun displayLabelsCommunities(labels: List<DataLabelChip>?) {
        runOnUiThread {
            binding.labelsCommunitiesChipGroup.removeAllViews()
            binding.labelsCommunitiesChipGroup.visibility =
                if (!labels.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (labels != null) {
                labels.forEachIndexed { index, chip ->
                    val chipView = Chip(this, null, R.attr.chipStyle).apply {
                        text = chip.text
                        isFocusable = true
                        isClickable = true
                        isCheckable = true
                        isChecked = chip.isChecked
                        setOnCheckedChangeListener { compoundButton, isChecked ->
                            viewModel.updateLabelCommunity(compoundButton.text.toString(), isChecked)
                        }
                    }
                    if (index < maxLabels) {
                        binding.labelsCommunitiesChipGroup.addView(chipView)
                    } else if (index == maxLabels) {
                        val moreChip = Chip(this, null, R.attr.chipStyle).apply {
                            text = "+ ${getString(R.string.see_more)}"
                            isFocusable = true
                            isClickable = true
                            isCheckable = true
                            isChecked = false
                            setOnClickListener {
                                this.isChecked = false
                                showAllLabels(labels, "community")
                            }
                        }
                        binding.labelsCommunitiesChipGroup.addView(moreChip)
                        // Ends only this iteration; later indices match neither branch, so nothing
                        // more is added, which matches the route version's break.
                        return@forEachIndexed
                    }
                }
            }
            updateLabelsText()
        }
    }

    /**
     * Each section header is shown only while its chip group has children, so it has to run after
     * a group is rebuilt.
     */
    private fun updateLabelsText() {
        runOnUiThread {
            binding.labelCommunityText.visibility =
                if (binding.labelsCommunitiesChipGroup.childCount == 0) View.GONE else View.VISIBLE
            binding.labelRouteText.visibility =
                if (binding.labelsRouteChipGroup.childCount == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows every label in a dialog; type "route" or "community" chooses which view model update a
     * toggle calls, and any other value makes toggles do nothing.
     */
    private fun showAllLabels(labels: List<DataLabelChip>, type: String) {
        runOnUiThread {
            val builder = MaterialAlertDialogBuilder(this)
            // Local binding for the dialog layout; it shadows the activity's binding inside this
            // block.
            val binding = DialogRouteLabelsBinding.inflate(layoutInflater)
            builder.setView(binding.root)
            val dialog = builder.create()
            binding.labelsChipGroup.removeAllViews() // Elimina los labels anteriores si es necesario
            labels.forEach { chip ->
                val chipView = Chip(this, null, R.attr.chipStyle).apply {
                    text = chip.text
                    isFocusable = true
                    isClickable = true
                    isCheckable = true
                    isChecked = chip.isChecked
                    setOnCheckedChangeListener { compoundButton, isChecked ->
                        if (type == "route") {
                            viewModel.updateLabelRoute(compoundButton.text.toString(), isChecked)
                        } else if (type == "community") {
                            viewModel.updateLabelCommunity(
                                compoundButton.text.toString(), isChecked
                            )
                        }
                    }
                }
                binding.labelsChipGroup.addView(chipView)
            }
            binding.ok.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setOnCancelListener {
                dialog.cancel()
            }
            // Skips showing when the activity is finishing, because a dialog cannot attach to a
            // closing window.
            if (!isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Both panels are hidden first, so exactly one state ends up visible: null means still
     * loading, empty shows "no routes found", and anything else shows the list.
     */
    private fun displayRoutesCommunity(routes: List<PBRoute>?){
        binding.routesRecyclerView.visibility = View.GONE
        binding.noRoutesFoundLayout.visibility = View.GONE
        if (routes == null) {
            binding.noRoutesFoundText.text = getString(R.string.loading)
            binding.noRoutesFoundLayout.visibility = View.VISIBLE
        } else {
            // Replaces the adapter's elements, then redraws the whole list.
            adapter?.setElements(routes)
            binding.routesRecyclerView.adapter?.notifyDataSetChanged()

            if (!routes.isEmpty()) {
                binding.routesRecyclerView.visibility = View.VISIBLE
            } else {
                binding.noRoutesFoundText.text = getString(R.string.no_routes_found)
                binding.noRoutesFoundLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Launches free-form speech recognition in the default locale; request code 20 is the value
     * onActivityResult matches.
     */
    private fun startVoiceInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.what_route_are_you_looking_for))
        }
        startActivityForResult(intent, 20)
    }

    @Deprecated("startActivityForResult is deprecated, replace with StartActivityForResultContract https://developer.android.com/training/basics/intents/result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            20 -> {
                // Only the first recognition result is used; a cancelled or data-less result shows
                // an error toast instead.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    val trip = result?.first()
                    if (trip != null) {
                        // Writing the text into the field fires the TextWatcher, which runs the
                        // search and updates the end icon.
                        setSearchRouteText(trip)
                    }
                } else {
                    CustomToast.showTextError(
                        this, getString(R.string.error_action_recognize_speech)
                    )
                }
                UtilsScreen.hideSoftKeyboard(this)
            }

            else -> {

            }
        }
    }

    private fun setSearchRouteText(text: String) {
        runOnUiThread {
            binding.searchRoute.setText(text)
        }
    }

    /**
     * Toggles the end icon: empty text shows a microphone that starts voice input, otherwise a
     * close icon clears the field. Clearing fires the watcher with "", which switches back to the
     * microphone.
     */
    fun updateIconEndSearchRoute(text: String) {
        runOnUiThread {
            val searchRoute = binding.searchRouteLayout
            if (text.isEmpty()) {
                searchRoute.setEndIconOnClickListener {
                    startVoiceInput()
                }
                searchRoute.endIconDrawable = getDrawable(R.drawable.ic_outline_keyboard_voice_24)
            } else {
                searchRoute.setEndIconOnClickListener {
                    binding.searchRoute.setText("")
                }
                searchRoute.endIconDrawable = getDrawable(R.drawable.ic_close)
            }
        }
    }

    /**
     * Returns only routeId as an extra; serviceId and internalId are accepted but not passed on.
     */
    override fun onStartTripByRoute(routeId: String, serviceId: String?, internalId: String?) {
        hideSoftKeyboard()
        val returnIntent = Intent()
        returnIntent.putExtra("routeId", routeId)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onCheckDepartureNotAssigned(routeId: String) {
        // Both departure-check callbacks go through the same path: return the route id and finish.
        onStartTripByRoute(routeId)
    }

    override fun onCheckStartTrip(routeId: String) {
        onStartTripByRoute(routeId)
    }

    override fun onSearchRoute() {
        //Do nothing
    }

    override fun onStartInternalTrip(route: PBRoute) {
        //Do nothing
    }

    override fun onShowCustomParams() {
        //Do nothing
    }

    override fun onShowFilterFutServMap(start: Long?, end: Long?) {
        //Do nothing
    }

    override fun onVoiceToText() {
        //Do nothing
    }

    /**
     * Opens the detail screen for one route without leaving this screen.
     */
    override fun onDetailRoute(routeId: String) {
        val intent = Intent(this, DetailsRouteActivity::class.java)
        intent.putExtra("routeId", routeId)
        startActivity(intent)
    }

    override fun onShowCommunities(communities: List<String>) {
        // Keeps the stored communities whose id appears in the given list, then shows them in a
        // dialog.
        val communitiesList = CommunityRealm.getAllCommunities().filter { community ->
            communities?.contains(community.id) ?: false
        }
        UtilsDialog.communityList(this, communitiesList)
    }

    override fun onShowLoading(status: Boolean) {
        //Do nothing
    }

    override fun updateMessageModeAvailable(show: Boolean) {
        //Do nothing
    }

    /**
     * Runs on the UI thread so it can be called from any thread.
     */
    fun showLoading(newValue: Boolean) {
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility =
                if (newValue) View.VISIBLE else View.GONE
        }
    }

    private fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(this)
    }
}
