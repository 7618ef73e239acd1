/*
 * Fills a list_item_validation row from one PBValidationInfo with its creation time, its accepted
 * or rejected state shown by color and icon, its rejection reasons and a sync icon. Accepted rows
 * hide the reason line, and rejected rows show it only when there is reason text.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBValidationInfo
import com.norbenia.buses.utils.Utils
import java.text.SimpleDateFormat
import java.util.Locale
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.sdk27.coroutines.onClick

// Views of list_item_validation, found by id (they came from kotlinx.android.synthetic).
private val View.failureIcon: ImageView get() = findViewById(R.id.failureIcon)
private val View.reason: TextView get() = findViewById(R.id.reason)
private val View.state: TextView get() = findViewById(R.id.state)
private val View.successIcon: ImageView get() = findViewById(R.id.successIcon)
private val View.syncIcon: ImageView get() = findViewById(R.id.syncIcon)
private val View.timeDate: TextView get() = findViewById(R.id.timeDate)

class ValidationInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    // kk is the 1–24 hour field, so a midnight timestamp shows as 24:00 rather than 00:00.
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault())

    fun bindValidationInfo(context: Context, validation: PBValidationInfo) {
        itemView.timeDate.text = dateFormat.format(validation.createdAt)
        if(validation.validated){
            // INVISIBLE rather than GONE keeps the unused icon's space in the layout.
            itemView.successIcon.visibility = View. VISIBLE
            itemView.failureIcon.visibility = View. INVISIBLE
            itemView.state.setText("Aceptado")
            itemView.state.textColor = itemView.resources.getColor(R.color.green)
            itemView.reason.visibility = View.GONE
        }else{
            itemView.successIcon.visibility = View. INVISIBLE
            itemView.failureIcon.visibility = View. VISIBLE
            itemView.state.setText("Rechazado")
            itemView.state.textColor = itemView.resources.getColor(R.color.red)
            // Duplicates are dropped before joining, so ["A", "A", "B"] gives "A, B". An empty
            // list gives an empty string, and the line is then hidden.
            itemView.reason.setText(validation.reason.distinct().joinToString(", ").trim())
            itemView.reason.visibility = if (itemView.reason.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        val isSynced = validation.synced
        // Comparing with true treats null as not synced. The listener is attached only when the
        // record is synced, and otherwise the icon is hidden so it cannot be tapped.
        if (isSynced == true) {
            itemView.syncIcon.onClick{
                Utils.showText(context,"Validación realizada offline, ya se encuentra sincronizada", Toast.LENGTH_LONG)
            }
        }
        itemView.syncIcon.visibility = if(isSynced == true) View.VISIBLE else View.GONE
    }
}
