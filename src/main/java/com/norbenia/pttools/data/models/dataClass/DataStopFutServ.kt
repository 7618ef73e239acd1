/*
 * Carries a service's id, route, reservation count, coordinates and date as a map cluster item
 * whose title is the service id and whose snippet is the route.
 */
package com.norbenia.pttools.data.models.dataClass

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import java.util.Date

class DataStopFutServ(
    var serviceId: String? = null,
    var check: Boolean = false,
    var route: String? = null,
    var reservations: Int? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var serviceDate: Date? = null
) : ClusterItem {

    /**
     * Latitude and longitude must both be set before the clustering library reads the position, or
     * the `!!` throws NullPointerException.
     */
    override fun getPosition(): LatLng = LatLng(latitude!!, longitude!!)

    override fun getTitle(): String? = serviceId

    override fun getSnippet(): String? = route

    override fun getZIndex(): Float? = null
}
