/*
 * Bus entry whose ids and color are fixed, while the checked state, optional map Marker and
 * capacity color are mutable.
 */
package com.norbenia.pttools.data.models.dataClass

import com.google.android.gms.maps.model.Marker

data class DataBusAssistant(val departureId: String = "",
                            val busId: String = "",
                            val color: String = "",
                            var isChecked:Boolean = false,
                            var marker:Marker?=null,
                            var colorCapacity: String = ""

)
