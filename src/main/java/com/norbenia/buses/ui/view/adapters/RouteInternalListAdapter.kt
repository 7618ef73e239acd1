/*
 * Shows a fixed list of PBRoute items, each bound by RouteInternalViewHolder with the optional
 * MainListener. The list comes only through the constructor, so showing different routes needs a
 * new adapter.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemRouteInternalBinding
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.pttools.data.models.PBRoute

class RouteInternalListAdapter(
    private val routes: List<PBRoute>,
    val listener: MainListener? = null
) : RecyclerView.Adapter<RouteInternalViewHolder>() {

    private lateinit var binding: ListItemRouteInternalBinding

    override fun getItemCount(): Int = routes.size

    override fun onBindViewHolder(viewHolder: RouteInternalViewHolder, position: Int) {
        viewHolder.bind(routes[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteInternalViewHolder {
        binding =
            ListItemRouteInternalBinding.inflate(
                LayoutInflater.from(parent?.context),
                parent,
                false
            )
        return RouteInternalViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash of the route name, so routes with the same name get the same id.
        return routes[position].name.hashCode().toLong()
    }
}
