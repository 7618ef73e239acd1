package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.PBVehicle

/**
 * One vehicle as a picker shows it: its id, the text of its row and whether it is the chosen one.
 */
data class DataVehicleList (
    var id : String,
    var text : String,
    var vehicle : PBVehicle,
    var selected : Boolean
)
