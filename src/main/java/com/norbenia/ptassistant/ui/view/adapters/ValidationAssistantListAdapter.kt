/*
 * Binds validations into RecyclerView rows. Every row gets the same display options fixed at
 * construction: type, the personal-info and custom-parameter flags, the passenger list and the
 * communities. Each row also gets a shared hour formatter, the Utils instance and the current
 * editable state. setStateEditable and setValidationsList both redraw every row. setListener1 only
 * stores the listener and does not trigger a redraw.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemValidationAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PassengerList
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import java.text.SimpleDateFormat
import java.util.Locale

class ValidationAssistantListAdapter(
    val context : Context,
    var validations : List<PBValidation>,
    val type: String,
    private val showPersonalInfoForSC: Boolean,
    private val showUserCustomParams: Boolean,
    private val passengerList: PassengerList?,
    private val allCommunities: List<ARCommunity>
) : RecyclerView.Adapter<ValidationAssistantViewHolder>() {

    //region #VARIABLES AND CONSTANTS
    val utils by lazy { Utils(context) }
    /**
     * Starts false, so rows are bound as non-editable until setStateEditable(true) is called.
     */
    private var editable : Boolean = false
    var listener: AssistantListener? = null
    lateinit var binding : ListItemValidationAssistantBinding
    /**
     * Uses the hour pattern only and is read once at construction. One instance is shared by every
     * row.
     */
    private val hoursFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())

    //endregion

    override fun getItemCount(): Int { return validations.size }

    /**
     * Reads listener and editable at bind time. Rows already on screen keep the values from their
     * last bind until they are bound again.
     */
    override fun onBindViewHolder(viewHolder: ValidationAssistantViewHolder, position: Int)
    {
        viewHolder.bind(
            validation = validations[position],
            listener = listener,
            editable = editable,
            type = type,
            hoursFormat = hoursFormat,
            showPersonalInfoForSC = showPersonalInfoForSC,
            showUserCustomParams = showUserCustomParams,
            passengerList = passengerList,
            allCommunities = allCommunities,
            utils = utils
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValidationAssistantViewHolder
    {
        binding = ListItemValidationAssistantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = binding.root
        return ValidationAssistantViewHolder(view)
    }

    override fun getItemId(position: Int): Long { return validations[position].hashCode().toLong() }

    fun setListener1(newListener: AssistantListener?) {
        this.listener = newListener
    }

    /**
     * The flag is read only in onBindViewHolder, so the full redraw is what makes rows already
     * shown pick up the new state.
     */
    fun setStateEditable( newEditable : Boolean ) {
        this.editable = newEditable
        notifyDataSetChanged()
    }

    fun setValidationsList(newValidations: List<PBValidation>) {
        // Stores the caller's list as given, without a copy. Later changes to that list reach
        // getItemCount and the rows at their next bind.
        this.validations = newValidations
        notifyDataSetChanged()
    }

}
