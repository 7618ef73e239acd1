/*
 * Shows the supervisor's validation history in a RecyclerView, with a header back button that
 * reports to the listener. The list can arrive before or after the view exists. setElements always
 * stores it in validations, and onViewCreated builds the adapter from that stored list, so data
 * given early is shown once the view is ready.
 */
package com.norbenia.ptsupervisor.ui.view.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.norbenia.ptsupervisor.databinding.FragmentHistorySupervisorBinding
import com.norbenia.ptsupervisor.interfaces.SupervisorListener
import com.norbenia.ptsupervisor.ui.view.adapters.ValidationSupervisorListAdapter
import com.norbenia.pttools.data.models.PBValidationSupervisor

@SuppressLint("NotifyDataSetChanged")
class HistorySupervisorFragment : Fragment() {

    /**
     * Set through newInstance; when it is null, back clicks do nothing.
     */
    var listener: SupervisorListener? = null

    lateinit var binding: FragmentHistorySupervisorBinding

    var validations: List<PBValidationSupervisor> = listOf()

    var adapter: ValidationSupervisorListAdapter? = null

    companion object {

        fun newInstance(listener: SupervisorListener? = null) =
            HistorySupervisorFragment()
                .apply {
                    this.listener = listener
                }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistorySupervisorBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setOnBackClickListener { listener?.onBackPressed() }

        binding.validationsList.layoutManager = LinearLayoutManager(context)
        adapter = ValidationSupervisorListAdapter(requireContext()).apply { setElements(validations) }
        binding.validationsList.adapter = adapter
        binding.validationsList.adapter?.notifyDataSetChanged()
    }

    fun setElements(newValidations: List<PBValidationSupervisor>) {
        validations = newValidations
        // isAdded guards requireContext, which throws when the fragment has no context; before
        // that point the list is only kept for onViewCreated.
        if (isAdded) {
            if (adapter == null) adapter = ValidationSupervisorListAdapter(requireContext())
            adapter?.setElements(validations)
            binding.validationsList.adapter?.notifyDataSetChanged()
        }
    }
}
