/*
 * Shows the start-trip screen with two buttons that pass their clicks to a StartTripLinkInterface
 * listener, plus a permissions panel that is hidden only when every DataPermission in the supplied
 * list has check set. newInstance injects the listener and the list before the view exists, so
 * updateUI tolerates a null binding. It runs again on resume, when the fragment is shown after
 * being hidden, and whenever setElements supplies a new list.
 */
package com.norbenia.buses.ui.view.fragments.startTripLink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norbenia.buses.databinding.FragmentStartTripLinkMainBinding
import com.norbenia.buses.interfaces.StartTripLinkInterface
import com.norbenia.pttools.data.models.dataClass.DataPermission

class StartTripLinkMainFragment : Fragment() {

    companion object {
        fun newInstance(listener: StartTripLinkInterface,
                        permissionsList: MutableList<DataPermission>
        ): StartTripLinkMainFragment {
            // setElements runs here before onCreateView, so its updateUI call finds no binding and
            // does nothing; the panel is first drawn from onViewCreated.
            return StartTripLinkMainFragment().apply {
                setListener(listener)
                setElements(permissionsList)
            }
        }
    }

    private var binding: FragmentStartTripLinkMainBinding? = null

    private var listener: StartTripLinkInterface? = null

    /**
     * Keeps the caller's list reference, so changes the caller makes to check appear at the next
     * updateUI.
     */
    private var permissionsList: MutableList<DataPermission> = arrayListOf()

    fun setListener(listener: StartTripLinkInterface) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStartTripLinkMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    /**
     * Showing a hidden fragment does not pass through onResume, so the panel is refreshed here as
     * well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) updateUI()
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    private fun updateUI() {
        binding?.permissionsLayout?.apply {
            // all returns true on an empty list, so with no permissions the panel is hidden;
            // checks of [true, false] give false and the panel shows.
            val allPermissionsValid = permissionsList.all { it.check }
            visibility = if (allPermissionsValid) View.GONE else View.VISIBLE
        }
    }

    private fun setupUI() {
        binding?.apply {
            permissionsButton.setOnClickListener { listener?.onRequestPermissions() }
            startTripButton.setOnClickListener { listener?.onStartTrip() }
        }
        updateUI()
    }

    fun setElements(permissionsList: MutableList<DataPermission>) {
        this.permissionsList = permissionsList
        updateUI()
    }

}
