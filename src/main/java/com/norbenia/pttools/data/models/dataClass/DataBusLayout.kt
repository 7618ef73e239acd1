/*
 * Wraps a list of floor layouts, which defaults to an empty list.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataBusLayout(var floors: List<DataFloorLayout> = emptyList())
