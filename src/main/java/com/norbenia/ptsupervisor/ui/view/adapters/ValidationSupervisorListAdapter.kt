/*
 * Feeds a list of supervisor validations into a RecyclerView, building one
 * ValidationSupervisorViewHolder per row and binding it with formatters shared by all rows. Each
 * bind also gets a flag telling whether the row starts a new day, found by comparing the previous
 * item's createdAt with the current one. Because only adjacent items are compared, a date heading
 * appears wherever neighbouring dates differ.
 */
package com.norbenia.ptsupervisor.ui.view.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norbenia.ptsupervisor.databinding.ListItemValidationSupervisorBinding
import com.norbenia.pttools.data.models.PBValidationSupervisor
import com.norbenia.pttools.utils.UtilsDate

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("NotifyDataSetChanged")
class ValidationSupervisorListAdapter(val context: Context) : RecyclerView.Adapter<ValidationSupervisorViewHolder>() {

    /**
     * Replaced as a whole by setElements; it starts empty, so getItemCount is 0 until the first
     * call.
     */
    private var validations: List<PBValidationSupervisor> = listOf()

    /**
     * Used only for the day comparison; comparing formatted long dates drops the time, so two
     * items at different hours of one date count as one day.
     */
    private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

    /**
     * These formatters are built once here and handed to every bind instead of being created per
     * row.
     */
    private val hourFormatWith: SimpleDateFormat = SimpleDateFormat(UtilsDate.getHourFormat(), java.util.Locale.getDefault())

    private val dayFormat: SimpleDateFormat = SimpleDateFormat("EEEE", java.util.Locale.getDefault())

    private var dateFormat2: DateFormat =
        DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

    override fun getItemCount(): Int {
        return validations.size
    }

    override fun onBindViewHolder(viewHolder: ValidationSupervisorViewHolder, position: Int) {
        (viewHolder).bind(validations[position], verifyFirstDate(position), hourFormatWith, dayFormat, dateFormat2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValidationSupervisorViewHolder {
        val binding = ListItemValidationSupervisorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ValidationSupervisorViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        val id = validations[position].id
        return id.hashCode().toLong()
    }

    /**
     * Takes the new list reference as is and redraws every row, since nothing is diffed against
     * the old list.
     */
    fun setElements(newValidations: List<PBValidationSupervisor>) {
        this.validations = newValidations
        notifyDataSetChanged()
    }

    // True when the item is the first one of its day, so the date header is shown
    private fun verifyFirstDate(position: Int): Boolean {
        if (position == 0) return true
        return verifyIsDistinctDate(validations[position - 1], validations[position])
    }

    private fun verifyIsDistinctDate(prev: PBValidationSupervisor, current: PBValidationSupervisor): Boolean {
        // A null createdAt yields null, so two undated neighbours count as the same day, while an
        // undated item next to a dated one counts as a new day.
        return (prev.createdAt?.let { dateFormat.format(it) } != current.createdAt?.let { dateFormat.format(it) })
    }

}
