package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.norbenia.buses.databinding.ListItemRouteSimpleBinding
import com.norbenia.pttools.data.models.PBRoute

/**
 * Feeds a BaseAdapter-backed widget one row per route, showing only the route name from a fixed
 * list given at construction. getView inflates a new binding on every call and ignores
 * convertView, and the binding field keeps only the latest row. Item ids are simply positions.
 */
class SimpleRouteListAdapter(val context: Context, val routes: List<PBRoute>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private lateinit var binding: ListItemRouteSimpleBinding

    override fun getCount(): Int {
        return routes.size
    }

    override fun getItem(position: Int): PBRoute {
        return routes[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated on every call, overwriting the previous binding.
        binding = ListItemRouteSimpleBinding.inflate(inflater, parent, false)

        binding.routeName.text = routes[position].name
        return binding.root
    }

}
