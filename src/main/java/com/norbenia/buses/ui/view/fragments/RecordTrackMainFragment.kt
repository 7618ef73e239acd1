/*
 * Shows recorded tracks in a vertical list and passes back, create-new and row events to one
 * listener. The listener comes from the constructor or, failing that, from the host activity in
 * onAttach, which runs before the view exists. Rows are bound once, when the view is created.
 */
package com.norbenia.buses.ui.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentRecordTrackMainBinding
import com.norbenia.buses.interfaces.RecordTrackListener
import com.norbenia.buses.ui.view.adapters.RecordTrackListAdapter
import com.norbenia.pttools.data.models.PBRecordTrack

/**
 * With no list given, no rows are shown. Without a listener, the hosting activity is the listener.
 */
class RecordTrackMainFragment(
    var listener: RecordTrackListener? = null,
    private val recordsList: List<PBRecordTrack> = emptyList()
) : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: FragmentRecordTrackMainBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A constructor-given listener wins; an activity not implementing the interface leaves it
        // null.
        if (listener == null) listener = context as? RecordTrackListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecordTrackMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setOnBackClickListener { listener?.onBackPress() }

        binding.createNewButton.setOnClickListener { listener?.onStartRecordTrack() }

        // Without a layout manager the list shows no rows.
        binding.recordsRecyclerView.layoutManager = LinearLayoutManager(context)

        updateFragment(recordsList)
    }

    private fun updateFragment(recordsList: List<PBRecordTrack>) {
        // A new adapter replaces any old one; the non-null assertion throws if no listener was
        // found by now.
        binding.recordsRecyclerView.adapter = RecordTrackListAdapter(requireContext(), recordsList, listener!!)
        binding.recordsRecyclerView.adapter?.notifyDataSetChanged()
    }
}
