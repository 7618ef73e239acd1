/*
 * Shows the driver menu: each row tap is forwarded to a MenuDriverListener, and three LiveData
 * streams from ActiveDepartureViewModel fill in the departure type, validation counts and pending
 * offline count. The ViewModel is fetched in onCreate from the application's store, so every
 * screen using that store sees the same instance, and the binding is inflated in onCreateView.
 * onViewCreated then wires the clicks before observing, and both steps rely on those two lateinit
 * fields already being set.
 */
package com.norbenia.buses.ui.view.fragments.menuDriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.databinding.FragmentMenuDriverBinding
import com.norbenia.buses.interfaces.MenuDriverListener
import com.norbenia.buses.ui.viewmodel.activities.ActiveDepartureViewModel
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm

class MenuDriverFragment : Fragment() {

    private lateinit var binding: FragmentMenuDriverBinding
    private lateinit var viewModel: ActiveDepartureViewModel
    /**
     * Set by newInstance; while it is null every tap handler does nothing, since each call goes
     * through a safe call.
     */
    var listener: MenuDriverListener? = null

    companion object {
        fun newInstance(listener: MenuDriverListener): MenuDriverFragment {
            val fragment = MenuDriverFragment()
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            // The application itself owns the ViewModel store shared with the activity
            val container: ViewModelStoreOwner = application as NorbeNiaBusesApplication
            val factory: ViewModelProvider.Factory =
                NorbeNiaBusesApplication.ViewModelFactory(application)
            viewModel =
                ViewModelProvider(container, factory)[ActiveDepartureViewModel::class.java]
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuDriverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        initViewModel()
    }

    fun setupUI() {
        binding.header.setOnBackClickListener {
            listener?.onBack()
        }

        binding.validationLayout.setOnClickListener {
            listener?.onShowAllValidations()
        }

        binding.passengersValidateLayout.setOnClickListener {
            listener?.onShowPassengers()
        }

        binding.reservationsPassengersLayout.setOnClickListener {
            listener?.onShowReservations()
        }

        binding.releaseReservationsLayout.apply {
            // The row is shown only when a stored auth record exists and its
            // canReleaseReservations flag is true, so a missing record hides it.
            this.visibility = if (AuthLoginRealm.getAuthMain()?.canReleaseReservations == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener {
                listener?.onShowReleaseReservations()
            }
        }

        binding.offlineValidationsLayout.setOnClickListener {
            listener?.onShowOfflineValidations()
        }

        binding.driverEmergencyLayout.setOnClickListener {
            listener?.onShowAlertsEmergency()
        }

        binding.header.setOnEndIconClickListener {
            listener?.onStartIntent(Navigator.getLocalDataActivityIntent(requireContext()))
        }
    }

    fun initViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch a stale binding.
        viewModel.currentDeparture.observe(viewLifecycleOwner) {
            // A null departure leaves the previous label text unchanged.
            if (it == null) {
                return@observe
            }
            // odd is checked first, so a departure with both odd and scheduled set is labelled as
            // an odd route.
            binding.typeDeparture.text = if (it.odd) {
                getString(R.string.odd_route)
            } else if (it.scheduled) {
                getString(R.string.scheduled_route)
            } else {
                getString(R.string.regular_route)
            }
        }

        viewModel.onlineValidations.observe(viewLifecycleOwner) {
            // Each emission recounts the whole list. For example, entries with validated true,
            // false, true show 2 passed and 1 refused, and a null list shows 0 for both.
            binding.validationPassedCount.text = (it?.filter { localValidation ->
                localValidation.validated
            }?.size ?: 0).toString()

            binding.validationRefusedCount.text = (it?.filter { localValidation ->
                !localValidation.validated
            }?.size ?: 0).toString()
        }

        viewModel.offlineValidations.observe(viewLifecycleOwner) {
            var offlineText = getString(R.string.validations_to_be_synchronized)
            val validationsSize = it?.size ?: 0
            // An empty or null list shows the bare label, while five pending entries give the
            // label followed by " (5)".
            if (validationsSize > 0) {
                offlineText += " ($validationsSize)"
            }

            binding.offlineValidationsMenuDriverText.text = offlineText
        }
    }
}
