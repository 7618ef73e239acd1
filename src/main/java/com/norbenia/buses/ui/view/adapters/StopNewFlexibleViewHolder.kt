/*
 * Builds a passenger row: a 1-based number with the name, and an arrow icon coloured by the
 * passenger's travel direction. The direction comes from the first reservation whose user id
 * matches this user. When no reservation matches or its direction is empty, the adapter's default
 * is used.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemStopNewFlexibleBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBUserReservation

class StopNewFlexibleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ListItemStopNewFlexibleBinding.bind(view)

    fun bind(
        user: ARUser,
        reservations: List<PBUserReservation>,
        position: Int = 0,
        defaultDirection: String = "in"
    ) {
        binding.namePassenger.apply {
            text = when {
                // The name is not trimmed, so a whitespace-only name is shown as it is rather than
                // replaced by no_information.
                user.name.isNotEmpty() -> "${position.plus(1)}. ${user.name}"
                else -> "${position.plus(1)}. ${context.getString(R.string.no_information)}"
            }
        }

        // Example: no matching reservation with defaultDirection "out" gives "out". A reservation
        // with direction "in" gives "in", whatever the default is.
        val direction = (reservations.find { it.getUserId() == user.id }?.getDirection() ?: "")
            .ifEmpty { defaultDirection }
        binding.actionIcon.apply {
            // Only the exact value "out" gives a red icon at 0°. Any other value, including "in"
            // or unrecognised text, gives a green icon rotated 180°, so the same drawable points
            // the opposite way.
            if (direction == "out") {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.round_expand_circle_down_24
                    )
                )
                imageTintList = ContextCompat.getColor(context, R.color.red).let {
                    ColorStateList.valueOf(
                        it
                    )
                }
                rotation = 0f
            } else {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.round_expand_circle_down_24
                    )
                )
                imageTintList = ContextCompat.getColor(context, R.color.green).let {
                    ColorStateList.valueOf(
                        it
                    )
                }
                rotation = 180f
            }
        }

    }


}
