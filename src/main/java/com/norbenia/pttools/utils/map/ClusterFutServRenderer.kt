/*
 * Renders markers for the Maps clustering library with icons built by UtilsMaps. Single items get
 * the stop icon, and clusters get an icon showing their item count. Each individually drawn item
 * is recorded with its marker in two mirrored hash maps. The entry is added when the item's marker
 * is rendered and removed when that item is next drawn inside a cluster. getMarker answers from
 * these maps. The constructor also installs the map's camera-idle listener, which always forwards
 * to the cluster manager and triggers an extra recluster only when the zoom has changed and is
 * below 14.
 */
package com.norbenia.pttools.utils.map

import android.content.Context
import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class ClusterFutServRenderer<T: ClusterItem>(
    private val context:Context,
    map: GoogleMap,
    clusterManager: ClusterManager<T>
) : DefaultClusterRenderer<T>(context, map, clusterManager){

    companion object {
        const val TAG = "ClusterFutServRenderer"
        /**
         * For example, an idle at zoom 12 after a zoom change calls cluster(), while an idle at
         * zoom 15 does not.
         */
        private const val SOME_ZOOM_LEVEL_THRESHOLD = 14f
    }

    private val itemMarkerMap = HashMap<T, Marker>() // Auxiliary map to keep track of items and their markers
    private val markerItemMap = HashMap<Marker, T>() // Auxiliary map to keep track of markers and their items

    /**
     * Read once at construction, then updated only by the idle listener when the zoom differs.
     */
    private var currentZoomLevel = map.cameraPosition.zoom

    private val utilsMaps = UtilsMaps(context)

    init {
        // Setting this listener replaces any idle listener already on the map, so onCameraIdle
        // must be forwarded here or the manager would not react to camera moves.
        map.setOnCameraIdleListener {
            clusterManager.onCameraIdle()
            val zoom = map.cameraPosition.zoom
            if (zoom == currentZoomLevel)
                return@setOnCameraIdleListener

            currentZoomLevel = zoom
            if (zoom < SOME_ZOOM_LEVEL_THRESHOLD) {
                clusterManager.cluster()
            }
        }
    }

    override fun onBeforeClusterRendered(cluster: Cluster<T>, markerOptions: MarkerOptions) {
        val itemCount = cluster.size
        Log.d(TAG,"onBeforeClusterRendered $cluster - itemCount $itemCount")

        // A cluster of 5 shows "5" with the colorPrimaryDark tint, since UtilsMaps uses that tint
        // whenever the amount is above zero.
        markerOptions.icon(utilsMaps.fsmStopMarkerCluster(context, itemCount))
    }

    override fun onClusterRendered(cluster: Cluster<T>, marker: Marker) {
        val itemCount = cluster.size
        Log.d(TAG,"onClusterRendered $cluster - itemCount $itemCount")

        // Items now shown inside this cluster no longer have their own single marker
        for (clusterItem in cluster.items) {
            // remove returns the item's old marker, which is then used to drop the reverse entry
            // so both maps stay in step.
            itemMarkerMap.remove(clusterItem)?.let { markerItemMap.remove(it) }
        }

        marker.setIcon(utilsMaps.fsmStopMarkerCluster(context,itemCount))
    }

    override fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
        Log.d(TAG,"onBeforeClusterItemRendered")

        markerOptions.icon(utilsMaps.fsmStopMarker(context))
    }

    override fun onClusterItemRendered(item: T, marker: Marker) {
        // The base class runs first, and the marker is recorded only after that.
        super.onClusterItemRendered(item, marker)

        Log.d(TAG,"onClusterItemRendered")

        // Add the marker and its corresponding item to the auxiliary maps
        itemMarkerMap[item] = marker
        markerItemMap[marker] = item
    }

    override fun getMarker(item: T): Marker? {
        Log.d(TAG,"getMarker ${item.title}")
        // Returns null for items never drawn singly, or for items whose entry was removed when
        // they were drawn in a cluster.
        return itemMarkerMap[item]
    }
}
