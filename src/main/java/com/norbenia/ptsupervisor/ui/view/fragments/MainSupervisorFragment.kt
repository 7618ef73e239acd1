/*
 * Lets the supervisor pick a checkpoint from an auto-complete list and report an entry or exit
 * against it to the listener. The view model comes from the hosting activity, so the checkpoint
 * list is shared with it. onViewCreated wires the buttons and then calls setupUI and
 * initViewModel. The observer swaps in each new list of points and rebuilds the adapter. validate
 * matches the typed text against those points: a match goes to the listener, and no match shows an
 * error toast.
 */
package com.norbenia.ptsupervisor.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.norbenia.ptsupervisor.databinding.FragmentMainSupervisorBinding
import com.norbenia.ptsupervisor.interfaces.SupervisorListener
import com.norbenia.ptsupervisor.ui.viewmodel.SupervisorActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBCheckPoint
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.UtilsScreen
import java.util.Locale

class MainSupervisorFragment : Fragment() {

    companion object {
        fun newInstance(listener: SupervisorListener? = null): MainSupervisorFragment {
            val fragment = MainSupervisorFragment()
            // The listener is kept only in this field, not in the arguments bundle.
            fragment.listener = listener

            return fragment
        }
    }

    private lateinit var viewModel: SupervisorActivityViewModel
    private lateinit var binding: FragmentMainSupervisorBinding

    private var listener: SupervisorListener? = null

    /**
     * Starts empty, so verifyCheckPoint returns null and validate shows the error toast until the
     * first list arrives from the view model.
     */
    private var points = listOf<PBCheckPoint>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentMainSupervisorBinding.inflate(layoutInflater)

        // get the viewmodel
        activity?.let {
            // initViewModel reads this lateinit field later, so it must be set here before
            // onViewCreated runs.
            viewModel = ViewModelProvider(it).get(SupervisorActivityViewModel::class.java)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Set click event to entryButton
            entryButton.setOnClickListener {
                // The literal "in" or "out" is passed unchanged to onNewControl as the control
                // type.
                validate("in")
            }

            exitButton.setOnClickListener {
                validate("out")
            }

            historyButton.setOnClickListener {
                listener?.onHistory()
            }
        }

        setupUI()
        initViewModel()
    }

    private fun validate(control: String) {
        val point = verifyCheckPoint()
        if (point == null) {
            CustomToast.showTextError(requireContext(), getString(R.string.select_a_valid_checkpoint))
        } else {
            listener?.onNewControl(control, point)
        }
    }

    fun setupUI() {
        // Picking a suggestion runs the match, but its result is not used here; validate repeats
        // the lookup when a button is pressed.
        this.binding.searchCheckPoint.setOnItemClickListener { _, _, _, _ ->
            verifyCheckPoint()
        }

        // Hide the soft keyboard and open the list of options when pressing the icon on the right of the auto complete text view
        binding.searchCheckPointLayout.setEndIconOnClickListener {
            hideSoftKeyboard()
            // Check if the AutoCompleteTextView's popup isn't currently showing,
            // and if so, show the drop-down when clicking on the icon.
            val autoCompleteTextView = binding.searchCheckPoint
            // The guard keeps a tap on the icon from reopening a popup that is already open.
            if (!autoCompleteTextView.isPopupShowing) {
                autoCompleteTextView.showDropDown()
            }
        }

    }

    fun initViewModel() {
        viewModel.checkPoints.observe(viewLifecycleOwner, Observer {
            points = it
            // The adapter lists only names, in the same order as points, and each emission
            // replaces the previous adapter.
            binding.searchCheckPoint.setAdapter(
                ArrayAdapter(requireContext(), R.layout.spinner_simple, points.map { point -> point.name }))
        })
    }

    private fun verifyCheckPoint(): PBCheckPoint? {
        val locationString =
            binding.searchCheckPoint.text.toString().trim().lowercase(Locale.ROOT)
        // look in all locations
        return points.firstOrNull {
            // Text "  Gate A " becomes "gate a" and matches a point named "Gate a". A point with a
            // null name never matches, and with duplicate names the first one in the list wins.
            it.name?.trim()?.lowercase(Locale.ROOT) == locationString
        }
    }

    fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(this)
    }
}
