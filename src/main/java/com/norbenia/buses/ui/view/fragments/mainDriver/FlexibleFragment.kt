/*
 * Shows the signed-in driver's card, a tabbed pager of accepted and pending departures, and an
 * available-mode switch with an optional hint message. It reads everything from the
 * activity-scoped MainActivityViewModel. Pending departures set the badge on tab 1 and jump to
 * that tab, current auth fills the driver card, and showModeAvailable toggles the switch panel and
 * the message. Tapping the switch does not change the mode itself: it reverts to the stored
 * preference and asks ModeAvailableListener to toggle, and the host then calls
 * displayStatusModeAvailable with the result. Listeners are assigned only in newInstance, and
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.norbenia.buses.ui.view.fragments.mainDriver

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.norbenia.buses.databinding.FragmentFlexibleBinding
import com.norbenia.buses.interfaces.DetailsDepartureListener
import com.norbenia.buses.interfaces.ModeAvailableListener
import com.norbenia.buses.ui.view.adapters.FlexibleViewPagerAdapter
import com.norbenia.buses.ui.viewmodel.activities.MainActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator

class FlexibleFragment : Fragment() {
    private var _binding: FragmentFlexibleBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var listener: DetailsDepartureListener? = null
    private var listenerModeAvailable: ModeAvailableListener? = null
    private lateinit var viewModel: MainActivityViewModel
    private var currentDriver: PBAuth? = null
    private var showMessageModeAvailable = false
    private var mediator: TabLayoutMediator? = null
    /**
     * Built on first use in setupViewPager, so it captures whatever listener newInstance assigned.
     */
    private val adapterFlexibleViewPager by lazy { FlexibleViewPagerAdapter(this, listener) }
    private var departuresPending = listOf<PBDeparture>()
    private val utils by lazy { Utils(requireContext()) }
    /**
     * Has no overrides; it is registered in setupViewPager and unregistered in onDestroyView.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In-memory copy of the preference; the hide link sets it to false, and
        // checkMessageModeAvailable re-reads the preference only while it is still true.
        showMessageModeAvailable = PreferenceProvider.showMessageModeAvailable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFlexibleBinding.inflate(inflater, container, false)
        // Scoped to the activity, so the LiveData observed below is shared with anything else
        // using this activity's ViewModelProvider.
        viewModel = ViewModelProvider(requireActivity())[MainActivityViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mediator must attach before setTabBadge, because getTabAt returns null until tabs
        // exist; the zero counts below remove any badge.
        setupViewPager()
        setupTabLayoutWithMediator()
        displayLoading()
        setupUI()
        initViewModel()
        setTabBadge(0, 0)
        setTabBadge(1, 0)
    }

    override fun onDestroyView() {
        // Released before binding is cleared, since unregistering still needs the view.
        mediator?.detach()
        binding.flexibleViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        _binding = null
        super.onDestroyView()
    }

    private fun initViewModel() {
        // The emitted value is ignored; displayDepartures re-reads
        // viewModel.departuresPending.value.
        viewModel.departuresPending.observe(viewLifecycleOwner) {
            displayDepartures()
        }

        viewModel.currentAuth.observe(viewLifecycleOwner) { auth ->
            currentDriver = auth
            displayDriver(auth)
        }

        viewModel.showModeAvailable.observe(viewLifecycleOwner) { show ->
            showModeAvailable(show)
            checkMessageModeAvailable()
        }
    }

    private fun setupUI() {
        // Declared var because the click listener refreshes it from the preference on every tap.
        var lastActiveMode = PreferenceProvider.lastModeAvailable
        binding.modeAvailableStatusLayout.stateTextView.text =
            getString(if (lastActiveMode) R.string.state_active else R.string.state_inactive)

        binding.modeAvailableStatusLayout.stateSwitch.run {
            isChecked = lastActiveMode
            setOnClickListener {
                // The switch stays on the saved state; the listener requests the toggle
                lastActiveMode = PreferenceProvider.lastModeAvailable
                isChecked = lastActiveMode
                listenerModeAvailable?.setActiveModeAvailable(!lastActiveMode)
            }
        }

        binding.modeAvailableMessageLayout.hideModeAvailableTextView.setOnClickListener {
            showMessageModeAvailable = false
            // Persisted as well, so later calls to checkMessageModeAvailable keep the message
            // hidden.
            PreferenceProvider.showMessageModeAvailable = false
            updateShowMessageModeAvailable(false)

            listener?.updateMessageModeAvailable(false)
        }
    }

    /**
     * Called from onResume and onHiddenChanged to reapply the stored mode and the panel
     * visibility.
     */
    fun updateUI() {
        displayStatusModeAvailable(PreferenceProvider.lastModeAvailable)
        showModeAvailable(viewModel.showModeAvailable.value)
    }


    private fun setupViewPager() {
        binding.flexibleViewPager.run {
            this.adapter = adapterFlexibleViewPager
            offscreenPageLimit = 2
            registerOnPageChangeCallback(pageChangeCallback)
            setCurrentItem(0)
        }
    }

    private fun setupTabLayoutWithMediator() {
        mediator = TabLayoutMediator(
            binding.flexibleTabLayout,
            binding.flexibleViewPager
        ) { tab, position ->
            tab.text = getString(if (position == 0) R.string.accepteds else R.string.pending_to_accept)
        }.also { it.attach() }
    }

    private fun getLoginType() {
        // Any other login type leaves both layouts hidden. On a first view, currentDriver is still
        // null, so "driver" shows notFlexibleLayout until the auth observer fires.
        when (PreferenceProvider.loginType) {
            "driver" -> displayDriver(currentDriver)
            "device" -> displayDriver(null)
        }
    }

    private fun displayLoading() {
        binding.flexibleLayout.visibility = View.GONE
        binding.notFlexibleLayout.visibility = View.GONE
        getLoginType()
    }

    private fun displayDepartures() {
        try {
            // Returns early for non-driver logins. Any exception is logged and swallowed, so the
            // badge can stay stale.
            if (!isAdded || !utils.loginTypeIsDriver()) return

            departuresPending = viewModel.departuresPending.value ?: emptyList()

            setTabBadge(1, departuresPending.size)

            // Switches to the pending tab on every emission that has items, even if the user is on
            // tab 0.
            if (departuresPending.isNotEmpty())
                showTab(1)
        } catch (e: Exception) {
            Log.e(TAG, "Error in displayDepartures pending: ${e.message}")
        }
    }

    private fun displayDriver(driver: PBAuth?) {
        // A null driver or any other type shows notFlexibleLayout.
        val isDriver = driver?.type == "driver"
        binding.flexibleLayout.visibility = if (isDriver) View.VISIBLE else View.GONE
        binding.notFlexibleLayout.visibility = if (isDriver) View.GONE else View.VISIBLE

        if (!isDriver)
            return

        driver?.run {
            binding.driverCode.text = utils.fromHtml(
                "${getString(R.string.driver_number_two_points)} <b>$code</b>"
            )

            binding.nameDriver.text = name

            // With no avatar, the view keeps whatever image it already had.
            if (personalInfo?.avatar.isNullOrEmpty())
                return@run

            Glide.with(this@FlexibleFragment)
                .load(personalInfo?.avatar)
                .into(binding.driverAvatar)
        }
    }
    private fun showTab(position: Int = 0) {
        // Posted so the page change runs after the pending layout pass.
        binding.flexibleViewPager.post {
            binding.flexibleViewPager.setCurrentItem(position, true)
        }
    }

    fun displayStatusModeAvailable(status: Boolean = false) {
        if (!isAdded)
            return

        binding.modeAvailableStatusLayout.stateTextView.text =
            getString(if (status) R.string.state_active else R.string.state_inactive)
        binding.modeAvailableStatusLayout.stateSwitch.isChecked = status
        binding.iconState.visibility = if (status) View.VISIBLE else View.GONE

        checkMessageModeAvailable()
    }

    /**
     * True shows the status panel; false or null hides it.
     */
    private fun showModeAvailable(isClose: Boolean? = false) {
        binding.modeAvailableStatusLayout.root.visibility =
            if (isClose == true) View.VISIBLE else View.GONE
    }

    fun checkMessageModeAvailable() {
        viewModel.run {
            // Example: panel shown and in-memory flag true while the preference is false; the flag
            // becomes false and the message hides.
            if (showModeAvailable.value == true && showMessageModeAvailable) {
                showMessageModeAvailable = PreferenceProvider.showMessageModeAvailable
                updateShowMessageModeAvailable(showMessageModeAvailable)
            } else
                binding.modeAvailableMessageLayout.root.visibility = View.GONE
        }
    }

    fun updateShowMessageModeAvailable(show: Boolean) {
        binding.modeAvailableMessageLayout.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setTabBadge(index: Int, count: Int) {
        val tab = binding.flexibleTabLayout.getTabAt(index) ?: return
        if (count > 0) {
            tab.orCreateBadge.apply {
                isVisible = true
                number = count
                // Material badges cap the text at this length, so counts above 99 show as "99+".
                maxCharacterCount = 3
                backgroundColor = requireContext().getColor(R.color.colorPrimary)
                badgeTextColor = requireContext().getColor(android.R.color.white)
                badgeGravity = Gravity.TOP or Gravity.END
                verticalOffset = dp(2)
                horizontalOffset = dp(6)
            }
        } else {
            tab.removeBadge()
        }
    }

    /**
     * Truncates: with density 2.75, dp(6) is 16.5, which becomes 16.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    companion object {
        private const val TAG = "FlexibleFragment"

        fun newInstance(
            listener: DetailsDepartureListener? = null,
            listenerModeAvailableListener: ModeAvailableListener? = null
        ): FlexibleFragment = FlexibleFragment().apply {
            this.listener = listener
            this.listenerModeAvailable = listenerModeAvailableListener
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Needed for show/hide fragment transactions, which do not trigger onResume.
        if (!hidden) updateUI()
    }
    override fun onResume() {
        super.onResume()
        updateUI()
    }
}
