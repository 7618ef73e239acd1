/*
 * Binds one validation record into a list row: it fills the date, shows either the accepted or the
 * rejected state, and sets whether the sync icon shows. The state drives which icon, label, colour
 * and reason text are visible. A rejected record shows its reasons only when they join to
 * non-empty text. A synced record also gets a tap handler that explains the icon.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.utils.Utils
import java.text.SimpleDateFormat
import java.util.Locale
import org.jetbrains.anko.sdk27.coroutines.onClick

class ValidationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The kk pattern is the 1–24 hour field, so a validation made at midnight reads as 24:00, not
     * 00:00.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault())

    fun bindValidationInfo(context: Context, validation: PBValidation) {
        itemView.findViewById<TextView>(R.id.timeDate).text = dateFormat.format(validation.createdAt)

        if(validation.validated!!) {
            itemView.findViewById<ImageView>(R.id.successIcon).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.failureIcon).visibility = View.GONE

            itemView.findViewById<TextView>(R.id.state).text = "Aceptado"
            itemView.findViewById<TextView>(R.id.state).setTextColor(itemView.resources.getColor(R.color.green))

            itemView.findViewById<TextView>(R.id.reason).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.successIcon).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.failureIcon).visibility = View.VISIBLE

            itemView.findViewById<TextView>(R.id.state).text = "Rechazado"
            itemView.findViewById<TextView>(R.id.state).setTextColor(itemView.resources.getColor(R.color.red))

            // Repeated reasons are dropped before joining, so ["A", "A", "B"] becomes "A, B".
            itemView.findViewById<TextView>(R.id.reason).text = validation.reason.distinct().joinToString(", ").trim()
            // An empty reason list joins to "", which hides the row rather than leaving a blank
            // line.
            itemView.findViewById<TextView>(R.id.reason).visibility = if(itemView.findViewById<TextView>(R.id.reason).text != null && itemView.findViewById<TextView>(R.id.reason).text!!.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // Only true shows the icon; false and null both hide it, and the tap handler is attached
        // only in the visible case.
        itemView.findViewById<ImageView>(R.id.syncIcon).visibility = if(validation.synced == true) {
            itemView.findViewById<ImageView>(R.id.syncIcon).onClick {
                Utils.showText(context, "Validación realizada offline, ya se encuentra sincronizada", Toast.LENGTH_LONG)
            }
            View.VISIBLE } else View.GONE
    }
}
