/*
 * Lists permissions in a RecyclerView and routes a tap on an item either to a settings screen or
 * to a runtime permission request. setElements copies the given list and pushes it to a single
 * PermissionListAdapter. That adapter is created the first time an activity is attached and is
 * updated through its own setElements after that. Taps come back through onPermissionClick because
 * the fragment itself is passed to the adapter as its listener.
 */
package com.norbenia.buses.ui.view.fragments.startTripLink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentStartTripLinkPermissionsBinding
import com.norbenia.buses.interfaces.StartTripLinkInterface
import com.norbenia.buses.ui.view.adapters.PermissionListAdapter
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataPermission
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsBattery

class StartTripLinkPermissionsFragment : Fragment(), PermissionListAdapter.PermissionListListener {

    companion object {
        fun newInstance(listener: StartTripLinkInterface,
                        permissionsList: MutableList<DataPermission>
        ): StartTripLinkPermissionsFragment {
            return StartTripLinkPermissionsFragment().apply {
                setListener(listener)
                // The fragment is not attached yet, so updateList skips its work and the list is
                // only kept until setupUI calls updateList.
                setElements(permissionsList)
            }
        }

        const val TAG = "StartTripLinkPermissionsFragment"
    }

    private var binding: FragmentStartTripLinkPermissionsBinding? = null

    private var listener: StartTripLinkInterface? = null

    private var permissionsList: MutableList<DataPermission> = arrayListOf()

    private var adapter: PermissionListAdapter? = null

    /**
     * Lazy, so requireContext is first called on the "alarm" tap, when the fragment is attached.
     */
    private val utils by lazy { Utils(requireContext()) }

    fun setListener(listener: StartTripLinkInterface) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStartTripLinkPermissionsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    private fun setupUI() {
        binding?.apply {
            permissionsListRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        }
        updateUI()
    }

    private fun updateUI() {
        updateList()
    }

    private fun updateList() {
        // With no attached activity nothing is built or bound; the stored list is applied at the
        // next call.
        activity?.let {
            if (adapter == null) {
                adapter = PermissionListAdapter(
                    permissionsList,
                    this)
            } else {
                adapter?.setElements(permissionsList)
            }
            binding?.apply {
                // The same adapter is reassigned on every call so that it is bound to the current
                // view, including a newly inflated one.
                permissionsListRecyclerView?.adapter = adapter
            }
            // Every row is redrawn because the new list may differ entirely from the old one.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onPermissionClick(permissionInfo: DataPermission) {
        val activity = activity ?: return
        // A granted permission only produces a toast; nothing is requested again.
        if (permissionInfo.check) {
            CustomToast.showText(activity, getString(R.string.permission_granted))
        } else {
            // "battery" and "alarm" open settings screens; any other name requests code as a
            // runtime permission, with codeRequest as the request code returned to the activity's
            // result callback.
            when (permissionInfo.name) {
                "battery" -> UtilsBattery.goToBatteryOptimizationSettings(activity)
                "alarm" -> utils.goToAlarmPermissionSettings()
                else -> ActivityCompat.requestPermissions(activity, arrayOf(permissionInfo.code),
                    permissionInfo.codeRequest)
            }
        }
    }

    fun setElements(permissionsList: MutableList<DataPermission>) {
        // A copy, so later edits to the caller's list do not reach the adapter until setElements
        // is called again.
        this.permissionsList = permissionsList.toMutableList()
        updateList()
    }

}
