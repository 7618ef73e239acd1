/*
 * Shows the signed-in driver's header and the list of internal routes, both taken from the
 * MainActivityViewModel shared with the host activity. onCreateView inflates the binding and gets
 * the view model. onViewCreated first redraws from the cached driver and routes, then adds
 * keyboard-hiding touch listeners, then starts observing. The observers refresh those caches so a
 * recreated view can draw before LiveData delivers. The fragment also implements MainListener,
 * passing some calls to the listener from newInstance and ignoring the rest.
 */
package com.norbenia.buses.ui.view.fragments.mainDriver

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentInternalBinding
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.buses.ui.view.adapters.RouteInternalListAdapter
import com.norbenia.buses.ui.viewmodel.activities.MainActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen
import com.bumptech.glide.Glide

class InternalFragment : Fragment(), MainListener {

    private lateinit var binding : FragmentInternalBinding
    /**
     * Set only by newInstance and not kept in the arguments bundle. Every forward uses a safe
     * call, so while this is null the forwards do nothing.
     */
    private var listener: MainListener? = null
    private val utils by lazy {
        Utils(requireContext())
    }
    private lateinit var viewModel: MainActivityViewModel
    /**
     * Last values received from the observers, replayed in onViewCreated.
     */
    private var currentDriver: PBAuth? = null
    private var currentRoutes: List<PBRoute> = emptyList()

    companion object {
        const val TAG = "InternalFragment"

        fun newInstance(listener: MainListener): InternalFragment = InternalFragment().apply {
            val args = Bundle()
            arguments = args
            this.listener = listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInternalBinding.inflate(layoutInflater, container, false)
        activity?.let {
            // Scoped to the activity, so every fragment using the activity as owner gets the same
            // instance and LiveData.
            viewModel = ViewModelProvider(it)[MainActivityViewModel::class.java]
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.routesRecyclerView.layoutManager = LinearLayoutManager(context)
        displayRoutesCommunity(currentRoutes)
        displayDriver(currentDriver)

        // Hide the keyboard when touching outside of text fields.
        setupUI(view)
        initViewModel()
    }

    private fun initViewModel() {
        // Only auth values whose type is "driver" are taken. Null or other types leave the
        // previous driver on screen.
        viewModel.currentAuth.observe(viewLifecycleOwner) { driver ->
            if (driver?.type == "driver") {
                currentDriver = driver
                displayDriver(driver)
            }
        }
        viewModel.internalRoutes.observe(viewLifecycleOwner) { it:List<PBRoute>? ->
            currentRoutes = it ?: emptyList()
            displayRoutesCommunity(currentRoutes)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupUI(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Returning false leaves the touch unconsumed, so the view still handles it normally
            // after the keyboard is hidden.
            view.setOnTouchListener { _, _ ->
                view.clearFocus()
                hideSoftKeyboard()
                false
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Recursion reaches nested containers. Text fields at any depth get no listener, so
            // tapping them keeps focus.
            for (innerView in view.children) {
                setupUI(innerView)
            }
        }
    }

    private fun displayRoutesCommunity(routes: List<PBRoute>) {
        if (routes.isEmpty()) {
            binding.routesRecyclerView.visibility = View.GONE
            binding.message.visibility = View.VISIBLE
        } else {
            binding.routesRecyclerView.visibility = View.VISIBLE
            binding.message.visibility = View.GONE
            // A new adapter is built on each update with the outer listener, not this fragment, so
            // row callbacks skip the overrides below.
            binding.routesRecyclerView.adapter = RouteInternalListAdapter(routes, listener)
            binding.routesRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun displayDriver(driver: PBAuth?) {
        // The header is shown only when both name and code are non-empty. For example, a driver
        // with name "Ana" and an empty code hides it.
        if (driver?.name.isNullOrEmpty() || driver?.code.isNullOrEmpty()){
            binding.topFlexibleLayout.visibility = View.GONE
        } else {
            binding.topFlexibleLayout.visibility = View.VISIBLE
            // The code is wrapped in bold tags after the label string, and the result is parsed as
            // HTML by utils.fromHtml.
            binding.driverCode.text = utils.fromHtml(getString(R.string.driver_number_two_points) + " <b>" + driver?.code + "</b>")
            binding.nameDriver.text = driver?.name
            // With no avatar URL, the image view keeps whatever it already showed.
            if (!driver?.personalInfo?.avatar.isNullOrEmpty()) {
                Glide.with(this)
                    .load(driver?.personalInfo?.avatar)
                    .into(binding.driverAvatar)
            }
        }
    }

    override fun onCheckStartTrip(routeId: String) { listener?.onCheckStartTrip(routeId) }

    override fun onDetailRoute(routeId: String) {}

    override fun onShowLoading(status: Boolean) { listener?.onShowLoading(status) }

    override fun onSearchRoute() {}

    override fun updateMessageModeAvailable(show: Boolean) {}

    override fun onStartTripByRoute(routeId: String, serviceId: String?, internalId: String?) {
        // Only routeId is forwarded; serviceId and internalId are not passed on.
        listener?.run { onStartTripByRoute(routeId) }
    }

    override fun onStartInternalTrip(route: PBRoute) {
        listener?.onStartInternalTrip(route)
    }

    override fun onShowCustomParams() { }

    override fun onCheckDepartureNotAssigned(routeId: String) {}

    override fun onVoiceToText() {}

    override fun onShowCommunities(communities: List<String>) {
        listener?.onShowCommunities(communities)
    }

    override fun onShowFilterFutServMap(start: Long?, end: Long?) {}

    fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(this)
    }
}
