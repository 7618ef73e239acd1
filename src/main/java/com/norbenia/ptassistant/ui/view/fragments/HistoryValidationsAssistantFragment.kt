/*
 * Lists the validation history held by the activity-scoped AssistantActivityViewModel, or shows an
 * empty-state text when there are no rows. The display flags are worked out in onCreate from the
 * stored config and community list. They are handed to ValidationListAdapter when the view is set
 * up. Each non-empty history update refills the adapter and switches between list and empty text.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.ptassistant.databinding.FragmentHistoryValidationsAssistantBinding
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.ui.view.adapters.ValidationListAdapter
import com.norbenia.pttools.utils.Utils

class HistoryValidationsAssistantFragment : Fragment() {

    companion object {
        const val TAG = "HistoryValidationsAssistantFragment"
        fun newInstance(validations: List<PBValidationInfo>): HistoryValidationsAssistantFragment {
            return HistoryValidationsAssistantFragment().apply {
                this.validations = validations  // Asignamos la lista de validaciones
            }
        }
    }

    private lateinit var viewModel: AssistantActivityViewModel

    lateinit var binding: FragmentHistoryValidationsAssistantBinding
    private var adapterValidations: ValidationListAdapter? = null
    var validations: List<PBValidationInfo> = emptyList()
    private var showPersonalInfoForSC = true
    private var showUserCustomParams = true
    /**
     * Read once when the fragment object is built; a null config leaves showPersonalInfoForSC true
     * and showUserCustomParams false.
     */
    val configNorbeNia: ARConfig? = ConfigNorbeNiaRealm.getConfig()

    var allCommunities: List<ARCommunity> = emptyList()

    /**
     * Built on first use, which here is only a phone tap, so requireContext runs while the
     * fragment is attached.
     */
    val utils: Utils by lazy { Utils(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtén el ViewModel compartido desde la actividad
        activity?.let {
            viewModel = ViewModelProvider(it).get(AssistantActivityViewModel::class.java)

            allCommunities = CommunityRealm.getAllCommunities()
            // The hide setting applies only with more than one stored community. With one
            // community the flag stays true whatever the config says; with two and
            // hidePersonalInfoForSC true it becomes false.
            if (allCommunities.size > 1){
                showPersonalInfoForSC = configNorbeNia?.general?.hidePersonalInfoForSC != true
            }

            Log.d(TAG, "showPersonalInfoForSC: $showPersonalInfoForSC")

            // Only an explicit true enables custom params; a null anywhere along the path leaves
            // it false.
            showUserCustomParams = configNorbeNia?.privateBus?.showUserCustomParams?.enabled == true
            Log.d(TAG, "showUserCustomParams: $showUserCustomParams")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentHistoryValidationsAssistantBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI must run first because it creates the adapter the history observer writes into;
        // the safe call would silently drop rows sent to a null adapter.
        setupUI()
        initViewModel()
    }

    /**
     * Tied to viewLifecycleOwner, so the observer goes away with the view; LiveData also delivers
     * any value it already holds as soon as observation starts.
     */
    private fun initViewModel() {
        // Observar cambios en el historial de validaciones
        viewModel.historyValidations.observe(viewLifecycleOwner) { validations ->
            if (validations != null && validations.isNotEmpty()) {
                // Reached only for a non-null, non-empty list, so an empty update leaves the
                // previous rows and visibility as they were.
                adapterValidations?.setElements(validations)
                displayResult()
            }
        }

        // Llama al método para obtener el historial
        viewModel.getValidationHistory() // Solicita el historial de validaciones

    }


    fun setupUI() {

        binding.header.setOnBackClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // RecyclerView configuration
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)

        val passengerList = configNorbeNia?.privateBus?.passengerList
        // The adapter starts with no rows and gets the flags as they stand after onCreate; rows
        // arrive later through setElements.
        adapterValidations = ValidationListAdapter(
            requireContext(),
            emptyList<DataValidationInfo>(),
            showPersonalInfoForSC,
            showUserCustomParams,
            passengerList,
            allCommunities,
            object : ValidationListAdapter.ValidationListAdapterListener {
                override fun onClickPhone(phone: String) {
                    utils.goActionDial(phone)
                }
            })

        binding.recyclerView.adapter = adapterValidations
        displayResult()

    }


    private fun displayResult() {
        val totalItems = adapterValidations?.itemCount ?: 0

        // A null adapter counts as zero items, so the empty text shows; with 3 items the text is
        // hidden and the list shown.
        binding.resumeTextView.visibility = if (totalItems <= 0) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (totalItems <= 0) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        validations = emptyList()
    }


}
