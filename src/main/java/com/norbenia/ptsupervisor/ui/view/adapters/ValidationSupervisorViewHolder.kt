/*
 * Fills one validation row: a status header coloured from the failed flag, entry or exit, driver
 * and plate text, the time, and an optional day heading. The adapter supplies the shared
 * formatters and whether this row is the first of its day. Because RecyclerView reuses holders,
 * every field is set on each bind, including text colours, which go back to colours captured from
 * the layout when the holder was built.
 */
package com.norbenia.ptsupervisor.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.norbenia.ptsupervisor.databinding.ListItemValidationSupervisorBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBValidationSupervisor

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ValidationSupervisorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ListItemValidationSupervisorBinding.bind(view)

    /**
     * Captured once at construction, before any bind changes them, so a reused row that was shown
     * in red can return to its layout colours.
     */
    private val defaultPlateLabelColor: ColorStateList = binding.plateLabel.textColors
    private val defaultPlateColor: ColorStateList = binding.plate.textColors
    private val defaultDriverLabelColor: ColorStateList = binding.driverLabel.textColors
    private val defaultDriverColor: ColorStateList = binding.driver.textColors

    fun bind(
        validation: PBValidationSupervisor,
        verifyFirstDate: Boolean,
        hourFormatWith: SimpleDateFormat,
        dayFormat: SimpleDateFormat,
        dateFormat2: DateFormat
    ) {
        val context = binding.titleHeaderCard.context

        // A null failed means unknown and keeps the primary colour; true gives red with the
        // not-allowed text; false gives green with the correct text.
        var headerBgColor: ColorStateList = ColorStateList.valueOf(context.getColor(R.color.colorPrimary))
        val failedBgColor = ColorStateList.valueOf(context.getColor(R.color.red))
        val titleHeader: String
        if (validation.failed == null) {
            titleHeader = context.getString(R.string.no_information)
        } else if (validation.failed == true) {
            titleHeader = context.getString(R.string.not_allowed)
            headerBgColor = failedBgColor
        } else {
            titleHeader = context.getString(R.string.correct)
            headerBgColor = ColorStateList.valueOf(context.getColor(R.color.green))
        }
        binding.titleHeaderCard.text = titleHeader
        binding.headerCard.backgroundTintList = headerBgColor


        // Only the exact string "in" shows entry; any other value, null included, shows exit.
        binding.direction.text =
            if (validation.direction == "in") context.getString(R.string.entry) else context.getString(
                R.string.exit
            )

        val driver = validation.driver
        // Prefers the name, falls back to the code, and shows an empty string when both are null
        // or empty or there is no driver.
        binding.driver.text = when {
            !driver?.name.isNullOrEmpty() -> driver?.name
            !driver?.code.isNullOrEmpty() -> driver?.code
            else -> ""
        }

        val vehicle = validation.vehicle
        // Same fallback as the driver: plate first, then code, else blank.
        binding.plate.text = when {
            !vehicle?.plate.isNullOrEmpty() -> vehicle?.plate
            !vehicle?.code.isNullOrEmpty() -> vehicle?.code
            else -> ""
        }

        binding.dateValidation.text =
            if (validation.createdAt != null) hourFormatWith.format(validation.createdAt!!) else context.getString(
                R.string.no_information
            )

        // Stays empty when createdAt is null, which also hides the day heading below.
        var dateValidation = ""
        if (validation.createdAt != null) {
            // Joins the weekday name and the long date with a comma, then capitalises the first
            // letter, since some locales give lowercase weekday names.
            dateValidation =
                dayFormat.format(validation.createdAt!!) + ", " + dateFormat2.format(validation.createdAt!!)
            if (dateValidation.isNotEmpty())
                dateValidation = dateValidation.replaceFirstChar {
                    it.uppercase(
                        Locale.ROOT
                    )
                }

        }

        binding.dateDetailsItem.text = dateValidation
        // Shown only on the first row of a day that has a date; it is hidden on every other bind,
        // so a reused row drops an old heading.
        binding.dateDetailsItem.isVisible = verifyFirstDate && dateValidation.isNotEmpty()

        // Red only when the vehicle's failed flag is true; null or false restores the captured
        // colours.
        if (vehicle?.failed == true){
            binding.plateLabel.setTextColor(failedBgColor)
            binding.plate.setTextColor(failedBgColor)
        } else {
            binding.plateLabel.setTextColor(defaultPlateLabelColor)
            binding.plate.setTextColor(defaultPlateColor)
        }

        // Same rule for the driver labels, using the driver's own failed flag.
        if (driver?.failed == true){
            binding.driverLabel.setTextColor(failedBgColor)
            binding.driver.setTextColor(failedBgColor)
        } else {
            binding.driverLabel.setTextColor(defaultDriverLabelColor)
            binding.driver.setTextColor(defaultDriverColor)
        }
    }
}
