/*
 * Shows a screen with a back button and a contact button, and each button only forwards its click
 * to the LoginListener given to newInstance. The fragment keeps no state besides its binding and
 * that listener, and clicks are ignored when no listener was set.
 */
package com.norbenia.buses.ui.view.fragments.initApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norbenia.buses.databinding.FragmentGetAppForBusinessBinding
import com.norbenia.buses.interfaces.LoginListener

class GetAppForBusinessFragment : Fragment() {

    private var binding: FragmentGetAppForBusinessBinding? = null
    private var listener: LoginListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGetAppForBusinessBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            backButton.setOnClickListener {
                listener?.backPressed()
            }

            contactButton.setOnClickListener {
                listener?.onSendGetNorbeNiaForBusiness()
            }
        }
    }

    companion object {

        const val TAG = "GetAppForBusinessFragment"

        /**
         * Only place the listener is assigned; an instance made by the plain constructor has none.
         */
        fun newInstance(listener: LoginListener) : GetAppForBusinessFragment {

            val fragment = GetAppForBusinessFragment()
            fragment.listener = listener

            return fragment
        }
    }
}
