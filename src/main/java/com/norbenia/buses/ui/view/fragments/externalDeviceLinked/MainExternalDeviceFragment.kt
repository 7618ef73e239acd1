/*
 * Inflates the external-device layout through view binding and offers a factory that attaches a
 * listener to a new fragment. The listener interface declares no methods, and both the binding and
 * the listener are public nullable properties.
 */
package com.norbenia.buses.ui.view.fragments.externalDeviceLinked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norbenia.buses.databinding.FragmentMainExternalDeviceBinding

class MainExternalDeviceFragment : Fragment(){
    //region VARIABLES
    var binding: FragmentMainExternalDeviceBinding? = null
    //endregion
//region METHODS
override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View? {
    binding = FragmentMainExternalDeviceBinding.inflate(inflater, container, false)
    // The non-null assertion cannot fail here because binding was assigned on the previous line.
    return binding!!.root
}

    interface MainExternalDeviceListener {
    }
    companion object {
        const val TAG = "MainExternalDeviceFragment"
        fun newInstance(listener: MainExternalDeviceListener): MainExternalDeviceFragment {
            val fragment = MainExternalDeviceFragment()
            // The listener is set directly on the instance rather than passed through the
            // fragment's arguments Bundle.
            fragment.listener = listener
            return fragment
        }
    }
    var listener: MainExternalDeviceListener? = null
    //endregion
}
