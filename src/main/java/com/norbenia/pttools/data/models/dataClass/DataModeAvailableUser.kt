/*
 * Holds a user's id, avatar and name, each nullable and defaulting to null.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataModeAvailableUser(var id: String? = null, var avatar: String? = null, var name: String? = null)
