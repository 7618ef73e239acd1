/*
 * Shows the driver's home screen: the current community's name and avatar, a list of routes, and
 * the "mode available" switch with its message. Data comes from the activity's shared view model
 * through LiveData observed in initViewModel. Each route list is merged with
 * PreferenceProvider.lastRoutesCompleted and sorted before it reaches the adapter. Because
 * show/hide and resume do not re-run onViewCreated, updateUI rebuilds the screen from the view
 * model's current values and preferences. As a MainListener it forwards some events to the
 * listener given in newInstance and ignores the rest.
 */
package com.norbenia.buses.ui.view.fragments.mainDriver

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentEstablishedBinding
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.buses.interfaces.ModeAvailableListener
import com.norbenia.buses.ui.view.activities.ReportAppInfoActivity
import com.norbenia.buses.ui.view.adapters.RouteListAdapter
import com.norbenia.buses.ui.view.adapters.RouteListAdapterSeeMore
import com.norbenia.buses.ui.viewmodel.activities.MainActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsConfig
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.bumptech.glide.Glide

/**
 * Driver Fragment
 */
class EstablishedFragment : Fragment(), MainListener {

    companion object {
        const val TAG = "EstablishedFragment"

        /**
         * Listeners are kept as plain fields, not in the arguments Bundle, so they are set only
         * when the fragment is built through this method.
         */
        fun newInstance(listener: MainListener, listenerModeAvailableListener: ModeAvailableListener? = null): EstablishedFragment {
            return EstablishedFragment().apply {
                this.listener = listener
                this.listenerModeAvailable = listenerModeAvailableListener
            }
        }
    }

    private lateinit var binding: FragmentEstablishedBinding
    private lateinit var viewModel: MainActivityViewModel

    /**
     * Sorted copy of the latest route emission; displayRoutes pushes it to whichever adapter
     * exists.
     */
    private var allRoutes: List<PBRoute> = emptyList()
    private var allCommunities: List<ARCommunity> = emptyList()
    /**
     * Set by the community observer; updateUI fills it from fallbacks while it is still null.
     */
    private var currentCommunity: ARCommunity? = null
    /**
     * Local copy of the preference, read once in onCreate and cleared when the user hides the
     * message; checkMessageModeAvailable needs both this and the view model flag to show the
     * message.
     */
    private var showMessageModeAvailable = false

    private var listener: MainListener? = null
    private var listenerModeAvailable: ModeAvailableListener? = null
    /**
     * Only one of the two adapters is created in setupRecyclerView, so every update calls both
     * with ?. and reaches just the existing one.
     */
    private var adapter: RouteListAdapter? = null
    private var adapterSeeMore: RouteListAdapterSeeMore? = null

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val utils: Utils by lazy { Utils(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEstablishedBinding.inflate(inflater, container, false)
        // Scoping to the activity gives this fragment the same view model instance the activity
        // and its other fragments use.
        viewModel = ViewModelProvider(requireActivity()).get(MainActivityViewModel::class.java)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showMessageModeAvailable = PreferenceProvider.showMessageModeAvailable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are created before the observers are registered, so the first route emission
        // has an adapter to receive it.
        setupRecyclerView()
        setupUI()
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.communityLiveData.observe(viewLifecycleOwner) {
            currentCommunity = it
            displayCommunity(it)
        }

        // Routes whose id appears in the completed list get that entry's time; lastOrNull picks
        // the latest match. For example, entries (A,100), (B,50), (A,300) give A 300 and B 50.
        // Other routes keep their existing lastTimeStarted.
        viewModel.regularRoutes.observe(viewLifecycleOwner) { allRoutes ->
            // See more - Apply the last start time of completed routes
            val lastRoutesCompleted = PreferenceProvider.lastRoutesCompleted
            if (lastRoutesCompleted.isNotEmpty()) {
                val lastRouteIdsCompleted = lastRoutesCompleted.map { it.routeId }
                // filter returns the same route objects, so the times are written onto the emitted
                // routes themselves.
                allRoutes!!.filter { lastRouteIdsCompleted.contains(it.id) }.forEach { route ->
                    route.lastTimeStarted = lastRoutesCompleted.lastOrNull { it.routeId == route.id }?.time ?: 0
                }
            }

            // Most recently started first, then case-insensitive name: with equal times "bus"
            // sorts before "Central". A null emission becomes an empty list.
            this@EstablishedFragment.allRoutes = allRoutes?.sortedWith(compareByDescending<PBRoute>{ it.lastTimeStarted }.thenBy { it.name.lowercase() }) ?: listOf()
            displayRoutes()
        }

        // Only stored here; the communities reach the adapters in updateUI.
        viewModel.allCommunities.observe(viewLifecycleOwner) {
            allCommunities = it ?: listOf()
        }

        viewModel.showModeAvailable.observe(viewLifecycleOwner) {
            showModeAvailable(it)
        }
    }

    /**
     * Show and hide through a fragment transaction do not call onResume, so the screen is
     * refreshed here when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragment visible
        if (!hidden) updateUI()
    }

    fun setupUI() {
        binding.run {
            searchRoute.apply {
                // Not focusable, so a tap does not start text entry; the click is handed to the
                // listener's search instead.
                isFocusable = false
                setOnClickListener {
                    this@EstablishedFragment.listener?.onSearchRoute()
                }
            }

            // Opens the report screen only when checkAllowReportInfoApp allows it. Returning true
            // consumes the long press.
            communityAvatar.setOnLongClickListener {
                if (utils.checkAllowReportInfoApp()) {
                    startActivity(Intent(context, ReportAppInfoActivity::class.java))
                }
                true
            }

            var modeAvailable = PreferenceProvider.lastModeAvailable
            modeAvailableStatusLayout.stateSwitch.apply {
                isChecked = modeAvailable
                // The switch toggles itself on click, so it is reset to the stored value and the
                // opposite state is requested from listenerModeAvailable. The switch changes only
                // when displayStatusModeAvailable later receives the new state.
                setOnClickListener {
                    modeAvailable = PreferenceProvider.lastModeAvailable
                    isChecked = modeAvailable
                    listenerModeAvailable?.setActiveModeAvailable(!modeAvailable)
                }
            }

            // Mode available - Message
            binding.modeAvailableMessageLayout.hideModeAvailableTextView.setOnClickListener {
                // Clearing the preference too keeps the message hidden on later creations; the
                // listener is told so other screens can follow.
                showMessageModeAvailable = false
                PreferenceProvider.showMessageModeAvailable = false
                updateShowMessageModeAvailable(false)
                this@EstablishedFragment.listener?.updateMessageModeAvailable(false)
            }
        }
    }

    private fun updateUI() {
        // Community
        if (currentCommunity == null) {
            // Fallback order: the live community, then the community whose id matches
            // PreferenceProvider.community, then the first community. The result stays null if
            // none exist.
            currentCommunity = viewModel.communityLiveData.value
                ?: viewModel.allCommunities.value?.firstOrNull { it.id == PreferenceProvider.community }
                ?: viewModel.allCommunities.value?.firstOrNull()
        }
        displayCommunity(currentCommunity)

        // Routes
        displayRoutes()
        // Only place where the community list is passed to the adapters.
        adapter?.setCommunities(allCommunities)
        adapterSeeMore?.setCommunities(allCommunities)
        displayStatusModeAvailable(PreferenceProvider.lastModeAvailable)
        // A null view model value hides the mode layout, the same as false.
        showModeAvailable(viewModel.showModeAvailable.value)
        checkMessageModeAvailable()
    }

    /**
     * Status Mode Available
     */
    fun displayStatusModeAvailable(active: Boolean = false) {
        // Called from outside the fragment, so it does nothing before the view is inflated or when
        // the fragment is not added.
        if (this::binding.isInitialized && isAdded) {
            binding.modeAvailableStatusLayout.run {
                stateTextView.text = if (active) getString(R.string.state_active) else getString(R.string.state_inactive)
                stateSwitch.isChecked = active
            }
            binding.iconState.visibility = if (active) View.VISIBLE else View.GONE
            // The message depends on the mode state, so its visibility is re-evaluated after each
            // status change.
            checkMessageModeAvailable()
        }
    }

    // region=====RecyclerView=====
    /**
     * Setup RecyclerView
     */
    private fun setupRecyclerView() {
        binding.run {
            routesRecyclerView.layoutManager = LinearLayoutManager(context)
            // UtilsConfig.SEE_MORE_ROUTES decides which adapter type is used for the fragment's
            // lifetime.
            if (!UtilsConfig.SEE_MORE_ROUTES.enabled) routesRecyclerView.adapter = RouteListAdapter(listener).also { adapter = it }
            else routesRecyclerView.adapter = RouteListAdapterSeeMore(listener).also { adapterSeeMore = it }
        }
    }

    /********************************************** Lifecycle  **********************************************/
    override fun onResume() {
        super.onResume()
        // Refreshes from current view model values, which may have changed while the fragment was
        // paused.
        updateUI()
    }

    /********************************************** Event  **********************************************/
    fun setSearchRouteText(text: String?) {
        if (this::binding.isInitialized && isAdded) {
            // Null or empty text leaves the current search text untouched.
            if (!text.isNullOrEmpty()) binding.searchRoute.setText(text)
        }
    }

    private fun displayCommunity(community: ARCommunity?) {
        if (this::binding.isInitialized && isAdded) {
            community?.let { comm ->
                binding.communityName.text = comm.name
                // With no avatar, the image already shown is left as it is.
                if (!comm.avatar.isNullOrEmpty()) {
                    // Glide.with(this) ties the image request to this fragment's lifecycle.
                    Glide.with(this)
                        .load(comm.avatar)
                        .into(binding.communityAvatar)
                }
            }
        }
    }

    private fun displayRoutes() {
        adapter?.setElements(allRoutes)
        adapterSeeMore?.setElements(allRoutes)
        binding.run {
            // Exactly one of the list and the "no routes" text is visible.
            routesRecyclerView.visibility = if (allRoutes.isNotEmpty()) View.VISIBLE else View.GONE
            notRoutesFoundText.visibility = if (allRoutes.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onShowLoading(status: Boolean) {
        listener?.onShowLoading(status)
    }

    override fun onStartTripByRoute(routeId: String, serviceId: String?, internalId: String?) {
        // Only routeId is passed on; serviceId and internalId are dropped.
        listener?.onStartTripByRoute(routeId)
    }

    /**
     * These events are not handled by this fragment.
     */
    override fun onStartInternalTrip(route: PBRoute) {}
    override fun onVoiceToText() {}
    override fun onSearchRoute() {}
    override fun onDetailRoute(routeId: String) {}
    override fun onShowFilterFutServMap(start: Long?, end: Long?) {}
    override fun onShowCommunities(communities: List<String>) {
        listener?.onShowCommunities(communities)
    }
    override fun onCheckDepartureNotAssigned(routeId: String) {
        listener?.onCheckDepartureNotAssigned(routeId)
    }
    override fun onShowCustomParams() {}
    override fun onCheckStartTrip(routeId: String) {
        listener?.onCheckStartTrip(routeId)
    }

    /**
     * Mode Available - Active
     */
    private fun showModeAvailable(show: Boolean? = false) {
        // Anything other than true, including null, hides the layout.
        binding.modeAvailableStatusLayout.root.visibility = if (show == true) View.VISIBLE else View.GONE
    }

    fun checkMessageModeAvailable() {
        // After the user hides the message, the local flag is false and the layout stays gone,
        // whatever the view model says. Otherwise the flag is refreshed from the preference and
        // applied.
        if (viewModel.showModeAvailable.value == true && showMessageModeAvailable) {
            showMessageModeAvailable = PreferenceProvider.showMessageModeAvailable
            updateShowMessageModeAvailable(showMessageModeAvailable)
        } else {
            binding.modeAvailableMessageLayout.root.visibility = View.GONE
        }
    }

    fun updateShowMessageModeAvailable(show: Boolean) {
        // Public so the host can set the message visibility directly.
        binding.modeAvailableMessageLayout.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Intentionally empty; this fragment itself sends updateMessageModeAvailable to its listener
     * when the message is hidden.
     */
    override fun updateMessageModeAvailable(show: Boolean) {}
}
