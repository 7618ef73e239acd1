/*
 * Binds one route row: it shows the route name, and a tap on the start button starts an internal
 * trip for that route when a listener was given.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemRouteInternalBinding
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.pttools.data.models.PBRoute

class RouteInternalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ListItemRouteInternalBinding.bind(view)

    fun bind(
        route: PBRoute,
        listener: MainListener? = null
    ) {
        with(binding) {
            // this.route is needed here because the parameter named route hides the binding's
            // route view.
            this.route.text = route.name
            startButton.setOnClickListener {
                listener?.onStartInternalTrip(route)
            }
        }
    }
}
